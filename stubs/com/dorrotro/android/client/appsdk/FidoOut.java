// Stand-in for the vendor's UAF client SDK: the output of IAppSDK.process.
package com.dorrotro.android.client.appsdk;

public class FidoOut {
    public ResultType fidoStatus;
    /** The UAF response message (JSON array) of a UAF_OPERATION. */
    public String fidoResponse;
    /** The discovery data (JSON) of a DISCOVER. */
    public String discoveryData;
    /** Extra result values as a JSON object, or null. */
    public String responseParams;
}
