/*
 * Declares the views and bindable state of the item_pet_device layout: two image views exposed by
 * name plus five values (a battery icon, a location icon, a title and two booleans) that drive
 * what the layout shows. Getters read the protected fields directly, while setters are abstract so
 * the subclass can both store a value and schedule the views to update. The static inflate and
 * bind methods resolve the binding through ViewDataBinding with the item_pet_device layout and,
 * unless one is given, DataBindingUtil's default component.
 */
package com.valsaro.pets.databinding;

import android.graphics.drawable.Drawable;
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

public abstract class ItemPetDeviceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bgPet;

  @NonNull
  public final ImageView icPet;

  @Bindable
  protected Drawable mBatteryIcon;

  @Bindable
  protected boolean mHasImage;

  @Bindable
  protected Drawable mLocationIcon;

  @Bindable
  protected String mTitle;

  @Bindable
  protected boolean mHasDevice;

  protected ItemPetDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bgPet, ImageView icPet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgPet = bgPet;
    this.icPet = icPet;
  }

  /**
   * The implementation has to store the value in mBatteryIcon, since getBatteryIcon reads only
   * that field.
   */
  public abstract void setBatteryIcon(@Nullable Drawable batteryIcon);

  /**
   * Returns the stored field, which reflects the last setter call even if the views have not been
   * refreshed yet.
   */
  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setHasImage(boolean hasImage);

  public boolean getHasImage() {
    return mHasImage;
  }

  @Nullable
  public Drawable getBatteryIcon() {
    return mBatteryIcon;
  }

  public abstract void setLocationIcon(@Nullable Drawable locationIcon);

  @Nullable
  public Drawable getLocationIcon() {
    return mLocationIcon;
  }

  public abstract void setTitle(@Nullable String title);

  public abstract void setHasDevice(boolean hasDevice);

  public boolean getHasDevice() {
    return mHasDevice;
  }

  @NonNull
  public static ItemPetDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPetDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_pet_device and creates the binding with its views already
    // filled in.
    return ViewDataBinding.<ItemPetDeviceBinding>inflateInternal(inflater, R.layout.item_pet_device, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPetDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPetDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPetDeviceBinding>inflateInternal(inflater, R.layout.item_pet_device, null, false, component);
  }

  public static ItemPetDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPetDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemPetDeviceBinding)bind(component, view, R.layout.item_pet_device);
  }
}
