/*
 * Declares the binding for a device row with two text fields and no bindable variables, so whoever
 * holds it sets the text of deviceName and deviceStatus directly. The inflate and bind overloads
 * differ only in parent, attach flag and component. All of them hand off to ViewDataBinding for
 * the settings_device_item layout.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

/**
 * Binding for R.layout.settings_device_item: a tracker's name and status.
 */
public abstract class SettingsDeviceItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView deviceStatus;

  /**
   * The count is passed through to ViewDataBinding. The subclass gives zero, as it watches no
   * observable fields.
   */
  protected SettingsDeviceItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView deviceName,
      TextView deviceStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceName = deviceName;
    this.deviceStatus = deviceStatus;
  }

  /**
   * Passing the parent with attachToRoot false sizes the row's layout params for that parent
   * without adding the row to it.
   */
  @NonNull
  public static SettingsDeviceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsDeviceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SettingsDeviceItemBinding>inflateInternal(inflater, R.layout.settings_device_item, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SettingsDeviceItemBinding>inflateInternal(inflater, R.layout.settings_device_item, null, false, component);
  }

  /**
   * The view is expected to be the root of a settings_device_item layout, the id passed on.
   */
  @NonNull
  public static SettingsDeviceItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsDeviceItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (SettingsDeviceItemBinding)bind(component, view, R.layout.settings_device_item);
  }
}
