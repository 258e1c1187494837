/*
 * Batches requests as a list of JSON strings. Each request is serialised when it is added, and
 * toJson parses the strings back into one JSON array. Parcelling carries only the string list.
 */
package com.valsaro.datsdk.helperlib.sit.http;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiRequest extends BaseRequest {
    /**
     * Holds already-serialised JSON, so later changes to a Request object don't reach this list.
     */
    protected ArrayList<String> requests = new ArrayList<>();

    public MultiRequest() {
        super();
    }

    /**
     * Null entries are skipped, so the list can be shorter than the input.
     */
    public MultiRequest(ArrayList<Request> requests) {
        for (Request request : requests) {
            if (request != null) {
                this.requests.add(request.toJson());
            }
        }
    }

    public MultiRequest(Request... requests) {
        for (Request request : requests) {
            if (request != null) {
                this.requests.add(request.toJson());
            }
        }
    }

    public MultiRequest(Parcel in) {
        requests = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(requests);
    }

    public boolean addRequest(Request request) {
        return request != null ? requests.add(request.toJson()) : false;
    }

    @Override
    public String toString() {
        return toJson();
    }

    @Override
    public String toJson() {
        JSONArray jsonArray = new JSONArray();
        for (String request : requests) {
            try {
                jsonArray.put(new JSONObject(request));
            } catch (JSONException e) {
                break;
            }
        }
        // A parse failure stops the loop, so the lengths differ and null is returned; three
        // strings with the second malformed give a one-element array, then null. An empty list
        // gives "[]".
        return jsonArray.length() == requests.size() ? jsonArray.toString() : null;
    }

    public static final Parcelable.Creator<MultiRequest> CREATOR = new Parcelable.Creator<MultiRequest>() {
        public MultiRequest createFromParcel(Parcel in) {
            return new MultiRequest(in);
        }

        public MultiRequest[] newArray(int size) {
            return new MultiRequest[size];
        }
    };
}
