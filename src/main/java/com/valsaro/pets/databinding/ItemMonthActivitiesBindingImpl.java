/*
 * Concrete binding for the month activities layout. It finds the seven named views by id, hands
 * them to the base constructor and keeps the root ConstraintLayout. Each of the twelve setters
 * only stores its value in the base field, without setting a dirty bit, notifying listeners or
 * requesting a rebind. executeBindings just clears the flags, so this class writes no bound value
 * to any view. invalidateAll sets bit 0x1000, and hasPendingBindings stays true until the next
 * bind pass resets it.
 */
package com.valsaro.pets.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

public class ItemMonthActivitiesBindingImpl extends ItemMonthActivitiesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each named view's resource id to its slot in the lookup array; slot 0 is the root.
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

    private long mDirtyFlags = -1L;

    public ItemMonthActivitiesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root plus the seven ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemMonthActivitiesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in the base constructor's parameter order; for example, slot 3 becomes
        // activeTime and slot 1 becomes titleTv, matching the ids put in the table.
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
        // Only the root's lookup tag is cleared, because the other views were found by id.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Since executeBindings checks no bits, any nonzero value only keeps
            // hasPendingBindings true until the next pass.
            mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Twelve ids map to the twelve setters, for example 121 to setTitle and 74 to
        // setIsCloseToGoal, and unknown ids return false. The boolean casts unbox, so a null value
        // for a flag throws.
        boolean variableSet = true;
        if (74 == variableId) {
            setIsCloseToGoal((boolean) variable);
        } else if (102 == variableId) {
            setRest((String) variable);
        } else if (34 == variableId) {
            setDeviceOffTitle((String) variable);
        } else if (26 == variableId) {
            setCanEditGoals((boolean) variable);
        } else if (128 == variableId) {
            setWarningDeviceOff((boolean) variable);
        } else if (61 == variableId) {
            setHasNoData((boolean) variable);
        } else if (121 == variableId) {
            setTitle((String) variable);
        } else if (129 == variableId) {
            setWarningHealth((boolean) variable);
        } else if (67 == variableId) {
            setHealthTitle((String) variable);
        } else if (14 == variableId) {
            setAdventuresTitle((String) variable);
        } else if (9 == variableId) {
            setActivity((String) variable);
        } else if (52 == variableId) {
            setGoalsTitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIsCloseToGoal(@Nullable boolean IsCloseToGoal) {
        // Stores the value only; like every setter here, it sets no dirty bit and requests no
        // rebind.
        this.mIsCloseToGoal = IsCloseToGoal;
    }

    @Override
    public void setRest(@Nullable String Rest) {
        this.mRest = Rest;
    }

    @Override
    public void setDeviceOffTitle(@Nullable String deviceOffTitle) {
        this.mDeviceOffTitle = deviceOffTitle;
    }

    public void setCanEditGoals(@Nullable boolean CanEditGoals) {
        this.mCanEditGoals = CanEditGoals;
    }

    @Override
    public void setWarningDeviceOff(@Nullable boolean WarningDeviceOff) {
        this.mWarningDeviceOff = WarningDeviceOff;
    }

    @Override
    public void setHasNoData(@Nullable boolean HasNoData) {
        this.mHasNoData = HasNoData;
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.mTitle = title;
    }

    @Override
    public void setWarningHealth(@Nullable boolean WarningHealth) {
        this.mWarningHealth = WarningHealth;
    }

    @Override
    public void setHealthTitle(@Nullable String healthTitle) {
        this.mHealthTitle = healthTitle;
    }

    @Override
    public void setAdventuresTitle(@Nullable String adventuresTitle) {
        this.mAdventuresTitle = adventuresTitle;
    }

    @Override
    public void setActivity(@Nullable String Activity) {
        this.mActivity = Activity;
    }

    public void setGoalsTitle(@Nullable String goalsTitle) {
        this.mGoalsTitle = goalsTitle;
    }

    @Override
    protected void executeBindings() {
        // Clears all pending bits without reading them, since no view here depends on the bound
        // values.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
