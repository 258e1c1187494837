/*
 * Declares the typed view fields of fragment_medical_journal, a bindable MedicalJournalFragment
 * variable, and the static entry points that inflate or bind the layout. The subclass constructor
 * hands in the three tiles and the nested pet-card binding, and the pet-card binding is registered
 * as a contained binding of this one. The setter for the fragment is left to the subclass. Every
 * inflate or bind overload ends in the data binding library with
 * R.layout.fragment_medical_journal.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;
import com.valsaro.pets.fragment.MedicalJournalFragment;

/**
 * Binding for R.layout.fragment_medical_journal: the pet's avatar over three tiles (documents, appointments,
 * reminders).
 */
public abstract class FragmentMedicalJournalBinding extends ViewDataBinding {
  @NonNull
  public final CardView appointmentsTile;

  @NonNull
  public final CardView medicalDocumentsTile;

  @NonNull
  public final ItemPetCardBinding petAvatar;

  @NonNull
  public final CardView remindersTile;

  /**
   * Read when the appointments tile is clicked, so it stays null, and clicks do nothing, until
   * setHealth is given a fragment.
   */
  @Bindable
  protected MedicalJournalFragment mHealth;

  protected FragmentMedicalJournalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView appointmentsTile,
      CardView medicalDocumentsTile,
      ItemPetCardBinding petAvatar,
      CardView remindersTile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appointmentsTile = appointmentsTile;
    this.medicalDocumentsTile = medicalDocumentsTile;
    this.petAvatar = petAvatar;
    // Registering the card as contained routes its rebind requests through this binding, whose
    // executeBindings runs the card's bindings.
    setContainedBinding(this.petAvatar);
    this.remindersTile = remindersTile;
  }

  /**
   * Implemented in the subclass, where it also marks a dirty bit and requests a rebind.
   */
  public abstract void setHealth(@Nullable MedicalJournalFragment health);

  @Nullable
  public MedicalJournalFragment getHealth() {
    return mHealth;
  }

  @NonNull
  public static FragmentMedicalJournalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMedicalJournalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters; the caller still has to add
    // the returned root view to a container.
    return ViewDataBinding.<FragmentMedicalJournalBinding>inflateInternal(inflater, R.layout.fragment_medical_journal, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMedicalJournalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMedicalJournalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no layout parameters from a container are applied to the root.
    return ViewDataBinding.<FragmentMedicalJournalBinding>inflateInternal(inflater, R.layout.fragment_medical_journal, null, false, component);
  }

  @NonNull
  public static FragmentMedicalJournalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMedicalJournalBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds views that already exist, so view must be the root of a fragment_medical_journal
    // hierarchy.
    return (FragmentMedicalJournalBinding)bind(component, view, R.layout.fragment_medical_journal);
  }
}
