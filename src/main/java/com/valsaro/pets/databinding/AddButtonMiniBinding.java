/*
 * Base binding for add_button_mini, exposing its one ImageButton and no layout variables. Every
 * factory resolves to ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.add_button_mini. The variants without a component use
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
 * Binding for R.layout.add_button_mini: a small round add button.
 */
public abstract class AddButtonMiniBinding extends ViewDataBinding {
  /**
   * Found through R.id.btn_add, the same id add_button uses. This binding and AddButtonBinding are
   * still unrelated types, so neither can stand in for the other.
   */
  @NonNull
  public final ImageButton btnAdd;

  protected AddButtonMiniBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
  }

  @NonNull
  public static AddButtonMiniBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddButtonMiniBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new tree is added to root or only sized with its layout
    // parameters.
    return ViewDataBinding.<AddButtonMiniBinding>inflateInternal(inflater, R.layout.add_button_mini, root, attachToRoot, component);
  }

  @NonNull
  public static AddButtonMiniBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddButtonMiniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated view is returned detached and without parent layout parameters.
    return ViewDataBinding.<AddButtonMiniBinding>inflateInternal(inflater, R.layout.add_button_mini, null, false, component);
  }

  @NonNull
  public static AddButtonMiniBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddButtonMiniBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the binding found or created for an add_button_mini root view.
    return (AddButtonMiniBinding)bind(component, view, R.layout.add_button_mini);
  }
}
