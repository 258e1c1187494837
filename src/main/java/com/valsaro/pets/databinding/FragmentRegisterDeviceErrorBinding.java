/*
 * Exposes the five views of the register-device error layout as public fields and creates
 * instances of the binding. An instance is built either by inflating
 * R.layout.fragment_register_device_error or by binding a view already inflated from it. The
 * inflate and bind overloads without a component pass DataBindingUtil's default component to the
 * deprecated overloads that take one. Those overloads hand the layout id to ViewDataBinding, which
 * picks the concrete class.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

public abstract class FragmentRegisterDeviceErrorBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final TextView reportIssue;

  @NonNull
  public final Button tryAgainBtn;

  /**
   * Subclasses look the views up and pass them in, so each final field is set exactly once here.
   */
  protected FragmentRegisterDeviceErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelBtn, TextView errorMessage, TextView errorTitle, TextView reportIssue,
      Button tryAgainBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.errorMessage = errorMessage;
    this.errorTitle = errorTitle;
    this.reportIssue = reportIssue;
    this.tryAgainBtn = tryAgainBtn;
  }

  @NonNull
  public static FragmentRegisterDeviceErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is added to root; with a null root there is
    // no parent to attach to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRegisterDeviceErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRegisterDeviceErrorBinding>inflateInternal(inflater, R.layout.fragment_register_device_error, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRegisterDeviceErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRegisterDeviceErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false leaves the new view without a parent, so the caller must add
    // getRoot() to a hierarchy itself.
    return ViewDataBinding.<FragmentRegisterDeviceErrorBinding>inflateInternal(inflater, R.layout.fragment_register_device_error, null, false, component);
  }

  @NonNull
  public static FragmentRegisterDeviceErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRegisterDeviceErrorBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to come from fragment_register_device_error, and the binding found for
    // it is cast back to this type.
    return (FragmentRegisterDeviceErrorBinding)bind(component, view, R.layout.fragment_register_device_error);
  }
}
