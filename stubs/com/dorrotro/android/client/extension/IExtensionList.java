// Stand-in for the vendor's UAF client SDK: the extensions of one operation, in order.
package com.dorrotro.android.client.extension;

import java.util.List;

public interface IExtensionList {
    void addExtension(String id, String data, boolean failIfUnknown);

    void removeExtension(String id);

    /** Null when no extension has this id. */
    IExtension getExtension(String id);

    List<? extends IExtension> getExtensions();
}
