/*
 * Holds the one typed view field of fragment_no_pets_to_list and offers static inflate and bind
 * entry points for it. No bindable variable is declared, so the binding only gives typed access to
 * the message text. Each non-deprecated overload passes DataBindingUtil's default component to a
 * deprecated one, which does the actual inflation or binding.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

/**
 * Binding for R.layout.fragment_no_pets_to_list: the message shown when there are no pets to list.
 */
public abstract class FragmentNoPetsToListBinding extends ViewDataBinding {
  @NonNull
  public final TextView noPetsText;

  protected FragmentNoPetsToListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView noPetsText) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set once by the subclass from slot 1 of the mapped views.
    this.noPetsText = noPetsText;
  }

  @NonNull
  public static FragmentNoPetsToListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The binding is returned whether or not the inflated view is attached to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNoPetsToListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNoPetsToListBinding>inflateInternal(inflater, R.layout.fragment_no_pets_to_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNoPetsToListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNoPetsToListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The returned root has no parent; the caller must add it to a container.
    return ViewDataBinding.<FragmentNoPetsToListBinding>inflateInternal(inflater, R.layout.fragment_no_pets_to_list, null, false, component);
  }

  @NonNull
  public static FragmentNoPetsToListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNoPetsToListBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds the existing views of view instead of inflating new ones, so view must hold this
    // layout's hierarchy.
    return (FragmentNoPetsToListBinding)bind(component, view, R.layout.fragment_no_pets_to_list);
  }
}
