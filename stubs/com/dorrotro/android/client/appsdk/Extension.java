// Stand-in for the vendor's UAF client SDK: a UAF extension as it travels in the JSON messages.
package com.dorrotro.android.client.appsdk;

import com.dorrotro.android.client.extension.IExtension;
import com.google.gson.annotations.Expose;

public class Extension implements IExtension {
    @Expose public String id;
    @Expose public String data;
    @Expose public boolean fail_if_unknown;

    public Extension() {
    }

    public Extension(String id, String data, boolean failIfUnknown) {
        this.id = id;
        this.data = data;
        this.fail_if_unknown = failIfUnknown;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getData() {
        return data;
    }
}
