/*
 * Shows or hides both pager navigation buttons according to hasMore. setHasMore stores the flag,
 * sets dirty bit 0x1 and requests a rebind, while invalidateAll sets 0x2. executeBindings reacts
 * to either bit and applies one shared visibility to both buttons.
 */
package com.valsaro.pets.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

public class ContainerPetsBindingImpl extends ContainerPetsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The pager is located by its id rather than a tag and placed at index 3 of the bindings
        // array, after the root and the two buttons.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pagerPets, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ContainerPetsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 root layout, 1 previous button, 2 next button, 3 pager.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ContainerPetsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            );
        // Only the tagged views have their tag cleared; the pager, found by id, keeps its own.
        this.btnPetNext.setTag(null);
        this.btnPetPrev.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Any other id returns false, and a null for id 60 fails when it is unboxed to boolean.
        if (60 == variableId) {
            setHasMore((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHasMore(boolean HasMore) {
        this.mHasMore = HasMore;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears under the lock, so a setHasMore during the pass leaves its bit for
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean hasMore = mHasMore;
        int hasMoreViewVISIBLEViewINVISIBLE = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                    dirtyFlags |= hasMore ? 0x8L : 0x4L;

                // False gives INVISIBLE rather than GONE, so the buttons keep their space and the
                // surrounding layout does not change. For example, hasMore false hides both
                // buttons and true shows both.
                hasMoreViewVISIBLEViewINVISIBLE = hasMore ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
        }
        // Both buttons take one value, so they are always shown or hidden together.
        if ((dirtyFlags & 0x3L) != 0) {
            this.btnPetNext.setVisibility(hasMoreViewVISIBLEViewINVISIBLE);
            this.btnPetPrev.setVisibility(hasMoreViewVISIBLEViewINVISIBLE);
        }
    }
}
