/*
 * Connects the weekly-activity item layout's text views and bar chart to ItemWeekActivitiesBinding
 * and keeps twelve bindable values: seven strings and five booleans. Each setter stores its value
 * and ORs its own dirty bit into mDirtyFlags under the lock, using 0x1 to 0x800 in setter order.
 * It then notifies listeners for its BR id and requests a rebind. setVariable routes a BR id to
 * the matching setter. invalidateAll sets 0x1000, the full-rebind bit, and executeBindings takes
 * and clears the flags, then reads every value into a local.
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

public class ItemWeekActivitiesBindingImpl extends ItemWeekActivitiesBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Seven views are found by id and placed in slots 1 to 7; slot 0 is the ConstraintLayout root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_tv, 1);
    sViewsWithIds.put(R.id.active_time_title, 2);
    sViewsWithIds.put(R.id.active_time, 3);
    sViewsWithIds.put(R.id.average_activity, 4);
    sViewsWithIds.put(R.id.average_activity_title, 5);
    sViewsWithIds.put(R.id.barChart, 6);
    sViewsWithIds.put(R.id.time_label, 7);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  // dirty flag
  private long mDirtyFlags = -1L;

  public ItemWeekActivitiesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots: the root and the seven ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ItemWeekActivitiesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The order does not follow the slots: active_time (3) comes first and title_tv (1) last, with
    // the bar chart from slot 6 fifth. Each cast throws ClassCastException on a type mismatch.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (com.github.mikephil.charting.charts.BarChart) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[1]
    );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Replaces the all-ones start value with 0x1000 alone and schedules the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns instead of ORing, so per-variable bits set earlier are dropped; 0x1000 already
      // stands for every value.
      mDirtyFlags = 0x1000L;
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
    // Each branch casts the raw object. Strings may be null, but for the five boolean ids a null
    // throws NullPointerException on unboxing, and any non-Boolean throws ClassCastException.
    boolean variableSet = true;
    if (BR.title == variableId) {
      setTitle((String) variable);
    } else if (BR.goalsTitle == variableId) {
      setGoalsTitle((String) variable);
    } else if (BR.adventuresTitle == variableId) {
      setAdventuresTitle((String) variable);
    } else if (BR.healthTitle == variableId) {
      setHealthTitle((String) variable);
    } else if (BR.deviceOffTitle == variableId) {
      setDeviceOffTitle((String) variable);
    } else if (BR.activity == variableId) {
      setActivity((String) variable);
    } else if (BR.rest == variableId) {
      setRest((String) variable);
    } else if (BR.isCloseToGoal == variableId) {
      setIsCloseToGoal((Boolean) variable);
    } else if (BR.warningDeviceOff == variableId) {
      setWarningDeviceOff((Boolean) variable);
    } else if (BR.warningHealth == variableId) {
      setWarningHealth((Boolean) variable);
    } else if (BR.hasNoData == variableId) {
      setHasNoData((Boolean) variable);
    } else if (BR.canEditGoals == variableId) {
      setCanEditGoals((Boolean) variable);
    } else {
      // Ids that belong to no variable of this layout return false.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTitle(@Nullable String title) {
    this.mTitle = title;
    synchronized (this) {
      // Each setter owns one bit, so setting rest and then canEditGoals leaves 0x40 | 0x800 =
      // 0x840 until the next executeBindings.
      mDirtyFlags |= 0x1L;
    }
    // Listeners for this property are told before the rebind is requested.
    notifyPropertyChanged(BR.title);
    super.requestRebind();
  }

  @Override
  public void setGoalsTitle(@Nullable String goalsTitle) {
    this.mGoalsTitle = goalsTitle;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.goalsTitle);
    super.requestRebind();
  }

  @Override
  public void setAdventuresTitle(@Nullable String adventuresTitle) {
    this.mAdventuresTitle = adventuresTitle;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.adventuresTitle);
    super.requestRebind();
  }

  @Override
  public void setHealthTitle(@Nullable String healthTitle) {
    this.mHealthTitle = healthTitle;
    synchronized (this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.healthTitle);
    super.requestRebind();
  }

  @Override
  public void setDeviceOffTitle(@Nullable String deviceOffTitle) {
    this.mDeviceOffTitle = deviceOffTitle;
    synchronized (this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.deviceOffTitle);
    super.requestRebind();
  }

  @Override
  public void setActivity(@Nullable String activity) {
    this.mActivity = activity;
    synchronized (this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.activity);
    super.requestRebind();
  }

  @Override
  public void setRest(@Nullable String rest) {
    this.mRest = rest;
    synchronized (this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(BR.rest);
    super.requestRebind();
  }

  @Override
  public void setIsCloseToGoal(boolean isCloseToGoal) {
    // The booleans use bits 0x80 through 0x800, in the same way as the strings.
    this.mIsCloseToGoal = isCloseToGoal;
    synchronized (this) {
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(BR.isCloseToGoal);
    super.requestRebind();
  }

  @Override
  public void setWarningDeviceOff(boolean warningDeviceOff) {
    this.mWarningDeviceOff = warningDeviceOff;
    synchronized (this) {
      mDirtyFlags |= 0x100L;
    }
    notifyPropertyChanged(BR.warningDeviceOff);
    super.requestRebind();
  }

  @Override
  public void setWarningHealth(boolean warningHealth) {
    this.mWarningHealth = warningHealth;
    synchronized (this) {
      mDirtyFlags |= 0x200L;
    }
    notifyPropertyChanged(BR.warningHealth);
    super.requestRebind();
  }

  @Override
  public void setHasNoData(boolean hasNoData) {
    this.mHasNoData = hasNoData;
    synchronized (this) {
      mDirtyFlags |= 0x400L;
    }
    notifyPropertyChanged(BR.hasNoData);
    super.requestRebind();
  }

  @Override
  public void setCanEditGoals(boolean canEditGoals) {
    this.mCanEditGoals = canEditGoals;
    synchronized (this) {
      mDirtyFlags |= 0x800L;
    }
    notifyPropertyChanged(BR.canEditGoals);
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
      // Taking and zeroing the flags in one locked step means a setter running after this point
      // sets its bit again and asks for a later pass of its own.
      mDirtyFlags = 0;
    }
    // The values are copied after the lock is released, so each is read as it stands at that
    // moment.
    String title = mTitle;
    String goalsTitle = mGoalsTitle;
    String adventuresTitle = mAdventuresTitle;
    String healthTitle = mHealthTitle;
    String deviceOffTitle = mDeviceOffTitle;
    String activity = mActivity;
    String rest = mRest;
    boolean isCloseToGoal = mIsCloseToGoal;
    boolean warningDeviceOff = mWarningDeviceOff;
    boolean warningHealth = mWarningHealth;
    boolean hasNoData = mHasNoData;
    boolean canEditGoals = mCanEditGoals;
  }

  /* flag mapping
      flag 0 (0x1L): title
      flag 1 (0x2L): goalsTitle
      flag 2 (0x4L): adventuresTitle
      flag 3 (0x8L): healthTitle
      flag 4 (0x10L): deviceOffTitle
      flag 5 (0x20L): activity
      flag 6 (0x40L): rest
      flag 7 (0x80L): isCloseToGoal
      flag 8 (0x100L): warningDeviceOff
      flag 9 (0x200L): warningHealth
      flag 10 (0x400L): hasNoData
      flag 11 (0x800L): canEditGoals
      flag 12 (0x1000L): null
    flag mapping end*/
}
