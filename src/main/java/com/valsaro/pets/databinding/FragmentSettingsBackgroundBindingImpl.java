/*
 * Concrete binding for the settings-background layout: maps three views by id into a four-slot
 * array, with the RelativeLayout root at slot 0, and passes them to the base constructor.
 * setVariable routes three ids to the setters, which only store values. With no expressions to
 * evaluate, executeBindings clears the dirty mask and changes no view.
 */
package com.valsaro.pets.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.valsaro.pets.R;

public class FragmentSettingsBackgroundBindingImpl extends FragmentSettingsBackgroundBinding  {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no includes; the ids fill slots 1 to 3, and the casts in the private
        // constructor must match these positions.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewPagerSettings, 1);
        sViewsWithIds.put(R.id.tabs, 2);
        sViewsWithIds.put(R.id.support_settings_container, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentSettingsBackgroundBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsBackgroundBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so onFieldChange below has no cases and always reports no change.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag the mapping pass read from the root view before setRootTag attaches this
        // binding to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x8 and schedules a first pass, which only clears the mask.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Ids 111 and 110 reach boolean setters through an unboxing cast: a null value throws
        // NullPointerException and a non-Boolean throws ClassCastException. Any id not listed
        // returns false.
        if (111 == variableId) {
            setShowManage((java.lang.Boolean) variable);
        }
        else if (2 == variableId) {
            setBackGround((com.valsaro.pets.fragment.SettingsBackground) variable);
        }
        else if (110 == variableId) {
            setShowLogout((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowManage(boolean ShowManage) {
        // Stores the flag only; no dirty bit is set and no rebind is requested.
        this.mShowManage = ShowManage;
    }
    @Override
    public void setBackGround(@Nullable com.valsaro.pets.fragment.SettingsBackground BackGround) {
        this.mBackGround = BackGround;
    }
    @Override
    public void setShowLogout(boolean ShowLogout) {
        this.mShowLogout = ShowLogout;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears pending state so hasPendingBindings returns false; no view is changed here.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
