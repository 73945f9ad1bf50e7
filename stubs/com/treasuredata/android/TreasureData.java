// Stand-in for Treasure Data's TreasureData client (td-android-sdk, not served): keeps events in memory; there is no collector, so uploads report an error.
package com.treasuredata.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Only the in-memory queue stands in for the client's storage and upload.
 */
public class TreasureData {
    public static final String ERROR_CODE_NETWORK_ERROR = "network_error";

    private static TreasureData sharedInstance;

    private final String apiEndpoint;
    /**
     * Random for each instance; the real client keeps one id on the device across launches.
     */
    private final String uuid = UUID.randomUUID().toString();
    private final List<Map<String, Object>> queue = new ArrayList<>();
    private final Set<String> enabledAppends = new HashSet<>();
    private final Map<String, String> sessions = new HashMap<>();
    private String defaultDatabase;
    private String defaultTable;
    private String localTimestampColumn;

    private TreasureData(String apiEndpoint) {
        this.apiEndpoint = apiEndpoint;
    }

    /**
     * Context and apiKey are ignored; the real client needs both.
     */
    public static synchronized void initializeSharedInstance(Context context, String apiKey, String apiEndpoint) {
        sharedInstance = new TreasureData(apiEndpoint);
    }

    public static synchronized TreasureData sharedInstance() {
        return sharedInstance;
    }

    public void setDefaultDatabase(String database) {
        defaultDatabase = database;
    }

    public void setDefaultTable(String table) {
        defaultTable = table;
    }

    public String getUUID() {
        return uuid;
    }

    public void enableAutoAppendUniqId() {
        enabledAppends.add("td_uuid");
    }

    /**
     * Only recorded, as are the app, locale and advertising-id switches: addEvent adds none of
     * those fields, unlike the real client.
     */
    public void enableAutoAppendModelInformation() {
        enabledAppends.add("td_model");
    }

    public void enableAutoAppendAppInformation() {
        enabledAppends.add("td_app");
    }

    public void enableAutoAppendLocaleInformation() {
        enabledAppends.add("td_locale");
    }

    public void enableAutoAppendRecordUUID() {
        enabledAppends.add("record_uuid");
    }

    public void enableAutoAppendAdvertisingIdentifier() {
        enabledAppends.add("td_maid");
    }

    public void enableAutoAppendLocalTimestamp(String columnName) {
        localTimestampColumn = columnName;
    }

    public void enableAppLifecycleEvent() {
        enabledAppends.add("app_lifecycle");
    }

    public void enableCustomEvent() {
        enabledAppends.add("custom_event");
    }

    public void enableInAppPurchaseEvent() {
        enabledAppends.add("in_app_purchase");
    }

    public synchronized void addEvent(String table, Map<String, Object> record) {
        Map<String, Object> event = new HashMap<>(record);
        event.put("#table", table == null ? defaultTable : table);
        event.put("#database", defaultDatabase);
        if (enabledAppends.contains("td_uuid")) {
            event.put("td_uuid", uuid);
        }
        if (enabledAppends.contains("record_uuid")) {
            event.put("record_uuid", UUID.randomUUID().toString());
        }
        if (localTimestampColumn != null) {
            event.put(localTimestampColumn, System.currentTimeMillis());
        }
        String session = sessions.get(event.get("#table"));
        if (session != null) {
            event.put("td_session_id", session);
        }
        queue.add(event);
    }

    public synchronized void startSession(String table) {
        sessions.put(table, UUID.randomUUID().toString());
    }

    public synchronized void endSession(String table) {
        sessions.remove(table);
    }

    /** The queued events stay queued: no collector can be reached from this build. */
    public void uploadEvents(TDCallback callback) {
        // Always fails and sends nothing; the real client posts the events to apiEndpoint.
        int pending;
        synchronized (this) {
            pending = queue.size();
        }
        callback.onError(ERROR_CODE_NETWORK_ERROR,
                new Exception("No Treasure Data collector at " + apiEndpoint + "; " + pending + " events kept"));
    }
}
