/*
 * Gives typed access to the drawer layout's pet ImageView and offers static factories that inflate
 * pet_icon_drawer or bind an existing view of it. Each factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id, and the subclass
 * passes the image view in through the protected constructor.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

/**
 * Binding for R.layout.pet_icon_drawer: a round pet avatar for the map drawer.
 */
public abstract class PetIconDrawerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView petIconDrawerImage;

  protected PetIconDrawerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView petIconDrawerImage) {
    // _localFieldCount is the count of observed fields the subclass tracks; it passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.petIconDrawerImage = petIconDrawerImage;
  }

  @NonNull
  public static PetIconDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Takes the default component from DataBindingUtil, which can be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PetIconDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the view stays
    // detached.
    return ViewDataBinding.<PetIconDrawerBinding>inflateInternal(inflater, R.layout.pet_icon_drawer, root, attachToRoot, component);
  }

  @NonNull
  public static PetIconDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the view is detached and lacks parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PetIconDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PetIconDrawerBinding>inflateInternal(inflater, R.layout.pet_icon_drawer, null, false, component);
  }

  @NonNull
  public static PetIconDrawerBinding bind(@NonNull View view) {
    // Wraps an already inflated pet_icon_drawer view instead of inflating.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PetIconDrawerBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the generic binding for the layout id to this subclass.
    return (PetIconDrawerBinding)bind(component, view, R.layout.pet_icon_drawer);
  }
}
