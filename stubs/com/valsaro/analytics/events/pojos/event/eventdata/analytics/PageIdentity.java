// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics;

import com.google.gson.annotations.SerializedName;

/** Identifies a fetched page. */
public class PageIdentity {
    @SerializedName("page_id")
    private String pageId;
    @SerializedName("page_uuid")
    private String pageUuid;
    @SerializedName("fetch_uuid")
    private String fetchUuid;
    @SerializedName("page_type")
    private String pageType;
    @SerializedName("webview_url")
    private String webviewUrl;

    public String getPageId() { return pageId; }
    public String getPageUuid() { return pageUuid; }
    public String getFetchUuid() { return fetchUuid; }
    public String getPageType() { return pageType; }
    public String getWebviewUrl() { return webviewUrl; }
    public void setPageId(String pageId) { this.pageId = pageId; }
    public void setPageUuid(String pageUuid) { this.pageUuid = pageUuid; }
    public void setFetchUuid(String fetchUuid) { this.fetchUuid = fetchUuid; }
    public void setPageType(String pageType) { this.pageType = pageType; }
    public void setWebviewUrl(String webviewUrl) { this.webviewUrl = webviewUrl; }
}
