/*
 * Records the end of a page view through a builder whose build() creates the model and passes it
 * to EventRestructuring.pageViewStop. The constructor computes the duration at once from PageUUID:
 * it looks up the page's UUID by page id, then the start time recorded for that UUID.
 */
package com.valsaro.pr.analyticssdk.sdk.event.lifecycleevents;

import com.valsaro.pr.analyticssdk.sdk.event.page.PageUUID;
import com.valsaro.pr.analyticssdk.sdk.event.schemabuilders.EventRestructuring;

import java.util.UUID;

/**
 * A page view that ends; its duration runs from the start of the page's current view.
 */
public class PageViewStopModel {
    private final String pageType;
    private final String pageId;
    /**
     * No constructor or builder path sets this, so getWebPageURL() returns null.
     */
    private final String webPageURL = null;
    private final String componentIdInfo;
    private final Long duration;

    PageViewStopModel(Builder builder) {
        pageType = builder.pageType;
        pageId = builder.pageId;
        componentIdInfo = builder.componentId;
        UUID pageUuid = PageUUID.getInstance().getPageUUID(pageId);
        // The start time is looked up only when the page has a UUID; otherwise start is null.
        Long start = pageUuid != null ? PageUUID.getInstance().getTime(pageUuid) : null;
        // With no UUID or no recorded start, the duration is 0 rather than null. For example, a
        // start of 1000 ms and a current time of 4500 ms give 3500.
        duration = start != null ? System.currentTimeMillis() - start : 0L;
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

    public Long getDuration() {
        return duration;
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
         * The duration is measured during this call, so build() must run when the view ends.
         */
        public void build() {
            EventRestructuring.getInstance().pageViewStop(new PageViewStopModel(this));
        }
    }
}
