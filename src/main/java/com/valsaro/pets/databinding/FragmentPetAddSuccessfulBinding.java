/*
 * Exposes the six views of the pet-add-successful layout as final fields and holds one bindable
 * PetAddSuccessful value. It also offers static inflate and bind factories for
 * R.layout.fragment_pet_add_successful. A concrete subclass has to implement setSuccessPets and
 * the rebind logic. Callers get an instance from one of the factories and use the button and text
 * fields directly.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;
import com.valsaro.pets.fragment.PetAddSuccessful;

/**
 * Abstract so that variable handling lives in a subclass. The six view fields are non-null, set
 * once in the constructor, and never reassigned.
 */
public abstract class FragmentPetAddSuccessfulBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSuccesActivateDevice;

  @NonNull
  public final Button btnSuccessClose;

  @NonNull
  public final ImageView imViewPetSucces;

  @NonNull
  public final TextView textViewBuyDevice;

  @NonNull
  public final TextView tvPairDevice;

  @NonNull
  public final TextView tvPetSucccesStatement;

  /**
   * Holds the bound PetAddSuccessful object; getSuccessPets returns it as stored, which is null
   * until the setter assigns it.
   */
  @Bindable
  protected PetAddSuccessful mSuccessPets;

  /**
   * Stores the views in the order the subclass passes them. _localFieldCount tells ViewDataBinding
   * how many observed fields to track.
   */
  protected FragmentPetAddSuccessfulBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnSuccesActivateDevice, Button btnSuccessClose,
      ImageView imViewPetSucces, TextView textViewBuyDevice, TextView tvPairDevice,
      TextView tvPetSucccesStatement) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSuccesActivateDevice = btnSuccesActivateDevice;
    this.btnSuccessClose = btnSuccessClose;
    this.imViewPetSucces = imViewPetSucces;
    this.textViewBuyDevice = textViewBuyDevice;
    this.tvPairDevice = tvPairDevice;
    this.tvPetSucccesStatement = tvPetSucccesStatement;
  }

  public abstract void setSuccessPets(PetAddSuccessful SuccessPets);

  public PetAddSuccessful getSuccessPets() {
    return mSuccessPets;
  }

  /**
   * Uses the default DataBindingComponent. root supplies layout parameters, and attachToRoot
   * decides whether the inflated view is added to it.
   */
  @NonNull
  public static FragmentPetAddSuccessfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentPetAddSuccessfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_pet_add_successful and returns the binding
    // created for it, typed as this class.
    return ViewDataBinding.<FragmentPetAddSuccessfulBinding>inflateInternal(inflater, R.layout.fragment_pet_add_successful, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPetAddSuccessfulBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentPetAddSuccessfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPetAddSuccessfulBinding>inflateInternal(inflater, R.layout.fragment_pet_add_successful, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from this layout, using the default component.
   */
  public static FragmentPetAddSuccessfulBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentPetAddSuccessfulBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view being the root of R.layout.fragment_pet_add_successful.
    return (FragmentPetAddSuccessfulBinding)bind(component, view, R.layout.fragment_pet_add_successful);
  }
}
