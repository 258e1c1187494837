/*
 * Shows a pet row's title and toggles an image view depending on whether the pet has an image.
 * setTitle sets bit 1 and setHasImage sets bit 2 in mDirtyFlags, each requesting a rebind, and
 * invalidateAll sets bit 4 to mark both stale. executeBindings takes and clears the bits under the
 * lock and updates only the affected views. The static block maps the bgPet and icPet ids to slots
 * 3 and 4, so mapBindings can hand those views to the parent constructor.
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

import com.valsaro.pets.R;

public class ItemPetBindingImpl extends ItemPetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    private long mDirtyFlags = -1L;

    public ItemPetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the three bound views plus the two id-mapped image views at 3 and 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemPetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[3], (ImageView) bindings[4]);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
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
     * Id 121 goes to setTitle and 58 to setHasImage, and any other id returns false. A null passed
     * with 58 throws NullPointerException when unboxed.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (121 == variableId) {
            this.setTitle((String)variable);
        } else {
            if (58 != variableId) {
                return false;
            }

            this.setHasImage((Boolean)variable);
        }

        return true;
    }

    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(121);
        super.requestRebind();
    }

    public void setHasImage(boolean HasImage) {
        this.mHasImage = HasImage;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(58);
        super.requestRebind();
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        String title = this.mTitle;
        boolean hasImage = this.mHasImage;
        int imageVisibility = 0;
        // Mask 6 is the image bit 2 plus the all bit 4.
        long hasImageDirty = dirtyFlags & 6L;
        if (hasImageDirty != 0L) {
            boolean noImage = !hasImage;
            if (hasImageDirty != 0L) {
                dirtyFlags |= noImage ? 16L : 8L;
            }

            // Visibility is the inverse of hasImage: no image gives 0, visible, and an image gives
            // 4, View.INVISIBLE. For example, setHasImage(true) makes dirty 2, and 2&6 is not 0,
            // so the view is hidden; the title is left alone because 2&5 is 0.
            imageVisibility = noImage ? 0 : 4;
        }

        if ((dirtyFlags & 6L) != 0L) {
            this.mboundView1.setVisibility(imageVisibility);
        }

        // Mask 5 is the title bit 1 plus the all bit 4.
        if ((dirtyFlags & 5L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView2, title);
        }

    }

    /**
     * The binding tracks no observable fields, so no change is ever reported.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        // These entries let mapBindings place views found by id; the slot numbers must match the
        // indices cast in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bgPet, 3);
        sViewsWithIds.put(R.id.icPet, 4);
    }
}
