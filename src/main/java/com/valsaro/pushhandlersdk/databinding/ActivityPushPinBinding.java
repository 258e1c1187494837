/*
 * Exposes the views of activity_push_pin as final fields, together with a PinViewModel variable.
 * The views include verify and cancel buttons, the PinEditText inside a TextInputLayout, icons and
 * info texts. Callers obtain an instance through inflate or bind; each route hands the layout id
 * to ViewDataBinding, which creates the concrete subclass. That subclass then passes the looked-up
 * views to the protected constructor. The abstract setViewModel lets the subclass mark state dirty
 * and rebind when the model changes, while getViewModel only returns the stored reference.
 */
package com.valsaro.pushhandlersdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.valsaro.pushhandlersdk.R;
import com.valsaro.pushhandlersdk.view.PinEditText;
import com.valsaro.pushhandlersdk.viewmodel.PinViewModel;

public abstract class ActivityPushPinBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final ImageView pinCancelIcon;

  @NonNull
  public final TextView pinDescriptionText;

  @NonNull
  public final TextInputLayout pinLayout;

  /**
   * This is the view whose id is rootView, which is distinct from the binding's top-level view
   * returned by getRoot.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView textPinInfo;

  @NonNull
  public final TextView textPinInfoTitle;

  @NonNull
  public final ImageView tmoImage;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final PinEditText userPin;

  @NonNull
  public final Button verifyPinBtn;

  /**
   * Written only by the subclass's setViewModel, so it is null until a model is set.
   */
  @Bindable
  protected PinViewModel mViewModel;

  /**
   * Views arrive in alphabetical field order. The subclass picks each one from its bindings array
   * by index, so the argument order and those indices must match.
   */
  protected ActivityPushPinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelBtn, ImageView pinCancelIcon, TextView pinDescriptionText, TextInputLayout pinLayout,
      RelativeLayout rootView, TextView textPinInfo, TextView textPinInfoTitle, ImageView tmoImage,
      ImageView userIcon, PinEditText userPin, Button verifyPinBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.pinCancelIcon = pinCancelIcon;
    this.pinDescriptionText = pinDescriptionText;
    this.pinLayout = pinLayout;
    this.rootView = rootView;
    this.textPinInfo = textPinInfo;
    this.textPinInfoTitle = textPinInfoTitle;
    this.tmoImage = tmoImage;
    this.userIcon = userIcon;
    this.userPin = userPin;
    this.verifyPinBtn = verifyPinBtn;
  }

  public abstract void setViewModel(@Nullable PinViewModel viewModel);

  @Nullable
  public PinViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityPushPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; with attachToRoot false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPushPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPushPinBinding>inflateInternal(inflater, R.layout.activity_push_pin, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPushPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPushPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places the returned root view.
    return ViewDataBinding.<ActivityPushPinBinding>inflateInternal(inflater, R.layout.activity_push_pin, null, false, component);
  }

  public static ActivityPushPinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPushPinBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from activity_push_pin and looks the binding up by that layout
    // id.
    return (ActivityPushPinBinding)bind(component, view, R.layout.activity_push_pin);
  }
}
