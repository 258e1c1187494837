// Stand-in for the vendor's UAF client SDK: the input of IAppSDK.process.
package com.dorrotro.android.client.appsdk;

import android.app.Activity;

import java.util.Map;

public class FidoIn {
    public String uafIntent;
    public String fidoRequest;
    public Activity callerActivity;
    public boolean remote;
    public boolean checkPolicyOnly;
    public Map<String, String> channelBindings;
    public String origin;
    public String userDisplayName;
    public ExtensionList extensions;
}
