/*
 * Concrete timeline binding: its root CoordinatorLayout holds the included record_adventure_view,
 * and its one job is to forward timelineFragment to that nested binding. The setter sets bit 0x1
 * and schedules a rebind, and invalidateAll sets bit 0x2 and invalidates the nested binding too.
 * executeBindings pushes the fragment down when either bit is set, then always runs the nested
 * binding's pending work. hasPendingBindings and setLifecycleOwner likewise cover both bindings.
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

public class FragmentPetTimelineBindingImpl extends FragmentPetTimelineBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(2);
    // The include sits under the root in slot 0, and its binding lands in slot 1.
    sIncludes.setIncludes(0,
        new String[] {"record_adventure_view"},
        new int[] {1},
        new int[] {R.layout.record_adventure_view});
    // No views are looked up by id; only the root and the include are mapped.
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
  // dirty flag
  private long mDirtyFlags = -1L;

  public FragmentPetTimelineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 2 slots: the root and the nested binding.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private FragmentPetTimelineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 observed fields, so onFieldChange below never has a field to handle.
    super(bindingComponent, root, 0
        , (RecordAdventureViewBinding) bindings[1]
    );
    this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    // The nested binding is invalidated along with this one, so its views are redone too.
    recordAdventureLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Work pending in the nested binding counts as pending here.
    if (recordAdventureLayout.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.timelineFragment == variableId) {
      setTimelineFragment((com.valsaro.pets.fragment.PetTimelineFragment) variable);
    } else {
      // Ids this layout does not declare return false.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTimelineFragment(@Nullable com.valsaro.pets.fragment.PetTimelineFragment timelineFragment) {
    this.mTimelineFragment = timelineFragment;
    synchronized (this) {
      // 0x1 marks timelineFragment as changed; the 0x3 mask below covers it and the invalidate
      // bit.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.timelineFragment);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the same owner to the nested binding.
    recordAdventureLayout.setLifecycleOwner(lifecycleOwner);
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
    com.valsaro.pets.fragment.PetTimelineFragment timelineFragment = mTimelineFragment;

    // After setTimelineFragment the flags are 0x1, and 0x1 & 0x3 = 0x1, so the nested binding
    // receives the fragment before executeBindingsOn runs its bindings.
    if ((dirtyFlags & 0x3L) != 0) {
      this.recordAdventureLayout.setTimelineFragment(timelineFragment);
    }
    // Runs on every pass, even with no flags set here, so the nested binding's own pending changes
    // are applied.
    executeBindingsOn(recordAdventureLayout);
  }

  /* flag mapping
      flag 0 (0x1L): timelineFragment
      flag 1 (0x2L): null
    flag mapping end*/
}
