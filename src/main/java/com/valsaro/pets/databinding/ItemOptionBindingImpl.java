/*
 * Renders an option row whose selection state controls both an indicator view and the title
 * colour. setIsSelected sets bit 1 and setTitle sets bit 2 in mDirtyFlags, each requesting a
 * rebind, and invalidateAll sets bit 4 to mark everything stale. executeBindings takes and clears
 * the bits under the lock. It computes visibility and colour only when the selection or all bit is
 * set, and writes the title text only when the title or all bit is set.
 */
package com.valsaro.pets.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valsaro.pets.R;

public class ItemOptionBindingImpl extends ItemOptionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final View mboundView1;
    private long mDirtyFlags = -1L;

    public ItemOptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The three slots are the root layout, the indicator view and the title text view, which
        // the super constructor stores as titleView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // titleView is handed to the parent first, so the later setTag call can reach it through
        // the inherited field.
        super(bindingComponent, root, 0, (TextView) bindings[2]);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (View) bindings[1];
        this.mboundView1.setTag(null);
        this.titleView.setTag(null);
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
     * Unknown ids return false. A null passed with id 82 throws NullPointerException when unboxed.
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
            dirtyFlags = this.mDirtyFlags;
            // Clearing under the setters' lock keeps a concurrent setter's bit for the next pass.
            this.mDirtyFlags = 0;
        }

        boolean isSelected = this.mIsSelected;
        String title = this.mTitle;
        long textColor = 0;
        int indicatorVisibility = 0;
        // Mask 5 is the selection bit 1 plus the all bit 4.
        long selectionDirty = dirtyFlags & 5L;
        if (selectionDirty != 0L) {
            if (selectionDirty != 0L) {
                long flagsWithSelection;
                long colorFlag;
                if (isSelected) {
                    flagsWithSelection = dirtyFlags | 16L;
                    colorFlag = 64L;
                } else {
                    flagsWithSelection = dirtyFlags | 8L;
                    colorFlag = 32L;
                }

                dirtyFlags = flagsWithSelection | colorFlag;
            }

            // A selected row shows the indicator (0, visible). An unselected row uses 4,
            // View.INVISIBLE, so the indicator keeps its space in the layout.
            indicatorVisibility = isSelected ? 0 : 4;
            TextView textView = this.titleView;
            // getColorFromResource resolves the colour against the title view. For example,
            // isSelected=true yields white text over a visible indicator, while false yields black
            // text with the indicator hidden.
            int colorRes = isSelected ? R.color.white : R.color.black;
            textColor = (long)this.getColorFromResource(textView, colorRes);
        }

        long titleDirty = dirtyFlags & 6L;
        // Visibility and colour are written together, so a title-only change (dirty 2, and 2&5 is
        // 0) leaves both as they were.
        if (selectionDirty != 0L) {
            this.mboundView1.setVisibility(indicatorVisibility);
            this.titleView.setTextColor((int)textColor);
        }

        if (titleDirty != 0L) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
