/*
 * Gives typed access to the safe zone screen's toolbar, its title text and the fragment container
 * frame. Each inflate and bind factory ends in a ViewDataBinding call on
 * R.layout.activity_safe_zone, and the overloads without a component pass DataBindingUtil's
 * default one. The subclass finds the three views in the layout and passes them to the
 * constructor, which stores them once in the public final fields.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

/**
 * Binding for R.layout.activity_safe_zone: a toolbar over the container that holds the safe zone fragments.
 */
public abstract class ActivitySafeZoneBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitleTextview;

  protected ActivitySafeZoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragmentContainer,
      Toolbar toolbar,
      TextView toolbarTitleTextview) {
    // _localFieldCount goes to ViewDataBinding unchanged; the subclass passes 0, as the layout
    // observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.toolbar = toolbar;
    this.toolbarTitleTextview = toolbarTitleTextview;
  }

  @NonNull
  public static ActivitySafeZoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument overload with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySafeZoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySafeZoneBinding>inflateInternal(inflater, R.layout.activity_safe_zone, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySafeZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySafeZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root
    // view itself.
    return ViewDataBinding.<ActivitySafeZoneBinding>inflateInternal(inflater, R.layout.activity_safe_zone, null, false, component);
  }

  @NonNull
  public static ActivitySafeZoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySafeZoneBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated activity_safe_zone layout, since the base bind result
    // is cast to this type.
    return (ActivitySafeZoneBinding)bind(component, view, R.layout.activity_safe_zone);
  }
}
