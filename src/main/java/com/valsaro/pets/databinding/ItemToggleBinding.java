/*
 * Declares the toggle row's bound ToggleButton and its bindable title, with static inflate and
 * bind entry points for R.layout.item_toggle. getTitle reads the protected field directly.
 * setTitle is abstract, so storing the title and refreshing the view depend on the implementing
 * subclass.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

public abstract class ItemToggleBinding extends ViewDataBinding {

  @NonNull
  public final ToggleButton toggle;

  @Bindable
  protected String mTitle;

  protected ItemToggleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToggleButton toggle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toggle = toggle;
  }

  public abstract void setTitle(@Nullable String Title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static ItemToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemToggleBinding>inflateInternal(inflater, R.layout.item_toggle, root, attachToRoot, component);
  }

  @NonNull
  public static ItemToggleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false: the caller receives a detached root and must add it to a
    // parent itself.
    return ViewDataBinding.<ItemToggleBinding>inflateInternal(inflater, R.layout.item_toggle, null, false, component);
  }

  @NonNull
  public static ItemToggleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemToggleBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind picks the binding by the item_toggle layout id, and the result is then cast to
    // this type.
    return (ItemToggleBinding)bind(component, view, R.layout.item_toggle);
  }
}
