/*
 * Puts a title string into a text view and an icon drawable into an image view inside a card.
 * setTitle and setIcon store the value, set bit 1 or bit 2 in mDirtyFlags and request a rebind,
 * and invalidateAll sets bit 4 to mark both stale. executeBindings takes and clears the bits under
 * the lock and writes only the views whose value changed. The icon goes through
 * DataBindingAdapters.setImageDrawable and the title through TextViewBindingAdapter.
 */
package com.valsaro.pets.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valsaro.pushhandlersdk.DataBindingAdapters;

public class ItemNotificationBindingImpl extends ItemNotificationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final CardView mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    /**
     * The constructor's invalidateAll replaces this with 4L, so the first pass binds both views.
     */
    private long mDirtyFlags = -1L;

    public ItemNotificationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemNotificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.setRootTag(root);
        // Ensures the first pass shows the current title and icon even if no setter is ever
        // called.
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
     * Routes id 121 to setTitle and 71 to setIcon; any other id returns false and changes nothing.
     * A value of the wrong type throws ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled;
        if (121 == variableId) {
            this.setTitle((String)variable);
            handled = true;
        } else {
            if (71 != variableId) {
                handled = false;
                return handled;
            }

            this.setIcon((Drawable)variable);
            handled = true;
        }

        return handled;
    }

    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(121);
        super.requestRebind();
    }

    public void setIcon(@Nullable Drawable Icon) {
        this.mIcon = Icon;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(71);
        super.requestRebind();
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            // Taking and clearing the bits in one locked step means a setter that runs mid-pass
            // leaves its bit for the next pass.
            this.mDirtyFlags = 0;
        }

        String title = this.mTitle;
        Drawable icon = this.mIcon;
        // The title mask 5 is title bit 1 plus the all bit 4, and the icon mask 6 is icon bit 2
        // plus bit 4. A lone setIcon gives dirty 2, so only the image is rebound.
        long titleDirty = dirtyFlags & 5L;
        if ((dirtyFlags & 6L) != 0L) {
            DataBindingAdapters.setImageDrawable(this.mboundView1, icon);
        }

        if (titleDirty != 0L) {
            TextViewBindingAdapter.setText(this.mboundView2, title);
        }

    }

    /**
     * No observable fields are registered, so this always reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
