// Stand-in for the vendor's UAF client SDK: one UAF extension (id, data, fail_if_unknown).
package com.dorrotro.android.client.extension;

public interface IExtension {
    String getId();

    String getData();
}
