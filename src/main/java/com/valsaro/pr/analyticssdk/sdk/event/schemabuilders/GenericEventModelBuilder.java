/*
 * Holds a generic event as a list of name and value parameters. Its nested Builder turns a string
 * map into EventParameter objects, then build() sends the event to the EventRestructuring
 * singleton, or returnJsonObject() returns it as Gson JSON without sending it.
 */
package com.valsaro.pr.analyticssdk.sdk.event.schemabuilders;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.EventParameter;
import com.valsaro.shared.events.pojos.event.eventdata.sessionaware.EventDataWithSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GenericEventModelBuilder extends EventDataWithSession {
    private List<EventParameter> parameters;

    /**
     * Keeps the builder's list reference rather than making a copy.
     */
    GenericEventModelBuilder(GenericEventModelBuilder.Builder builder) {
        this.parameters = builder.parameters;
    }

    /**
     * Serializes with Gson and parses the text back into a JsonObject tree; Gson also writes
     * fields inherited from the superclass.
     */
    public JsonObject toJson() {
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(this);
        JsonParser parser = new JsonParser();
        return (JsonObject) parser.parse(json);
    }

    public static class Builder {
        private String eventType;
        private List<EventParameter> parameters;

        /**
         * Leaves eventType and parameters null.
         */
        public Builder() {
        }

        /**
         * Adds one parameter per map entry, in the map's iteration order, so {"screen": "home"}
         * becomes one parameter named screen with value home. A null map throws
         * NullPointerException.
         */
        public Builder(String eventType, Map<String, String> valueMap) {
            this.parameters = new ArrayList<>();
            this.eventType = eventType;
            for (Map.Entry<String, String> entry : valueMap.entrySet()) {
                EventParameter parameter = new EventParameter();
                parameter.setValue(entry.getValue());
                parameter.setName(entry.getKey());
                parameters.add(parameter);
            }
        }


        /**
         * Each call builds a new model and sends it again, so calling this twice sends the event
         * twice.
         */
        public void build() {
            EventRestructuring.getInstance().genericEvent(eventType, new GenericEventModelBuilder(this));
        }

        public JsonObject returnJsonObject() {
            return new GenericEventModelBuilder(this).toJson();
        }
    }
}
