/*
 * Holds a single bindable title for a selectable option item and exposes no views as fields.
 * setTitle is abstract and left to the implementing class, which is responsible for showing the
 * value. The static inflate and bind methods resolve to R.layout.item_select_option, using
 * DataBindingUtil's default component or one passed in.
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

public abstract class ItemSelectOptionBinding extends ViewDataBinding {
  /**
   * Stays null until setTitle runs; the getter returns it unchanged.
   */
  @Bindable
  protected String mTitle;

  /**
   * No views are passed here, so this class holds no view references at all; _localFieldCount goes
   * straight to ViewDataBinding.
   */
  protected ItemSelectOptionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public String getTitle() {
    return mTitle;
  }

  public abstract void setTitle(@Nullable String title);

  @NonNull
  public static ItemSelectOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes from XML are not applied until the view
    // is added to a ViewGroup.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSelectOptionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent is used only to build layout parameters for the root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSelectOptionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSelectOptionBinding>inflateInternal(inflater, R.layout.item_select_option, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemSelectOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // inflateInternal inflates the layout and returns the library-created binding, cast to this
    // type.
    return ViewDataBinding.<ItemSelectOptionBinding>inflateInternal(inflater, R.layout.item_select_option, null, false, component);
  }

  public static ItemSelectOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSelectOptionBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated item_select_option layout; the result is cast to
    // this class.
    return (ItemSelectOptionBinding)bind(component, view, R.layout.item_select_option);
  }
}
