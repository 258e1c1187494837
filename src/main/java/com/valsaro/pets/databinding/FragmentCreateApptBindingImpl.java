/*
 * Concrete binding for the create-appointment form: it wires six clickable views to one shared
 * click dispatcher and keeps the save button's enabled state in step with enabledSave. Setters
 * store a value, set its dirty bit, notify observers and request a rebind. executeBindings then
 * reads and clears mDirtyFlags and updates only the views whose bits are set. Clicks come back
 * through _internalCallbackOnClick with the source id given to each listener, and it forwards them
 * to the fragment stored at the moment of the click.
 */
package com.valsaro.pets.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsaro.pets.R;

/**
 * Implements the Listener interface so each OnClickListener can call back into
 * _internalCallbackOnClick with its source id.
 */
public class FragmentCreateApptBindingImpl extends FragmentCreateApptBinding implements com.valsaro.pets.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only title_et is found by id; it fills slot 7 and becomes titleEt. The other views
        // come from binding tags, which is why the constructor clears their tags.
        sViewsWithIds.put(R.id.title_et, 7);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback27;
    /**
     * Source ids from the constructor: 22 is 1 for date, 23 is 2 for time, 24 is 3 for
     * notification, 25 is 4 for address, 26 is 5 for save and 27 is 6 for cancel.
     */
    private final android.view.View.OnClickListener mCallback25;
    private final android.view.View.OnClickListener mCallback26;
    private final android.view.View.OnClickListener mCallback23;
    private final android.view.View.OnClickListener mCallback24;
    private final android.view.View.OnClickListener mCallback22;

    public FragmentCreateApptBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root ScrollView at 0, six tagged views at 1-6 and title_et at 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentCreateApptBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0, since nothing here is observed. The tagged slots are dateEt 1,
        // timeEt 2, notificationEt 3, addressEt 4, save 5 and cancel 6.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[4]
            , (android.widget.Button) bindings[6]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (android.widget.Button) bindings[5]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[7]
            );
        this.addressEt.setTag(null);
        this.cancel.setTag(null);
        this.dateEt.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.notificationEt.setTag(null);
        this.save.setTag(null);
        this.timeEt.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new com.valsaro.pets.generated.callback.OnClickListener(this, 6);
        // Each listener carries the source id that _internalCallbackOnClick switches on, so these
        // ids must stay unique.
        mCallback25 = new com.valsaro.pets.generated.callback.OnClickListener(this, 4);
        mCallback26 = new com.valsaro.pets.generated.callback.OnClickListener(this, 5);
        mCallback23 = new com.valsaro.pets.generated.callback.OnClickListener(this, 2);
        mCallback24 = new com.valsaro.pets.generated.callback.OnClickListener(this, 3);
        mCallback22 = new com.valsaro.pets.generated.callback.OnClickListener(this, 1);
        // Comes last so the listeners already exist when the first bind installs them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the whole-binding bit: on its own it installs the click listeners, and as
                // part of mask 0x6 it also refreshes save's enabled state.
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
        // 29 and 44 are the variable ids for createApptFragment and enabledSave; any other id
        // returns false, telling the caller this layout has no such variable.
        if (29 == variableId) {
            setCreateApptFragment((com.valsaro.pets.fragment.CreateApptFragment) variable);
        }
        else if (44 == variableId) {
            setEnabledSave((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCreateApptFragment(@Nullable com.valsaro.pets.fragment.CreateApptFragment CreateApptFragment) {
        // Bit 0x1 updates no view, because the click handlers read mCreateApptFragment when a
        // click happens; a new fragment therefore takes effect on the next click.
        this.mCreateApptFragment = CreateApptFragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    public void setEnabledSave(@Nullable java.lang.Boolean EnabledSave) {
        // Sets bit 0x2; for example, passing false leaves dirty flags of 0x2, which matches mask
        // 0x6 and disables save on the next bind.
        this.mEnabledSave = EnabledSave;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because with zero local fields nothing is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setter that runs during the bind
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valsaro.pets.fragment.CreateApptFragment createApptFragment = mCreateApptFragment;
        boolean enabledSave = false;
        java.lang.Boolean enabledSave1 = mEnabledSave;

        if ((dirtyFlags & 0x6L) != 0) {



                // A null enabledSave leaves the default false, so save stays disabled until a
                // non-null true is set.
                if (enabledSave1 != null) {
                    // read enabledSave.booleanValue()
                    enabledSave = enabledSave1.booleanValue();
                }
        }
        // Listeners are installed only on a full rebind; they never change afterwards, so later
        // variable changes skip this block.
        if ((dirtyFlags & 0x4L) != 0) {

            this.addressEt.setOnClickListener(mCallback25);
            this.cancel.setOnClickListener(mCallback27);
            this.dateEt.setOnClickListener(mCallback22);
            this.notificationEt.setOnClickListener(mCallback24);
            this.save.setOnClickListener(mCallback26);
            this.timeEt.setOnClickListener(mCallback23);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.save.setEnabled(enabledSave);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // An unknown sourceId matches no case and does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // createApptFragment != null
                boolean createApptFragmentJavaLangObjectNull = false;
                // createApptFragment
                com.valsaro.pets.fragment.CreateApptFragment createApptFragment = mCreateApptFragment;



                // Each case reads mCreateApptFragment once into a local and skips the call if it
                // is null, so a click before setCreateApptFragment, or after the fragment is set
                // to null, is ignored.
                createApptFragmentJavaLangObjectNull = (createApptFragment) != (null);
                if (createApptFragmentJavaLangObjectNull) {




                    createApptFragment.onCalendarClicked();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // createApptFragment != null
                boolean createApptFragmentJavaLangObjectNull = false;
                // createApptFragment
                com.valsaro.pets.fragment.CreateApptFragment createApptFragment = mCreateApptFragment;



                createApptFragmentJavaLangObjectNull = (createApptFragment) != (null);
                if (createApptFragmentJavaLangObjectNull) {




                    createApptFragment.onTimeClicked();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // createApptFragment != null
                boolean createApptFragmentJavaLangObjectNull = false;
                // createApptFragment
                com.valsaro.pets.fragment.CreateApptFragment createApptFragment = mCreateApptFragment;



                createApptFragmentJavaLangObjectNull = (createApptFragment) != (null);
                if (createApptFragmentJavaLangObjectNull) {




                    createApptFragment.onNotificationClicked();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // createApptFragment != null
                boolean createApptFragmentJavaLangObjectNull = false;
                // createApptFragment
                com.valsaro.pets.fragment.CreateApptFragment createApptFragment = mCreateApptFragment;



                createApptFragmentJavaLangObjectNull = (createApptFragment) != (null);
                if (createApptFragmentJavaLangObjectNull) {




                    createApptFragment.onAddressClicked();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // createApptFragment != null
                boolean createApptFragmentJavaLangObjectNull = false;
                // createApptFragment
                com.valsaro.pets.fragment.CreateApptFragment createApptFragment = mCreateApptFragment;



                createApptFragmentJavaLangObjectNull = (createApptFragment) != (null);
                if (createApptFragmentJavaLangObjectNull) {




                    createApptFragment.onSaveClicked();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // createApptFragment != null
                boolean createApptFragmentJavaLangObjectNull = false;
                // createApptFragment
                com.valsaro.pets.fragment.CreateApptFragment createApptFragment = mCreateApptFragment;



                createApptFragmentJavaLangObjectNull = (createApptFragment) != (null);
                if (createApptFragmentJavaLangObjectNull) {




                    createApptFragment.onCancelClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): createApptFragment
        flag 1 (0x2L): enabledSave
        flag 2 (0x4L): null
    flag mapping end*/
}
