/*
 * Concrete binding for the safe-zone layout: builds a seven-slot array from the inflated tree and
 * passes its slots to the base constructor. Pending work is kept in a bit mask guarded by the
 * instance lock. invalidateAll sets the mask and asks the base class to schedule a rebind;
 * executeBindings later consumes the mask, sets a fixed flag on the included pet binding and
 * forwards execution to it. The five variable setters only store values.
 */
package com.valsaro.pets.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.valsaro.pets.BR;
import com.valsaro.pets.R;

public class FragmentSafeZoneBindingImpl extends FragmentSafeZoneBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root view at slot 0 contains one include: item_pet_device, whose binding goes into
        // slot 1; the 7 matches the slot count passed to mapBindings.
        sIncludes = new IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"item_pet_device"},
            new int[] {1},
            new int[] {com.valsaro.pets.R.layout.item_pet_device});
        // Views found by id fill slots 2 to 6; the private constructor casts each slot to the view
        // type expected at that position.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.description, 3);
        sViewsWithIds.put(R.id.layoutForButton, 4);
        sViewsWithIds.put(R.id.createNewSafeZone, 5);
        sViewsWithIds.put(R.id.settings, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentSafeZoneBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns the filled slot array that the private
        // constructor consumes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentSafeZoneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observable slot, which onFieldChange sees as id 0
        // for the pet binding.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.valsaro.pets.databinding.ItemPetDeviceBinding) bindings[1]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the mapping pass read from the root view; setRootTag then attaches this
        // binding to root so a later bind on it can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with a full rebind request, so the first pass runs executeBindings with bit 0x40
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: any earlier bits are dropped and bit 0x40 alone stands
                // for a full rebind.
                mDirtyFlags = 0x40L;
        }
        // The included binding is invalidated as well, because executeBindings forwards to it.
        pet.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists if this mask is nonzero or the included binding reports its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (pet.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids fall through to false; a value of the wrong type for a known id throws
        // ClassCastException at the cast.
        if (103 == variableId) {
            setSafeZoneFragment((com.valsaro.pets.fragment.SafeZoneFragment) variable);
        }
        else if (21 == variableId) {
            setBatteryIcon((android.graphics.drawable.Drawable) variable);
        }
        else if (88 == variableId) {
            setLocationIcon((android.graphics.drawable.Drawable) variable);
        }
        else if (87 == variableId) {
            setLocation((java.lang.String) variable);
        }
        else if (20 == variableId) {
            setBattery((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSafeZoneFragment(@Nullable com.valsaro.pets.fragment.SafeZoneFragment SafeZoneFragment) {
        // Stores the value only; no dirty bit is set and no rebind is requested.
        this.mSafeZoneFragment = SafeZoneFragment;
    }
    @Override
    public void setBatteryIcon(@Nullable android.graphics.drawable.Drawable BatteryIcon) {
        this.mBatteryIcon = BatteryIcon;
    }
    @Override
    public void setLocationIcon(@Nullable android.graphics.drawable.Drawable LocationIcon) {
        this.mLocationIcon = LocationIcon;
    }
    @Override
    public void setLocation(@Nullable java.lang.String Location) {
        this.mLocation = Location;
    }
    @Override
    public void setBattery(@Nullable java.lang.String Battery) {
        this.mBattery = Battery;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding uses the same lifecycle owner as this one.
        pet.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the pet binding, matching the count of 1 passed to the base
                // constructor; any other id reports no change.
                return onChangePet((com.valsaro.pets.databinding.ItemPetDeviceBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePet(com.valsaro.pets.databinding.ItemPetDeviceBinding Pet, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and returns true; a single-property
        // change returns false and leaves the mask alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the mask under the lock, so bits set while binding runs stay for the
        // next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: mask 0x41 passes this test and sets hasDevice to true; mask 0x1 alone fails it,
        // yet the pet binding still executes below.
        if ((dirtyFlags & 0x40L) != 0) {
                this.pet.setHasDevice(true);
        }
        // Runs the included binding's pending work after this binding's own.
        executeBindingsOn(pet);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
