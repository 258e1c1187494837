/*
 * Declares the typed binding for item_option: it keeps the title text view as a public field,
 * holds the bindable title and selection values and leaves their setters to a subclass. Every
 * inflate and bind form resolves to the ViewDataBinding helpers with R.layout.item_option and
 * casts the result. The forms without a component argument pass DataBindingUtil's default
 * component.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

public abstract class ItemOptionBinding extends ViewDataBinding {
    /**
     * Supplied by the subclass constructor from the mapped view array, so it is set before any
     * binding pass runs.
     */
    @NonNull
    public final TextView titleView;

    @Bindable
    protected String mTitle;

    /**
     * In the subclass this one flag drives both the indicator visibility and the title colour.
     */
    @Bindable
    protected boolean mIsSelected;

    protected ItemOptionBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
    }

    @Nullable
    public String getTitle() {
        return this.mTitle;
    }

    public boolean getIsSelected() {
        return this.mIsSelected;
    }

    @NonNull
    public static ItemOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /** @deprecated */
    @NonNull
    @Deprecated
    public static ItemOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemOptionBinding)inflateInternal(inflater, R.layout.item_option, root, attachToRoot, component);
    }

    @NonNull
    public static ItemOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /** @deprecated */
    @NonNull
    @Deprecated
    public static ItemOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attach, so the caller must add the returned root to a hierarchy.
        return (ItemOptionBinding)inflateInternal(inflater, R.layout.item_option, (ViewGroup)null, false, component);
    }

    public static ItemOptionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /** @deprecated */
    @Deprecated
    public static ItemOptionBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds to an existing view inflated from item_option instead of inflating a new one.
        return (ItemOptionBinding)bind(component, view, R.layout.item_option);
    }
    /**
     * Implementations only record the value and schedule a rebind; the views change during the
     * next binding pass.
     */
    public abstract void setIsSelected(boolean IsSelected);

    public abstract void setTitle(@Nullable String Title);
}
