/*
 * Typed handle for the add-pet layout that exposes its single button as a final field. Each static
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with the
 * fragment_add_pet layout id. The overloads that take no component pass
 * DataBindingUtil.getDefaultComponent(). A subclass supplies the button through the protected
 * constructor.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

public abstract class FragmentAddPetBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAddPet;

  /**
   * _localFieldCount goes straight to ViewDataBinding, which sizes its observer slots from it.
   */
  protected FragmentAddPetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAddPet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddPet = btnAddPet;
  }

  @NonNull
  public static FragmentAddPetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component that DataBindingUtil holds, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddPetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params and the inflated tree is not
    // added to it.
    return ViewDataBinding.<FragmentAddPetBinding>inflateInternal(inflater, R.layout.fragment_add_pet, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAddPetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddPetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, LayoutInflater ignores the layout_ attributes on the layout's root element.
    return ViewDataBinding.<FragmentAddPetBinding>inflateInternal(inflater, R.layout.fragment_add_pet, null, false, component);
  }

  @NonNull
  public static FragmentAddPetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddPetBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the binding mapper which class to build, and the cast relies on that id
    // matching this type.
    return (FragmentAddPetBinding)bind(component, view, R.layout.fragment_add_pet);
  }
}
