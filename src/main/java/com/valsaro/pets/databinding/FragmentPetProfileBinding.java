/*
 * Exposes the form's views, including a nested ItemPetCardBinding for the photo card, and three
 * bindable variables. Their setters are abstract so that the concrete binding can mark its dirty
 * bits and request a rebind when a value changes; the getters only read the protected fields.
 * Static inflate and bind overloads create the binding from fragment_pet_profile. The forms
 * without a component route through DataBindingUtil's default component to the deprecated
 * overloads, which pass the layout id to ViewDataBinding.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;
import com.valsaro.pets.fragment.PetProfileFragment;
import com.valsaro.pets.model.AddPet;

/**
 * fragment_pet_profile: the add/edit pet form. pet fills the text fields, breedFocusable makes
 * the breed field typed (true) or a picker (false), and petProfileFragment receives the Next and
 * Remove clicks; Remove shows only in the edit flow.
 */
public abstract class FragmentPetProfileBinding extends ViewDataBinding {
  @NonNull
  public final EditText ageInputEditText;

  @NonNull
  public final EditText breedEditText;

  @NonNull
  public final Button btPetAtTNext;

  @NonNull
  public final Button btRemovePet;

  @NonNull
  public final EditText nameInputEditText;

  /**
   * Binding of the included item_pet_card layout rather than a plain view; its bindings are run as
   * part of this binding's pass.
   */
  @NonNull
  public final ItemPetCardBinding petProfilePhoto;

  @NonNull
  public final EditText petSexInputEditText;

  @NonNull
  public final EditText petTypeInputEditText;

  @NonNull
  public final TextView sexLabel;

  @NonNull
  public final TextView tvPetInformation;

  @NonNull
  public final TextView typeLabel;

  @NonNull
  public final EditText weightInputEditText;

  /**
   * Source of the name, type, sex, breed and weight text; while it is null, every one of those
   * fields is set to null text on the next rebind.
   */
  @Bindable
  protected AddPet mPet;

  /**
   * While this is null, clicks on Next and Remove are ignored and Remove stays GONE.
   */
  @Bindable
  protected PetProfileFragment mPetProfileFragment;

  /**
   * Applied to both focusable and focusableInTouchMode of breedEditText; it is false until set, so
   * the breed field starts unfocusable.
   */
  @Bindable
  protected boolean mBreedFocusable;

  protected FragmentPetProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText ageInputEditText, EditText breedEditText, Button btPetAtTNext, Button btRemovePet,
      EditText nameInputEditText, ItemPetCardBinding petProfilePhoto, EditText petSexInputEditText,
      EditText petTypeInputEditText, TextView sexLabel, TextView tvPetInformation,
      TextView typeLabel, EditText weightInputEditText) {
    // _localFieldCount comes from the subclass, which passes 1 for the included photo card.
    super(_bindingComponent, _root, _localFieldCount);
    this.ageInputEditText = ageInputEditText;
    this.breedEditText = breedEditText;
    this.btPetAtTNext = btPetAtTNext;
    this.btRemovePet = btRemovePet;
    this.nameInputEditText = nameInputEditText;
    this.petProfilePhoto = petProfilePhoto;
    // Makes this binding the container of the card binding, so the card's rebind requests go
    // through this one.
    setContainedBinding(this.petProfilePhoto);
    this.petSexInputEditText = petSexInputEditText;
    this.petTypeInputEditText = petTypeInputEditText;
    this.sexLabel = sexLabel;
    this.tvPetInformation = tvPetInformation;
    this.typeLabel = typeLabel;
    this.weightInputEditText = weightInputEditText;
  }

  /**
   * Abstract so the concrete binding can flag the pet bit and request a rebind; getPet only
   * returns the field.
   */
  public abstract void setPet(@Nullable AddPet Pet);

  @Nullable
  public AddPet getPet() {
    return mPet;
  }

  public abstract void setPetProfileFragment(@Nullable PetProfileFragment PetProfileFragment);

  @Nullable
  public PetProfileFragment getPetProfileFragment() {
    return mPetProfileFragment;
  }

  /**
   * Takes a primitive; setVariable unboxes a Boolean to reach it.
   */
  public abstract void setBreedFocusable(boolean BreedFocusable);

  public boolean getBreedFocusable() {
    return mBreedFocusable;
  }

  @NonNull
  public static FragmentPetProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPetProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Passes fragment_pet_profile to ViewDataBinding; attachToRoot behaves as in LayoutInflater.
    return ViewDataBinding.<FragmentPetProfileBinding>inflateInternal(inflater, R.layout.fragment_pet_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPetProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPetProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent; the caller must attach the returned root itself.
    return ViewDataBinding.<FragmentPetProfileBinding>inflateInternal(inflater, R.layout.fragment_pet_profile, null, false, component);
  }

  @NonNull
  public static FragmentPetProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPetProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a fragment_pet_profile inflation.
    return (FragmentPetProfileBinding)bind(component, view, R.layout.fragment_pet_profile);
  }
}
