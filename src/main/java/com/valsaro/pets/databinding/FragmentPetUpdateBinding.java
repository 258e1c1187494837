/*
 * Declares the views of the fragment_pet_update layout: four Buttons and eight EditTexts, with no
 * bindable variables. The fields only give callers direct handles to those views. Static inflate
 * overloads build the binding from the layout, and bind attaches to a view that is already
 * inflated. The forms without a component pass DataBindingUtil's default component on to the
 * deprecated overloads.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

public abstract class FragmentPetUpdateBinding extends ViewDataBinding {
  @NonNull
  public final Button btnUpDatePetAttCancel;

  @NonNull
  public final Button btnUpDateRemovePet;

  @NonNull
  public final Button btnUpdatePet;

  @NonNull
  public final Button btnUpdatePetPhoto;

  @NonNull
  public final EditText etUpDateBreed;

  @NonNull
  public final EditText etUpDateIdentifyingMarks;

  @NonNull
  public final EditText etUpDatePetBirthdate;

  @NonNull
  public final EditText etUpDatePetNotes;

  @NonNull
  public final EditText etUpDateetName;

  @NonNull
  public final EditText etUpDatepetGender;

  @NonNull
  public final EditText etUpDatepetType;

  @NonNull
  public final EditText etUpDatepetWeight;

  /**
   * Views are positional: since all are Buttons or EditTexts, swapping two of the same type would
   * still compile but wire the wrong field. _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected FragmentPetUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnUpDatePetAttCancel, Button btnUpDateRemovePet, Button btnUpdatePet,
      Button btnUpdatePetPhoto, EditText etUpDateBreed, EditText etUpDateIdentifyingMarks,
      EditText etUpDatePetBirthdate, EditText etUpDatePetNotes, EditText etUpDateetName,
      EditText etUpDatepetGender, EditText etUpDatepetType, EditText etUpDatepetWeight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUpDatePetAttCancel = btnUpDatePetAttCancel;
    this.btnUpDateRemovePet = btnUpDateRemovePet;
    this.btnUpdatePet = btnUpdatePet;
    this.btnUpdatePetPhoto = btnUpdatePetPhoto;
    this.etUpDateBreed = etUpDateBreed;
    this.etUpDateIdentifyingMarks = etUpDateIdentifyingMarks;
    this.etUpDatePetBirthdate = etUpDatePetBirthdate;
    this.etUpDatePetNotes = etUpDatePetNotes;
    this.etUpDateetName = etUpDateetName;
    this.etUpDatepetGender = etUpDatepetGender;
    this.etUpDatepetType = etUpDatepetType;
    this.etUpDatepetWeight = etUpDatepetWeight;
  }

  @NonNull
  public static FragmentPetUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component; attachToRoot behaves as in
    // LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPetUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Hands fragment_pet_update and the arguments to ViewDataBinding, which inflates it and builds
    // the binding.
    return ViewDataBinding.<FragmentPetUpdateBinding>inflateInternal(inflater, R.layout.fragment_pet_update, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPetUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the inflate above without a parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPetUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment; the caller adds the returned root to a view tree.
    return ViewDataBinding.<FragmentPetUpdateBinding>inflateInternal(inflater, R.layout.fragment_pet_update, null, false, component);
  }

  @NonNull
  public static FragmentPetUpdateBinding bind(@NonNull View view) {
    // Attaches to a view already inflated from fragment_pet_update rather than inflating again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPetUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a fragment_pet_update inflation.
    return (FragmentPetUpdateBinding)bind(component, view, R.layout.fragment_pet_update);
  }
}
