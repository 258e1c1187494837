/*
 * Exposes the pet icon layout's ImageView as a typed field and offers static factories that
 * inflate the layout or bind a view already inflated from it. Every factory leads to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the pet_icon layout id; the
 * subclass passes the image view in through the protected constructor.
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
 * Binding for R.layout.pet_icon: a round pet avatar.
 */
public abstract class PetIconBinding extends ViewDataBinding {
  @NonNull
  public final ImageView petIconImage;

  protected PetIconBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView petIconImage) {
    // _localFieldCount counts the observed fields of the subclass, which passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.petIconImage = petIconImage;
  }

  @NonNull
  public static PetIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component, possibly null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PetIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root is attached to only when attachToRoot is true; otherwise it only shapes the layout
    // parameters.
    return ViewDataBinding.<PetIconBinding>inflateInternal(inflater, R.layout.pet_icon, root, attachToRoot, component);
  }

  @NonNull
  public static PetIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the view is left detached and gets no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PetIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PetIconBinding>inflateInternal(inflater, R.layout.pet_icon, null, false, component);
  }

  @NonNull
  public static PetIconBinding bind(@NonNull View view) {
    // For a view already built from pet_icon, so nothing new is inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PetIconBinding bind(@NonNull View view, @Nullable Object component) {
    // The generic binding is cast to this type for the caller.
    return (PetIconBinding)bind(component, view, R.layout.pet_icon);
  }
}
