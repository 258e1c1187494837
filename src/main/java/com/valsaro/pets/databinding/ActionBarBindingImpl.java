/*
 * Concrete action_bar binding that tracks pending work in a bit mask. Each setter stores its
 * value, ORs in its own bit and requests a rebind. executeBindings later copies and clears the
 * mask and updates only the views whose own bit, or the invalidate-all bit, is set. setVariable
 * maps numeric variable ids to the three setters, using the same ids the setters report through
 * notifyPropertyChanged.
 */
package com.valsaro.pets.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ActionBarBindingImpl extends ActionBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ActionBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects four views, with no included layouts and no views found by id
        // alone. The private constructor reads them as 0 header, 1 left button, 2 title, 3 right
        // button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActionBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        this.btnLeft.setTag(null);
        this.btnRight.setTag(null);
        this.header.setTag(null);
        this.tvTitle.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit. It is assigned rather than ORed because every check
                // mask in executeBindings includes 0x8, so any earlier bits would add nothing.
                mDirtyFlags = 0x8L;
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
        if (70 == variableId) {
            setIcRight((android.graphics.drawable.Drawable) variable);
        }
        else if (69 == variableId) {
            setIcLeft((android.graphics.drawable.Drawable) variable);
        }
        else if (121 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIcRight(@Nullable android.graphics.drawable.Drawable IcRight) {
        this.mIcRight = IcRight;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }

    @Override
    public void setIcLeft(@Nullable android.graphics.drawable.Drawable IcLeft) {
        this.mIcLeft = IcLeft;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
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
            // Copying and zeroing the mask under the same lock the setters use means a flag set
            // during a pass either lands in this copy or stays for the next pass; it is never
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable icRight = mIcRight;
        android.graphics.drawable.Drawable icLeft = mIcLeft;
        java.lang.String title = mTitle;
        // Example: after only setTitle, dirtyFlags is 0x4. Both 0x4 & 0xa and 0x4 & 0x9 are zero,
        // but 0x4 & 0xc is not, so only tvTitle is rewritten. After invalidateAll, the value 0x8
        // passes all three checks.
        if ((dirtyFlags & 0xaL) != 0) {
            com.valsaro.pushhandlersdk.DataBindingAdapters.setImageDrawable(this.btnLeft, icLeft);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            com.valsaro.pushhandlersdk.DataBindingAdapters.setImageDrawable(this.btnRight, icRight);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, title);
        }
    }
    /**
     * The constructor's invalidateAll replaces this starting value with 0x8 before any binding
     * pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
