/*
 * Locates the root and the four id'd views of the pet-add-failed layout, stores the PetAddFailed
 * variable and keeps the dirty-flag bookkeeping that ViewDataBinding expects. executeBindings only
 * clears the flags and updates no view. Setting the variable through this binding therefore
 * changes nothing on screen.
 */
package com.valsaro.pets.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentPetAddFailedBindingImpl extends FragmentPetAddFailedBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. Ids map to slots 1–4 and slot 0 is the root, which gives
        // the array size of 5 used below.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.valsaro.pets.R.id.imViewPetSucces, 1);
        sViewsWithIds.put(com.valsaro.pets.R.id.tvFailedPets, 2);
        sViewsWithIds.put(com.valsaro.pets.R.id.tvPetFailedDisplay, 3);
        sViewsWithIds.put(com.valsaro.pets.R.id.btnPetFaild, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentPetAddFailedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentPetAddFailedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 acts as the invalidate-all bit. Any nonzero value keeps hasPendingBindings
                // true until executeBindings clears it.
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
        // Only variable id 4 is accepted, and the cast throws if the value is not a PetAddFailed.
        // Any other id returns false.
        if (4 == variableId) {
            setPETFAILED((com.valsaro.pets.fragment.PetAddFailed) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPETFAILED(com.valsaro.pets.fragment.PetAddFailed PETFAILED) {
        // Stores the value only; no dirty bit is set and no rebind is requested.
        this.mPETFAILED = PETFAILED;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
