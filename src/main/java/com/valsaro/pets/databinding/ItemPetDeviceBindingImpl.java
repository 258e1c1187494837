/*
 * Binds five values to the item_pet_device views through a 64-bit dirty mask: each setter stores
 * its value, sets its own bit, notifies listeners with the property id and asks for a rebind.
 * executeBindings later takes and clears the mask under the lock, then touches only the views
 * whose inputs changed, testing one bit mask per group of views. Bit 0x20 means a full refresh;
 * invalidateAll sets it and every mask includes it, so construction pushes every value to the
 * views once.
 */
package com.valsaro.pets.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

public class ItemPetDeviceBindingImpl extends ItemPetDeviceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only bgPet is found by id and lands in slot 8; slot 0 is the root, and slots 1 to 7 are
        // filled by mapBindings from the bound views' binding tags.
        sViewsWithIds.put(R.id.bgPet, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * mboundView1 is shown when there is no image and icPet when there is; executeBindings sets
     * the two to opposite visibilities.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * The two FrameLayouts in slots 4 and 6 share one visibility value driven by hasDevice.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.FrameLayout mboundView6;
    @NonNull
    private final android.widget.ImageView mboundView7;

    public ItemPetDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemPetDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            );
        // Each bound view's tag is reset to null once the lookup is done.
        this.icPet.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.FrameLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // The mask is already all ones from its initializer, so the first pass updates every bound
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-refresh bit; since 0x20 is inside each mask in
                // executeBindings, that alone redraws every view, and any per-value bits it
                // overwrites are covered.
                mDirtyFlags = 0x20L;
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
        // Routes a property id to its setter and returns false for unknown ids. The boolean
        // branches unbox, so a null or non-Boolean value throws instead of being stored.
        if (21 == variableId) {
            setBatteryIcon((android.graphics.drawable.Drawable) variable);
        }
        else if (58 == variableId) {
            setHasImage((boolean) variable);
        }
        else if (88 == variableId) {
            setLocationIcon((android.graphics.drawable.Drawable) variable);
        }
        else if (121 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (56 == variableId) {
            setHasDevice((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBatteryIcon(@Nullable android.graphics.drawable.Drawable BatteryIcon) {
        // The field is written before the bit is set, so a pass that later takes the mask under
        // the same lock sees this value.
        this.mBatteryIcon = BatteryIcon;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear of the change at once, while the views wait for the scheduled rebind.
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setHasImage(boolean HasImage) {
        this.mHasImage = HasImage;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    @Override
    public void setLocationIcon(@Nullable android.graphics.drawable.Drawable LocationIcon) {
        this.mLocationIcon = LocationIcon;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(121);
        super.requestRebind();
    }
    @Override
    public void setHasDevice(boolean HasDevice) {
        this.mHasDevice = HasDevice;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the mask in one locked step; a setter that runs after this sets a
        // fresh bit and schedules another pass, so its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads each field once into a local so every view in this pass uses the same values.
        android.graphics.drawable.Drawable batteryIcon = mBatteryIcon;
        boolean hasImage = mHasImage;
        android.graphics.drawable.Drawable locationIcon = mLocationIcon;
        java.lang.String title = mTitle;
        boolean hasDevice = mHasDevice;
        int hasDeviceViewVISIBLEViewINVISIBLE = 0;
        int hasImageViewINVISIBLEViewVISIBLE = 0;
        int hasImageViewVISIBLEViewINVISIBLE = 0;

        // Example: after only setHasImage(true) the mask is 0x2; 0x2 & 0x22 is nonzero, so icPet
        // becomes VISIBLE and mboundView1 INVISIBLE, while 0x2 & 0x30, 0x28, 0x21 and 0x24 are all
        // zero, so no other view is touched.
        if ((dirtyFlags & 0x22L) != 0) {
            // read hasImage ? View.INVISIBLE : View.VISIBLE
            hasImageViewINVISIBLEViewVISIBLE = ((hasImage) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            // read hasImage ? View.VISIBLE : View.INVISIBLE
            hasImageViewVISIBLEViewINVISIBLE = ((hasImage) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // INVISIBLE rather than GONE, so the hidden frames keep their space in the layout.
        if ((dirtyFlags & 0x30L) != 0) {
            // read hasDevice ? View.VISIBLE : View.INVISIBLE
            hasDeviceViewVISIBLEViewINVISIBLE = ((hasDevice) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }

        if ((dirtyFlags & 0x22L) != 0) {
            this.icPet.setVisibility(hasImageViewVISIBLEViewINVISIBLE);
            this.mboundView1.setVisibility(hasImageViewINVISIBLEViewVISIBLE);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // The text view is written only when bit 0x8 (title) or the full-refresh bit is set.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, title);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // Both frames get the one computed value, so they always show or hide together.
            this.mboundView4.setVisibility(hasDeviceViewVISIBLEViewINVISIBLE);
            this.mboundView6.setVisibility(hasDeviceViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            // The drawable is set through the DataBindingAdapters helper, gated by bit 0x1
            // (batteryIcon) or a full refresh.
            com.valsaro.pushhandlersdk.DataBindingAdapters.setImageDrawable(this.mboundView5, batteryIcon);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // Same helper for the location icon, gated by bit 0x4 or a full refresh.
            com.valsaro.pushhandlersdk.DataBindingAdapters.setImageDrawable(this.mboundView7, locationIcon);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): batteryIcon
        flag 1 (0x2L): hasImage
        flag 2 (0x4L): locationIcon
        flag 3 (0x8L): title
        flag 4 (0x10L): hasDevice
        flag 5 (0x20L): null
    flag mapping end*/
}
