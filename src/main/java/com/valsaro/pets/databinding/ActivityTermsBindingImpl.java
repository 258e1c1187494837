/*
 * Concrete binding for activity_terms. The constructor maps the inflated tree into a six-slot
 * array, hands slots 1 to 5 to the base class as typed views, and schedules a first pass through
 * invalidateAll. Dirty state lives in one long guarded by this object's monitor. executeBindings
 * only reads and clears that state and sets nothing on the views. setVariable routes BR.vm to
 * setVm and rejects every other id.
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

public class ActivityTermsBindingImpl extends ActivityTermsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps each view id to its slot in the bindings array, with slot 0 reserved for the root and six
   * slots in total. For example, R.id.accept_terms goes to slot 5, which the constructor casts to
   * Button for acceptTerms.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.toolbar_title_textview, 2);
    sViewsWithIds.put(R.id.terms_container, 3);
    sViewsWithIds.put(R.id.terms, 4);
    sViewsWithIds.put(R.id.accept_terms, 5);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  // dirty flag
  private long mDirtyFlags = -1L;

  public ActivityTermsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 6 must cover slot 0 plus the highest slot in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ActivityTermsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[5]
        , (android.webkit.WebView) bindings[4]
        , (android.widget.ScrollView) bindings[3]
        , (androidx.appcompat.widget.Toolbar) bindings[1]
        , (android.widget.TextView) bindings[2]
    );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Sets flag 1 (0x2), the one with no variable behind it, not the vm flag. Any non-zero value
      // keeps hasPendingBindings true until executeBindings clears it.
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
    // Any id other than BR.vm returns false, telling the caller this layout has no such variable.
    if (BR.vm == variableId) {
      setVm((com.valsaro.pets.model.timeline.viewmodel.TermsViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable com.valsaro.pets.model.timeline.viewmodel.TermsViewModel Vm) {
    // Only stores the reference: no dirty bit is set and no rebind is requested here.
    this.mVm = Vm;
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
  }

  /* flag mapping
      flag 0 (0x1L): vm
      flag 1 (0x2L): null
    flag mapping end*/
}
