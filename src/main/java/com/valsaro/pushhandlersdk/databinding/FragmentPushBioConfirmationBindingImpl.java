/*
 * Binds the push biometric confirmation screen to a PushBioConfirmationViewModel by watching three
 * LiveData values: loading state, location and elapsed time. Each change or assignment sets a bit
 * in mDirtyFlags and asks for a rebind. executeBindings then takes a snapshot of the bits,
 * re-reads only the LiveData those bits reach, and re-applies the affected visibilities and texts.
 * While loading, only the loading group is visible. The location and time groups also need a
 * non-null value.
 */
package com.valsaro.pushhandlersdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.valsaro.pushhandlersdk.BR;
import com.valsaro.pushhandlersdk.R;
import com.valsaro.pushhandlersdk.model.Location;
import com.valsaro.pushhandlersdk.viewmodel.PushBioConfirmationViewModel;

/**
 * Adds derived bits while binding. Bit 0x40 means a location is present and 0x10000 means nothing
 * is loading, and these pull in extra reads that the changed inputs alone would not trigger.
 */
public class FragmentPushBioConfirmationBindingImpl extends FragmentPushBioConfirmationBinding {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        
        // Maps view ids to slots 7 to 15 of the bindings array. Slots 0 to 6 hold the root and the
        // views that the binding writes to.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageViewLogo, 7);
        sViewsWithIds.put(R.id.avatarLogo, 8);
        sViewsWithIds.put(R.id.imageViewLock, 9);
        sViewsWithIds.put(R.id.textView, 10);
        sViewsWithIds.put(R.id.imageViewLocation, 11);
        sViewsWithIds.put(R.id.imageViewTime, 12);
        sViewsWithIds.put(R.id.cancelBtn, 13);
        sViewsWithIds.put(R.id.yesBtn, 14);
        sViewsWithIds.put(R.id.login_progress, 15);
    }
    /**
     * The root ScrollView in slot 0, kept so its tag can be cleared.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentPushBioConfirmationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 16 covers slots 0 to 15, meaning the root, six bound views and nine id-only
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentPushBioConfirmationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed LiveData fields, matching the local field ids 0, 1 and 2
        // that onFieldChange handles.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[8]
            , (android.widget.Button) bindings[13]
            , (androidx.constraintlayout.widget.Group) bindings[4]
            , (androidx.constraintlayout.widget.Group) bindings[6]
            , (androidx.constraintlayout.widget.Group) bindings[3]
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ProgressBar) bindings[15]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[14]
            );
        // Clears the tags by which mapBindings located these views, so no binding markers remain
        // on them.
        this.groupConfirmation.setTag(null);
        this.groupLoading.setTag(null);
        this.groupLocation.setTag(null);
        this.groupTime.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewAddress.setTag(null);
        this.timeTextView.setTag(null);
        // Links the root view to this binding so that DataBindingUtil.getBinding can find it.
        setRootTag(root);
        // Schedules a first full pass so every view is set even before any variable is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all pending bits with 0x10 alone. Every mask in executeBindings (0x19,
                // 0x1a, 0x1b, 0x1c, 0x1d) contains 0x10, so each view is refreshed.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks only the input bits 0x1 to 0x10. Derived bits such as 0x40 live only in the
            // local copy inside executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.pushBioViewModel == variableId) {
            setPushBioViewModel((com.valsaro.pushhandlersdk.viewmodel.PushBioConfirmationViewModel) variable);
        }
        else {
            // Returns false for any variable id other than pushBioViewModel, so the caller can
            // tell that this layout does not use it.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPushBioViewModel(@Nullable com.valsaro.pushhandlersdk.viewmodel.PushBioConfirmationViewModel PushBioViewModel) {
        this.mPushBioViewModel = PushBioViewModel;
        synchronized(this) {
            // Bit 0x8 is inside every mask, so a new view model re-registers all three LiveData
            // and rewrites every view. A null model leaves all three values null.
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers of the @Bindable property, then schedules the rebind.
        notifyPropertyChanged(BR.pushBioViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The localFieldId is the slot passed to updateLiveDataRegistration: 0 for loading, 1 for
        // location, 2 for elapsed time. Other ids return false and cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangePushBioViewModelIsLoadingLiveData((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangePushBioViewModelLocationLiveData((androidx.lifecycle.LiveData<com.valsaro.pushhandlersdk.model.Location>) object, fieldId);
            case 2 :
                return onChangePushBioViewModelElapsedTimeLiveData((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePushBioViewModelIsLoadingLiveData(androidx.lifecycle.LiveData<java.lang.Boolean> PushBioViewModelIsLoadingLiveData, int fieldId) {
        // LiveData changes arrive as BR._all. Setting the bit and returning true makes the base
        // class request a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePushBioViewModelLocationLiveData(androidx.lifecycle.LiveData<com.valsaro.pushhandlersdk.model.Location> PushBioViewModelLocationLiveData, int fieldId) {
        // Marks the location bit 0x2, which feeds the location visibility and address text.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePushBioViewModelElapsedTimeLiveData(androidx.lifecycle.LiveData<java.lang.String> PushBioViewModelElapsedTimeLiveData, int fieldId) {
        // Marks the elapsed-time bit 0x4, which feeds the time visibility and time text.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the bits under the lock. A change that lands mid-pass then sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PushBioConfirmationViewModel pushBioViewModel = mPushBioViewModel;
        LiveData<Location> pushBioViewModelLocationLiveData = null;
        Location pushBioViewModelLocationLiveDataGetValue = null;
        boolean pushBioViewModelLocationLiveDataHasLocation = false;
        String pushBioViewModelLocationLiveDataFormattedAddress = null;
        LiveData<Boolean> pushBioViewModelIsLoadingLiveData = null;
        Boolean pushBioViewModelIsLoadingLiveDataGetValue = null;
        boolean pushBioViewModelIsLoading = false;
        boolean pushBioViewModelIsLoadingLiveDataGetValueInverse = false;
        LiveData<String> pushBioViewModelElapsedTimeLiveData = null;
        String pushBioViewModelElapsedTimeLiveDataGetValue = null;
        boolean pushBioViewModelElapsedTimeLiveDataHasValue = false;
        boolean showLocation = false;

        // Zero equals View.VISIBLE. These defaults only reach a view when that view's mask
        // matches, and then a real value has been assigned first.
        int locationGroupVisibility = 0;
        int loadingGroupVisibility = 0;
        int confirmationGroupVisibility = 0;
        int timeGroupVisibility = 0;

        if ((dirtyFlags & 0x1fL) != 0) {

            // The mask 0x1d covers loading, elapsed time, model and all. Elapsed time is included
            // because the time group depends on the loading state.
            if ((dirtyFlags & 0x1dL) != 0) {

                    if (pushBioViewModel != null) {
                        // read pushBioViewModel.isLoadingLiveData
                        pushBioViewModelIsLoadingLiveData = pushBioViewModel.isLoadingLiveData();
                    }
                    // Swaps the observer on slot 0 to the current LiveData. Passing null drops the
                    // old registration.
                    updateLiveDataRegistration(0, pushBioViewModelIsLoadingLiveData);

                    if (pushBioViewModelIsLoadingLiveData != null) {
                        // read pushBioViewModel.isLoadingLiveData.getValue()
                        pushBioViewModelIsLoadingLiveDataGetValue = pushBioViewModelIsLoadingLiveData.getValue();
                    }

                    // A null loading value unboxes to false, so with no model the confirmation
                    // group shows.
                    pushBioViewModelIsLoading = ViewDataBinding.safeUnbox(pushBioViewModelIsLoadingLiveDataGetValue);
                if((dirtyFlags & 0x19L) != 0) {
                    if(pushBioViewModelIsLoading) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x800L;
                    }
                }
                // The mask 0x19 means loading, model or all. Example: loading becomes true, giving
                // confirmation GONE and loading VISIBLE.
                if((dirtyFlags & 0x19L) != 0) {
                    // while loading only the loading group is shown
                    confirmationGroupVisibility = pushBioViewModelIsLoading ? View.GONE : View.VISIBLE;
                    loadingGroupVisibility = pushBioViewModelIsLoading ? View.VISIBLE : View.GONE;
                }

                // read !androidx.databinding.ViewDataBinding.safeUnbox(pushBioViewModel.isLoadingLiveData.getValue())
                pushBioViewModelIsLoadingLiveDataGetValueInverse = !pushBioViewModelIsLoading;
            // Sets 0x10000 when not loading. Later that bit triggers the elapsed-time read that
            // decides whether the time group can show.
            if((dirtyFlags & 0x1dL) != 0) {
                if(pushBioViewModelIsLoadingLiveDataGetValueInverse) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            }

            // The mask 0x1b means loading, location, model or all. Loading is included because
            // location visibility depends on it.
            if ((dirtyFlags & 0x1bL) != 0) {

                    if (pushBioViewModel != null) {
                        // read pushBioViewModel.locationLiveData
                        pushBioViewModelLocationLiveData = pushBioViewModel.getLocationLiveData();
                    }
                    // Registers slot 1, so a later location change reaches onFieldChange case 1.
                    updateLiveDataRegistration(1, pushBioViewModelLocationLiveData);

                    if (pushBioViewModelLocationLiveData != null) {
                        // read pushBioViewModel.locationLiveData.getValue()
                        pushBioViewModelLocationLiveDataGetValue = pushBioViewModelLocationLiveData.getValue();
                    }

                    // read (pushBioViewModel.locationLiveData.getValue()) != (null)
                    pushBioViewModelLocationLiveDataHasLocation = (pushBioViewModelLocationLiveDataGetValue) != (null);
                // Sets 0x40 when a location exists. That bit forces the loading state to be read
                // even when only the location changed.
                if((dirtyFlags & 0x1bL) != 0) {
                    if(pushBioViewModelLocationLiveDataHasLocation) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                // The address is read only for a non-null location. Otherwise the text is set to
                // null.
                if ((dirtyFlags & 0x1aL) != 0 && pushBioViewModelLocationLiveDataGetValue != null) {
                    // read pushBioViewModel.locationLiveData.getValue().formattedAddress()
                    pushBioViewModelLocationLiveDataFormattedAddress = pushBioViewModelLocationLiveDataGetValue.formattedAddress();
                }
            }

            // The mask 0x1c means elapsed time, model or all. The time text is refreshed even
            // while the group is hidden.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (pushBioViewModel != null) {
                        // read pushBioViewModel.elapsedTimeLiveData
                        pushBioViewModelElapsedTimeLiveData = pushBioViewModel.getElapsedTimeLiveData();
                    }
                    updateLiveDataRegistration(2, pushBioViewModelElapsedTimeLiveData);

                    if (pushBioViewModelElapsedTimeLiveData != null) {
                        // read pushBioViewModel.elapsedTimeLiveData.getValue()
                        pushBioViewModelElapsedTimeLiveDataGetValue = pushBioViewModelElapsedTimeLiveData.getValue();
                    }
            }
        }
        // Example: only the location changes (0x2) and is non-null. The loading block above was
        // skipped because 0x1d & 0x2 is 0, so here isLoading is read for showLocation.
        if ((dirtyFlags & 0x40L) != 0) {

                if (pushBioViewModel != null) {
                    // read pushBioViewModel.isLoadingLiveData
                    pushBioViewModelIsLoadingLiveData = pushBioViewModel.isLoadingLiveData();
                }
                updateLiveDataRegistration(0, pushBioViewModelIsLoadingLiveData);

                if (pushBioViewModelIsLoadingLiveData != null) {
                    // read pushBioViewModel.isLoadingLiveData.getValue()
                    pushBioViewModelIsLoadingLiveDataGetValue = pushBioViewModelIsLoadingLiveData.getValue();
                }

            // Recomputed from the fresh read, because the location-only case left this value at
            // its default of false.
            pushBioViewModelIsLoading = ViewDataBinding.safeUnbox(pushBioViewModelIsLoadingLiveDataGetValue);
            if((dirtyFlags & 0x19L) != 0) {
                if(pushBioViewModelIsLoading) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800L;
                }
            }

            // read !androidx.databinding.ViewDataBinding.safeUnbox(pushBioViewModel.isLoadingLiveData.getValue())
            pushBioViewModelIsLoadingLiveDataGetValueInverse = !pushBioViewModelIsLoading;
            if((dirtyFlags & 0x1dL) != 0) {
                if(pushBioViewModelIsLoadingLiveDataGetValueInverse) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
        }
        // Example: a location is present and loading is false, so showLocation is true and the
        // location group is VISIBLE. With no location it is false whatever the loading state.
        if ((dirtyFlags & 0x1bL) != 0) {

                // the location is shown only when there is one and nothing is loading
                showLocation = pushBioViewModelLocationLiveDataHasLocation ? pushBioViewModelIsLoadingLiveDataGetValueInverse : false;
            if((dirtyFlags & 0x1bL) != 0) {
                if(showLocation) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }

                locationGroupVisibility = showLocation ? View.VISIBLE : View.GONE;
        }
        // Bit 0x10000 is set only when not loading. Elapsed time is therefore read again here, and
        // its null check is made, only when the value could be shown.
        if ((dirtyFlags & 0x10000L) != 0) {

                if (pushBioViewModel != null) {
                    // read pushBioViewModel.elapsedTimeLiveData
                    pushBioViewModelElapsedTimeLiveData = pushBioViewModel.getElapsedTimeLiveData();
                }
                updateLiveDataRegistration(2, pushBioViewModelElapsedTimeLiveData);

                if (pushBioViewModelElapsedTimeLiveData != null) {
                    // read pushBioViewModel.elapsedTimeLiveData.getValue()
                    pushBioViewModelElapsedTimeLiveDataGetValue = pushBioViewModelElapsedTimeLiveData.getValue();
                }

                // read (pushBioViewModel.elapsedTimeLiveData.getValue()) != (null)
                pushBioViewModelElapsedTimeLiveDataHasValue = (pushBioViewModelElapsedTimeLiveDataGetValue) != (null);
        }

        if ((dirtyFlags & 0x1dL) != 0) {

            // the time is shown only when it is known and nothing is loading
            if (!pushBioViewModelIsLoadingLiveDataGetValueInverse) {
                // While loading, the time group is hidden even if an elapsed time exists.
                pushBioViewModelElapsedTimeLiveDataHasValue = false;
            }
            if((dirtyFlags & 0x1dL) != 0) {
                if(pushBioViewModelElapsedTimeLiveDataHasValue) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

            // Example: not loading and an elapsed time is present, giving VISIBLE. A null time or
            // loading gives GONE.
            timeGroupVisibility = ((pushBioViewModelElapsedTimeLiveDataHasValue) ? (View.VISIBLE) : (View.GONE));
        }

        // Views are written only for the inputs that changed. A location-only change leaves the
        // confirmation and loading groups untouched.
        if ((dirtyFlags & 0x19L) != 0) {
                this.groupConfirmation.setVisibility(confirmationGroupVisibility);
                this.groupLoading.setVisibility(loadingGroupVisibility);
        }
        if ((dirtyFlags & 0x1bL) != 0) {
                this.groupLocation.setVisibility(locationGroupVisibility);
        }
        if ((dirtyFlags & 0x1dL) != 0) {
                this.groupTime.setVisibility(timeGroupVisibility);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
                // A null address comes from a missing location or model.
                TextViewBindingAdapter.setText(this.textViewAddress, pushBioViewModelLocationLiveDataFormattedAddress);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
                // Sets the elapsed time text whenever its inputs change, independent of the time
                // group's visibility.
                TextViewBindingAdapter.setText(this.timeTextView, pushBioViewModelElapsedTimeLiveDataGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pushBioViewModel.isLoadingLiveData
        flag 1 (0x2L): pushBioViewModel.locationLiveData
        flag 2 (0x4L): pushBioViewModel.elapsedTimeLiveData
        flag 3 (0x8L): pushBioViewModel
        flag 4 (0x10L): all
    flag mapping end*/
}
