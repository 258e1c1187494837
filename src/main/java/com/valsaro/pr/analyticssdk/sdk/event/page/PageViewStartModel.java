/*
 * Starts tracking a page view. The Builder takes the page type and page id. Its build() then
 * stores new identifiers for that page in the PageUUID singleton and hands a new model to
 * EventRestructuring. The model carries only the page type, the page id and an optional component
 * id. Because build() returns nothing, its callers never hold the model.
 */
package com.valsaro.pr.analyticssdk.sdk.event.page;

import com.valsaro.pr.analyticssdk.sdk.event.schemabuilders.EventRestructuring;

import java.util.UUID;

/**
 * A page view that starts; building it makes the page the current one with a new view and page UUID.
 */
public class PageViewStartModel {
    private final String pageType;
    private final String pageId;
    private final String webPageURL = null;
    private final String componentIdInfo;

    PageViewStartModel(Builder builder) {
        pageType = builder.pageType;
        pageId = builder.pageId;
        componentIdInfo = builder.componentId;
    }

    public String getPageType() {
        return pageType;
    }

    public String getPageId() {
        return pageId;
    }

    public String getWebPageURL() {
        return webPageURL;
    }

    public String getComponentIdInfo() {
        return componentIdInfo;
    }

    public static class Builder {
        private final String pageType;
        private final String pageId;
        private String componentId;

        public Builder(String pageType, String pageId) {
            this.pageType = pageType;
            this.pageId = pageId;
        }

        public Builder componentId(String componentId) {
            this.componentId = componentId;
            return this;
        }

        /**
         * One random UUID is used both as the page UUID and as the key given to setTimeTracker.
         * The view gets a second, separate random UUID. All PageUUID updates for pageId finish
         * before EventRestructuring receives the model. Calling build() again repeats every step
         * with new UUIDs and sends a second event.
         */
        public void build() {
            PageUUID pageUUID = PageUUID.getInstance();
            UUID pageUuid = UUID.randomUUID();
            pageUUID.setPageIdFromExist(pageId);
            pageUUID.setPageType(pageId, pageType);
            pageUUID.setViewUUID(pageId, UUID.randomUUID());
            pageUUID.setPageUUID(pageId, pageUuid);
            pageUUID.setTimeTracker(pageUuid);
            EventRestructuring.getInstance().pageViewStart(new PageViewStartModel(this));
        }
    }
}
