/*
 * Declares the binding type for the push_bio_authentication_fragment layout. It holds final
 * references to its views and the PushBioAuthenticationViewModel. The static inflate and bind
 * methods create or attach a concrete binding through ViewDataBinding and DataBindingUtil.
 * Assigning the model goes through the abstract setPushBioViewModel, which the concrete subclass
 * implements.
 */
package com.valsaro.pushhandlersdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pushhandlersdk.R;
import com.valsaro.pushhandlersdk.viewmodel.PushBioAuthenticationViewModel;

public abstract class PushBioAuthenticationFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView LogoTmob;

  @NonNull
  public final ImageView avatarLogo;

  @NonNull
  public final ProgressBar loginProgress;

  @NonNull
  public final RelativeLayout logo;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView successIcon;

  @NonNull
  public final TextView textPinInfo;

  @NonNull
  public final TextView textPinInfoTitle;

  @Bindable
  protected PushBioAuthenticationViewModel mPushBioViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks through its
   * registration slots.
   */
  protected PushBioAuthenticationFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView LogoTmob, ImageView avatarLogo, ProgressBar loginProgress,
      RelativeLayout logo, RelativeLayout rootView, ImageView successIcon, TextView textPinInfo,
      TextView textPinInfoTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.LogoTmob = LogoTmob;
    this.avatarLogo = avatarLogo;
    this.loginProgress = loginProgress;
    this.logo = logo;
    this.rootView = rootView;
    this.successIcon = successIcon;
    this.textPinInfo = textPinInfo;
    this.textPinInfoTitle = textPinInfoTitle;
  }

  public abstract void setPushBioViewModel(@Nullable PushBioAuthenticationViewModel PushBioViewModel);

  @Nullable
  public PushBioAuthenticationViewModel getPushBioViewModel() {
    return mPushBioViewModel;
  }

  @NonNull
  public static PushBioAuthenticationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component for the inflated binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PushBioAuthenticationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the view is not added to
    // it.
    return ViewDataBinding.<PushBioAuthenticationFragmentBinding>inflateInternal(inflater, R.layout.push_bio_authentication_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PushBioAuthenticationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PushBioAuthenticationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root view gets no parent layout parameters and is not attached
    // anywhere.
    return ViewDataBinding.<PushBioAuthenticationFragmentBinding>inflateInternal(inflater, R.layout.push_bio_authentication_fragment, null, false, component);
  }

  @NonNull
  public static PushBioAuthenticationFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PushBioAuthenticationFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from this layout, because the result is cast to this binding type.
    return (PushBioAuthenticationFragmentBinding)bind(component, view, R.layout.push_bio_authentication_fragment);
  }
}
