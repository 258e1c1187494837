/*
 * Binds a card item that holds an attachment image and a delete icon, and shows the delete icon
 * only while isRemovable is true. setIsRemovable and invalidateAll set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the lock, and changes
 * the icon's visibility only if the isRemovable bit or the full-rebind bit was set.
 */
package com.valsaro.pets.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

public class ItemAttachmentListBindingImpl extends ItemAttachmentListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views have an id but no binding expression. R.id.attachment_view takes slot 2 of the
        // bindings array, after the root (0) and deleteIcon (1).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.attachment_view, 2);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public ItemAttachmentListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 3 view slots from the root; sIncludes is null, so no
        // included layouts are looked up.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemAttachmentListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        // Clears the tags the bound views carried in the layout; the root then gets this binding's
        // own tag.
        this.deleteIcon.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass sets the icon's visibility even if
        // setIsRemovable is never called; the default false gives GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 (0x2) stands for a full rebind; assigning it instead of OR-ing is enough
                // because mask 0x3 in executeBindings covers both bits.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 81 is the same id setIsRemovable reports through notifyPropertyChanged. Any other id
        // changes nothing and returns false, and a null value for 81 throws when it is unboxed.
        if (81 == variableId) {
            setIsRemovable((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsRemovable(boolean IsRemovable) {
        this.mIsRemovable = IsRemovable;
        synchronized(this) {
            // Bit 0 marks isRemovable as changed; executeBindings reads the stored value only
            // after it has cleared the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there are no observed fields whose changes need handling.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags together under the lock means a setter call made
            // during this pass leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isRemovable = mIsRemovable;
        int isRemovableViewGONE = 0;

        // Mask 0x3 is the isRemovable bit or the full-rebind bit. Example: after
        // setIsRemovable(true), dirtyFlags is 0x1, 0x1 & 0x3 is nonzero and the icon becomes
        // VISIBLE; with false it becomes GONE.
        if ((dirtyFlags & 0x3L) != 0) {



                if ((dirtyFlags & 0x3L) != 0) {
                    if(isRemovable) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                    // read isRemovable ? VISIBLE : GONE
                    isRemovableViewGONE = ((isRemovable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.deleteIcon.setVisibility(isRemovableViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isRemovable
        flag 1 (0x2L): null
        flag 2 (0x4L): isRemovable ? VISIBLE : GONE
        flag 3 (0x8L): isRemovable ? VISIBLE : GONE
    flag mapping end*/
}
