/*
 * Connects a time picker dialog layout to a TimePickerDialogFragment. The constructor maps the
 * layout's views into an index-addressed array, passes them to the parent binding and creates two
 * click callbacks tagged 1 and 2. invalidateAll sets dirty bit 0x4 and schedules a rebind, and
 * executeBindings attaches the callbacks to cancel and ok only when that bit is set. On a click,
 * _internalCallbackOnClick reads the current fragment field and, if it is set, calls
 * onCancelClicked for id 1 or onOkClicked for id 2. mDirtyFlags is shared state guarded by
 * synchronizing on this.
 */
package com.valsaro.pets.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.valsaro.pets.R;

public class FragmentTimePickerDialogBindingImpl extends FragmentTimePickerDialogBinding implements com.valsaro.pets.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included sub-layouts are declared, so mapBindings gets no include table.
        sIncludes = null;
        // Maps view resource ids to fixed slots in the bindings array: title to slot 3 and
        // timePicker to slot 4. Slots 0 to 2 hold the root and the views that mapBindings locates
        // on its own.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(com.valsaro.pets.R.id.timePicker, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback32;
    @Nullable
    private final android.view.View.OnClickListener mCallback33;
    // dirty flag
    private long mDirtyFlags = -1L;

    public FragmentTimePickerDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Sizes the array at 5 because slots 0 through 4 are read: the root, the two views at
        // slots 1 and 2, and the mapped title and timePicker.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentTimePickerDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TimePicker) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the view tags used to locate these views now that they are held in fields.
        this.cancel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ok.setTag(null);
        // Records this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // listeners
        mCallback32 = new com.valsaro.pets.generated.callback.OnClickListener(this, 1);
        mCallback33 = new com.valsaro.pets.generated.callback.OnClickListener(this, 2);
        // Makes sure the first executeBindings pass sees bit 0x4 and wires the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending 0x2 bit is replaced by 0x4, the only bit
                // executeBindings acts on.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including 0x2 from setTimePickerDialogFragment.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for ids 96 and 119, and any other id returns false without touching
        // state. A value of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (96 == variableId) {
            setPickerMode((java.lang.Boolean) variable);
        }
        else if (119 == variableId) {
            setTimePickerDialogFragment((com.valsaro.pets.fragment.TimePickerDialogFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPickerMode(@Nullable java.lang.Boolean PickerMode) {
        this.mPickerMode = PickerMode;
    }
    @Override
    public void setTimePickerDialogFragment(@Nullable com.valsaro.pets.fragment.TimePickerDialogFragment TimePickerDialogFragment) {
        // The click callbacks read this field when a click happens, so a new fragment takes effect
        // without rebinding. The dirty bit and the property notification still report the change.
        this.mTimePickerDialogFragment = TimePickerDialogFragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(119);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered observable fields there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a change made during this pass sets
            // fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valsaro.pets.fragment.TimePickerDialogFragment timePickerDialogFragment = mTimePickerDialogFragment;

        // Listeners are attached only on a full invalidation and need no refresh later, because
        // they look up the fragment when clicked.
        if ((dirtyFlags & 0x4L) != 0) {
            // batch finished
            this.cancel.setOnClickListener(mCallback32);
            this.ok.setOnClickListener(mCallback33);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each callback got in the constructor: 1 for the cancel listener, 2
        // for the ok listener. Any other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // timePickerDialogFragment != null
                boolean timePickerDialogFragmentJavaLangObjectNull = false;
                // timePickerDialogFragment
                com.valsaro.pets.fragment.TimePickerDialogFragment timePickerDialogFragment = mTimePickerDialogFragment;


                // A null fragment makes the click a no-op, for example a click before
                // setTimePickerDialogFragment has been called.
                timePickerDialogFragmentJavaLangObjectNull = (timePickerDialogFragment) != (null);
                if (timePickerDialogFragmentJavaLangObjectNull) {



                    timePickerDialogFragment.onCancelClicked();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // timePickerDialogFragment != null
                boolean timePickerDialogFragmentJavaLangObjectNull = false;
                // timePickerDialogFragment
                com.valsaro.pets.fragment.TimePickerDialogFragment timePickerDialogFragment = mTimePickerDialogFragment;


                // Same null guard as case 1, but dispatching to onOkClicked.
                timePickerDialogFragmentJavaLangObjectNull = (timePickerDialogFragment) != (null);
                if (timePickerDialogFragmentJavaLangObjectNull) {



                    timePickerDialogFragment.onOkClicked();
                }
                break;
            }
        }
    }
}
