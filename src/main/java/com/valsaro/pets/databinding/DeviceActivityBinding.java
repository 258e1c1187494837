/*
 * Exposes the views of the device screen layout as public final fields for direct use, since this
 * binding declares no variables and has no setters. The constructor receives every view from the
 * implementing class, stores it, and links the included pet card binding to this one. The static
 * inflate and bind methods create or attach the binding for R.layout.device_activity.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

public abstract class DeviceActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView batteryLevelIcon;

  @NonNull
  public final TextView batteryLevelLastUpdated;

  /**
   * The separator fields are typed as plain View, so only View methods such as setVisibility are
   * available on them without a cast.
   */
  @NonNull
  public final View batteryLevelSep;

  @NonNull
  public final TextView batteryLevelTitle;

  /**
   * The two Button fields are the screen's actions; any click handling must be attached by the
   * caller, since this binding sets none.
   */
  @NonNull
  public final Button deleteDevice;

  @NonNull
  public final View deviceNameSep;

  @NonNull
  public final TextView deviceNameTitle;

  @NonNull
  public final TextView deviceNameVal;

  @NonNull
  public final View firmwareSep;

  @NonNull
  public final TextView firmwareTitle;

  @NonNull
  public final TextView firmwareVal;

  @NonNull
  public final View imeiSep;

  @NonNull
  public final TextView imeiTitle;

  @NonNull
  public final TextView imeiVal;

  @NonNull
  public final View locHistorySep;

  @NonNull
  public final TextView locHistoryTitle;

  @NonNull
  public final TextView locHistoryVal;

  @NonNull
  public final Button manageWifiBtn;

  @NonNull
  public final View modemSep;

  @NonNull
  public final TextView modemTitle;

  @NonNull
  public final TextView modemVal;

  /**
   * The pet card is a nested binding of its own, not a view, and its views and variables are
   * reached through this field.
   */
  @NonNull
  public final ItemPetCardBinding pet;

  @NonNull
  public final View statusSep;

  @NonNull
  public final TextView statusTitle;

  @NonNull
  public final TextView statusVal;

  @NonNull
  public final TextView wifiLastConfiTime;

  @NonNull
  public final View wifiSep;

  @NonNull
  public final TextView wifiTitle;

  @NonNull
  public final TextView wifiVal;

  /**
   * The views arrive in alphabetical order of field name. The implementing class must pass them in
   * exactly this order, because many neighbours share a type and a swap would compile but bind the
   * wrong view.
   */
  protected DeviceActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView batteryLevelIcon, TextView batteryLevelLastUpdated, View batteryLevelSep,
      TextView batteryLevelTitle, Button deleteDevice, View deviceNameSep, TextView deviceNameTitle,
      TextView deviceNameVal, View firmwareSep, TextView firmwareTitle, TextView firmwareVal,
      View imeiSep, TextView imeiTitle, TextView imeiVal, View locHistorySep,
      TextView locHistoryTitle, TextView locHistoryVal, Button manageWifiBtn, View modemSep,
      TextView modemTitle, TextView modemVal, ItemPetCardBinding pet, View statusSep,
      TextView statusTitle, TextView statusVal, TextView wifiLastConfiTime, View wifiSep,
      TextView wifiTitle, TextView wifiVal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.batteryLevelIcon = batteryLevelIcon;
    this.batteryLevelLastUpdated = batteryLevelLastUpdated;
    this.batteryLevelSep = batteryLevelSep;
    this.batteryLevelTitle = batteryLevelTitle;
    this.deleteDevice = deleteDevice;
    this.deviceNameSep = deviceNameSep;
    this.deviceNameTitle = deviceNameTitle;
    this.deviceNameVal = deviceNameVal;
    this.firmwareSep = firmwareSep;
    this.firmwareTitle = firmwareTitle;
    this.firmwareVal = firmwareVal;
    this.imeiSep = imeiSep;
    this.imeiTitle = imeiTitle;
    this.imeiVal = imeiVal;
    this.locHistorySep = locHistorySep;
    this.locHistoryTitle = locHistoryTitle;
    this.locHistoryVal = locHistoryVal;
    this.manageWifiBtn = manageWifiBtn;
    this.modemSep = modemSep;
    this.modemTitle = modemTitle;
    this.modemVal = modemVal;
    this.pet = pet;
    // Links the included card binding to this one as its container, so the card is bound along
    // with this binding rather than on its own.
    setContainedBinding(this.pet);
    this.statusSep = statusSep;
    this.statusTitle = statusTitle;
    this.statusVal = statusVal;
    this.wifiLastConfiTime = wifiLastConfiTime;
    this.wifiSep = wifiSep;
    this.wifiTitle = wifiTitle;
    this.wifiVal = wifiVal;
  }

  @NonNull
  public static DeviceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates with the library's default component; the overload that takes a component is
    // deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceActivityBinding>inflateInternal(inflater, R.layout.device_activity, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller supplies layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceActivityBinding>inflateInternal(inflater, R.layout.device_activity, null, false, component);
  }

  public static DeviceActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view already inflated from R.layout.device_activity instead of creating new
    // views.
    return (DeviceActivityBinding)bind(component, view, R.layout.device_activity);
  }
}
