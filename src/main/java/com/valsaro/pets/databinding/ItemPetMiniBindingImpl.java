/*
 * Swaps two image views in a small pet item based on one boolean, hasImage. setHasImage, or
 * setVariable with its id, stores the value, sets a dirty bit and schedules a rebind.
 * executeBindings later takes and clears the bits under the lock. It sets both visibilities only
 * when the hasImage bit or the full-rebind bit is present. The constructor ends with
 * invalidateAll, so the first pass applies both visibilities even if no setter is ever called.
 */
package com.valsaro.pets.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

public class ItemPetMiniBindingImpl extends ItemPetMiniBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Puts the bgPet view in slot 3 of the 4-slot array that mapBindings fills; slots 0 to 2
        // hold the views tagged in the layout.
        sViewsWithIds.put(R.id.bgPet, 3);
    }
    /**
     * Bit 0x1 marks a hasImage change and bit 0x2 means rebind everything. Starting at -1 sets
     * every bit, which keeps hasPendingBindings true until invalidateAll in the constructor
     * narrows the flags to 0x2.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;

    public ItemPetMiniBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns the views in a 4-slot array, and the private
        // constructor picks them out by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemPetMiniBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (ImageView) bindings[2]
            );
        // Clearing these tags removes the binding markers from the views, so a later getTag on
        // them returns null.
        this.icPet.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        // Links this binding to root, so DataBindingUtil.getBinding(root) can find it later.
        setRootTag(root);
        // Without this call no rebind is scheduled, and the views keep their XML visibility until
        // the first setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x2 alone already matches the 0x3 mask in
                // executeBindings and makes any other bit redundant.
                mDirtyFlags = 0x2L;
        }
        // Schedules an executeBindings pass instead of touching views now, so several changes can
        // be applied in one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial -1; only executeBindings clears
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only id 58, the same id that setHasImage notifies with. Any other id returns
        // false, so the caller can tell the variable is not in this layout. Passing null for 58
        // throws NullPointerException when unboxed, and passing a non-Boolean throws
        // ClassCastException.
        if (58 == variableId) {
            setHasImage((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHasImage(boolean HasImage) {
        // The field is written before the bit is set under the lock, so a pass that sees the bit
        // also reads the new value.
        this.mHasImage = HasImage;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched (the local field count is 0), so there is nothing to
        // react to here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags in one locked step means a setter that runs during this
        // pass sets a fresh bit and schedules another pass, instead of its change being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        boolean hasImage = mHasImage;
        // hasImage ? View.VISIBLE : View.INVISIBLE
        int hasImageViewVISIBLEViewINVISIBLE = 0;
        // hasImage ? View.INVISIBLE : View.VISIBLE
        int hasImageViewINVISIBLEViewVISIBLE = 0;
        // The 0x3 mask matches a hasImage change or a full rebind. For example, setHasImage(true)
        // leaves 0x1, so icPet becomes VISIBLE and mboundView1 becomes INVISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {
            if((dirtyFlags & 0x3L) != 0) {
                if(hasImage) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                boolean noImage = !hasImage;

            if((dirtyFlags & 0x3L) != 0) {
                if(noImage) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // INVISIBLE rather than GONE keeps both views in the layout, so swapping them does
                // not change the item's size.
                hasImageViewVISIBLEViewINVISIBLE = hasImage ? View.VISIBLE : View.INVISIBLE;
                hasImageViewINVISIBLEViewVISIBLE = noImage ? View.VISIBLE : View.INVISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.icPet.setVisibility(hasImageViewVISIBLEViewINVISIBLE);
            this.mboundView1.setVisibility(hasImageViewINVISIBLEViewVISIBLE);
        }
    }
}
