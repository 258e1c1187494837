/*
 * Pushes six of the bindable values into views of the directions layout: arrival time, current
 * step distance, direction text, date, distance and direction icon. Each of those six setters
 * stores its field, sets its own dirty bit, notifies observers and requests a rebind;
 * invalidateAll sets 0x800. executeBindings copies and clears the flags under the lock, then
 * rewrites a view only when its value's bit or 0x800 is set. As a result, one setter call updates
 * one view. The remaining five setters only store their field, which executeBindings never reads.
 */
package com.valsaro.pets.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

public class FragmentDirectionsBindingImpl extends FragmentDirectionsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 8 to 13 of the bindings array are found by view id. Slots 0 to 7 are filled during
        // mapping and unpacked in the private constructor.
        sViewsWithIds.put(2131362234, 8);
        sViewsWithIds.put(R.id.directions_control, 9);
        sViewsWithIds.put(R.id.directions_control_in_process, 10);
        sViewsWithIds.put(R.id.directions, 11);
        sViewsWithIds.put(R.id.nextLeg, 12);
        sViewsWithIds.put(R.id.separator, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public FragmentDirectionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots, indexed 0 to 13, matching the highest index the private constructor
        // reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentDirectionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 8 becomes directionsToolbar, slot 4 totalTime and slot 6 tvDistance. Zero
        // observable fields are tracked, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[8]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[12]
            , (android.view.View) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        // Tags are cleared on the root, on interactionSection and on the views that
        // executeBindings writes to. The id-found views in slots 8 to 13 are not touched here.
        this.arriveTime.setTag(null);
        this.interactionSection.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.totalTime.setTag(null);
        this.tvDistance.setTag(null);
        setRootTag(root);
        // Sets only 0x800, a bit that every mask in executeBindings includes, so the first pass
        // fills all six bound views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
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
        // Maps each id to its setter. For the six setters that notify, the id matches the one they
        // pass to notifyPropertyChanged. An unknown id returns false, and a value of the wrong
        // type throws ClassCastException.
        if (30 == variableId) {
            setCurrentStepDistance((java.lang.String) variable);
        }
        else if (38 == variableId) {
            setDirectionSubtitle((java.lang.String) variable);
        }
        else if (42 == variableId) {
            // Casting an Object to boolean unboxes it, so a null value here throws
            // NullPointerException.
            setDriving((boolean) variable);
        }
        else if (36 == variableId) {
            setDirection((java.lang.String) variable);
        }
        else if (16 == variableId) {
            setArrivalTime((java.lang.String) variable);
        }
        else if (32 == variableId) {
            setDate((java.lang.String) variable);
        }
        else if (40 == variableId) {
            setDistance((java.lang.String) variable);
        }
        else if (104 == variableId) {
            setSelectedPet((com.valsaro.pets.model.AddPet) variable);
        }
        else if (12 == variableId) {
            setAddress((java.lang.String) variable);
        }
        else if (37 == variableId) {
            setDirectionIcon((android.graphics.drawable.Drawable) variable);
        }
        else if (86 == variableId) {
            setLastUpdateTime((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCurrentStepDistance(@Nullable java.lang.String CurrentStepDistance) {
        this.mCurrentStepDistance = CurrentStepDistance;
        synchronized(this) {
            // Bit 0x1 is matched only by mask 0x801, so the next pass rewrites only mboundView2.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setDirectionSubtitle(@Nullable java.lang.String DirectionSubtitle) {
        // Only stores the value. executeBindings never reads it, so no view reflects it.
        this.mDirectionSubtitle = DirectionSubtitle;
    }
    @Override
    public void setDriving(boolean Driving) {
        // Only stores the value. executeBindings never reads it.
        this.mDriving = Driving;
    }
    @Override
    public void setDirection(@Nullable java.lang.String Direction) {
        this.mDirection = Direction;
        synchronized(this) {
            // Bit 0x8 is matched only by mask 0x808, which rewrites mboundView3.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setArrivalTime(@Nullable java.lang.String ArrivalTime) {
        this.mArrivalTime = ArrivalTime;
        synchronized(this) {
            // Bit 0x10 is matched only by mask 0x810, which rewrites arriveTime.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setDate(@Nullable java.lang.String Date) {
        this.mDate = Date;
        synchronized(this) {
            // Bit 0x20 is matched only by mask 0x820, which rewrites totalTime.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setDistance(@Nullable java.lang.String Distance) {
        this.mDistance = Distance;
        synchronized(this) {
            // Bit 0x40 is matched only by mask 0x840, which rewrites tvDistance.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    @Override
    public void setSelectedPet(@Nullable com.valsaro.pets.model.AddPet SelectedPet) {
        // Only stores the AddPet. executeBindings never reads it.
        this.mSelectedPet = SelectedPet;
    }
    @Override
    public void setAddress(@Nullable java.lang.String Address) {
        // Only stores the value. executeBindings never reads it.
        this.mAddress = Address;
    }
    @Override
    public void setDirectionIcon(@Nullable android.graphics.drawable.Drawable DirectionIcon) {
        this.mDirectionIcon = DirectionIcon;
        synchronized(this) {
            // Bit 0x200 is matched only by mask 0xa00, which sends the Drawable to mboundView1.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Override
    public void setLastUpdateTime(@Nullable java.lang.String LastUpdateTime) {
        // Only stores the value. executeBindings never reads it.
        this.mLastUpdateTime = LastUpdateTime;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock means a setter that runs during this pass sets a fresh bit
            // and schedules another pass, so its change is not lost.
            mDirtyFlags = 0;
        }
        java.lang.String currentStepDistance = mCurrentStepDistance;
        java.lang.String direction = mDirection;
        java.lang.String arrivalTime = mArrivalTime;
        java.lang.String date = mDate;
        java.lang.String distance = mDistance;
        android.graphics.drawable.Drawable directionIcon = mDirectionIcon;
        // Example: if only setDate ran, the flags are 0x20, which matches mask 0x820 alone, so
        // just totalTime is rewritten. After invalidateAll the flags are 0x800, which matches all
        // six masks.
        if ((dirtyFlags & 0x810L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.arriveTime, arrivalTime);
        }
        if ((dirtyFlags & 0xa00L) != 0) {

            // The Drawable goes through the project's own setImageDrawable adapter rather than the
            // androidx TextView adapter used for the text values.
            com.valsaro.pushhandlersdk.DataBindingAdapters.setImageDrawable(this.mboundView1, directionIcon);
        }
        if ((dirtyFlags & 0x801L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, currentStepDistance);
        }
        if ((dirtyFlags & 0x808L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, direction);
        }
        if ((dirtyFlags & 0x820L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalTime, date);
        }
        if ((dirtyFlags & 0x840L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDistance, distance);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
