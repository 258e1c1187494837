/*
 * Collects a page type, a page id and an optional component id through a builder. build() creates
 * the model and hands it to EventRestructuring.pageViewAdobe rather than returning it.
 */
package com.valsaro.pr.analyticssdk.sdk.event.page;

import com.valsaro.pr.analyticssdk.sdk.event.schemabuilders.EventRestructuring;

/**
 * A page view reported to Adobe.
 */
public class PageViewAdobeModel {
    private final String pageType;
    private final String pageId;
    /**
     * No constructor or builder path sets this, so getWebPageURL() returns null.
     */
    private final String webPageURL = null;
    private final String componentIdInfo;

    PageViewAdobeModel(Builder builder) {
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

        /**
         * Page type and id are required constructor arguments; componentId stays null unless it is
         * set.
         */
        public Builder(String pageType, String pageId) {
            this.pageType = pageType;
            this.pageId = pageId;
        }

        public Builder componentId(String componentId) {
            this.componentId = componentId;
            return this;
        }

        /**
         * Each call creates and reports a separate page view.
         */
        public void build() {
            EventRestructuring.getInstance().pageViewAdobe(new PageViewAdobeModel(this));
        }
    }
}
