package com.valsaro.pr.eventcollector.history;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.valsaro.pr.androidcommon.string.Strings;
import com.valsaro.pr.connectionsdk.sdk.ConnectionSdk;
import com.valsaro.pr.eventcollector.models.EventReference;
import com.valsaro.pr.eventcollector.utils.CsdkLog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * This class keeps a history of events that have been added/removed from the queue
 * as well as when they were sent and the responses if any.
 *
 * To turn this on, one must call {@link #setIsDebugEnabled(Boolean)}.
 *
 * The history is written to event_collector_history.txt in the application external cache directory.
 * Each entry is a JSON object with the fields id, timestamp, action, name and data, followed by a (,)
 * and a new line, so the last (,) has to be removed to make the content proper JSON.
 */

public final class EventCollectorHistory {

    /**
     * One static lock serializes every append, so entries from concurrent callers do not
     * interleave inside the file.
     */
    private static final ReentrantLock lock = new ReentrantLock();

    private static Gson gson;

    private static File historyFile;
    /**
     * A Boolean object. setIsDebugEnabled must not be given null, because unboxing it there throws
     * a NullPointerException.
     */
    private static volatile Boolean debugEnabled = false;
    static private boolean initialized = false;

    /**
     * Has no fields, so Gson writes it as {}. Send_Complete entries therefore hold neither the
     * status code nor the message.
     */
    private static class SendResult {
        SendResult(int code, String message) {
           // not used
        }
    }

    // This is the serializer for the file, it organizes any parameters that may be needed
    private static final JsonSerializer<EventCollectoryHistoryItem> itemSerializer = new JsonSerializer<EventCollectoryHistoryItem>() {
        // Fixes the key names and the order id, timestamp, action, name, data described in the
        // class comment.
        @Override
        public JsonElement serialize(EventCollectoryHistoryItem src, Type typeOfSrc,
                                     JsonSerializationContext context) {
            JsonObject json = new JsonObject();
            json.addProperty("id", src.getId());
            json.addProperty("timestamp", src.getTimestamp());
            json.addProperty("action", src.getAction());
            json.addProperty("name", src.getName());
            json.addProperty("data", src.getData());

            return json;
        }
    };

    // Deletes the history file if it exists.
    private static void deleteHistoryFile() {
        Context context = ConnectionSdk.getContext();
        if (context != null) {
            // After deletion canWrite() is false for the missing file. appendToFile then writes
            // nothing until initHistoryFile recreates the file.
            historyFile = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "event_collector_history.txt");
            if (historyFile.exists()) {
                try {
                    historyFile.delete();
                    CsdkLog.d("Deleted file: event_collector_history.txt");
                } catch (Exception ex) {
                    CsdkLog.e("Failed to delete file: event_collector_history.txt");
                }
            }
        } else {
            CsdkLog.e("Context not set!");
        }
    }

    // Writes each new data to the file.
    private static void appendToFile(File aFile, String aContent) {
        if (aFile == null) return;
        if (Strings.isNullOrEmpty(aContent)) return;

        try {
            // Returns silently when the file is missing or not writable.
            if (!aFile.canWrite()) return;

            aFile.createNewFile();

            //FileWriter always assumes default encoding is OK!
            Writer output = new BufferedWriter(new FileWriter(aFile, true), 8192); // 8K buffer
            try {
                output.write(aContent);
                output.write(",\n"); // new line
            } finally {
                output.close();
            }
        } catch (IOException ignored) {
        }
    }

    // Creates the file in external storage, then sets parameters to tell file is ready.
    private static void initHistoryFile() {
        // gson and initialized are set before the context check, even when no file results. A null
        // or unwritable file is then caught by appendToFile.
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
                .registerTypeAdapter(EventCollectoryHistoryItem.class, itemSerializer)
                .create();
        initialized = true;

        Context context = ConnectionSdk.getContext();

        if (context != null) {
            historyFile = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "event_collector_history.txt");

            if (!historyFile.exists()) {
                try {
                    boolean result = historyFile.createNewFile();
                    CsdkLog.d("Event collector history log creation result: " + result);
                } catch (IOException ex) {
                    CsdkLog.e("Cannot create CSDK event collector history log file: " + ex.getLocalizedMessage());
                    return;
                }
            }

            // Only logged. The file is kept and appends are skipped by the canWrite check.
            if (!historyFile.canWrite()) {
                CsdkLog.e("Cannot write to CSDK event collector history log file");
            }
        } else {
            CsdkLog.e("Context not set!");
        }
    }


    // This is called if a new event is added to the collector queue.
    public static void insert(EventReference event, long id) {
        // Checked before taking the lock, so disabled history costs no locking. event must be
        // non-null once enabled.
        if (!debugEnabled) return;

        lock.lock();
        try {
            EventCollectoryHistoryItem parameterToAdd = new EventCollectoryHistoryItem();

            parameterToAdd.setName(event.eventName);
            parameterToAdd.setAction("Insert");
            // Insert entries use the event's insertTime as timestamp and the id argument (the
            // inserted row id) as id. Other entries use event.id as id.
            parameterToAdd.setTimestamp(event.insertTime);
            parameterToAdd.setData(event.jsonStr);
            parameterToAdd.setId(id);

            String jsonStr = gson.toJson(parameterToAdd);

            if (initialized) {
                appendToFile(historyFile, jsonStr);
            }
        } finally {
            lock.unlock();
        }
    }


    // This is called if an event is removed from the collector queue.
    public static void remove(EventReference event, long time, String uuid) {
        if (!debugEnabled) return;

        lock.lock();
        try {
            EventCollectoryHistoryItem parameterToAdd = new EventCollectoryHistoryItem();

            parameterToAdd.setName(event.eventName);
            parameterToAdd.setAction("Remove");
            parameterToAdd.setTimestamp(time);
            parameterToAdd.setId(event.id);
            parameterToAdd.setData(uuid);

            String jsonStr = gson.toJson(parameterToAdd);

            if (initialized) {
                appendToFile(historyFile, jsonStr);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Each event takes the lock separately, so entries from other threads may fall between events
     * of one batch.
     */
    public static void remove(List<EventReference> events, long timeStamp, String uuid) {
        if (!debugEnabled) return;

        for (EventReference event : events) {
            remove(event, timeStamp, uuid);
        }
    }

    public static void schedule(long time) {
        if (!debugEnabled) return;

        lock.lock();
        try {
            EventCollectoryHistoryItem parameterToAdd = new EventCollectoryHistoryItem();

            parameterToAdd.setName("Scheduler");
            parameterToAdd.setAction("Next_Send_Time");
            parameterToAdd.setTimestamp(System.currentTimeMillis());
            // -1 marks scheduler entries, which belong to no event. data holds the next send time
            // as a decimal string.
            parameterToAdd.setId(-1);
            parameterToAdd.setData(Long.toString(time));

            String jsonStr = gson.toJson(parameterToAdd);

            if (initialized) {
                appendToFile(historyFile, jsonStr);
            }
        } finally {
            lock.unlock();
        }
    }

    public static void sendComplete(EventReference event, int statusCode, String responseMessage, long time) {
        if (!debugEnabled) return;

        lock.lock();
        try {
            EventCollectoryHistoryItem parameterToAdd = new EventCollectoryHistoryItem();

            parameterToAdd.setName(event.eventName);
            parameterToAdd.setAction("Send_Complete");
            parameterToAdd.setTimestamp(time);
            parameterToAdd.setId(event.id);
            SendResult sendResult = new SendResult(statusCode, responseMessage);
            // The nested JSON is stored as a string, so it appears escaped inside the entry.
            parameterToAdd.setData(gson.toJson(sendResult));

            String jsonStr = gson.toJson(parameterToAdd);
            if (initialized) {
                appendToFile(historyFile, jsonStr);
            }
        } finally {
            lock.unlock();
        }
    }

    public static void sendComplete(List<EventReference> events, int statusCode, String responseMessage, long time) {
        if (!debugEnabled) return;

        for (EventReference event : events) {
            sendComplete(event, statusCode, responseMessage, time);
        }
    }

    public static void sendStart(EventReference event, long time, String uuid) {
        if (!debugEnabled) return;

        lock.lock();
        try {
            EventCollectoryHistoryItem parameterToAdd = new EventCollectoryHistoryItem();

            parameterToAdd.setName(event.eventName);
            parameterToAdd.setAction("Send_Start");
            parameterToAdd.setTimestamp(time);
            parameterToAdd.setId(event.id);
            parameterToAdd.setData(uuid);

            String jsonStr = gson.toJson(parameterToAdd);
            if (initialized) {
                appendToFile(historyFile, jsonStr);
            }
        } finally {
            lock.unlock();
        }
    }

    public static void sendStart(List<EventReference> events, long time, String uuid) {
        if (!debugEnabled) return;


        for (EventReference event : events) {
            sendStart(event, time, uuid);
        }
    }

    // Turning history on creates the history file; turning it off deletes it.
    public static void setIsDebugEnabled(Boolean b) {
        // While history is enabled, calling again with true leaves the file as it is.
        boolean startupFlag = false;
        if (!debugEnabled.equals(b)) {
            if (b) startupFlag = true;
        }

        if (startupFlag) {
            initHistoryFile();
        } else if (!b) {
            deleteHistoryFile();
        }
        debugEnabled = b;
    }
}
