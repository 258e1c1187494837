/*
 * Binds the fragment_support layout: ten buttons, the ScrollView that holds them and a version
 * TextView, plus two bindable variables. One variable is the SupportFragment that receives button
 * clicks; the other is a Boolean that shows or hides the debug controls. The setters are abstract;
 * FragmentSupportBindingImpl stores the value, marks it dirty and requests a rebind, and the
 * getters read the protected fields back. The static inflate and bind methods create or wrap a
 * hierarchy for this single layout.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;
import com.valsaro.pets.fragment.SupportFragment;

public abstract class FragmentSupportBinding extends ViewDataBinding {
  @NonNull
  public final Button appWalkThrough;

  @NonNull
  public final Button debugButton;

  @NonNull
  public final Button dnsButton;

  @NonNull
  public final Button privacyCenterButton;

  @NonNull
  public final Button reportIssueButton;

  @NonNull
  public final Button supportCustomerSupport;

  @NonNull
  public final ScrollView supportOptions;

  @NonNull
  public final Button supportTermsOfService;

  @NonNull
  public final Button supportTmobilePrivacyPolicy;

  @NonNull
  public final Button supportTmobileTermsAndConditions;

  @NonNull
  public final Button supportUserGuide;

  @NonNull
  public final TextView versionTv;

  /**
   * Target of every button click wired in the subclass. Each click reads this field at that
   * moment, so it may stay null until it is set, and clicks are ignored in the meantime.
   */
  @Bindable
  protected SupportFragment mSupport;

  /**
   * Boxed so that it can be left unset. A null value is treated as false, which hides the debug
   * controls.
   */
  @Bindable
  protected Boolean mShowDebug;

  /**
   * Twelve positional view arguments, ten of them Button. The subclass must keep this order,
   * because a swap between two buttons would compile and then attach click handlers to the wrong
   * view.
   */
  protected FragmentSupportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button appWalkThrough, Button debugButton, Button dnsButton, Button privacyCenterButton,
      Button reportIssueButton, Button supportCustomerSupport, ScrollView supportOptions,
      Button supportTermsOfService, Button supportTmobilePrivacyPolicy,
      Button supportTmobileTermsAndConditions, Button supportUserGuide, TextView versionTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appWalkThrough = appWalkThrough;
    this.debugButton = debugButton;
    this.dnsButton = dnsButton;
    this.privacyCenterButton = privacyCenterButton;
    this.reportIssueButton = reportIssueButton;
    this.supportCustomerSupport = supportCustomerSupport;
    this.supportOptions = supportOptions;
    this.supportTermsOfService = supportTermsOfService;
    this.supportTmobilePrivacyPolicy = supportTmobilePrivacyPolicy;
    this.supportTmobileTermsAndConditions = supportTmobileTermsAndConditions;
    this.supportUserGuide = supportUserGuide;
    this.versionTv = versionTv;
  }

  /**
   * The subclass implementation also notifies property listeners and requests a rebind. Writing
   * mSupport directly would skip both steps.
   */
  public abstract void setSupport(@Nullable SupportFragment support);

  @Nullable
  public SupportFragment getSupport() {
    return mSupport;
  }

  /**
   * Same contract as setSupport. The new value reaches the views' visibility on the next binding
   * pass.
   */
  public abstract void setShowDebug(@Nullable Boolean showDebug);

  @Nullable
  public Boolean getShowDebug() {
    return mShowDebug;
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. root supplies layout params, and attachToRoot decides whether
    // the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSupportBinding>inflateInternal(inflater, R.layout.fragment_support, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root element's layout params are dropped until the view is
    // attached somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSupportBinding>inflateInternal(inflater, R.layout.fragment_support, null, false, component);
  }

  public static FragmentSupportBinding bind(@NonNull View view) {
    // Wraps a fragment_support hierarchy that was inflated elsewhere.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSupportBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSupportBinding)bind(component, view, R.layout.fragment_support);
  }
}
