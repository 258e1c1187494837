/*
 * Holds typed references to the petview layout's image and name views and offers static factories
 * that inflate the layout or bind a view already inflated from it. All factories reach
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the petview layout id, and the
 * subclass fills both fields through the protected constructor.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

/**
 * Binding for R.layout.petview: a pet's avatar and name.
 */
public abstract class PetviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView petviewImage;

  @NonNull
  public final TextView petviewName;

  /**
   * _localFieldCount is the number of observed fields in the subclass, which passes 0.
   */
  protected PetviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView petviewImage,
      TextView petviewName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.petviewImage = petviewImage;
    this.petviewName = petviewName;
  }

  @NonNull
  public static PetviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PetviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root gets the view added only when attachToRoot is true; otherwise it only sets layout
    // parameters.
    return ViewDataBinding.<PetviewBinding>inflateInternal(inflater, R.layout.petview, root, attachToRoot, component);
  }

  @NonNull
  public static PetviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is detached and has no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PetviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PetviewBinding>inflateInternal(inflater, R.layout.petview, null, false, component);
  }

  @NonNull
  public static PetviewBinding bind(@NonNull View view) {
    // For a view already inflated from petview, so no new view is made.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PetviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the generic binding returned for petview to this type.
    return (PetviewBinding)bind(component, view, R.layout.petview);
  }
}
