/*
 * Holds a batch reply as a list of JSON strings and turns entries into typed objects with Gson,
 * either by index or through a shared forward cursor. The cursor is created on first use and keeps
 * its place across calls until resetIterator clears it. Parcelling carries only the string list.
 */
package com.valsaro.datsdk.helperlib.sit.http;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiResponse extends BaseResponse {
    /**
     * Stays null until set or read from a parcel.
     */
    private ArrayList<String> responses = null;
    private Iterator<String> iterator = null;

    public MultiResponse() {
        super();
    }

    public MultiResponse(Parcel in) {
        responses = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(responses);
    }

    public <T> T getResponse(int index, Class<T> returnClass) {
        if (responses != null && index >= 0 && index < responses.size()) {
            String response = responses.get(index);
            if (response != null) {
                return new Gson().fromJson(response, returnClass);
            }
        }

        return null;
    }

    /**
     * Each call moves the shared cursor forward. A null entry returns null just as the end of the
     * list does, so callers can't tell the two apart.
     */
    protected <T> T getNextResponse(Class<T> returnClass) {
        if (iterator == null) {
            if (responses == null) {
                return null;
            }
            iterator = responses.iterator();
        }

        if (iterator.hasNext()) {
            String response = iterator.next();
            if (response != null) {
                return new Gson().fromJson(response, returnClass);
            }
        }

        return null;
    }

    public void resetIterator() {
        iterator = null;
    }

    /**
     * Doesn't reset the cursor, so an existing cursor keeps walking the old list until
     * resetIterator is called.
     */
    public void setResponses(ArrayList<String> responses) {
        this.responses = responses;
    }

    /**
     * Returns the live list; adding to or removing from it while a cursor is open makes the
     * cursor's next step throw ConcurrentModificationException.
     */
    public ArrayList<String> getResponses() {
        return responses;
    }

    @Override
    public String toString() {
        return toJson();
    }

    @Override
    public String toJson() {
        JSONArray jsonArray = new JSONArray();
        if (responses == null) {
            return jsonArray.toString();
        }
        for (String response : responses) {
            try {
                jsonArray.put(new JSONObject(response));
            } catch (JSONException e) {
                break;
            }
        }
        // A null list gives "[]", and an unparsable entry gives null.
        return jsonArray.length() == responses.size() ? jsonArray.toString() : null;
    }

    public ASDKException generateErrorException() {
        return null;
    }

    public static final Parcelable.Creator<MultiResponse> CREATOR = new Parcelable.Creator<MultiResponse>() {
        public MultiResponse createFromParcel(Parcel in) {
            return new MultiResponse(in);
        }

        public MultiResponse[] newArray(int size) {
            return new MultiResponse[size];
        }
    };
}
