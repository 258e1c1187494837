package com.valsaro.pr.analyticssdk.sdk.event.schemabuilders;

import com.valsaro.analytics.events.pojos.event.eventdata.analytics.PageIdentity;

import java.util.UUID;

/**
 * Builds the identity of a fetched page from its id, fetch UUID and page UUID.
 */
public class PageIdentityBuilder extends PageIdentity {

    private PageIdentityBuilder() {
    }

    public static PageIdentityBuilder builder(String pageId, UUID fetchUuid, UUID pageUuid) {
        PageIdentityBuilder builder = new PageIdentityBuilder();
        builder.setPageId(pageId);
        builder.setFetchUuid(fetchUuid != null ? fetchUuid.toString() : null);
        builder.setPageUuid(pageUuid != null ? pageUuid.toString() : null);
        return builder;
    }
}
