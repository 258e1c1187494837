/*
 * Concrete binding for the notification settings layout, which includes item_toggle four times and
 * passes each nested ItemToggleBinding to the base class as a switch field. Each of the three
 * boolean variables (isEdited, isTestInteractionVisible, isTestSurveyVisible) owns a dirty bit,
 * and bit 0x8 marks a full invalidate. invalidateAll, hasPendingBindings and setLifecycleOwner all
 * fan out to the four nested bindings, so the outer binding counts as pending while any child is
 * pending. executeBindings sets the four toggle titles only on a full invalidate, then runs each
 * child's bindings in the same pass.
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

public class FragmentEditNotificationsBindingImpl extends FragmentEditNotificationsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Five slots: the root plus four includes.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    // The includes belong to the view in slot 0 (the root). The three parallel arrays give each
    // include's tag, its slot from 1 to 4, and its layout.
    sIncludes.setIncludes(0,
        new String[] {"item_toggle", "item_toggle", "item_toggle", "item_toggle"},
        new int[] {1, 2, 3, 4},
        new int[] {R.layout.item_toggle, R.layout.item_toggle, R.layout.item_toggle, R.layout.item_toggle});
    // No plain view has an id; every slot other than the root is an include.
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  // dirty flag
  private long mDirtyFlags = -1L;

  public FragmentEditNotificationsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 5 must match the size given to IncludedLayouts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentEditNotificationsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base constructor's parameter order decides which switch field gets which slot; the slots
    // are passed from 4 down to 1.
    super(bindingComponent, root, 0
        , (ItemToggleBinding) bindings[4]
        , (ItemToggleBinding) bindings[3]
        , (ItemToggleBinding) bindings[2]
        , (ItemToggleBinding) bindings[1]
    );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Sets only the full-invalidate bit, 0x8, which is the bit executeBindings tests before
      // writing the titles.
      mDirtyFlags = 0x8L;
    }
    // Each child is invalidated too, so its own flags are set before the outer pass calls
    // executeBindingsOn on it.
    safeZonePushSwitch.invalidateAll();
    lowBatteryPushSwitch.invalidateAll();
    activityGoalReachedPushSwitch.invalidateAll();
    activityGoalNotReachedPushSwitch.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The children are checked only after this binding's own flags are found clear; any dirty
    // child makes the whole tree pending.
    if (safeZonePushSwitch.hasPendingBindings()) {
      return true;
    }
    if (lowBatteryPushSwitch.hasPendingBindings()) {
      return true;
    }
    if (activityGoalReachedPushSwitch.hasPendingBindings()) {
      return true;
    }
    if (activityGoalNotReachedPushSwitch.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // The value is routed by BR id; for example, BR.isTestSurveyVisible goes to
    // setIsTestSurveyVisible.
    if (BR.isEdited == variableId) {
      // The setter takes a primitive boolean, so a null Boolean throws NullPointerException when
      // it is unboxed.
      setIsEdited((Boolean) variable);
    } else if (BR.isTestInteractionVisible == variableId) {
      setIsTestInteractionVisible((Boolean) variable);
    } else if (BR.isTestSurveyVisible == variableId) {
      setIsTestSurveyVisible((Boolean) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setIsEdited(boolean isEdited) {
    this.mIsEdited = isEdited;
    synchronized (this) {
      // Bit 0x1; after invalidateAll, flags of 0x8 become 0x9.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.isEdited);
    super.requestRebind();
  }

  @Override
  public void setIsTestInteractionVisible(boolean isTestInteractionVisible) {
    this.mIsTestInteractionVisible = isTestInteractionVisible;
    synchronized (this) {
      // Bit 0x2 belongs to isTestInteractionVisible.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.isTestInteractionVisible);
    super.requestRebind();
  }

  @Override
  public void setIsTestSurveyVisible(boolean isTestSurveyVisible) {
    this.mIsTestSurveyVisible = isTestSurveyVisible;
    synchronized (this) {
      // Bit 0x4 belongs to isTestSurveyVisible.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.isTestSurveyVisible);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    // The same owner is passed to each included toggle binding, so the children follow the same
    // lifecycle as this binding.
    super.setLifecycleOwner(lifecycleOwner);
    safeZonePushSwitch.setLifecycleOwner(lifecycleOwner);
    lowBatteryPushSwitch.setLifecycleOwner(lifecycleOwner);
    activityGoalReachedPushSwitch.setLifecycleOwner(lifecycleOwner);
    activityGoalNotReachedPushSwitch.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // The flags are taken and reset in one locked step, and the rest of the pass works from the
      // snapshot.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean isEdited = mIsEdited;
    boolean isTestInteractionVisible = mIsTestInteractionVisible;
    boolean isTestSurveyVisible = mIsTestSurveyVisible;

    // The titles are constant text, so they are written only on a full invalidate, such as the
    // first pass after construction. A variable change alone, for example flags of 0x1, skips
    // them.
    if ((dirtyFlags & 0x8L) != 0) {
      this.safeZonePushSwitch.setTitle("Safe zone alerts");
      this.lowBatteryPushSwitch.setTitle("Low battery");
      this.activityGoalReachedPushSwitch.setTitle("Activity goal reached");
      this.activityGoalNotReachedPushSwitch.setTitle("Activity goal not reached");
    }
    // Each child's pending bindings run now, in this pass, so the titles just set appear without
    // waiting for the child's own scheduled rebind.
    executeBindingsOn(safeZonePushSwitch);
    executeBindingsOn(lowBatteryPushSwitch);
    executeBindingsOn(activityGoalReachedPushSwitch);
    executeBindingsOn(activityGoalNotReachedPushSwitch);
  }

  /* flag mapping
      flag 0 (0x1L): isEdited
      flag 1 (0x2L): isTestInteractionVisible
      flag 2 (0x4L): isTestSurveyVisible
      flag 3 (0x8L): null
    flag mapping end*/
}
