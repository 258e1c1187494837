package com.valsaro.pr.analyticssdk.sdk.event.page;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps the ids of the pages the user sees: per page id its type, view, page and fetch UUIDs; the
 * current page; the start times of timed things (by UUID); and the transaction ids of the running
 * login and store flows.
 */
public class PageUUID {
    private static final PageUUID instance = new PageUUID();

    private final Map<String, String> pageTypes = new HashMap<>();
    private final Map<String, UUID> viewUUIDs = new HashMap<>();
    private final Map<String, UUID> pageUUIDs = new HashMap<>();
    private final Map<String, UUID> fetchUUIDs = new HashMap<>();
    private final Map<UUID, Long> startTimes = new HashMap<>();
    private final Map<String, UUID> transactionIds = new HashMap<>();
    private String currentPageId;
    private UUID loginTransactionUUID;

    private PageUUID() {
    }

    public static PageUUID getInstance() {
        return instance;
    }

    /** The page the user is on. */
    public synchronized String getPageId() {
        return currentPageId;
    }

    /** The id under which the page is kept (page ids are kept as given). */
    public synchronized String getPageId(String pageId) {
        return pageId;
    }

    /** Makes the page the current one. */
    public synchronized void setPageIdFromExist(String pageId) {
        currentPageId = pageId;
    }

    public synchronized String getPageType(String pageId) {
        return pageTypes.get(pageId);
    }

    public synchronized void setPageType(String pageId, String pageType) {
        pageTypes.put(pageId, pageType);
    }

    /** The view of the current page. */
    public synchronized UUID getViewUUID() {
        return viewUUIDs.get(currentPageId);
    }

    public synchronized UUID getViewUUID(String pageId) {
        return viewUUIDs.get(pageId);
    }

    /** Starts a new view of the page. */
    public synchronized void setViewUUID(String pageId, UUID viewUUID) {
        viewUUIDs.put(pageId, viewUUID);
    }

    public synchronized UUID getPageUUID(String pageId) {
        return pageUUIDs.get(pageId);
    }

    public synchronized void setPageUUID(String pageId, UUID pageUUID) {
        pageUUIDs.put(pageId, pageUUID);
    }

    public synchronized void clearPageUUID(String pageId) {
        pageUUIDs.remove(pageId);
    }

    public synchronized UUID getFetchUUID(String pageId) {
        return fetchUUIDs.get(pageId);
    }

    public synchronized void setFetchUUID(String pageId, UUID fetchUUID) {
        fetchUUIDs.put(pageId, fetchUUID);
    }

    public synchronized void clearFetchUUID(String pageId) {
        fetchUUIDs.remove(pageId);
    }

    /** Records now as the start time of the thing the UUID stands for. */
    public synchronized void setTimeTracker(UUID uuid) {
        startTimes.put(uuid, System.currentTimeMillis());
    }

    /** The start time recorded for the UUID, or null. */
    public synchronized Long getTime(UUID uuid) {
        return startTimes.get(uuid);
    }

    /** The transaction of the store flow for the store id, started on first use. */
    public synchronized UUID getTransactionId(String storeId) {
        UUID id = transactionIds.get(storeId);
        if (id == null) {
            id = UUID.randomUUID();
            transactionIds.put(storeId, id);
        }
        return id;
    }

    /** The transaction of the running login, started on first use. */
    public synchronized String getLoginTransactionUUID() {
        if (loginTransactionUUID == null) {
            loginTransactionUUID = UUID.randomUUID();
        }
        return loginTransactionUUID.toString();
    }

    /** Ends the running transactions; the next flow starts new ones. */
    public synchronized void clearTransactionIds() {
        transactionIds.clear();
        loginTransactionUUID = null;
    }
}
