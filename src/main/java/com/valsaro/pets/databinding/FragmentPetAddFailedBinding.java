/*
 * Exposes the four views of the pet-add-failed layout as final fields and holds one bindable
 * PetAddFailed value. It also offers static inflate and bind factories for
 * R.layout.fragment_pet_add_failed. FragmentPetAddFailedBindingImpl supplies the setter and the
 * rebind logic. Callers get an instance from one of the factories and then work with the view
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
import com.valsaro.pets.fragment.PetAddFailed;

/**
 * Abstract so that variable handling lives in the subclass. The view fields are set once in the
 * constructor and never change.
 */
public abstract class FragmentPetAddFailedBinding extends ViewDataBinding {
  @NonNull
  public final Button btnPetFaild;

  @NonNull
  public final ImageView imViewPetSucces;

  @NonNull
  public final TextView tvFailedPets;

  @NonNull
  public final TextView tvPetFailedDisplay;

  /**
   * Holds the bound PetAddFailed object; the getter returns it as stored, which is null until
   * setPETFAILED is called.
   */
  @Bindable
  protected PetAddFailed mPETFAILED;

  protected FragmentPetAddFailedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnPetFaild, ImageView imViewPetSucces, TextView tvFailedPets,
      TextView tvPetFailedDisplay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPetFaild = btnPetFaild;
    this.imViewPetSucces = imViewPetSucces;
    this.tvFailedPets = tvFailedPets;
    this.tvPetFailedDisplay = tvPetFailedDisplay;
  }

  public abstract void setPETFAILED(PetAddFailed PETFAILED);

  public PetAddFailed getPETFAILED() {
    return mPETFAILED;
  }

  /**
   * Uses the default DataBindingComponent. root supplies layout parameters, and attachToRoot
   * decides whether the inflated view is added to it.
   */
  @NonNull
  public static FragmentPetAddFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentPetAddFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPetAddFailedBinding>inflateInternal(inflater, R.layout.fragment_pet_add_failed, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPetAddFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentPetAddFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPetAddFailedBinding>inflateInternal(inflater, R.layout.fragment_pet_add_failed, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from this layout, using the default component.
   */
  public static FragmentPetAddFailedBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentPetAddFailedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view being the root of R.layout.fragment_pet_add_failed.
    return (FragmentPetAddFailedBinding)bind(component, view, R.layout.fragment_pet_add_failed);
  }
}
