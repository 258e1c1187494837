/*
 * Concrete binding for fragment_calendar_dialog that routes clicks on cancel and ok to whichever
 * CalendarDialogFragment is currently set. Two OnClickListener objects are built with this binding
 * as their Listener and ids 1 and 2, matching the cases in _internalCallbackOnClick.
 * executeBindings attaches them only when the invalidate bit 0x2 is set. Setting the fragment sets
 * bit 0x1, which changes no view, because the click handler reads mCalendarDialogFragment each
 * time it runs.
 */
package com.valsaro.pets.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;
import com.valsaro.pets.fragment.CalendarDialogFragment;

public class FragmentCalendarDialogBindingImpl extends FragmentCalendarDialogBinding implements com.valsaro.pets.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // datePicker is found by id in slot 3; slots 0 to 2 (root, cancel, ok) are found without
        // this map, and their tags are cleared in the constructor.
        sViewsWithIds.put(R.id.datePicker, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback30;
    @Nullable
    private final android.view.View.OnClickListener mCallback29;

    public FragmentCalendarDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the size of the bindings array, covering slots 0 through 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentCalendarDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.DatePicker) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags that mapBindings used to locate these views, so the views carry no
        // binding marker afterwards.
        this.cancel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ok.setTag(null);
        setRootTag(root);
        // listeners
        mCallback30 = new com.valsaro.pets.generated.callback.OnClickListener(this, 2);
        // mCallback30 gets id 2 (ok) and mCallback29 gets id 1 (cancel); follow the second
        // argument rather than the field names when matching them to the switch cases.
        mCallback29 = new com.valsaro.pets.generated.callback.OnClickListener(this, 1);
        // Runs after both listeners are assigned, so the pass it schedules attaches non-null
        // listeners to cancel and ok.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit executeBindings checks, so only a full invalidation
                // reattaches the listeners.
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
        // 25 is the same id that setCalendarDialogFragment passes to notifyPropertyChanged; other
        // ids return false, and a value of the wrong type throws ClassCastException.
        if (25 == variableId) {
            setCalendarDialogFragment((com.valsaro.pets.fragment.CalendarDialogFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCalendarDialogFragment(@Nullable CalendarDialogFragment CalendarDialogFragment) {
        this.mCalendarDialogFragment = CalendarDialogFragment;
        synchronized(this) {
            // Bit 0x1 is not checked in executeBindings, so this call updates no view; the new
            // fragment takes effect on the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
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
        com.valsaro.pets.fragment.CalendarDialogFragment calendarDialogFragment = mCalendarDialogFragment;
        // Listeners are attached once per full invalidation and do not depend on the fragment, so
        // they never need to be swapped.
        if ((dirtyFlags & 0x2L) != 0) {

            this.cancel.setOnClickListener(mCallback29);
            this.ok.setOnClickListener(mCallback30);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg0) {
        // sourceId is the id each listener was built with: 1 is cancel and 2 is ok.
        switch (sourceId) {
            case 1: {
                com.valsaro.pets.fragment.CalendarDialogFragment calendarDialogFragment = mCalendarDialogFragment;
                // The fragment is read when the click happens, so clicks before it is set, or
                // after it is set to null, are ignored.
                if (calendarDialogFragment != null) {
                    calendarDialogFragment.onCancelClicked();
                }
                break;
            }
            case 2: {
                com.valsaro.pets.fragment.CalendarDialogFragment calendarDialogFragment = mCalendarDialogFragment;
                if (calendarDialogFragment != null) {
                    calendarDialogFragment.onOkClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): calendarDialogFragment
        flag 1 (0x2L): null
    flag mapping end*/
}
