// Stand-in for the vendor's UAF client SDK: an ordered list of extensions.
package com.dorrotro.android.client.appsdk;

import com.dorrotro.android.client.extension.IExtensionList;

import java.util.ArrayList;
import java.util.List;

public class ExtensionList implements IExtensionList {
    private final List<Extension> extensions;

    public ExtensionList() {
        this(new ArrayList<>());
    }

    public ExtensionList(List<Extension> extensions) {
        this.extensions = new ArrayList<>(extensions);
    }

    @Override
    public void addExtension(String id, String data, boolean failIfUnknown) {
        extensions.add(new Extension(id, data, failIfUnknown));
    }

    @Override
    public void removeExtension(String id) {
        extensions.removeIf(e -> id.equals(e.id));
    }

    @Override
    public Extension getExtension(String id) {
        for (Extension e : extensions) {
            if (id.equals(e.id)) return e;
        }
        return null;
    }

    @Override
    public List<Extension> getExtensions() {
        return extensions;
    }
}
