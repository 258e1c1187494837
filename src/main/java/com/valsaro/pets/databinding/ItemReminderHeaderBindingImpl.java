/*
 * Binds a reminder header's title and filter text to two text views, and turns the addButton and
 * filterButton flags into the action button's icon and visibility. Setters store a value, set a
 * dirty bit and schedule a rebind. executeBindings snapshots the bits and touches only the views
 * whose mask overlaps them; 0x10 stands for a full rebind and is part of every mask. The icon
 * depends only on addButton, while visibility depends on both flags.
 */
package com.valsaro.pets.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valsaro.pets.R;
import com.valsaro.pushhandlersdk.DataBindingAdapters;

public class ItemReminderHeaderBindingImpl extends ItemReminderHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no id map, every bound view is found by its tag, btnAction included in slot 3.
        sViewsWithIds = null;
    }
    /**
     * Bits are 0x1 filter, 0x2 title, 0x4 addButton, 0x8 filterButton and 0x10 all; the starting
     * value -1 keeps bindings pending until invalidateAll.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;

    public ItemReminderHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemReminderHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageButton) bindings[3]
            );
        // Clears the binding markers from each bound view, so a later getTag on them returns null.
        this.btnAction.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        // Routes each id to the setter that notifies with it, and returns false for unknown ids.
        // For the boolean ids 10 and 50, null throws NullPointerException on unboxing.
        if (49 == variableId) {
            setFilter((String) variable);
        }
        else if (121 == variableId) {
            setTitle((String) variable);
        }
        else if (10 == variableId) {
            setAddButton((boolean) variable);
        }
        else if (50 == variableId) {
            setFilterButton((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter stores its field, sets its bit under the lock, notifies observers with its id
     * and schedules a rebind, so several calls can share one pass.
     */
    public void setFilter(@Nullable String Filter) {
        this.mFilter = Filter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(121);
        super.requestRebind();
    }
    public void setAddButton(boolean AddButton) {
        this.mAddButton = AddButton;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setFilterButton(boolean FilterButton) {
        this.mFilterButton = FilterButton;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags together means a setter that runs during this pass
        // triggers a new pass instead of being missed.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        String filter = mFilter;
        String title = mTitle;
        boolean addButton = mAddButton;
        boolean filterButton = mFilterButton;
        // addButton ? @drawable/ic_add : @drawable/ic_filter
        Drawable addButtonIcAddIcFilter = null;
        // (addButton || filterButton) ? View.VISIBLE : View.GONE
        int filterButtonViewVISIBLEViewGONE = 0;
        // The 0x1c mask matches either flag or a full rebind. The icon work inside is limited
        // further to 0x14, because filterButton has no effect on which icon is shown.
        if ((dirtyFlags & 0x1cL) != 0) {
            if(addButton) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
            if((dirtyFlags & 0x14L) != 0) {
                if(addButton) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x14L) != 0) {
                // AppCompatResources loads the drawable from the button's context and also handles
                // vector drawables on older platform versions. For example, addButton false picks
                // ic_filter even when the button ends up GONE.
                addButtonIcAddIcFilter = AppCompatResources.getDrawable(btnAction.getContext(), addButton ? R.drawable.ic_add : R.drawable.ic_filter);
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
                // the action button is also shown whenever adding is enabled
                if(addButton) {
                        // Only the local copy is overwritten; mFilterButton and getFilterButton
                        // keep the value the caller set.
                        filterButton = true;
                }
                if(filterButton) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
                // For example, addButton false with filterButton true gives VISIBLE and ic_filter;
                // both false gives GONE.
                filterButtonViewVISIBLEViewGONE = filterButton ? View.VISIBLE : View.GONE;
        }
        // Setting only filterButton leaves 0x8, which fails the 0x14 mask, so the icon stays as
        // last drawn while visibility is still recomputed under 0x1c.
        if ((dirtyFlags & 0x14L) != 0) {
            DataBindingAdapters.setImageDrawable(this.btnAction, addButtonIcAddIcFilter);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.btnAction.setVisibility(filterButtonViewVISIBLEViewGONE);
        }
        // The masks 0x12 and 0x11 refresh title and filter independently; for example, setFilter
        // alone rewrites only mboundView2.
        if ((dirtyFlags & 0x12L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, title);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, filter);
        }
    }
}
