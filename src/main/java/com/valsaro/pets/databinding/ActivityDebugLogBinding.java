/*
 * Declares the view-holder base for the debug-log screen: clear and share buttons, a loading
 * progress bar, the log text view, and a bindable flag that tells whether the log has loaded. The
 * setter for that flag is abstract for a subclass to implement. The static inflate and bind
 * overloads create or attach the activity_debug_log layout, and the versions without a component
 * pass DataBindingUtil's default component.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

public abstract class ActivityDebugLogBinding extends ViewDataBinding {
    @NonNull
    public final Button clear;
    @NonNull
    public final ProgressBar loadingProgress;
    @NonNull
    public final TextView log;
    @NonNull
    public final Button share;
    /**
     * Primitive flag, false until setIsLogLoaded stores true; getIsLogLoaded returns it as stored.
     */
    @Bindable
    protected boolean mIsLogLoaded;

    /**
     * Views arrive from a subclass in parameter order and are only stored.
     */
    protected ActivityDebugLogBinding(Object _bindingComponent, View _root, int _localFieldCount
, Button clear, ProgressBar loadingProgress, TextView log, Button share) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clear = clear;
        this.loadingProgress = loadingProgress;
        this.log = log;
        this.share = share;
    }

    public abstract void setIsLogLoaded(boolean IsLogLoaded);

    public boolean getIsLogLoaded() {
        return mIsLogLoaded;
    }

    @NonNull
    public static ActivityDebugLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityDebugLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot follow LayoutInflater: root supplies layout parameters and, when
        // attachToRoot is true, becomes the parent.
        return (ActivityDebugLogBinding)ViewDataBinding.<ActivityDebugLogBinding>inflateInternal(inflater, R.layout.activity_debug_log, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityDebugLogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityDebugLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment.
        return (ActivityDebugLogBinding)ViewDataBinding.<ActivityDebugLogBinding>inflateInternal(inflater, R.layout.activity_debug_log, null, false, component);
    }

    public static ActivityDebugLogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityDebugLogBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects the root view of an activity_debug_log layout and casts the binding found for
        // it.
        return (ActivityDebugLogBinding)bind(component, view, R.layout.activity_debug_log);
    }
}
