/*
 * Exposes the views of fragment_push_bio_confirmation as final fields, together with a
 * PushBioConfirmationViewModel variable named pushBioViewModel. The layout organises its views
 * with ConstraintLayout Group fields for the confirmation, loading, location and time sections.
 * Each Group sets the visibility of every view it references at once. inflate and bind hand the
 * layout id to ViewDataBinding, which creates the concrete subclass. That subclass supplies each
 * view to the protected constructor and implements setPushBioViewModel.
 */
package com.valsaro.pushhandlersdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pushhandlersdk.R;
import com.valsaro.pushhandlersdk.viewmodel.PushBioConfirmationViewModel;

public abstract class FragmentPushBioConfirmationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarLogo;

  @NonNull
  public final Button cancelBtn;

  /**
   * Setting visibility on a Group applies it to each view the Group references, so one call shows
   * or hides a whole section.
   */
  @NonNull
  public final Group groupConfirmation;

  @NonNull
  public final Group groupLoading;

  @NonNull
  public final Group groupLocation;

  @NonNull
  public final Group groupTime;

  @NonNull
  public final ImageView imageViewLocation;

  @NonNull
  public final ImageView imageViewLock;

  @NonNull
  public final ImageView imageViewLogo;

  @NonNull
  public final ImageView imageViewTime;

  @NonNull
  public final ProgressBar loginProgress;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textViewAddress;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final Button yesBtn;

  /**
   * getPushBioViewModel returns this reference as-is; the subclass's setter writes it, and it is
   * null until then.
   */
  @Bindable
  protected PushBioConfirmationViewModel mPushBioViewModel;

  /**
   * Views arrive in alphabetical field order. Several neighbours share a type (the four Groups,
   * the four imageView fields), so passing them in the wrong order would still compile but bind
   * the wrong views.
   */
  protected FragmentPushBioConfirmationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView avatarLogo, Button cancelBtn, Group groupConfirmation,
      Group groupLoading, Group groupLocation, Group groupTime, ImageView imageViewLocation,
      ImageView imageViewLock, ImageView imageViewLogo, ImageView imageViewTime,
      ProgressBar loginProgress, TextView textView, TextView textViewAddress, TextView timeTextView,
      Button yesBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarLogo = avatarLogo;
    this.cancelBtn = cancelBtn;
    this.groupConfirmation = groupConfirmation;
    this.groupLoading = groupLoading;
    this.groupLocation = groupLocation;
    this.groupTime = groupTime;
    this.imageViewLocation = imageViewLocation;
    this.imageViewLock = imageViewLock;
    this.imageViewLogo = imageViewLogo;
    this.imageViewTime = imageViewTime;
    this.loginProgress = loginProgress;
    this.textView = textView;
    this.textViewAddress = textViewAddress;
    this.timeTextView = timeTextView;
    this.yesBtn = yesBtn;
  }

  public abstract void setPushBioViewModel(
      @Nullable PushBioConfirmationViewModel pushBioViewModel);

  @Nullable
  public PushBioConfirmationViewModel getPushBioViewModel() {
    return mPushBioViewModel;
  }

  @NonNull
  public static FragmentPushBioConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; with attachToRoot false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPushBioConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates through ViewDataBinding using this layout's id and the given component.
    return ViewDataBinding.<FragmentPushBioConfirmationBinding>inflateInternal(inflater, R.layout.fragment_push_bio_confirmation, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPushBioConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPushBioConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places the returned root view.
    return ViewDataBinding.<FragmentPushBioConfirmationBinding>inflateInternal(inflater, R.layout.fragment_push_bio_confirmation, null, false, component);
  }

  public static FragmentPushBioConfirmationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPushBioConfirmationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from fragment_push_bio_confirmation and looks the binding up
    // by that layout id.
    return (FragmentPushBioConfirmationBinding)bind(component, view, R.layout.fragment_push_bio_confirmation);
  }
}
