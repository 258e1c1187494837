/*
 * An immutable value that holds one page id, set in the constructor and read through getPageId().
 */
package com.valsaro.pr.analyticssdk.sdk.event.page;

/**
 * A view of a page.
 */
public class PageEvent {
    private final String pageId;

    public PageEvent(String pageId) {
        this.pageId = pageId;
    }

    public String getPageId() {
        return pageId;
    }
}
