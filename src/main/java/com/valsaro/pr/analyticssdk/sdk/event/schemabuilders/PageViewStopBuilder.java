/*
 * Builds a page view stop event whose source page reference is rebuilt from a given
 * PageViewReferenceBuilder, with the page UUID looked up by page id in PageUUID.
 */
package com.valsaro.pr.analyticssdk.sdk.event.schemabuilders;

import com.valsaro.analytics.events.pojos.event.eventdata.analytics.PageViewReference;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.activity.PageViewStop;
import com.valsaro.pr.analyticssdk.sdk.event.page.PageUUID;
import com.valsaro.pr.analyticssdk.utils.Utils;

import java.util.UUID;

class PageViewStopBuilder extends PageViewStop {
    private PageViewStopBuilder() {

    }

    public static PageViewStopBuilder create() {

        return new PageViewStopBuilder();
    }

    void withComponentId(String componentId) {
        setComponentId(componentId);
    }

    /**
     * Copies the view uuid, fetch uuid, page type, page id and webview URL from the given
     * reference, but takes the page UUID from PageUUID for that page id and ignores the UUID
     * stored on the reference. When no page UUID is registered, it uses whatever
     * Utils.throwErrorForToString returns for this class name and message.
     */
    void setPageIdentityBuilder(PageViewReferenceBuilder pagepageViewReferenceBuilder) {

        UUID clientPageUUID = PageUUID.getInstance().getPageUUID(pagepageViewReferenceBuilder.getPageId());
        setSourcePageViewReference((PageViewReference) new PageViewReference().withViewUuid(pagepageViewReferenceBuilder.getViewUuid())
                .withPageUuid(clientPageUUID != null ? clientPageUUID.toString()
                        : Utils.throwErrorForToString(PageViewStopBuilder.class.getName(), "NullPointerException, returning PageUUID as null because the name of the page doesn't match any fetched page"))
                .withFetchUuid(pagepageViewReferenceBuilder.getFetchUuid())
                .withPageType(pagepageViewReferenceBuilder.getPageType())
                .withPageId(pagepageViewReferenceBuilder.getPageId())
                .withWebviewUrl(pagepageViewReferenceBuilder.getWebviewUrl()));
    }

}
