// Stand-in for App Center Push (com.microsoft.appcenter:appcenter-push), which no registry serves:
// only the member the app calls. It keeps the listener that pushes are handed to.
package com.microsoft.appcenter.push;

public final class Push {
    private static PushListener listener;

    private Push() {
    }

    public static void setListener(PushListener pushListener) {
        listener = pushListener;
    }
}
