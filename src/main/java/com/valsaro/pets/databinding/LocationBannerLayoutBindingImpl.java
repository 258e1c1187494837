/*
 * Keeps one button's label in step with a bindable string. A caller hands the string to
 * setBannerButtonText, directly or through setVariable, which stores it, sets a dirty bit and asks
 * for a rebind. executeBindings later takes and clears the bits under the object lock and writes
 * the string to the button. invalidateAll sets a second bit, so the first pass after construction,
 * or any forced pass, also writes the label even if no string was ever set.
 */
package com.valsaro.pets.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.BR;

public class LocationBannerLayoutBindingImpl extends LocationBannerLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // With no id map, mapBindings fills both slots of the two-slot array, the root and the button,
    // from the tags the layout puts on those views.
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  // dirty flag
  private long mDirtyFlags = -1L;

  public LocationBannerLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Slot 0 of the returned array is the root LinearLayout and slot 1 is the button passed to the
    // superclass.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private LocationBannerLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[1]
    );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tags used to find these views once they are held in fields.
    this.mboundView0.setTag(null);
    this.btOkaySettings.setTag(null);
    // Records this binding on the root view, so the view can later be mapped back to its binding.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assignment, not OR, drops a pending 0x1 bit; the label is still written because
      // executeBindings tests the mask 0x3.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Reads under the same lock the setters and executeBindings use.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only the bannerButtonText id is accepted and the method returns true for it; any other id
    // returns false, and a value that is not a String fails the cast with a ClassCastException.
    if (BR.bannerButtonText == variableId) {
      setBannerButtonText((java.lang.String) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setBannerButtonText(@Nullable java.lang.String BannerButtonText) {
    // The field is stored before the bit is set under the lock, so a pass that later takes the
    // lock and sees the bit also sees this value.
    this.mBannerButtonText = BannerButtonText;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.bannerButtonText);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The superclass was given zero observed fields, so no field change is ever reported.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Taking and clearing the bits in one locked step means a change arriving during this pass
      // sets fresh bits and leads to another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String bannerButtonText = mBannerButtonText;

    // After setBannerButtonText("Done"), flags are 0x1 and 0x1 & 0x3 = 1, so the label is written;
    // after invalidateAll alone, 0x2 & 0x3 = 2, so it is written as well.
    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btOkaySettings, bannerButtonText);
    }
  }

  /* flag mapping
      flag 0 (0x1L): bannerButtonText
      flag 1 (0x2L): null
    flag mapping end*/
}
