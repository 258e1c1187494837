/*
 * Keeps seven home-card properties in sync with seven views, including two image views, a text
 * view and a progress bar. Setters record one bit each in mDirtyFlags and request a rebind.
 * executeBindings copies and clears the bits, derives three visibilities from the back and
 * activity flags, and writes only to views whose inputs are among the changed bits. The back flag
 * chooses between showing the linear layout and showing either the back icon or the relative
 * layout, and the activity flag decides which of those two appears.
 */
package com.valsaro.pets.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class CardHomeBindingImpl extends CardHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.RelativeLayout mboundView5;
    @NonNull
    private final android.widget.ProgressBar mboundView6;

    /**
     * One bit per property: 0x1 icon, 0x2 progress, 0x4 back icon, 0x8 activity flag, 0x10 back
     * flag, 0x20 title, 0x40 max progress. 0x80 is the full rebind set by invalidateAll. Every
     * mask in executeBindings includes 0x80, so a full rebind touches every view.
     */
    private long mDirtyFlags = -1L;

    public CardHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, indexes 0 to 6, which the private constructor casts to their view types in
        // order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CardHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.RelativeLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ProgressBar) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so all seven views receive their initial values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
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
        // Ids not listed return false, so a caller setting a variable this layout lacks learns it
        // was ignored. A null for one of the boolean or int ids fails on unboxing.
        if (71 == variableId) {
            setIcon((android.graphics.drawable.Drawable) variable);
        }
        else if (98 == variableId) {
            setProgress((int) variable);
        }
        else if (18 == variableId) {
            setBackIcon((android.graphics.drawable.Drawable) variable);
        }
        else if (72 == variableId) {
            setIsActivity((boolean) variable);
        }
        else if (73 == variableId) {
            setIsBack((boolean) variable);
        }
        else if (121 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (89 == variableId) {
            setMaxProgress((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIcon(@Nullable android.graphics.drawable.Drawable Icon) {
        this.mIcon = Icon;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }
    @Override
    public void setProgress(int Progress) {
        this.mProgress = Progress;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(98);
        super.requestRebind();
    }
    @Override
    public void setBackIcon(@Nullable android.graphics.drawable.Drawable BackIcon) {
        this.mBackIcon = BackIcon;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setIsActivity(boolean IsActivity) {
        this.mIsActivity = IsActivity;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }
    @Override
    public void setIsBack(boolean IsBack) {
        this.mIsBack = IsBack;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(121);
        super.requestRebind();
    }
    @Override
    public void setMaxProgress(int MaxProgress) {
        this.mMaxProgress = MaxProgress;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(89);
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
            // Copies and clears under the lock, so a setter called mid-pass leaves its bit for the
            // following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable icon = mIcon;
        int progress = mProgress;
        android.graphics.drawable.Drawable backIcon = mBackIcon;
        boolean isActivity = mIsActivity;
        boolean isBack = mIsBack;
        java.lang.String title = mTitle;
        int maxProgress = mMaxProgress;
        int labelVisibility = 0;
        int backIconVisibility = 0;
        int iteratorVisibility = 0;

        // 0x98 matches a change of the activity flag, a change of the back flag, or a full rebind,
        // which are the only inputs the three visibilities use.
        if ((dirtyFlags & 0x98L) != 0) {
                if (isBack) {
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x20000L;
                }
                else {
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x10000L;
                }
            // The linear layout depends only on the back flag. When only the activity flag
            // changes, labelVisibility keeps its default of 0, and the matching 0x90 guard below
            // keeps that default from being written.
            if((dirtyFlags & 0x90L) != 0) {
                    // INVISIBLE keeps the layout's space. For example, back and activity both true
                    // give: linear layout INVISIBLE, back icon INVISIBLE, relative layout VISIBLE.
                    labelVisibility = isBack ? android.view.View.INVISIBLE : android.view.View.VISIBLE;
            }
            // in back mode the back icon shows outside an activity, the progress row inside one
            backIconVisibility = (isBack && !isActivity) ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
            iteratorVisibility = (isBack && isActivity) ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
        }
        if ((dirtyFlags & 0x90L) != 0) {
            this.mboundView1.setVisibility(labelVisibility);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            // Icon images go through the app's own DataBindingAdapters helper, applied on an icon
            // change or a full rebind.
            com.valsaro.pushhandlersdk.DataBindingAdapters.setImageDrawable(this.mboundView2, icon);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, title);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            com.valsaro.pushhandlersdk.DataBindingAdapters.setImageDrawable(this.mboundView4, backIcon);
        }
        // Both visibilities share the 0x98 guard because each depends on both flags.
        if ((dirtyFlags & 0x98L) != 0) {
            this.mboundView4.setVisibility(backIconVisibility);
            this.mboundView5.setVisibility(iteratorVisibility);
        }
        // Max is written before progress. On a full rebind that raises max from 10 to 100 with
        // progress 50, the reverse order would let the progress bar clamp 50 to the old max of 10.
        if ((dirtyFlags & 0xc0L) != 0) {
            this.mboundView6.setMax(maxProgress);
        }
        // A progress-only change (0x2) updates the bar's value and leaves max untouched.
        if ((dirtyFlags & 0x82L) != 0) {
            this.mboundView6.setProgress(progress);
        }
    }
}
