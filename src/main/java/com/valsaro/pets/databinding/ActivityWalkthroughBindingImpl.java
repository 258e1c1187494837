/*
 * Concrete binding for activity_walkthrough with no variables. The constructor fills six slots
 * from the view tree, passes slots 1 to 5 up as typed views, and requests a first binding pass.
 * The only state is a dirty bit: invalidateAll sets it, and executeBindings clears it without
 * touching any view. setVariable refuses every id.
 */
package com.valsaro.pets.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

public class ActivityWalkthroughBindingImpl extends ActivityWalkthroughBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Slot numbers for the views that carry ids. For example, R.id.walkthrough_image maps to 1 and
   * is cast to ImageView, and R.id.walkthrough_next_button maps to 5 and becomes
   * walkthroughNextButton.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.walkthrough_image, 1);
    sViewsWithIds.put(R.id.walkthrough_title, 2);
    sViewsWithIds.put(R.id.walkthrough_description, 3);
    sViewsWithIds.put(R.id.walkthrough_skip_button, 4);
    sViewsWithIds.put(R.id.walkthrough_next_button, 5);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  // dirty flag
  private long mDirtyFlags = -1L;

  public ActivityWalkthroughBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ActivityWalkthroughBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.Button) bindings[5]
        , (android.widget.Button) bindings[4]
        , (android.widget.TextView) bindings[2]
    );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // mboundView0 is the root itself, so its plain tag is cleared, and setRootTag then attaches
    // this binding to it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only bit 0x1 exists here, and the flag mapping marks it as having no variable behind it.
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
    // Always false, because this binding declares no variables, so every id is unknown.
    return false;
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
      flag 0 (0x1L): null
    flag mapping end*/
}
