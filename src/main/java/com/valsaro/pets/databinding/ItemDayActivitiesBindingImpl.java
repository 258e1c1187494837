/*
 * Implements the day activities binding, in which only the title drives a view. setTitle stores
 * the string, sets bit 0x80, notifies id 121 and requests a rebind, and executeBindings copies the
 * string into titleTv. The other twelve setters only store their value, so they neither mark
 * anything dirty nor update a view. The constructor maps nine view slots, hands eight to the
 * superclass, keeps the root ConstraintLayout and then calls invalidateAll so the first pass
 * writes the title.
 */
package com.valsaro.pets.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemDayActivitiesBindingImpl extends ItemDayActivitiesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Seven views with an id but no binding expression go into slots 2 through 8, keyed by
        // view id; the root takes slot 0 and titleTv slot 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131361873, 2);
        sViewsWithIds.put(2131361872, 3);
        sViewsWithIds.put(2131362389, 4);
        sViewsWithIds.put(2131362714, 5);
        sViewsWithIds.put(2131361962, 6);
        sViewsWithIds.put(2131362881, 7);
        sViewsWithIds.put(2131362091, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemDayActivitiesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root, titleTv and the seven views that have only an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemDayActivitiesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the superclass parameter order; for example activeTime
        // comes from slot 3 and activeTimeTitle from slot 2.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.github.mikephil.charting.charts.BarChart) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the root and titleTv carry binding tags to clear; the other views were found by id.
        this.titleTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2000 is bit 13, the full-rebind bit, which the 0x2080 mask in executeBindings
                // also checks.
                mDirtyFlags = 0x2000L;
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
        // Each id leads to exactly one setter. A null value for a boolean variable throws when it
        // is unboxed, String values may be null, and an unknown id returns false.
        if (74 == variableId) {
            setIsCloseToGoal((boolean) variable);
        }
        else if (102 == variableId) {
            setRest((String) variable);
        }
        else if (34 == variableId) {
            setDeviceOffTitle((String) variable);
        }
        else if (26 == variableId) {
            setCanEditGoals((boolean) variable);
        }
        else if (128 == variableId) {
            setWarningDeviceOff((boolean) variable);
        }
        else if (61 == variableId) {
            setHasNoData((boolean) variable);
        }
        else if (51 == variableId) {
            setGoalReached((boolean) variable);
        }
        else if (121 == variableId) {
            setTitle((String) variable);
        }
        else if (129 == variableId) {
            setWarningHealth((boolean) variable);
        }
        else if (67 == variableId) {
            setHealthTitle((String) variable);
        }
        else if (14 == variableId) {
            setAdventuresTitle((String) variable);
        }
        else if (9 == variableId) {
            setActivity((String) variable);
        }
        else if (52 == variableId) {
            setGoalsTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsCloseToGoal(boolean IsCloseToGoal) {
        // Only stores the value; no dirty bit, notification or rebind follows, so no view changes
        // from this call.
        this.mIsCloseToGoal = IsCloseToGoal;
    }
    @Override
    public void setRest(@Nullable String Rest) {
        this.mRest = Rest;
    }
    @Override
    public void setDeviceOffTitle(@Nullable String DeviceOffTitle) {
        this.mDeviceOffTitle = DeviceOffTitle;
    }
    @Override
    public void setCanEditGoals(boolean CanEditGoals) {
        this.mCanEditGoals = CanEditGoals;
    }
    @Override
    public void setWarningDeviceOff(boolean WarningDeviceOff) {
        this.mWarningDeviceOff = WarningDeviceOff;
    }
    @Override
    public void setHasNoData(boolean HasNoData) {
        this.mHasNoData = HasNoData;
    }
    @Override
    public void setGoalReached(boolean GoalReached) {
        this.mGoalReached = GoalReached;
    }
    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // 0x80 is bit 7, the title's bit in the flag mapping below.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(121);
        super.requestRebind();
    }
    @Override
    public void setWarningHealth(boolean WarningHealth) {
        this.mWarningHealth = WarningHealth;
    }
    @Override
    public void setHealthTitle(@Nullable String HealthTitle) {
        this.mHealthTitle = HealthTitle;
    }
    @Override
    public void setAdventuresTitle(@Nullable String AdventuresTitle) {
        this.mAdventuresTitle = AdventuresTitle;
    }
    @Override
    public void setActivity(@Nullable String Activity) {
        this.mActivity = Activity;
    }
    @Override
    public void setGoalsTitle(@Nullable String GoalsTitle) {
        this.mGoalsTitle = GoalsTitle;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field change is ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing the flags under the lock leaves the bit of a setTitle call made
            // during this pass for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String Title = mTitle;

        // Mask 0x2080 joins the title bit 0x80 and the full-rebind bit 0x2000. Example: after
        // setTitle("Walk"), dirtyFlags is 0x80, 0x80 & 0x2080 is nonzero and titleTv shows Walk;
        // setRest alone sets no bit and starts no pass.
        if ((dirtyFlags & 0x2080L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, Title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isCloseToGoal
        flag 1 (0x2L): rest
        flag 2 (0x4L): deviceOffTitle
        flag 3 (0x8L): canEditGoals
        flag 4 (0x10L): warningDeviceOff
        flag 5 (0x20L): hasNoData
        flag 6 (0x40L): goalReached
        flag 7 (0x80L): Title
        flag 8 (0x100L): warningHealth
        flag 9 (0x200L): healthTitle
        flag 10 (0x400L): AdventuresTitle
        flag 11 (0x800L): Activity
        flag 12 (0x1000L): GoalsTitle
        flag 13 (0x2000L): null
    flag mapping end*/
}
