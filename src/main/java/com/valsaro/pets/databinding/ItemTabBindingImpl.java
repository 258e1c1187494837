/*
 * Shows a tab's power-status string in tvPets, rewriting the text only when its dirty bit 0x2 or
 * the invalidate-all bit 0x4 is set. setPowerStatus records the string, marks it dirty, reports id
 * 97 and requests a rebind. executeBindings snapshots and clears the bits under the lock before
 * writing the text.
 */
package com.valsaro.pets.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemTabBindingImpl extends ItemTabBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final RelativeLayout mboundView0;
  // dirty flag
  private long mDirtyFlags = -1L;

  public ItemTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: 0 holds the root layout and 1 holds tvPets, which is passed up to the superclass.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ItemTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
    );
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvPets.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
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
    // Ids 82 and 97 are the only ones accepted. A null Boolean for 82 throws when it is unboxed.
    if (82 == variableId) {
      setIsSelected((Boolean) variable);
    } else if (97 == variableId) {
      setPowerStatus((String) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setIsSelected(boolean IsSelected) {
    this.mIsSelected = IsSelected;
  }

  @Override
  public void setPowerStatus(@Nullable String PowerStatus) {
    this.mPowerStatus = PowerStatus;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(97);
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
      // Resetting to zero under the same lock the setters use keeps the bit from a concurrent
      // setPowerStatus for the next pass.
      mDirtyFlags = 0;
    }
    java.lang.String powerStatus = mPowerStatus;

    // Mask 0x6: the first pass after construction has flags 0x4, so it writes the text even while
    // the status is still null.
    if ((dirtyFlags & 0x6L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPets, powerStatus);
    }
  }

  /* flag mapping
      flag 0 (0x1L): isSelected
      flag 1 (0x2L): powerStatus
      flag 2 (0x4L): null
    flag mapping end*/
}
