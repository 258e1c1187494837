/*
 * Binds the activity_push_bio layout to callers, exposing its FrameLayout container and a
 * BioViewModel variable. The static inflate and bind methods each pass the layout id and a binding
 * component to ViewDataBinding, which builds the concrete subclass. The overloads without a
 * component use DataBindingUtil's default one. The model is set through the abstract setter, so
 * the subclass decides what, if anything, gets refreshed.
 */
package com.valsaro.pushhandlersdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pushhandlersdk.R;
import com.valsaro.pushhandlersdk.viewmodel.BioViewModel;

public abstract class ActivityPushBioBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout containerLayout;

  /**
   * Kept here so getBioViewModel works the same for any subclass; only the subclass setter writes
   * it, and it stays null until that setter runs.
   */
  @Bindable
  protected BioViewModel mBioViewModel;

  protected ActivityPushBioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout containerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
  }

  public abstract void setBioViewModel(@Nullable BioViewModel bioViewModel);

  @Nullable
  public BioViewModel getBioViewModel() {
    return mBioViewModel;
  }

  @NonNull
  public static ActivityPushBioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the caller adds the view; with
    // true, the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPushBioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPushBioBinding>inflateInternal(inflater, R.layout.activity_push_bio, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPushBioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPushBioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<ActivityPushBioBinding>inflateInternal(inflater, R.layout.activity_push_bio, null, false, component);
  }

  public static ActivityPushBioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPushBioBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from activity_push_bio instead of inflating a new one; the
    // lookup is keyed by that layout id.
    return (ActivityPushBioBinding)bind(component, view, R.layout.activity_push_bio);
  }
}
