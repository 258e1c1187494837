/*
 * Holds one request/response exchange between the SDK and a server. Bodies arrive as Gson
 * JsonElement or String and are stored as text, with ContentType recording which form the response
 * came in. Instances can be rebuilt from a Parcel through CREATOR, and toJsonElement turns the
 * primitive and String fields into a JsonObject by reflection.
 */
package com.valsaro.pr.connectionsdk.debug.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valsaro.pr.eventcollector.utils.CsdkLog;

import java.lang.reflect.Field;

/**
 * Represents a transaction between the SDK and server.
 */
public class Transaction {

    /**
     * Rebuilds instances through the private Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Transaction createFromParcel(Parcel in) {
            return new Transaction(in);
        }

        @Override
        public Transaction[] newArray(int size) {
            return new Transaction[size];
        }
    };

    /**
     * Set only through setIndex and not read back from a Parcel.
     */
    private int index;

    /**
     * Time when transaction is created.
     */

    private long timeStamp = 0;

    /**
     * Time taken for the transaction.
     */
    private long reqTime = 0;

    /**
     * Set by setConnectMillis and shown by toString and toJsonElement, with no getter.
     */
    private long connectMillis = 0;

    /**
     * HTTP status Code;
     */
    private int statusCode = -1;
    /**
     * Request Type; Eg:Get, Post, Put etc
     */
    private String requestType;

    private String request;

    /**
     * Request body;
     */
    private String requestPayload;
    /**
     * Response body;
     */
    private String response;
    /**
     * JSON when the response was a JsonElement, HTML when it was a String or null; stays null if
     * only the four-argument constructor or a non-String object set the response.
     */
    private ContentType type;

    public Transaction() {
        // Wall-clock creation time in milliseconds; the Parcel constructor restores the saved
        // value instead.
        timeStamp = System.currentTimeMillis();
    }

    public Transaction(int mStatusCode, String requestType, String request, String mResponse) {
        timeStamp = System.currentTimeMillis();
        this.statusCode = mStatusCode;
        this.requestType = requestType;
        this.request = request;
        // Assigned directly, so type is not set here, unlike with setResponse.
        this.response = mResponse;
    }

    /**
     * Reads request, response, status code, request type, payload and timestamp in this fixed
     * order, so the parcel must be written in the same order. Because setResponse receives a
     * String or null, type always comes back as HTML, and index, reqTime and connectMillis stay
     * zero.
     */
    private Transaction(Parcel in) {
        setRequest(in.readString());
        setResponse(in.readString());
        setStatusCode(in.readInt());
        setRequestType(in.readString());
        setRequestPayload(in.readString());
        timeStamp = in.readLong();
    }

    /**
     * <p>Converts json object to string. </p>
     *
     * @param jsonObject Json object which has to be converted to string.
     * @return String representation of the json object.
     */
    private String jsonToString(JsonElement jsonObject) {
        // Returns null for a null element, otherwise compact JSON text from a new Gson instance.
        String jsonString = null;
        if (jsonObject != null) {
            jsonString = new GsonBuilder().create().toJson(jsonObject);
        }
        return jsonString;
    }


    /**
     * <p>Gets Index</p>
     *
     * @return index of the request
     */
    public int getIndex() {
        return index;
    }

    /**
     * <p>Gets the request time</p>
     *
     * @return the request time
     */
    public long getReqTime() {
        return reqTime;
    }

    /**
     * <p>gets the request</p>
     *
     * @return the request
     */
    public String getRequest() {
        return request;
    }


    /**
     * <p>gets the request Payload.</p>
     *
     * @return Request Payload
     */
    public String getRequestPayload() {
        return requestPayload;
    }

    public String getRequestType() {
        return requestType;
    }

    public String getResponse() {
        return response;
    }

    /**
     * <p>returns the status code.</p>
     *
     * @return Status code
     */
    public int getStatusCode() {
        return statusCode;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public ContentType getType() {
        return type;
    }

    /**
     * <p>Sets connect milli seconds</p>
     *
     * @param connectMillis connect time in milliseconds
     */
    public void setConnectMillis(long connectMillis) {
        this.connectMillis = connectMillis;
    }


    public void setIndex(int index) {
        this.index = index;
    }

    public void setReqTime(long reqTime) {
        this.reqTime = reqTime;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public void setRequestPayload(Object requestPayload) {
        // A null payload keeps the previous value; anything not a JsonElement must be a String or
        // the cast throws ClassCastException.
        if (requestPayload != null) {
            if (requestPayload instanceof JsonElement) {
                this.requestPayload = jsonToString((JsonElement)requestPayload);
            } else {
                this.requestPayload = (String)requestPayload;
            }
        }
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public void setResponse(Object response) {
        ContentType returnType;
        String returnVal;
        // A JsonObject gives its JSON text with type JSON, "ok" gives "ok" with type HTML, null
        // gives "No valid response" with type HTML, and an Integer 5 gives "5" with type left
        // unchanged.
        if (response != null) {
            if (response instanceof JsonElement) {
                returnVal = jsonToString((JsonElement)response);
                returnType = ContentType.JSON;
            } else if (response instanceof String){
                returnVal = (String) response;
                returnType = ContentType.HTML;
            } else {
                this.response = String.valueOf(response);
                return;
            }
        } else {
            returnVal = "No valid response";
            returnType = ContentType.HTML;
        }

        this.response = returnVal;
        this.type = returnType;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public JsonElement toJsonElement() {
        new GsonBuilder().create();
        JsonObject jsonObject = new JsonObject();
        // getDeclaredFields also returns private and static fields, in no guaranteed order, so
        // property order may vary. Reading private fields succeeds because the caller is this
        // class itself.
        Field[] fields = this.getClass().getDeclaredFields();
        for (Field f : fields) {
            try {
                // Only long, int and boolean fields and non-null String fields become properties;
                // CREATOR and type reach default and are left out.
                switch (f.getType().getName()) {
                    case "long":
                        jsonObject.addProperty(f.getName(), f.getLong(this));
                        break;

                    case "int":
                        jsonObject.addProperty(f.getName(), f.getInt(this));
                        break;

                    case "java.lang.Integer":
                        jsonObject.addProperty(f.getName(), f.getInt(this));
                        break;

                    case "java.lang.String":
                        if (f.get(this) != null) {
                            jsonObject.addProperty(f.getName(), f.get(this).toString());
                        }
                        break;

                    case "boolean":
                        jsonObject.addProperty(f.getName(), f.getBoolean(this));
                        break;

                    default:
                        break;
                }
            } catch (Exception e) {
                // A field that fails to read is logged and skipped, so the remaining fields are
                // still returned.
                CsdkLog.e(e);
            }
        }
        return jsonObject;
    }

    public String toJsonString() {
        return toJsonElement().toString();
    }

    @Override
    public String toString() {
        // Writes = between names and values, includes connectMillis and reqTime, leaves out index
        // and type, and prints null Strings as "null".
        return "{" +
                "\"timeStamp\"=" + timeStamp +
                ", \"connectMillis\"=" + connectMillis +
                ", \"reqTime\"=" + reqTime +
                ", \"mStatusCode=" + statusCode +
                ", \"mRequestType\"=\"" + requestType + "\"" +
                ", \"mRequest\"=\"" + request + "\"" +
                ", \"mRequestPayload\"=\"" + requestPayload + "\"" +
                ", \"mResponse\"=\"" + response + "\"" +
                '}';
    }

    /**
     * Set by setResponse from the response object's class.
     */
    public enum ContentType {
        JSON,
        HTML
    }

}
