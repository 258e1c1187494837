/*
 * Concrete binding for the pet selection screen: it locates the root, title, list and save button,
 * and keeps the button's enabled state in step with enableButton. setEnableButton sets bit 0x1 and
 * schedules a rebind, while invalidateAll sets bit 0x2. executeBindings clears both bits and calls
 * setEnabled when either one was set.
 */
package com.valsaro.pets.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.BR;
import com.valsaro.pets.R;

public class FragmentPetSelectBindingImpl extends FragmentPetSelectBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Title and list are reached by id in slots 2 and 3; the save button in slot 1 is not listed
    // here.
    sViewsWithIds.put(R.id.pet_select_title, 2);
    sViewsWithIds.put(R.id.pet_select_recycler_view, 3);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  // dirty flag
  private long mDirtyFlags = -1L;

  public FragmentPetSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 slots: root 0, save button 1, title 2, list 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FragmentPetSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (android.widget.Button) bindings[1]
        , (android.widget.TextView) bindings[2]
    );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Clears the button tag that mapBindings used to find it.
    this.petSelectSaveButton.setTag(null);
    setRootTag(root);
    // The first pass pushes the initial false into setEnabled.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 is the full-invalidate bit, kept separate from the variable bit 0x1.
      mDirtyFlags = 0x2L;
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
    boolean variableSet = true;
    if (BR.enableButton == variableId) {
      // Casts and unboxes, so the value must be a non-null Boolean.
      setEnableButton((Boolean) variable);
    } else {
      // Ids this layout does not declare return false.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setEnableButton(boolean enableButton) {
    this.mEnableButton = enableButton;
    synchronized (this) {
      // Bit 0x1 marks enableButton as changed.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.enableButton);
    super.requestRebind();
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
      mDirtyFlags = 0;
    }
    boolean enableButton = mEnableButton;

    // 0x3 covers both bits. For example, after setEnableButton(true) the flags are 0x1, and 0x1 &
    // 0x3 = 0x1, so the button is enabled.
    if ((dirtyFlags & 0x3L) != 0) {
      this.petSelectSaveButton.setEnabled(enableButton);
    }
  }

  /* flag mapping
      flag 0 (0x1L): enableButton
      flag 1 (0x2L): null
    flag mapping end*/
}
