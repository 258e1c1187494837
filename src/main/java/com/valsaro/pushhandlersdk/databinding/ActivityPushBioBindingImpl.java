/*
 * Concrete binding for activity_push_bio. The constructor maps the root view into a one-slot
 * bindings array, hands the FrameLayout to the parent, then tags the root and schedules a first
 * rebind. The layout carries no expressions, so executeBindings only clears the dirty flags and
 * setBioViewModel just stores the model. mDirtyFlags, guarded by synchronized(this), is what
 * hasPendingBindings reports.
 */
package com.valsaro.pushhandlersdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pushhandlersdk.BR;

public class ActivityPushBioBindingImpl extends ActivityPushBioBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // There are no included layouts and no separately id-mapped views, so mapBindings fills the
    // bindings array from the root alone.
    sIncludes = null;
    sViewsWithIds = null;
  }

  public ActivityPushBioBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size is 1 because the only bound view is the FrameLayout, at index 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private ActivityPushBioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields means nothing observable is registered, which is why onFieldChange always
    // returns false.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[0]
        );
    this.containerLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the only flag bit used; assigning instead of or-ing replaces the all-ones start
        // value.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      if (BR.bioViewModel == variableId) {
        setBioViewModel((com.valsaro.pushhandlersdk.viewmodel.BioViewModel) variable);
      }
      else {
        // Any other id returns false, telling the caller this layout declares no such variable.
        variableSet = false;
      }
    return variableSet;
  }

  public void setBioViewModel(@Nullable com.valsaro.pushhandlersdk.viewmodel.BioViewModel BioViewModel) {
    this.mBioViewModel = BioViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
