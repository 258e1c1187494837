/*
 * Base binding for add_button, exposing its single ImageButton and no layout variables. All
 * factories end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.add_button. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent().
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

/**
 * Binding for R.layout.add_button: a round add button.
 */
public abstract class AddButtonBinding extends ViewDataBinding {
  /**
   * Has the same name as the field in AddButtonMiniBinding because both layouts use R.id.btn_add.
   * The two classes share no type below ViewDataBinding, so code that handles both must treat them
   * separately.
   */
  @NonNull
  public final ImageButton btnAdd;

  protected AddButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
  }

  @NonNull
  public static AddButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates add_button into root when attachToRoot is true; otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<AddButtonBinding>inflateInternal(inflater, R.layout.add_button, root, attachToRoot, component);
  }

  @NonNull
  public static AddButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached view whose layout parameters are not resolved against any parent.
    return ViewDataBinding.<AddButtonBinding>inflateInternal(inflater, R.layout.add_button, null, false, component);
  }

  @NonNull
  public static AddButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddButtonBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the binding found or created for an add_button root view.
    return (AddButtonBinding)bind(component, view, R.layout.add_button);
  }
}
