/*
 * Binding for the activity_activate_device layout with no bindable variables; it only holds
 * references to a FrameLayout container and a toolbar view. The inflate overloads route to
 * ViewDataBinding.inflateInternal with R.layout.activity_activate_device, passing
 * DataBindingUtil's default component when none is given, and bind wraps a view already inflated
 * from that layout.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

public abstract class ActivityActivateDeviceBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Typed as a plain View, so callers must cast it to use anything beyond View methods.
   */
  @NonNull
  public final View toolbar;

  protected ActivityActivateDeviceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout fragmentContainer, View toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityActivateDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityActivateDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityActivateDeviceBinding>inflateInternal(inflater, R.layout.activity_activate_device, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityActivateDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityActivateDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityActivateDeviceBinding>inflateInternal(inflater, R.layout.activity_activate_device, null, false, component);
  }

  public static ActivityActivateDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityActivateDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets ViewDataBinding pick the binding for this layout, so the cast holds when
    // the view was inflated from activity_activate_device.
    return (ActivityActivateDeviceBinding)bind(component, view, R.layout.activity_activate_device);
  }
}
