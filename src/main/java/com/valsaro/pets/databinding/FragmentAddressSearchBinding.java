/*
 * Abstract binding for the address search layout. It carries one bindable variable, an
 * AddressSearchFragment, and has no view fields. The setter is abstract so the concrete class can
 * also set a dirty bit and request a rebind; the getter reads the protected field directly. The
 * static factories route through inflateInternal or bind with fragment_address_search, and fall
 * back to DataBindingUtil's default component when none is given.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;
import com.valsaro.pets.fragment.AddressSearchFragment;

/**
 * Binding for R.layout.fragment_address_search: holds the places autocomplete fragment (R.id.autocomplete_fragment).
 */
public abstract class FragmentAddressSearchBinding extends ViewDataBinding {
  @Bindable
  protected AddressSearchFragment mAddressSearchFragment;

  /**
   * No views are passed in, only the count of observed fields.
   */
  protected FragmentAddressSearchBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setAddressSearchFragment(@Nullable AddressSearchFragment addressSearchFragment);

  @Nullable
  public AddressSearchFragment getAddressSearchFragment() {
    // Returns null until a fragment has been set.
    return mAddressSearchFragment;
  }

  @NonNull
  public static FragmentAddressSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddressSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, root only provides layout params.
    return ViewDataBinding.<FragmentAddressSearchBinding>inflateInternal(inflater, R.layout.fragment_address_search, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAddressSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddressSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root element's layout_ attributes are dropped.
    return ViewDataBinding.<FragmentAddressSearchBinding>inflateInternal(inflater, R.layout.fragment_address_search, null, false, component);
  }

  @NonNull
  public static FragmentAddressSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddressSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_address_search.
    return (FragmentAddressSearchBinding)bind(component, view, R.layout.fragment_address_search);
  }
}
