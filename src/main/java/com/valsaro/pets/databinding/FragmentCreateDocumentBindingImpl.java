/*
 * Concrete binding for the create-document layout: it maps nine slots into the superclass fields
 * and keeps imageView's visibility in step with hasPhoto. setHasPhoto sets a dirty bit and
 * requests a rebind. executeBindings then reads and clears the flags and shows imageView when
 * hasPhoto is true, or hides it with GONE otherwise.
 */
package com.valsaro.pets.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsaro.pets.R;

public class FragmentCreateDocumentBindingImpl extends FragmentCreateDocumentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 to 8 are found by id; slot 0 is the root ScrollView and slot 1 the tagged
        // imageView, nine slots in all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ln_title, 2);
        sViewsWithIds.put(R.id.et_title, 3);
        sViewsWithIds.put(R.id.image_layout, 4);
        sViewsWithIds.put(R.id.notes_layout, 5);
        sViewsWithIds.put(R.id.et_notes, 6);
        sViewsWithIds.put(R.id.btn_save, 7);
        sViewsWithIds.put(R.id.btn_cancel, 8);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentCreateDocumentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentCreateDocumentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0, since nothing is observed; each cast must match the view type at
        // its slot.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[7]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            );
        // Only the two views found by tag have their tags cleared.
        this.imageView.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the whole-binding bit; because it falls in mask 0x6, the first bind sets
                // imageView's visibility.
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
        // 63 is the id for hasPhoto and 41 the id for document; any other id returns false.
        if (63 == variableId) {
            setHasPhoto((boolean) variable);
        }
        else if (41 == variableId) {
            setDocument((com.valsaro.pets.fragment.CreateDocumentFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHasPhoto(boolean HasPhoto) {
        this.mHasPhoto = HasPhoto;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }
    public void setDocument(@Nullable com.valsaro.pets.fragment.CreateDocumentFragment Document) {
        // Only stores the value: no dirty bit, notification or rebind follows, so no view reacts.
        this.mDocument = Document;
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
        boolean hasPhoto = mHasPhoto;
        int vISIBLEImageVIEW = 0;

        // Mask 0x6 covers a hasPhoto change and a full rebind. For example, hasPhoto false gives
        // View.GONE, so imageView takes no space in the layout, while true gives View.VISIBLE.
        if ((dirtyFlags & 0x6L) != 0) {

                vISIBLEImageVIEW = ((hasPhoto) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.imageView.setVisibility(vISIBLEImageVIEW);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): document
        flag 1 (0x2L): hasPhoto
        flag 2 (0x4L): null
    flag mapping end*/
}
