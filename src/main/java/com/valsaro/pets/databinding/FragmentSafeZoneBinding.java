/*
 * Typed holder for the safe-zone screen's views and five nullable bound values: a
 * SafeZoneFragment, battery and location text, and an icon for each. The static inflate and bind
 * methods pass the layout id to ViewDataBinding, which builds the concrete subclass. That subclass
 * calls the protected constructor with the views already located and implements the abstract
 * setters. The getters here return whatever the last setter stored, or null before any set.
 */
package com.valsaro.pets.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;
import com.valsaro.pets.fragment.SafeZoneFragment;

public abstract class FragmentSafeZoneBinding extends ViewDataBinding {
  @NonNull
  public final Button createNewSafeZone;

  @NonNull
  public final TextView description;

  @NonNull
  public final RelativeLayout layoutForButton;

  /**
   * Bound values are protected so the subclass setters can write them directly; the matching
   * getter returns the field unchanged.
   */
  @Bindable
  protected SafeZoneFragment mSafeZoneFragment;

  /**
   * Unlike the other fields, this holds the binding of an included layout rather than a view, so
   * it has its own pending work and lifecycle.
   */
  @NonNull
  public final ItemPetDeviceBinding pet;

  @Bindable
  protected String mBattery;

  @Bindable
  protected String mLocation;

  @Bindable
  protected Drawable mBatteryIcon;

  @Bindable
  protected Drawable mLocationIcon;

  @NonNull
  public final Button settings;

  @NonNull
  public final TextView title;

  /**
   * _localFieldCount tells the base class how many observable slots to track; the view arguments
   * arrive in a fixed order that the subclass constructor must match.
   */
  protected FragmentSafeZoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button createNewSafeZone, TextView description, RelativeLayout layoutForButton,
      ItemPetDeviceBinding pet, Button settings, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.createNewSafeZone = createNewSafeZone;
    this.description = description;
    this.layoutForButton = layoutForButton;
    this.pet = pet;
    // Registers the included binding as contained in this one, so its rebind requests are tied to
    // this binding's pass instead of running separately.
    setContainedBinding(this.pet);
    this.settings = settings;
    this.title = title;
  }

  public abstract void setSafeZoneFragment(@Nullable SafeZoneFragment safeZoneFragment);

  @Nullable
  public SafeZoneFragment getSafeZoneFragment() {
    return mSafeZoneFragment;
  }

  public abstract void setBattery(@Nullable String battery);

  public abstract void setLocation(@Nullable String location);

  public abstract void setBatteryIcon(@Nullable Drawable batteryIcon);

  public abstract void setLocationIcon(@Nullable Drawable locationIcon);

  @Nullable
  public String getBattery() {
    return mBattery;
  }

  @Nullable
  public String getLocation() {
    return mLocation;
  }

  @Nullable
  public Drawable getBatteryIcon() {
    return mBatteryIcon;
  }

  @Nullable
  public Drawable getLocationIcon() {
    return mLocationIcon;
  }

  /**
   * Uses the default component; with attachToRoot true the inflated tree is added to root,
   * otherwise root only supplies layout parameters and may be null.
   */
  @NonNull
  public static FragmentSafeZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is passed through unchanged to the base inflation together with this screen's
   * layout id.
   */
  @NonNull
  @Deprecated
  public static FragmentSafeZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSafeZoneBinding>inflateInternal(inflater, R.layout.fragment_safe_zone, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static FragmentSafeZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSafeZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSafeZoneBinding>inflateInternal(inflater, R.layout.fragment_safe_zone, null, false, component);
  }

  /**
   * The view must be the root of an already inflated fragment_safe_zone layout; the base result is
   * cast to this type.
   */
  public static FragmentSafeZoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSafeZoneBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSafeZoneBinding)bind(component, view, R.layout.fragment_safe_zone);
  }
}
