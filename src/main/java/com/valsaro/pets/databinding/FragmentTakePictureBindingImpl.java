/*
 * Concrete binding for the take-picture layout. The constructor finds the root ConstraintLayout
 * and the four buttons by id, passes the buttons to the parent and requests a first pass.
 * setVariable routes id 7 to setTakePicture. No expression here reads a variable, so
 * executeBindings only clears the dirty flags.
 */
package com.valsaro.pets.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsaro.pets.R;

public class FragmentTakePictureBindingImpl extends FragmentTakePictureBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids map to slots 1 to 4. Slot 0 is the root, which is why mapBindings is asked for 5
        // slots.
        sViewsWithIds.put(R.id.upLoadPicture, 1);
        sViewsWithIds.put(R.id.btnTakePicture, 2);
        sViewsWithIds.put(R.id.btnGetPicture, 3);
        sViewsWithIds.put(R.id.btnGoBack, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentTakePictureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentTakePictureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 (btnGetPicture) goes first and slot 1 (upLoadPicture) last, following the
        // parent's parameter order rather than slot order.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag so that setRootTag can store this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit. It keeps hasPendingBindings true until the
                // next pass clears it.
                mDirtyFlags = 0x2L;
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
        // Any other id returns false, which tells the caller this binding has no variable by that
        // id.
        if (7 == variableId) {
            setTakePicture((com.valsaro.pets.fragment.TakePicture) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTakePicture(@Nullable com.valsaro.pets.fragment.TakePicture TakePicture) {
        this.mTakePicture = TakePicture;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the lock pairs with the locked write in invalidateAll, so
            // hasPendingBindings sees a consistent value.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): takePicture
        flag 1 (0x2L): null
    flag mapping end*/
}
