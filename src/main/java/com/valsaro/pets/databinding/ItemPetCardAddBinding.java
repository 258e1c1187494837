/*
 * Declares the typed binding for item_pet_card_add, a binding with no bindable values that exposes
 * its card and image view as public fields. Each inflate and bind form passes
 * R.layout.item_pet_card_add to the ViewDataBinding helpers and casts the result. The
 * component-less forms use DataBindingUtil's default component, so callers reach the views through
 * the fields without findViewById.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

/**
 * item_pet_card_add.xml
 */
public abstract class ItemPetCardAddBinding extends ViewDataBinding {
    /**
     * Set once by the subclass constructor from the mapped views; since nothing is bound, callers
     * configure it directly.
     */
    @NonNull
    public final CardView card;
    @NonNull
    public final AppCompatImageView itemPetLayoutImageview;

    protected ItemPetCardAddBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView card, AppCompatImageView itemPetLayoutImageview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
        this.itemPetLayoutImageview = itemPetLayoutImageview;
    }

    @NonNull
    public static ItemPetCardAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /** @deprecated */
    @NonNull
    @Deprecated
    public static ItemPetCardAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Performs the actual inflation; the three-argument form delegates here.
        return (ItemPetCardAddBinding)inflateInternal(inflater, R.layout.item_pet_card_add, root, attachToRoot, component);
    }

    @NonNull
    public static ItemPetCardAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /** @deprecated */
    @NonNull
    @Deprecated
    public static ItemPetCardAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and does not attach, leaving placement to the caller.
        return (ItemPetCardAddBinding)inflateInternal(inflater, R.layout.item_pet_card_add, (ViewGroup)null, false, component);
    }

    public static ItemPetCardAddBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /** @deprecated */
    @Deprecated
    public static ItemPetCardAddBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an already inflated item_pet_card_add view instead of creating one.
        return (ItemPetCardAddBinding)bind(component, view, R.layout.item_pet_card_add);
    }
}
