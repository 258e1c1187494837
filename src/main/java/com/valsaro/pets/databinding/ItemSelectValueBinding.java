/*
 * Declares the bound views and bindable state of the item_select_value row, plus the static ways
 * to obtain a binding: inflate builds the layout from R.layout.item_select_value and bind attaches
 * to an existing view. The getters read the protected fields directly. The setters are abstract,
 * so recording a change and refreshing the views fall to the implementing subclass. The button and
 * tvValue fields are final and set once in the constructor.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

public abstract class ItemSelectValueBinding extends ViewDataBinding {

  @NonNull
  public final ImageButton button;

  @NonNull
  public final TextView tvValue;

  /**
   * These four fields are protected, so the implementing subclass can write them in its setters
   * and read them when binding.
   */
  @Bindable
  protected String mTitle;

  @Bindable
  protected String mValue;

  @Bindable
  protected boolean mDisableInteraction;

  @Bindable
  protected boolean mRemoveButton;

  protected ItemSelectValueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton button, TextView tvValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.tvValue = tvValue;
  }

  public abstract void setTitle(@Nullable String Title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setValue(@Nullable String Value);

  @Nullable
  public String getValue() {
    return mValue;
  }

  public abstract void setDisableInteraction(boolean DisableInteraction);

  public boolean getDisableInteraction() {
    return mDisableInteraction;
  }

  public abstract void setRemoveButton(boolean RemoveButton);

  public boolean getRemoveButton() {
    return mRemoveButton;
  }

  @NonNull
  public static ItemSelectValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSelectValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSelectValueBinding>inflateInternal(inflater, R.layout.item_select_value, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSelectValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSelectValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the inflated view is returned unattached and takes no layout
    // params from a parent.
    return ViewDataBinding.<ItemSelectValueBinding>inflateInternal(inflater, R.layout.item_select_value, null, false, component);
  }

  @NonNull
  public static ItemSelectValueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSelectValueBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which binding to create for the view; the result is then
    // cast to this type.
    return (ItemSelectValueBinding)bind(component, view, R.layout.item_select_value);
  }
}
