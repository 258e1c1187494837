/*
 * Concrete binding for the address search layout. It holds only the root LinearLayout and the
 * fragment variable. Dirty flags use two bits: 0x1 for the fragment variable and 0x2 for a full
 * invalidate. Setting the variable, either directly or through setVariable with
 * BR.addressSearchFragment, stores it, sets its bit, notifies property listeners and schedules a
 * rebind; executeBindings then clears the flags and reads the current fragment.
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

public class FragmentAddressSearchBindingImpl extends FragmentAddressSearchBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // No view has an id, so the mapped array holds only the root, in slot 0.
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  // dirty flag
  private long mDirtyFlags = -1L;

  public FragmentAddressSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // A count of 1 covers just the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private FragmentAddressSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // No views are passed, because the base class declares none.
    super(bindingComponent, root, 0
    );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 marks a full invalidate and leaves the variable bit 0x1 clear.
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
    // Any other id returns false and leaves the field unchanged; for example, BR.isEdited is not
    // handled here.
    if (BR.addressSearchFragment == variableId) {
      // A value of another type throws ClassCastException here, while null is accepted and stored.
      setAddressSearchFragment((com.valsaro.pets.fragment.AddressSearchFragment) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setAddressSearchFragment(@Nullable com.valsaro.pets.fragment.AddressSearchFragment addressSearchFragment) {
    this.mAddressSearchFragment = addressSearchFragment;
    synchronized (this) {
      // OR keeps a pending invalidate, so flags of 0x2 become 0x3.
      mDirtyFlags |= 0x1L;
    }
    // Listeners on this binding are told about the change before the rebind is scheduled.
    notifyPropertyChanged(BR.addressSearchFragment);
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
      // Clearing under the lock lets a setter that runs afterwards mark the binding dirty again.
      mDirtyFlags = 0;
    }
    com.valsaro.pets.fragment.AddressSearchFragment addressSearchFragment = mAddressSearchFragment;
  }

  /* flag mapping
      flag 0 (0x1L): addressSearchFragment
      flag 1 (0x2L): null
    flag mapping end*/
}
