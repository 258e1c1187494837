/*
 * Concrete binding for the create-safezone layout. A static include table and id table let the
 * library map the view tree into a 20-slot array. Slot 0 is the root ConstraintLayout, slots 1 and
 * 2 are two more layouts, slots 3 to 8 are the six mini pet icon includes inside slot 2, and slots
 * 9 to 19 are views found by id. Setters and child-change callbacks OR bits into mDirtyFlags under
 * a lock. executeBindings takes and clears those bits, updates the confirm-details visibility when
 * bit 0x80 or 0x100 is set, then runs the six icon bindings. Invalidation, pending checks and the
 * lifecycle owner are passed on to every icon.
 */
package com.valsaro.pets.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsaro.pets.R;

public class FragmentCreateSafezoneBindingImpl extends FragmentCreateSafezoneBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include table is sized for 20 slots. setIncludes(2, ...) places the six includes
        // under the view in slot 2, gives them slots 3 to 8, and inflates each from mini_pet_icon.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(2, 
            new String[] {"mini_pet_icon", "mini_pet_icon", "mini_pet_icon", "mini_pet_icon", "mini_pet_icon", "mini_pet_icon"},
            new int[] {3, 4, 5, 6, 7, 8},
            new int[] {R.layout.mini_pet_icon, R.layout.mini_pet_icon, R.layout.mini_pet_icon,
                R.layout.mini_pet_icon, R.layout.mini_pet_icon, R.layout.mini_pet_icon});
        // Id slots start at 9, after the root, the layouts in slots 1 and 2, and the six include
        // slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.auto_complete_container, 9);
        sViewsWithIds.put(R.id.map_overlay, 10);
        sViewsWithIds.put(R.id.safe_zone_helper_layout, 11);
        sViewsWithIds.put(R.id.safe_helper_alert, 12);
        sViewsWithIds.put(R.id.safezone_address, 13);
        sViewsWithIds.put(R.id.safezone_name, 14);
        sViewsWithIds.put(R.id.pet_assigned_label, 15);
        sViewsWithIds.put(R.id.see_more, 16);
        sViewsWithIds.put(R.id.selectPetButton, 17);
        sViewsWithIds.put(R.id.safe_zone_activate_toggle, 18);
        sViewsWithIds.put(R.id.child_fragment_container, 19);
    }

    public FragmentCreateSafezoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 must stay above the largest slot used, 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentCreateSafezoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 local fields, one per icon binding, matching ids 0 to 5 in onFieldChange. Slots map to
        // icons as follows: 3 is sixth, 4 fifth, 5 fourth, 6 third, 7 second and 8 miniPetIcon.
        super(bindingComponent, root, 6
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[1]
            , (com.valsaro.pets.databinding.MiniPetIconBinding) bindings[4]
            , (com.valsaro.pets.databinding.MiniPetIconBinding) bindings[5]
            , (com.valsaro.pets.customView.CustomMapOverlay) bindings[10]
            , (com.valsaro.pets.databinding.MiniPetIconBinding) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ToggleButton) bindings[18]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (EditText) bindings[13]
            , (EditText) bindings[14]
            , (com.valsaro.pets.databinding.MiniPetIconBinding) bindings[7]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageButton) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.valsaro.pets.databinding.MiniPetIconBinding) bindings[3]
            , (com.valsaro.pets.databinding.MiniPetIconBinding) bindings[6]
            );
        // Clears the mapping markers on slots 1, 0 and 2 before setRootTag records this binding on
        // root.
        this.confirmSafeZoneDetailsView.setTag(null);
        this.parentConstraintLayout.setTag(null);
        this.selectPetLayout.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so it replaces the all-ones start value with the
        // full-refresh bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is the full-refresh bit and lies inside the 0x180 mask, so the first
                // executeBindings applies the confirm-details visibility even if no setter has
                // run.
                mDirtyFlags = 0x100L;
        }
        // Each icon is invalidated too so that it gets its own first rebind; the order matches
        // hasPendingBindings and executeBindings.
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
        // This binding's own flags are checked first; the method returns true at the first pending
        // source it finds and false only if all seven are clean.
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
        // Id 80 routes to the radius setter and id 106 to the confirm-details setter. The value is
        // unboxed, so callers must pass a non-null Boolean.
        if (80 == variableId) {
            setIsRadiusLargerThanMaxRadius((boolean) variable);
        }
        else if (106 == variableId) {
            setShowConfirmDetails((boolean) variable);
        }
        else {
            // Other ids return false, so a caller can tell this binding does not hold that
            // variable.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIsRadiusLargerThanMaxRadius(boolean IsRadiusLargerThanMaxRadius) {
        // Stores the value only; no dirty bit is set and no rebind is requested here.
        this.mIsRadiusLargerThanMaxRadius = IsRadiusLargerThanMaxRadius;
    }

    @Override
    public void setShowConfirmDetails(boolean ShowConfirmDetails) {
        this.mShowConfirmDetails = ShowConfirmDetails;
        synchronized(this) {
            // 0x80 lies inside the 0x180 mask, so the next executeBindings recomputes visibility:
            // true leads to VISIBLE and false to GONE.
            mDirtyFlags |= 0x80L;
        }
        // Listeners hear of the change under id 106, the same id setVariable uses, and
        // requestRebind schedules executeBindings.
        notifyPropertyChanged(106);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed to each icon so the included bindings use the same lifecycle owner as this one.
        sixthMiniPetIcon.setLifecycleOwner(lifecycleOwner);
        fifthMiniPetIcon.setLifecycleOwner(lifecycleOwner);
        fourthMiniPetIcon.setLifecycleOwner(lifecycleOwner);
        thirdMiniPetIcon.setLifecycleOwner(lifecycleOwner);
        secondMiniPetIcon.setLifecycleOwner(lifecycleOwner);
        miniPetIcon.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId numbers the icons as follows: 0 miniPetIcon, 1 second, 2 fifth, 3 third, 4
        // fourth and 5 sixth. Their handlers set the bits 0x1, 0x2, 0x4, 0x8, 0x10 and 0x20, in
        // that order.
        switch (localFieldId) {
            case 0 :
                return onChangeMiniPetIcon((com.valsaro.pets.databinding.MiniPetIconBinding) object, fieldId);
            case 1 :
                return onChangeSecondMiniPetIcon((com.valsaro.pets.databinding.MiniPetIconBinding) object, fieldId);
            case 2 :
                return onChangeFifthMiniPetIcon((com.valsaro.pets.databinding.MiniPetIconBinding) object, fieldId);
            case 3 :
                return onChangeThirdMiniPetIcon((com.valsaro.pets.databinding.MiniPetIconBinding) object, fieldId);
            case 4 :
                return onChangeFourthMiniPetIcon((com.valsaro.pets.databinding.MiniPetIconBinding) object, fieldId);
            case 5 :
                return onChangeSixthMiniPetIcon((com.valsaro.pets.databinding.MiniPetIconBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMiniPetIcon(com.valsaro.pets.databinding.MiniPetIconBinding MiniPetIcon, int fieldId) {
        // Only fieldId 0 sets this icon's bit and returns true; any other field id leaves the
        // flags alone. The other five handlers follow the same pattern with their own bits.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondMiniPetIcon(com.valsaro.pets.databinding.MiniPetIconBinding SecondMiniPetIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFifthMiniPetIcon(com.valsaro.pets.databinding.MiniPetIconBinding FifthMiniPetIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThirdMiniPetIcon(com.valsaro.pets.databinding.MiniPetIconBinding ThirdMiniPetIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFourthMiniPetIcon(com.valsaro.pets.databinding.MiniPetIconBinding FourthMiniPetIcon, int fieldId) {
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
        // Copying and clearing under the lock means changes that arrive during this run set fresh
        // bits and lead to another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so visibility follows the value held at this moment.
        boolean showConfirmDetails = mShowConfirmDetails;
        int confirmDetailsVisibility = 0;

        // For example, after setShowConfirmDetails(true) the flags hold 0x80, and 0x80 & 0x180 is
        // nonzero, so the panel becomes VISIBLE. After only an icon change such as 0x4 the test
        // fails and the panel is left as it is.
        if ((dirtyFlags & 0x180L) != 0) {
            if((dirtyFlags & 0x180L) != 0) {
                if(showConfirmDetails) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            confirmDetailsVisibility = showConfirmDetails ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x180L) != 0) {
            this.confirmSafeZoneDetailsView.setVisibility(confirmDetailsVisibility);
        }
        // The icon bindings run after this binding's own view, in the same sixth-to-first order
        // used by invalidateAll and hasPendingBindings.
        executeBindingsOn(sixthMiniPetIcon);
        executeBindingsOn(fifthMiniPetIcon);
        executeBindingsOn(fourthMiniPetIcon);
        executeBindingsOn(thirdMiniPetIcon);
        executeBindingsOn(secondMiniPetIcon);
        executeBindingsOn(miniPetIcon);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
