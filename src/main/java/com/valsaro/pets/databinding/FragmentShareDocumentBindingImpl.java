/*
 * Concrete binding for the share-document layout: maps five views by id into a six-slot array,
 * with the ConstraintLayout root at slot 0, and passes them to the base constructor. setVariable
 * routes two ids to setters that only store values. With no expressions to evaluate,
 * executeBindings clears the dirty mask and updates no view.
 */
package com.valsaro.pets.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.valsaro.pets.R;

public class FragmentShareDocumentBindingImpl extends FragmentShareDocumentBinding  {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no includes; the ids fill slots 1 to 5 in this order, and the private
        // constructor's casts depend on those positions.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ln_share, 1);
        sViewsWithIds.put(R.id.rb_select_all, 2);
        sViewsWithIds.put(R.id.view_share, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.share_medical_document, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentShareDocumentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentShareDocumentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so nothing observable is registered and onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.CheckBox) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.ImageButton) bindings[5]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the mapping pass read from the root view before setRootTag attaches this
        // binding to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x4 and schedules a first pass, which only clears the mask.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 105 expects a DocumentShareFragment and id 65 a Boolean. Null is accepted for both,
        // since neither cast unboxes, and a wrong type throws ClassCastException. Other ids return
        // false.
        if (105 == variableId) {
            setShare((com.valsaro.pets.fragment.DocumentShareFragment) variable);
        }
        else if (65 == variableId) {
            setHasShare((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShare(@Nullable com.valsaro.pets.fragment.DocumentShareFragment Share) {
        // Stores the value only; no dirty bit is set and no rebind is requested.
        this.mShare = Share;
    }
    @Override
    public void setHasShare(@Nullable java.lang.Boolean HasShare) {
        this.mHasShare = HasShare;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears pending state under the lock so hasPendingBindings returns false; no view is
        // touched.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
