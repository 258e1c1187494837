/*
 * Concrete binding for the location history layout. The root LinearLayout takes slot 0, the
 * included location_history_layout slot 1, and the container FrameLayout slot 2. Invalidation,
 * pending checks and the lifecycle owner are all forwarded to the included binding, and
 * executeBindings runs the child's bindings in the same pass. The outer binding itself has no
 * variables and a single invalidate bit.
 */
package com.valsaro.pets.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

public class FragmentLocationHistoryBindingImpl extends FragmentLocationHistoryBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Three slots: the root, the include and the container.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    // The include belongs to the root view in slot 0 and is placed in slot 1.
    sIncludes.setIncludes(0,
        new String[] {"location_history_layout"},
        new int[] {1},
        new int[] {R.layout.location_history_layout});
    sViewsWithIds = new SparseIntArray();
    // The container takes slot 2, after the include.
    sViewsWithIds.put(R.id.location_history_container, 2);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  // dirty flag
  private long mDirtyFlags = -1L;

  public FragmentLocationHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 must match the size given to IncludedLayouts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FragmentLocationHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2 then slot 1, matching the base parameters of container followed by tabs.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[2]
        , (LocationHistoryLayoutBinding) bindings[1]
    );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // The child is invalidated too, so its flags are set before this pass calls executeBindingsOn
    // on it.
    locationHistoryTabs.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // A dirty included binding makes this binding pending even when its own flags are clear.
    if (locationHistoryTabs.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables exist here; variables of the included layout have to be set through
    // locationHistoryTabs.
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the same owner to the included binding, so both follow one lifecycle.
    locationHistoryTabs.setLifecycleOwner(lifecycleOwner);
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
      // Snapshot and reset under the lock, so an invalidate that arrives later triggers another
      // pass.
      mDirtyFlags = 0;
    }
    // Runs the child's pending bindings now instead of waiting for its own scheduled rebind.
    executeBindingsOn(locationHistoryTabs);
  }

  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
