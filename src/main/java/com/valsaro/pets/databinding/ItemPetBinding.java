/*
 * Declares the typed binding for item_pet. It exposes the two image views bgPet and icPet as
 * public fields and holds the bindable title and image flag, whose setters a subclass supplies.
 * All static inflate and bind forms pass R.layout.item_pet to the ViewDataBinding helpers and cast
 * the result, with the component-less forms using DataBindingUtil's default component.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

public abstract class ItemPetBinding extends ViewDataBinding {
    /**
     * The subclass's binding pass never writes bgPet or icPet, so callers set their content
     * directly through these fields.
     */
    @NonNull
    public final ImageView bgPet;
    @NonNull
    public final ImageView icPet;

    @Bindable
    protected String mTitle;

    /**
     * The subclass shows its slot-1 image view only when this is false.
     */
    @Bindable
    protected boolean mHasImage;

    protected ItemPetBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView bgPet, ImageView icPet) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgPet = bgPet;
        this.icPet = icPet;
    }

    @Nullable
    public String getTitle() {
        return this.mTitle;
    }

    public boolean getHasImage() {
        return this.mHasImage;
    }

    @NonNull
    public static ItemPetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /** @deprecated */
    @NonNull
    @Deprecated
    public static ItemPetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemPetBinding)inflateInternal(inflater, R.layout.item_pet, root, attachToRoot, component);
    }

    @NonNull
    public static ItemPetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /** @deprecated */
    @NonNull
    @Deprecated
    public static ItemPetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached from any parent, so the caller must attach the root.
        return (ItemPetBinding)inflateInternal(inflater, R.layout.item_pet, (ViewGroup)null, false, component);
    }

    public static ItemPetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /** @deprecated */
    @Deprecated
    public static ItemPetBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds to a view already inflated from item_pet.
        return (ItemPetBinding)bind(component, view, R.layout.item_pet);
    }
    public abstract void setTitle(@Nullable String Title);

    /**
     * Implementations store the value, mark it dirty and request a rebind; the visibility changes
     * on the next pass.
     */
    public abstract void setHasImage(boolean HasImage);
}
