/*
 * Declares the binding for the fragment_users_settings layout. It holds non-null references to six
 * views and two bindable variables: a UsersSettings object and the bioLoginCapable flag. The
 * static inflate and bind methods all go through ViewDataBinding with
 * R.layout.fragment_users_settings, and the data binding library picks the concrete class for that
 * layout id. The setters are abstract and are implemented by the subclass, which also updates the
 * views.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.valsaro.pets.R;
import com.valsaro.pets.fragment.UsersSettings;

public abstract class FragmentUsersSettingsBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText accountName;

  @NonNull
  public final ToggleButton bioLoginSwitch;

  @NonNull
  public final TextView safezoneStatus;

  @NonNull
  public final RelativeLayout safezoneStatusToggle;

  @NonNull
  public final Button settingsButtonDeleteAccount;

  @NonNull
  public final Button settingsButtonLogout;

  /**
   * Returned by getUserSettings; the subclass setter writes it and also marks the binding dirty
   * and requests a rebind.
   */
  @Bindable
  protected UsersSettings mUserSettings;

  /**
   * Boxed so it can be null; the subclass unboxes null to false when computing visibility.
   */
  @Bindable
  protected Boolean mBioLoginCapable;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The view arguments
   * are stored in this parameter order, so a subclass must pass them in exactly this order.
   */
  protected FragmentUsersSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText accountName, ToggleButton bioLoginSwitch, TextView safezoneStatus,
      RelativeLayout safezoneStatusToggle, Button settingsButtonDeleteAccount,
      Button settingsButtonLogout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountName = accountName;
    this.bioLoginSwitch = bioLoginSwitch;
    this.safezoneStatus = safezoneStatus;
    this.safezoneStatusToggle = safezoneStatusToggle;
    this.settingsButtonDeleteAccount = settingsButtonDeleteAccount;
    this.settingsButtonLogout = settingsButtonLogout;
  }

  /**
   * Implementations must store the value in mUserSettings so that getUserSettings reflects it.
   */
  public abstract void setUserSettings(@Nullable UsersSettings userSettings);

  @Nullable
  public UsersSettings getUserSettings() {
    return mUserSettings;
  }

  /**
   * Implementations must store the value in mBioLoginCapable so that getBioLoginCapable reflects
   * it.
   */
  public abstract void setBioLoginCapable(@Nullable Boolean bioLoginCapable);

  @Nullable
  public Boolean getBioLoginCapable() {
    return mBioLoginCapable;
  }

  @NonNull
  public static FragmentUsersSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, using DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUsersSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates the layout and binds it. The cast holds because the layout id
    // selects this binding type.
    return (FragmentUsersSettingsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_users_settings, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentUsersSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the inflated root is not attached and its layout params are
    // not resolved against a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUsersSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (FragmentUsersSettingsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_users_settings, null, false, bindingComponent);
  }

  public static FragmentUsersSettingsBinding bind(@NonNull View view) {
    // Binds a view already inflated from fragment_users_settings instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUsersSettingsBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Uses the given component for this view and the same layout id check as inflate.
    return (FragmentUsersSettingsBinding)bind(bindingComponent, view, R.layout.fragment_users_settings);
  }
}
