/*
 * Declares the tab row's bound text view and its two bindable values, plus static inflate and bind
 * entry points for R.layout.item_tab. The selection flag and the power-status string live in
 * protected fields that the getters read directly. Storing them and refreshing the view are left
 * to the implementation of the abstract setters.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

public abstract class ItemTabBinding extends ViewDataBinding {

  @NonNull
  public final TextView tvPets;

  @Bindable
  protected boolean mIsSelected;

  @Bindable
  protected String mPowerStatus;

  protected ItemTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvPets) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvPets = tvPets;
  }

  public abstract void setIsSelected(boolean IsSelected);

  public boolean getIsSelected() {
    return mIsSelected;
  }

  public abstract void setPowerStatus(@Nullable String PowerStatus);

  @Nullable
  public String getPowerStatus() {
    return mPowerStatus;
  }

  @NonNull
  public static ItemTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component; the deprecated overload below accepts an explicit
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTabBinding>inflateInternal(inflater, R.layout.item_tab, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a parent itself.
    return ViewDataBinding.<ItemTabBinding>inflateInternal(inflater, R.layout.item_tab, null, false, component);
  }

  @NonNull
  public static ItemTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTabBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind chooses the binding by the item_tab layout id, and the result is cast to this
    // type.
    return (ItemTabBinding)bind(component, view, R.layout.item_tab);
  }
}
