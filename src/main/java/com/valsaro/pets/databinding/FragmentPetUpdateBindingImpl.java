/*
 * Connects the pet-update layout's views to the FragmentPetUpdateBinding fields. The static table
 * maps twelve view ids to slots 1–12. The constructor lets mapBindings fill a 13-slot array from
 * the inflated tree and hands those slots to the superclass, while slot 0 holds the ScrollView
 * root. No variables are bound, so the single dirty bit only records whether a rebind is pending:
 * invalidateAll sets it and executeBindings clears it.
 */
package com.valsaro.pets.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

public class FragmentPetUpdateBindingImpl extends FragmentPetUpdateBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each id's value is its slot in the bindings array. Slot 0 is kept for the root, which is why
    // numbering starts at 1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.etUpDateetName, 1);
    sViewsWithIds.put(R.id.etUpDatepetType, 2);
    sViewsWithIds.put(R.id.etUpDateBreed, 3);
    sViewsWithIds.put(R.id.etUpDatepetGender, 4);
    sViewsWithIds.put(R.id.etUpDatePetBirthdate, 5);
    sViewsWithIds.put(R.id.etUpDatepetWeight, 6);
    sViewsWithIds.put(R.id.etUpDateIdentifyingMarks, 7);
    sViewsWithIds.put(R.id.etUpDatePetNotes, 8);
    sViewsWithIds.put(R.id.btnUpdatePetPhoto, 9);
    sViewsWithIds.put(R.id.btnUpdatePet, 10);
    sViewsWithIds.put(R.id.btnUpDatePetAttCancel, 11);
    sViewsWithIds.put(R.id.btnUpDateRemovePet, 12);
  }

  // views
  @NonNull
  private final android.widget.ScrollView mboundView0;
  // dirty flag
  private long mDirtyFlags = -1L;

  public FragmentPetUpdateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 is the array size: the root plus the twelve mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private FragmentPetUpdateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The views are passed in a fixed order that does not follow slot numbers, so slot 11
    // (btnUpDatePetAttCancel) comes first and slot 6 (etUpDatepetWeight) last. Each cast throws
    // ClassCastException if the layout holds a different widget type at that id.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[11]
        , (android.widget.Button) bindings[12]
        , (android.widget.Button) bindings[10]
        , (android.widget.Button) bindings[9]
        , (android.widget.EditText) bindings[3]
        , (android.widget.EditText) bindings[7]
        , (android.widget.EditText) bindings[5]
        , (android.widget.EditText) bindings[8]
        , (android.widget.EditText) bindings[1]
        , (android.widget.EditText) bindings[4]
        , (android.widget.EditText) bindings[2]
        , (android.widget.EditText) bindings[6]
    );
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    // Ties this binding to the root view so that it can be looked up from that view later.
    setRootTag(root);
    // Replaces the -1L start value with the single full-rebind bit and schedules the first
    // executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Reports every variable id as accepted without storing the value, since the flag table lists
    // no variables for this layout.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // Clearing the flags under the lock makes hasPendingBindings return false until the next
      // invalidateAll.
      mDirtyFlags = 0;
    }
  }

  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
