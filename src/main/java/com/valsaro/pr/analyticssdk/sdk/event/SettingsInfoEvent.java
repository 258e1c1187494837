/*
 * Turns a map of setting names to allowed flags into a list of Setting objects. build hands the
 * resulting event to EventRestructuring, and returnJsonObject serializes it to a Gson JsonObject
 * instead. The Builder only holds the map; each of its two methods constructs a new
 * SettingsInfoEvent, so the map's contents at that moment are what gets converted.
 */
package com.valsaro.pr.analyticssdk.sdk.event;

import android.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.info.Setting;
import com.valsaro.pr.analyticssdk.sdk.event.schemabuilders.EventRestructuring;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SettingsInfoEvent {

    /**
     * Starts empty, so a null map yields an event with an empty list rather than a null one. Gson
     * serializes the list under this field's name, settingList.
     */
    private List<Setting> settingList = new ArrayList<>();

    SettingsInfoEvent(SettingsInfoEvent.Builder builder) {

        ArrayMap<String, Boolean> settings = builder.settingsArrayMap;

        if(builder.settingsArrayMap != null){
            Set set = settings.entrySet();
            if(builder.settingsArrayMap != null) {

                // Each map entry becomes one Setting, and the list follows the ArrayMap's
                // iteration order. The Boolean cast does not unbox, so a null value reaches
                // withIsAllowed as null.
                for (Map.Entry me : (Iterable<Map.Entry>) set) {
                    Setting setting = new Setting()
                            .withSettingName((String) me.getKey())
                            .withIsAllowed((Boolean) me.getValue());
                    this.settingList.add(setting);
                }
            }
        }
    }

    public List<Setting> getSettingList() {
        return settingList;
    }

    /**
     * Gson.toJson(Object) produces text, so the string is parsed back into a JsonObject tree the
     * caller can inspect or edit.
     */
    public JsonObject toJson() {
        Gson gson = new GsonBuilder().create();
        String jsonString = gson.toJson(this);
        JsonParser parser = new JsonParser();
        return (JsonObject) parser.parse(jsonString);
    }

    public static class Builder {

        private ArrayMap<String, Boolean> settingsArrayMap;

        public Builder(ArrayMap<String, Boolean> settingsArrayMap) {
            this.settingsArrayMap = settingsArrayMap;
        }
        public void build() {
                EventRestructuring.getInstance().settingsInfoEvent(new SettingsInfoEvent(this));
        }

        public JsonObject returnJsonObject(){
            return new SettingsInfoEvent(this).toJson();
        }
    }
}
