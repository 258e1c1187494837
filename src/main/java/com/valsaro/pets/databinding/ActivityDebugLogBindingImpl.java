/*
 * Binds a debug-log screen's views and switches two of them on one boolean: when the log is
 * loaded, the log text view shows and the progress bar is hidden, and otherwise the reverse. The
 * constructor maps the inflated hierarchy into a five-slot array, hands the typed views to the
 * parent, and marks everything dirty so that the first pass applies the state. setIsLogLoaded
 * stores the value, sets bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2.
 * executeBindings, run after a requested rebind, takes and clears those bits under a lock and
 * updates visibility.
 */
package com.valsaro.pets.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsaro.pets.R;

public class ActivityDebugLogBindingImpl extends ActivityDebugLogBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Views that have ids but no expressions get fixed slots 3 and 4 in the bindings array;
        // the constructor's casts show that slots 0 to 2 hold the root, the log view and the
        // progress bar.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.clear, 3);
        sViewsWithIds.put(R.id.share, 4);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityDebugLogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the size of the bindings array: one slot for the root and one for each of the four
        // other views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityDebugLogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                0
                , (android.widget.Button) bindings[3]
                , (android.widget.ProgressBar) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.Button) bindings[4]
                );
        // Clears the tags that mapBindings used to find these views in the hierarchy.
        this.loadingProgress.setTag(null);
        this.log.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings apply visibility even if setIsLogLoaded is never called;
        // with the default false, the progress bar shows and the log stays hidden.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because executeBindings reacts to either bit under
                // mask 0x3.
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
        // 78 is the same id that setIsLogLoaded passes to notifyPropertyChanged, and any other id
        // returns false. The value is cast to Boolean and unboxed, so a null value throws
        // NullPointerException.
        if (78 == variableId) {
            setIsLogLoaded((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsLogLoaded(boolean IsLogLoaded) {
        this.mIsLogLoaded = IsLogLoaded;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(78);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read after the flags are cleared, so a setter that runs during this pass
        // sets its bit again and causes another pass.
        boolean isLogLoaded = mIsLogLoaded;
        int isLogLoadedViewGONEViewVISIBLE = 0;
        int isLogLoadedViewVISIBLEViewGONE = 0;

        // Recomputes when the value changed (0x1) or on a full refresh (0x2); the 0x4 to 0x20 bits
        // below record which branch was taken.
        if ((dirtyFlags & 0x3L) != 0) {



                if (isLogLoaded) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                }


                // read isLogLoaded ? View.GONE : View.VISIBLE
                isLogLoadedViewGONEViewVISIBLE = (isLogLoaded) ? (View.GONE) : (View.VISIBLE);
                // read isLogLoaded ? View.VISIBLE : View.GONE
                isLogLoadedViewVISIBLEViewGONE = (isLogLoaded) ? (View.VISIBLE) : (View.GONE);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The two views always get opposite visibilities: for example, isLogLoaded true gives
            // the progress bar GONE and the log VISIBLE.
            this.loadingProgress.setVisibility(isLogLoadedViewGONEViewVISIBLE);
            this.log.setVisibility(isLogLoadedViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
