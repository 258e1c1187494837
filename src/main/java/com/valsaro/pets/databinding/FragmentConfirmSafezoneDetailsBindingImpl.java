/*
 * Binds the safe-zone confirmation layout: it maps the inflated view tree into the fields of its
 * superclass and coordinates six included mini_pet_icon bindings. It has no variables of its own,
 * so its bookkeeping only decides when those six child bindings must rebind. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each fan out to all six children.
 * onFieldChange turns a change reported by one child into that child's bit in mDirtyFlags, and the
 * flag-mapping comment at the end lists which bit belongs to which child.
 */
package com.valsaro.pets.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsaro.pets.R;

public class FragmentConfirmSafezoneDetailsBindingImpl extends FragmentConfirmSafezoneDetailsBinding  {

    /**
     * Describes included layouts by slot; the 17 passed here matches the slot count given to
     * mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        // Slot 1, the container layout, holds six mini_pet_icon includes whose bindings land in
        // slots 2 to 7; the three arrays line up by index, so they must stay the same length.
        sIncludes.setIncludes(1, 
            new String[] {"mini_pet_icon", "mini_pet_icon", "mini_pet_icon", "mini_pet_icon", "mini_pet_icon", "mini_pet_icon"},
            new int[] {2, 3, 4, 5, 6, 7},
            new int[] {R.layout.mini_pet_icon, R.layout.mini_pet_icon, R.layout.mini_pet_icon, R.layout.mini_pet_icon, R.layout.mini_pet_icon, R.layout.mini_pet_icon});
        // Views found by resource id rather than by tag, placed in slots 8 to 16; together with
        // the tagged layouts in slots 0 and 1 and the includes in 2 to 7 this fills all 17 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.confirm_safe_zone_details_view, 8);
        sViewsWithIds.put(R.id.safezone_address, 9);
        sViewsWithIds.put(R.id.radius_distance, 10);
        sViewsWithIds.put(R.id.pet_assigned_label, 11);
        sViewsWithIds.put(R.id.selectPetLabel, 12);
        sViewsWithIds.put(R.id.selectPetButton, 13);
        sViewsWithIds.put(R.id.safe_zone_activate_toggle, 14);
        sViewsWithIds.put(R.id.customMapOverlay, 15);
        sViewsWithIds.put(R.id.child_fragment_container, 16);
    }

    /**
     * mapBindings walks the view tree once and returns an array indexed by the slot numbers set up
     * in the static block.
     */
    public FragmentConfirmSafezoneDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentConfirmSafezoneDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the local field count, one per included MiniPetIcon binding, matching ids 0 to
        // 5 in onFieldChange. Each cast must match the view type at that slot, or construction
        // fails with a ClassCastException.
        super(bindingComponent, root, 6
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[8]
            , (com.valsaro.pets.databinding.MiniPetIconBinding) bindings[3]
            , (com.valsaro.pets.databinding.MiniPetIconBinding) bindings[4]
            , (com.valsaro.pets.customView.CustomMapOverlay) bindings[15]
            , (com.valsaro.pets.databinding.MiniPetIconBinding) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ToggleButton) bindings[14]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[10]
            , (com.valsaro.pets.databinding.MiniPetIconBinding) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageButton) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.valsaro.pets.databinding.MiniPetIconBinding) bindings[2]
            , (com.valsaro.pets.databinding.MiniPetIconBinding) bindings[5]
            );
        // Clears the tags that mapBindings used to locate these two layouts.
        this.parentConstraintLayout.setTag(null);
        this.selectPetLayout.setTag(null);
        // Records this binding on the root view so it can be looked up from that view later;
        // invalidateAll then forces the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is flag 6, the whole-binding bit, so the next pass treats everything as
                // stale.
                mDirtyFlags = 0x40L;
        }
        // Each child keeps its own dirty state, so it is invalidated separately here.
        sixthMiniPetIcon.invalidateAll();
        fifthMiniPetIcon.invalidateAll();
        fourthMiniPetIcon.invalidateAll();
        thirdMiniPetIcon.invalidateAll();
        secondMiniPetIcon.invalidateAll();
        miniPetIcon.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Work is pending if this binding or any of the six children has unflushed changes; only
        // the check of this binding's own flags is done under the lock.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (sixthMiniPetIcon.hasPendingBindings()) {
            return true;
        }
        if (fifthMiniPetIcon.hasPendingBindings()) {
            return true;
        }
        if (fourthMiniPetIcon.hasPendingBindings()) {
            return true;
        }
        if (thirdMiniPetIcon.hasPendingBindings()) {
            return true;
        }
        if (secondMiniPetIcon.hasPendingBindings()) {
            return true;
        }
        if (miniPetIcon.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same lifecycle owner to every child so they all use the owner set on this
        // binding.
        super.setLifecycleOwner(lifecycleOwner);
        sixthMiniPetIcon.setLifecycleOwner(lifecycleOwner);
        fifthMiniPetIcon.setLifecycleOwner(lifecycleOwner);
        fourthMiniPetIcon.setLifecycleOwner(lifecycleOwner);
        thirdMiniPetIcon.setLifecycleOwner(lifecycleOwner);
        secondMiniPetIcon.setLifecycleOwner(lifecycleOwner);
        miniPetIcon.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId picks the child in flag-bit order: 0 miniPetIcon, 1 fifth, 2 third, 3
        // fourth, 4 second, 5 sixth. For example a change from the fourth icon arrives as id 3 and
        // sets 0x8; an id outside 0 to 5 returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeMiniPetIcon((com.valsaro.pets.databinding.MiniPetIconBinding) object, fieldId);
            case 1 :
                return onChangeFifthMiniPetIcon((com.valsaro.pets.databinding.MiniPetIconBinding) object, fieldId);
            case 2 :
                return onChangeThirdMiniPetIcon((com.valsaro.pets.databinding.MiniPetIconBinding) object, fieldId);
            case 3 :
                return onChangeFourthMiniPetIcon((com.valsaro.pets.databinding.MiniPetIconBinding) object, fieldId);
            case 4 :
                return onChangeSecondMiniPetIcon((com.valsaro.pets.databinding.MiniPetIconBinding) object, fieldId);
            case 5 :
                return onChangeSixthMiniPetIcon((com.valsaro.pets.databinding.MiniPetIconBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMiniPetIcon(com.valsaro.pets.databinding.MiniPetIconBinding MiniPetIcon, int fieldId) {
        // Only fieldId 0 counts; any other id returns false and leaves the flags untouched. The
        // five handlers below follow the same pattern, each with its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFifthMiniPetIcon(com.valsaro.pets.databinding.MiniPetIconBinding FifthMiniPetIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThirdMiniPetIcon(com.valsaro.pets.databinding.MiniPetIconBinding ThirdMiniPetIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFourthMiniPetIcon(com.valsaro.pets.databinding.MiniPetIconBinding FourthMiniPetIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondMiniPetIcon(com.valsaro.pets.databinding.MiniPetIconBinding SecondMiniPetIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSixthMiniPetIcon(com.valsaro.pets.databinding.MiniPetIconBinding SixthMiniPetIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared without being read because the only work is flushing the children;
        // executeBindingsOn runs each child's pending bindings at once, from the sixth icon down
        // to the first.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(sixthMiniPetIcon);
        executeBindingsOn(fifthMiniPetIcon);
        executeBindingsOn(fourthMiniPetIcon);
        executeBindingsOn(thirdMiniPetIcon);
        executeBindingsOn(secondMiniPetIcon);
        executeBindingsOn(miniPetIcon);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): miniPetIcon
        flag 1 (0x2L): fifthMiniPetIcon
        flag 2 (0x4L): thirdMiniPetIcon
        flag 3 (0x8L): fourthMiniPetIcon
        flag 4 (0x10L): secondMiniPetIcon
        flag 5 (0x20L): sixthMiniPetIcon
        flag 6 (0x40L): null
    flag mapping end*/
}
