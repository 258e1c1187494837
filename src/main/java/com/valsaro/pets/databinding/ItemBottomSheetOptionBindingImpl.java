/*
 * Pushes the title and selected state into the bottom sheet option views. The title becomes the
 * inner TextView's text, and the selected flag switches the inner RelativeLayout between VISIBLE
 * and INVISIBLE and picks the text color from R.color.main or R.color.darkerGrey. setTitle and
 * setIsSelected each set their own bit in mDirtyFlags and request a rebind. executeBindings takes
 * and clears the bits under the lock and updates only the views whose inputs changed.
 */
package com.valsaro.pets.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

public class ItemBottomSheetOptionBindingImpl extends ItemBottomSheetOptionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view has an id without a binding expression, so mapBindings needs no id table.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemBottomSheetOptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root, 1 the inner layout and 2 the title text, all found by their
        // binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemBottomSheetOptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // The first pass applies the defaults: a null title, and isSelected false, which gives an
        // INVISIBLE inner layout and darkerGrey text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit; both masks in executeBindings, 0x5 and 0x6, include
                // it.
                mDirtyFlags = 0x4L;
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
        // 82 and 121 are the ids the two setters report. A null value for 82 throws when it is
        // unboxed, while a null title is accepted.
        if (82 == variableId) {
            setIsSelected((boolean) variable);
        }
        else if (121 == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsSelected(boolean IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // The title has its own bit, so changing only the title does not read the color
            // resources again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(121);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isSelected = mIsSelected;
        java.lang.String Title = mTitle;
        int isSelectedViewINVISIBLEViewVISIBLE = 0;
        int isSelectedTitleViewTmobileColorsMainTitleViewTmobileColorsDarkerGrey = 0;

        // Mask 0x5 is isSelected changed or a full rebind. Example: after setIsSelected(true),
        // dirtyFlags is 0x1, so the inner layout turns VISIBLE and the text takes R.color.main,
        // while the text itself is left alone because 0x1 & 0x6 is 0.
        if ((dirtyFlags & 0x5L) != 0) {



                if ((dirtyFlags & 0x5L) != 0) {
                    if(isSelected) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read isSelected ? View.VISIBLE : View.INVISIBLE
                    isSelectedViewINVISIBLEViewVISIBLE = ((isSelected) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));


                    // read isSelected ? @color/main : @color/darkerGrey
                    isSelectedTitleViewTmobileColorsMainTitleViewTmobileColorsDarkerGrey = ((isSelected) ? (getColorFromResource(mboundView2, R.color.main)) : (getColorFromResource(mboundView2, R.color.darkerGrey)));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView1.setVisibility(isSelectedViewINVISIBLEViewVISIBLE);
            // The color was resolved through mboundView2, so it is read from that view's context.
            this.mboundView2.setTextColor(isSelectedTitleViewTmobileColorsMainTitleViewTmobileColorsDarkerGrey);
        }
        // Mask 0x6 is title changed or a full rebind. TextViewBindingAdapter.setText skips the
        // call when the new text equals what is already shown.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, Title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isSelected
        flag 1 (0x2L): Title
        flag 2 (0x4L): null
        flag 3 (0x8L): isSelected ? View.VISIBLE : View.INVISIBLE
        flag 4 (0x10L): isSelected ? View.VISIBLE : View.INVISIBLE
        flag 5 (0x20L): isSelected ? @color/main : @color/darkerGrey
        flag 6 (0x40L): isSelected ? @color/main : @color/darkerGrey
    flag mapping end*/
}
