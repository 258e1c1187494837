/*
 * Binds the fragment_take_picture layout: four buttons exposed as public fields and one bindable
 * TakePicture variable, whose setter is left to the subclass. The static inflate overloads build
 * the hierarchy and the binding together, while bind wraps a view inflated elsewhere. Each
 * overload that takes no component supplies the default one.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;
import com.valsaro.pets.fragment.TakePicture;

public abstract class FragmentTakePictureBinding extends ViewDataBinding {
  @NonNull
  public final Button btnGetPicture;

  @NonNull
  public final Button btnGoBack;

  @NonNull
  public final Button btnTakePicture;

  @NonNull
  public final Button upLoadPicture;

  /**
   * Holds whatever setTakePicture stored. getTakePicture returns it unchanged, which is null until
   * it is set.
   */
  @Bindable
  protected TakePicture mTakePicture;

  /**
   * All four views are Button, so the subclass must pass them in exactly this order. A swap would
   * compile and bind the fields to the wrong buttons.
   */
  protected FragmentTakePictureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnGetPicture, Button btnGoBack, Button btnTakePicture, Button upLoadPicture) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGetPicture = btnGetPicture;
    this.btnGoBack = btnGoBack;
    this.btnTakePicture = btnTakePicture;
    this.upLoadPicture = upLoadPicture;
  }

  public abstract void setTakePicture(@Nullable TakePicture takePicture);

  @Nullable
  public TakePicture getTakePicture() {
    return mTakePicture;
  }

  @NonNull
  public static FragmentTakePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params, and attachToRoot decides whether the inflated view is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTakePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTakePictureBinding>inflateInternal(inflater, R.layout.fragment_take_picture, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTakePictureBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root element's layout params are not applied until the view is
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTakePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTakePictureBinding>inflateInternal(inflater, R.layout.fragment_take_picture, null, false, component);
  }

  public static FragmentTakePictureBinding bind(@NonNull View view) {
    // Expects the root view of a fragment_take_picture hierarchy.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTakePictureBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTakePictureBinding)bind(component, view, R.layout.fragment_take_picture);
  }
}
