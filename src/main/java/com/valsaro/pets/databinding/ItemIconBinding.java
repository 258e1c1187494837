/*
 * Declares the bindable icon drawable and selection flag for the item_icon layout, with getters
 * here and the setters left to the concrete binding. The static inflate and bind methods create or
 * attach that layout. The overloads without a component pass DataBindingUtil's default component
 * and forward to the deprecated overloads that take one.
 */
package com.valsaro.pets.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

public abstract class ItemIconBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected Drawable mIcon;
    @Bindable
    protected boolean mIsSelected;

    protected ItemIconBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public Drawable getIcon() {
        return mIcon;
    }

    public boolean getIsSelected() {
        return mIsSelected;
    }

    /**
     * The implementation stores the drawable, marks it dirty and schedules a rebind.
     */
    public abstract void setIcon(@Nullable Drawable Icon);

    public abstract void setIsSelected(@Nullable boolean IsSelected);

    @NonNull
    public static ItemIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Casts the binding created for R.layout.item_icon; root and attachToRoot follow
        // LayoutInflater's rules.
        return (ItemIconBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_icon, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemIconBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates without a parent and without attaching, so the caller must add the returned
        // root view itself.
        return (ItemIconBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_icon, null, false, bindingComponent);
    }

    @NonNull
    public static ItemIconBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemIconBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps a view already inflated from item_icon instead of inflating a new one.
        return (ItemIconBinding) bind(bindingComponent, view, R.layout.item_icon);
    }
}
