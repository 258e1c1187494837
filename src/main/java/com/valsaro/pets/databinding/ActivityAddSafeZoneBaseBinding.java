/*
 * Declares the view-holder base for the add-safe-zone screen: one public final field per view with
 * an id, and a bindable AddSafeZoneBase reference whose setter is left to the subclass. The static
 * inflate overloads inflate the activity_add_safe_zone_base layout, and the bind overloads attach
 * to a view that is already inflated. The overloads without a component parameter pass
 * DataBindingUtil's default component to the deprecated ones that take it.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;
import com.valsaro.pets.activity.AddSafeZoneBase;

public abstract class ActivityAddSafeZoneBaseBinding extends ViewDataBinding {
    @NonNull
    public final Button btnAddSafeZone;
    @NonNull
    public final ImageView imtucker;
    @NonNull
    public final TextView tvNoSafeZone;
    @NonNull
    public final TextView tvSafeName;
    @NonNull
    public final TextView tvTukerSafe;
    /**
     * Holds the screen object handed in through setZoneBase; getZoneBase returns it as stored, or
     * null until it has been set.
     */
    @Bindable
    protected AddSafeZoneBase mZoneBase;

    /**
     * Subclasses pass views already looked up from the layout, in the order of these parameters,
     * and the base only stores them.
     */
    protected ActivityAddSafeZoneBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
, Button btnAddSafeZone, ImageView imtucker, TextView tvNoSafeZone, TextView tvSafeName
, TextView tvTukerSafe) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAddSafeZone = btnAddSafeZone;
        this.imtucker = imtucker;
        this.tvNoSafeZone = tvNoSafeZone;
        this.tvSafeName = tvSafeName;
        this.tvTukerSafe = tvTukerSafe;
    }

    public abstract void setZoneBase(@Nullable AddSafeZoneBase ZoneBase);

    @Nullable
    public AddSafeZoneBase getZoneBase() {
        return mZoneBase;
    }

    @NonNull
    public static ActivityAddSafeZoneBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAddSafeZoneBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot follow LayoutInflater: root supplies layout parameters and, when
        // attachToRoot is true, becomes the parent.
        return (ActivityAddSafeZoneBaseBinding)ViewDataBinding.<ActivityAddSafeZoneBaseBinding>inflateInternal(inflater, R.layout.activity_add_safe_zone_base, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityAddSafeZoneBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAddSafeZoneBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the result is not attached and gets no parent layout
        // parameters.
        return (ActivityAddSafeZoneBaseBinding)ViewDataBinding.<ActivityAddSafeZoneBaseBinding>inflateInternal(inflater, R.layout.activity_add_safe_zone_base, null, false, component);
    }

    public static ActivityAddSafeZoneBaseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityAddSafeZoneBaseBinding bind(@NonNull View view, @Nullable Object component) {
        // The view should be the root of an activity_add_safe_zone_base layout, and the binding
        // found for it is cast to this type.
        return (ActivityAddSafeZoneBaseBinding)bind(component, view, R.layout.activity_add_safe_zone_base);
    }
}
