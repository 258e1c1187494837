/*
 * Wraps a Listener as an Android click listener, forwarding each click with the integer source id
 * fixed at construction so one Listener can tell many views apart.
 */
package com.valsaro.pets.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;
    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View view) {
        mListener._internalCallbackOnClick(mSourceId, view);
    }

    public interface Listener {
        void _internalCallbackOnClick(int mSourceId , android.view.View view);
    }
}
