/*
 * Declares the three views of the pet selection screen and one bindable boolean whose abstract
 * setter lets the concrete binding flag a change and rebind. The list, the save button and the
 * title are handed to callers as plain fields; only the button's enabled state goes through
 * binding. Static inflate and bind overloads build the binding from fragment_pet_select, and the
 * forms without a component use DataBindingUtil's default component.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.pets.R;

/**
 * Binding for R.layout.fragment_pet_select: the pets a safe zone applies to (rows list_pets) and a save button
 * that is enabled while enableButton is true.
 */
public abstract class FragmentPetSelectBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView petSelectRecyclerView;

  @NonNull
  public final Button petSelectSaveButton;

  @NonNull
  public final TextView petSelectTitle;

  /**
   * Defaults to false, so the save button starts disabled until setEnableButton(true) is called
   * and a rebind runs.
   */
  @Bindable
  protected boolean mEnableButton;

  /**
   * _localFieldCount is passed to ViewDataBinding unchanged; the subclass passes 0.
   */
  protected FragmentPetSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView petSelectRecyclerView,
      Button petSelectSaveButton,
      TextView petSelectTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.petSelectRecyclerView = petSelectRecyclerView;
    this.petSelectSaveButton = petSelectSaveButton;
    this.petSelectTitle = petSelectTitle;
  }

  /**
   * Implemented by the subclass, which sets the dirty bit before requesting a rebind.
   */
  public abstract void setEnableButton(boolean enableButton);

  public boolean getEnableButton() {
    return mEnableButton;
  }

  @NonNull
  public static FragmentPetSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPetSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater: true adds the inflated layout to root.
    return ViewDataBinding.<FragmentPetSelectBinding>inflateInternal(inflater, R.layout.fragment_pet_select, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPetSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPetSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent; the caller attaches the returned root.
    return ViewDataBinding.<FragmentPetSelectBinding>inflateInternal(inflater, R.layout.fragment_pet_select, null, false, component);
  }

  @NonNull
  public static FragmentPetSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPetSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a fragment_pet_select inflation.
    return (FragmentPetSelectBinding)bind(component, view, R.layout.fragment_pet_select);
  }
}
