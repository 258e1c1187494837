/*
 * Declares the typed binding for the item_notification layout: it holds the bindable icon and
 * title, offers getters for them and leaves the setters to a subclass. Every static inflate and
 * bind form ends in the ViewDataBinding helpers with R.layout.item_notification and casts the
 * result. The forms without a component argument pass DataBindingUtil's default component.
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

public abstract class ItemNotificationBinding extends ViewDataBinding {
    /**
     * Read by the subclass during its binding pass; writing it through setIcon is what flags the
     * image view for rebinding.
     */
    @Bindable
    protected Drawable mIcon;

    @Bindable
    protected String mTitle;

    protected ItemNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Nullable
    public Drawable getIcon() {
        return this.mIcon;
    }

    @Nullable
    public String getTitle() {
        return this.mTitle;
    }

    @NonNull
    public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; the four-argument form does the inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /** @deprecated */
    @NonNull
    @Deprecated
    public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemNotificationBinding)inflateInternal(inflater, R.layout.item_notification, root, attachToRoot, component);
    }

    @NonNull
    public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /** @deprecated */
    @NonNull
    @Deprecated
    public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // to a hierarchy itself.
        return (ItemNotificationBinding)inflateInternal(inflater, R.layout.item_notification, (ViewGroup)null, false, component);
    }

    public static ItemNotificationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /** @deprecated */
    @Deprecated
    public static ItemNotificationBinding bind(@NonNull View view, @Nullable Object component) {
        // Attaches a binding to a view already inflated from item_notification rather than
        // inflating a new one.
        return (ItemNotificationBinding)bind(component, view, R.layout.item_notification);
    }
    /**
     * Implementations store the drawable, mark it dirty and request a rebind rather than writing
     * the image view directly.
     */
    public abstract void setIcon(@Nullable Drawable Icon);

    public abstract void setTitle(@Nullable String Title);
}
