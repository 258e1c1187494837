// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics;

import com.google.gson.annotations.SerializedName;

/** Identifies one view of a fetched page. */
public class PageViewReference extends PageIdentity {
    @SerializedName("view_uuid")
    private String viewUuid;

    public String getViewUuid() { return viewUuid; }
    public void setViewUuid(String viewUuid) { this.viewUuid = viewUuid; }
    public PageViewReference withViewUuid(String viewUuid) { this.viewUuid = viewUuid; return this; }
    public PageViewReference withPageUuid(String pageUuid) { setPageUuid(pageUuid); return this; }
    public PageViewReference withPageId(String pageId) { setPageId(pageId); return this; }
    public PageViewReference withFetchUuid(String fetchUuid) { setFetchUuid(fetchUuid); return this; }
    public PageViewReference withPageType(String pageType) { setPageType(pageType); return this; }
    public PageViewReference withWebviewUrl(String webviewUrl) { setWebviewUrl(webviewUrl); return this; }
}
