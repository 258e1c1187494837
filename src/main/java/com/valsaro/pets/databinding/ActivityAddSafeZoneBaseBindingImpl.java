/*
 * Concrete binding for the add-safe-zone screen. The constructor walks the view tree into a
 * six-slot array, hands slots 1 to 5 to the parent's view fields and keeps slot 0, the root
 * ConstraintLayout. setVariable routes variable id 8 to setZoneBase, which only stores the
 * reference. No view reads that reference, so executeBindings just clears the dirty flags.
 */
package com.valsaro.pets.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.valsaro.pets.R;
import com.valsaro.pets.activity.AddSafeZoneBase;

public class ActivityAddSafeZoneBaseBindingImpl extends ActivityAddSafeZoneBaseBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot indexes the constructor reads back: 1 tvSafeName, 2 imtucker, 3 tvNoSafeZone, 4
     * btnAddSafeZone, 5 tvTukerSafe.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvSafeName, 1);
        sViewsWithIds.put(R.id.imtucker, 2);
        sViewsWithIds.put(R.id.tvNoSafeZone, 3);
        sViewsWithIds.put(R.id.btnAddSafeZone, 4);
        sViewsWithIds.put(R.id.tvTukerSafe, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ActivityAddSafeZoneBaseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityAddSafeZoneBaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit. setZoneBase never sets a bit, so after the first
                // executeBindings this is the only way the flags become non-zero.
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
        if (8 == variableId) {
            // A value that is not an AddSafeZoneBase throws ClassCastException here; any other id
            // returns false.
            setZoneBase((AddSafeZoneBase) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setZoneBase(@Nullable AddSafeZoneBase ZoneBase) {
        // Marks nothing dirty and requests no rebind, so setting it changes no view.
        this.mZoneBase = ZoneBase;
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
}
