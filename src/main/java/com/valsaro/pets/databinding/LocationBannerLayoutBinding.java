/*
 * Wraps R.layout.location_banner_layout: one button field and one bindable string, the banner
 * button's text, whose setter a subclass implements. inflate builds the layout and bind wraps a
 * view already built from it. The overloads without a component fetch DataBindingUtil's default
 * and call the deprecated forms, which let ViewDataBinding create the matching subclass.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

/**
 * Banner shown while location access is off. The including layout sets bannerButtonText
 * ("Enable" or "Settings") and the screen hangs its click handler on btOkaySettings.
 */
public abstract class LocationBannerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button btOkaySettings;

  /**
   * Null until the setter runs; getBannerButtonText returns it as stored, null included.
   */
  @Bindable
  protected String mBannerButtonText;

  protected LocationBannerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btOkaySettings) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btOkaySettings = btOkaySettings;
  }

  /**
   * Implemented by the concrete subclass. Only that path can lead to a rebind, since this class
   * never calls requestRebind, so assigning mBannerButtonText directly updates only what the
   * getter returns.
   */
  public abstract void setBannerButtonText(@Nullable String BannerButtonText);

  @Nullable
  public String getBannerButtonText() {
    return mBannerButtonText;
  }

  @NonNull
  public static LocationBannerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocationBannerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Adds the inflated view to root only when attachToRoot is true and root is not null.
    return ViewDataBinding.<LocationBannerLayoutBinding>inflateInternal(inflater, R.layout.location_banner_layout, root, attachToRoot, component);
  }

  @NonNull
  public static LocationBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocationBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The result has no parent until the caller attaches it.
    return ViewDataBinding.<LocationBannerLayoutBinding>inflateInternal(inflater, R.layout.location_banner_layout, null, false, component);
  }

  @NonNull
  public static LocationBannerLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocationBannerLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to have been built from location_banner_layout; the binding found for
    // it is cast to this type.
    return (LocationBannerLayoutBinding)bind(component, view, R.layout.location_banner_layout);
  }
}
