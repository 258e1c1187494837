/*
 * Turns UUIDs into the string fields of a PageViewReference through a private constructor that is
 * reached by create().
 */
package com.valsaro.pr.analyticssdk.sdk.event.schemabuilders;

import com.valsaro.analytics.events.pojos.event.eventdata.analytics.PageViewReference;

import java.util.UUID;

class PageViewReferenceBuilder extends PageViewReference {

    /**
     * A null view UUID leaves the view uuid unset, a null page UUID becomes a one-space string,
     * and a null fetch UUID stays null.
     */
    private PageViewReferenceBuilder(UUID viewUUID, String pageId, UUID fetchUUID, UUID pageUUID) {

        if (viewUUID != null) {
            setViewUuid(viewUUID.toString());
        }
        setPageId(pageId);
        setPageUuid(pageUUID != null ? pageUUID.toString() : " ");
        setFetchUuid(fetchUUID != null ? fetchUUID.toString() : null);
    }

    public static PageViewReferenceBuilder create(UUID viewUUID, String pageId, UUID fetchUUID, UUID pageUUID) {

        return new PageViewReferenceBuilder(viewUUID, pageId, fetchUUID, pageUUID);
    }

}
