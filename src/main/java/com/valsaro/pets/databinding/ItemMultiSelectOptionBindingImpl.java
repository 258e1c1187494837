/*
 * Binds a selection flag and a title onto a row of three views: the title goes into the text view,
 * and the flag shows or hides the image view. Each setter stores its value, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits under the
 * lock and touches only the views whose bits are set. Bit 1 is the selection flag, bit 2 the
 * title, and bit 4 marks everything stale; invalidateAll sets bit 4 so the first pass writes both
 * views.
 */
package com.valsaro.pets.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemMultiSelectOptionBindingImpl extends ItemMultiSelectOptionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final ImageView mboundView2;
    /**
     * Starts at -1L, but the constructor's invalidateAll replaces it with 4L before any binding
     * pass runs.
     */
    private long mDirtyFlags = -1L;

    public ItemMultiSelectOptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's views into a three-slot array; no included layouts or
        // extra id mapping are involved.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemMultiSelectOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Returns false for an unknown id so the caller knows nothing was set. A null passed with id
     * 82 throws NullPointerException when the Boolean is unboxed.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (82 == variableId) {
            this.setIsSelected((Boolean)variable);
        } else {
            if (121 != variableId) {
                return false;
            }

            this.setTitle((String)variable);
        }

        return true;
    }

    public void setIsSelected(boolean IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(82);
        super.requestRebind();
    }

    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(121);
        super.requestRebind();
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and reset happen under the same lock the setters use, so a setter running
            // during this pass leaves a fresh bit and a new rebind request instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        boolean isSelected = this.mIsSelected;
        String title = this.mTitle;
        int checkVisibility = 0;
        // Mask 5 is the selection bit 1 plus the all bit 4.
        long selectionDirty = dirtyFlags & 5L;
        if (selectionDirty != 0L) {
            if (selectionDirty != 0L) {
                dirtyFlags |= isSelected ? 16L : 8L;
            }

            if (!isSelected) {
                // Unselected rows hide the image with View.GONE (8), while selected ones keep 0,
                // visible. For example, isSelected=false after invalidateAll gives dirty 4, and
                // 4&5 is not 0, so visibility 8 is applied.
                checkVisibility = 8;
            }
        }

        // Mask 6 is the title bit 2 plus the all bit 4. A title-only change (dirty 2) updates the
        // text but leaves the image alone, because 2&5 is 0.
        if ((6L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView1, title);
        }

        if ((dirtyFlags & 5L) != 0L) {
            this.mboundView2.setVisibility(checkVisibility);
        }

    }

    /**
     * The super constructor was given 0 observable fields, so there is never a field change to
     * react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
