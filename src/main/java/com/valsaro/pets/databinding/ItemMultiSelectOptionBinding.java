/*
 * Declares the bindable title text and selection flag for the item_multi_select_option layout,
 * with getters here and the setters left abstract for the concrete binding. The static inflate and
 * bind methods create or attach that layout. The overloads without a component use
 * DataBindingUtil's default component and forward to the deprecated overloads that take one.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

public abstract class ItemMultiSelectOptionBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected String mTitle;
    @Bindable
    protected boolean mIsSelected;

    protected ItemMultiSelectOptionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean getIsSelected() {
        return mIsSelected;
    }

    public abstract void setTitle(@Nullable String Title);

    /**
     * Stores whether the option is checked; the flag is false until this is called.
     */
    public abstract void setIsSelected(@Nullable boolean IsSelected);

    @NonNull
    public static ItemMultiSelectOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemMultiSelectOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Casts the binding created for R.layout.item_multi_select_option; root and attachToRoot
        // follow LayoutInflater's rules.
        return (ItemMultiSelectOptionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_multi_select_option, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemMultiSelectOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemMultiSelectOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates detached with no parent, so the caller adds the returned root.
        return (ItemMultiSelectOptionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_multi_select_option, null, false, bindingComponent);
    }

    @NonNull
    public static ItemMultiSelectOptionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemMultiSelectOptionBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return (ItemMultiSelectOptionBinding) bind(bindingComponent, view, R.layout.item_multi_select_option);
    }
}
