/*
 * Supplies the concrete dashboard binding: it locates the layout's views by slot, stores the bound
 * variables, and turns them into visibility, text and click handling. Setters such as setHasPets
 * write their field, set one bit in mDirtyFlags under the object lock and request a rebind. The
 * view model's two observable booleans and the included banner report their changes through
 * onFieldChange, which sets low bits. executeBindings later copies and clears the flags, derives
 * each value only for the bits that are set, and pushes the results onto the views and the banner.
 * Clicks come back through numbered callback listeners to _internalCallbackOnClick, which forwards
 * them to the current DashboardFragment.
 */
package com.valsaro.pets.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.valsaro.pets.R;
import com.valsaro.pets.model.timeline.viewmodel.DashboardViewModel;

/**
 * Implements the callback Listener so that each numbered OnClickListener created in the
 * constructor calls back into _internalCallbackOnClick with its source id.
 */
public class FragmentDashboardBindingImpl extends FragmentDashboardBinding implements com.valsaro.pets.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 18 binding slots: indexes 0 to 12 receive the layout's bound views, whose tags
        // the constructor clears, 13 holds the included banner, and 14 to 17 hold views found by
        // id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        // The banner layout is included inside the view at index 1 (mboundView1), and its binding
        // lands in slot 13.
        sIncludes.setIncludes(1, 
            new String[] {"location_banner_layout"},
            new int[] {13},
            new int[] {R.layout.location_banner_layout});
        // These views have ids but no expressions in executeBindings; mapBindings puts them in
        // slots 14 to 17 by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dashboardPager, 14);
        sViewsWithIds.put(R.id.dashboardTabs, 15);
        sViewsWithIds.put(R.id.light_image, 16);
        sViewsWithIds.put(R.id.led_state, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    /**
     * Click listeners are created once in the constructor. The number in each name differs from
     * its source id: for example, mCallback5 carries id 2 and reaches onOrderDeviceClicked.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    /**
     * mapBindings walks root and fills an 18-entry array using sIncludes and sViewsWithIds; the
     * private constructor then unpacks that array.
     */
    public FragmentDashboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentDashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 reserves the observable slots that onFieldChange handles: 0 for
        // locationPermissionTextEnabled, 1 for the banner and 2 for locationPermissionGranted.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[12]
            , (android.widget.Button) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (androidx.viewpager.widget.ViewPager) bindings[14]
            , (com.google.android.material.tabs.TabLayout) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[16]
            , (com.valsaro.pets.databinding.LocationBannerLayoutBinding) bindings[13]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            );
        // Clears the binding tags that mapBindings used to find each view, leaving them null.
        this.dashbaordButtonActivateDevice.setTag(null);
        this.dashbaordButtonPendingActivation.setTag(null);
        this.dashbaordTextViewLastUpdated.setTag(null);
        this.dashbaordTextViewOnboardingStatus.setTag(null);
        this.dashboardActivity.setTag(null);
        this.dashboardButtonShopDevice.setTag(null);
        this.dashboardDevice.setTag(null);
        this.dashboardLight.setTag(null);
        this.dashboardMedicalJournal.setTag(null);
        this.deviceOfflineMessage.setTag(null);
        this.deviceSettings.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.pullToRefresh.setTag(null);
        // Attaches this binding to root so that DataBindingUtil.getBinding(root) can find it.
        setRootTag(root);
        // listeners
        mCallback6 = new com.valsaro.pets.generated.callback.OnClickListener(this, 3);
        mCallback5 = new com.valsaro.pets.generated.callback.OnClickListener(this, 2);
        mCallback8 = new com.valsaro.pets.generated.callback.OnClickListener(this, 5);
        mCallback4 = new com.valsaro.pets.generated.callback.OnClickListener(this, 1);
        mCallback7 = new com.valsaro.pets.generated.callback.OnClickListener(this, 4);
        // The field initializer set every bit of mDirtyFlags, but invalidateAll replaces that with
        // 0x1000. The first pass therefore computes and applies everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x1000 is included in each mask that guards a variable's block, so this single bit
        // forces a full pass without setting each variable's own bit.
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        // The included banner keeps its own flags separate from mDirtyFlags, so it must be
        // invalidated separately.
        locationBanner.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // There are pending bindings if either this binding or the included banner still has
        // unapplied changes.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (locationBanner.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a variable id to its setter and returns false for ids this layout does not use. A
        // null passed for one of the boolean ids fails when it is unboxed.
        boolean variableSet = true;
        if (76 == variableId) {
            setIsDeviceOnline((boolean) variable);
        }
        else if (112 == variableId) {
            setShowPairDevice((boolean) variable);
        }
        else if (62 == variableId) {
            setHasPets((boolean) variable);
        }
        else if (56 == variableId) {
            setHasDevice((boolean) variable);
        }
        else if (93 == variableId) {
            setPet((com.valsaro.pets.model.AddPet) variable);
        }
        else if (31 == variableId) {
            setDashboard((com.valsaro.pets.fragment.DashboardFragment) variable);
        }
        else if (79 == variableId) {
            setIsOboarded((boolean) variable);
        }
        else if (125 == variableId) {
            setViewModelDashboard((com.valsaro.pets.model.timeline.viewmodel.DashboardViewModel) variable);
        }
        else if (107 == variableId) {
            setShowCurrent((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter follows the same order: store the field, set its dirty bit under the lock,
     * notify observers of the property id, then request a rebind. Here bit 0x8 feeds the masks
     * 0x1048 and 0x1068.
     */
    public void setIsDeviceOnline(boolean IsDeviceOnline) {
        this.mIsDeviceOnline = IsDeviceOnline;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(76);
        super.requestRebind();
    }
    /**
     * Bit 0x10 drives the 0x1010 block, which shows or hides the activate and shop buttons
     * together.
     */
    public void setShowPairDevice(boolean ShowPairDevice) {
        this.mShowPairDevice = ShowPairDevice;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(112);
        super.requestRebind();
    }
    /**
     * Bit 0x20 drives the card visibility and clickability block (mask 0x1020) and the
     * last-updated text (mask 0x1068).
     */
    public void setHasPets(boolean HasPets) {
        this.mHasPets = HasPets;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    /**
     * Bit 0x40 affects the offline message (mask 0x1048) and the last-updated text (mask 0x1068).
     */
    public void setHasDevice(boolean HasDevice) {
        this.mHasDevice = HasDevice;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }
    /**
     * Bit 0x80 recomputes the offline message text from the pet's name.
     */
    public void setPet(@Nullable com.valsaro.pets.model.AddPet Pet) {
        this.mPet = Pet;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(93);
        super.requestRebind();
    }
    /**
     * Bit 0x100 appears in no mask of executeBindings. The click callbacks read mDashboard at
     * click time instead, so a new fragment takes effect on the next click.
     */
    public void setDashboard(@Nullable com.valsaro.pets.fragment.DashboardFragment Dashboard) {
        this.mDashboard = Dashboard;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    /**
     * Bit 0x200 toggles the pending-activation and onboarding-status views.
     */
    public void setIsOboarded(boolean IsOboarded) {
        this.mIsOboarded = IsOboarded;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(79);
        super.requestRebind();
    }
    /**
     * Bit 0x400 is part of mask 0x1405, so a new view model makes the next pass re-read and
     * re-register both observable booleans.
     */
    public void setViewModelDashboard(@Nullable com.valsaro.pets.model.timeline.viewmodel.DashboardViewModel ViewModelDashboard) {
        this.mViewModelDashboard = ViewModelDashboard;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(125);
        super.requestRebind();
    }
    public void setShowCurrent(boolean ShowCurrent) {
        this.mShowCurrent = ShowCurrent;
    }

    /**
     * Forwards the owner to the banner so that both bindings share the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        locationBanner.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDashboardLocationPermissionTextEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeLocationBanner((com.valsaro.pets.databinding.LocationBannerLayoutBinding) object, fieldId);
            case 2 :
                return onChangeViewModelDashboardLocationPermissionGranted((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDashboardLocationPermissionTextEnabled(androidx.databinding.ObservableBoolean ViewModelDashboardLocationPermissionTextEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLocationBanner(com.valsaro.pets.databinding.LocationBannerLayoutBinding LocationBanner, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDashboardLocationPermissionGranted(androidx.databinding.ObservableBoolean ViewModelDashboardLocationPermissionGranted, int fieldId) {
        if (fieldId == 0) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are copied into locals so the whole pass works from one consistent set of
        // values.
        boolean isDeviceOnline = mIsDeviceOnline;
        boolean showPairDevice = mShowPairDevice;
        boolean hasPets = mHasPets;
        boolean hasDevice = mHasDevice;
        com.valsaro.pets.model.AddPet pet = mPet;
        java.lang.String petDeviceOfflineMessage = null;
        com.valsaro.pets.fragment.DashboardFragment dashboard = mDashboard;
        boolean isOboarded = mIsOboarded;
        DashboardViewModel viewModelDashboard = mViewModelDashboard;
        java.lang.String locationBannerButtonText = null;
        int showPairDeviceVisibility = 0;
        int hasPetsVisibility = 0;
        int isOboardedVisibility = 0;
        int locationPermissionGrantedVisibility = 0;
        int lastUpdatedVisibility = 0;
        int deviceOfflineVisibility = 0;
        boolean hasPetsAndDevice = false;
        boolean deviceOffline = false;

        // Bits above 0x1000 set inside these blocks record which branch a condition took. Of them,
        // 0x4000000, 0x40000 and 0x10000000 are tested again later in this method.
        if ((dirtyFlags & 0x1010L) != 0) {
            if((dirtyFlags & 0x1010L) != 0) {
                if(showPairDevice) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            // read showPairDevice ? View.VISIBLE : View.GONE
            showPairDeviceVisibility = ((showPairDevice) ? (View.VISIBLE) : (View.GONE));
        }
        // Mask 0x1068 covers changes to hasPets, hasDevice and isDeviceOnline, since the
        // last-updated text depends on all three.
        if ((dirtyFlags & 0x1068L) != 0) {
            if((dirtyFlags & 0x1020L) != 0) {
                if(hasPets) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }
            if((dirtyFlags & 0x1068L) != 0) {
                if(hasPets) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
            }
            // The cards show only when hasPets is true; for example, false gives View.GONE for all
            // four cards.
            if ((dirtyFlags & 0x1020L) != 0) {
                // read hasPets ? View.VISIBLE : View.GONE
                hasPetsVisibility = ((hasPets) ? (View.VISIBLE) : (View.GONE));
            }
        }
        if ((dirtyFlags & 0x1048L) != 0) {
            if(hasDevice) {
                    dirtyFlags |= 0x10000000L;
            }
            else {
                    dirtyFlags |= 0x8000000L;
            }
        }
        // When pet is null, null is passed as the name argument to the pet_device_offline string.
        if ((dirtyFlags & 0x1080L) != 0) {
            // read pet.getName()
            java.lang.String petName = pet != null ? pet.getName() : null;
            petDeviceOfflineMessage = deviceOfflineMessage.getResources().getString(R.string.pet_device_offline, petName);
        }
        // A true isOboarded hides the pending-activation and onboarding-status views; false shows
        // them.
        if ((dirtyFlags & 0x1200L) != 0) {
            if((dirtyFlags & 0x1200L) != 0) {
                if(isOboarded) {
                        dirtyFlags |= 0x100000000L;
                }
                else {
                        dirtyFlags |= 0x80000000L;
                }
            }
            // read isOboarded ? View.GONE : View.VISIBLE
            isOboardedVisibility = ((isOboarded) ? (View.GONE) : (View.VISIBLE));
        }
        // Mask 0x1405 covers a new view model (0x400) and a change to either observable (0x1 or
        // 0x4); each inner block then handles only its own observable.
        if ((dirtyFlags & 0x1405L) != 0) {
            if ((dirtyFlags & 0x1401L) != 0) {
                ObservableBoolean viewModelDashboardLocationPermissionTextEnabled = null;
                if (viewModelDashboard != null) {
                    // read viewModelDashboard.locationPermissionTextEnabled
                    viewModelDashboardLocationPermissionTextEnabled = viewModelDashboard.getLocationPermissionTextEnabled();
                }
                // Registers the current observable in slot 0 so that its later changes reach
                // onFieldChange. Passing null, as after the view model is cleared, drops any
                // earlier registration.
                updateRegistration(0, viewModelDashboardLocationPermissionTextEnabled);
                boolean locationPermissionTextEnabled = false;
                if (viewModelDashboardLocationPermissionTextEnabled != null) {
                    locationPermissionTextEnabled = viewModelDashboardLocationPermissionTextEnabled.get();
                }
                if((dirtyFlags & 0x1401L) != 0) {
                    if(locationPermissionTextEnabled) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }
                // A true value picks R.string.enable; false, which includes a null view model,
                // picks R.string.settings.
                locationBannerButtonText = getRoot().getResources().getString(locationPermissionTextEnabled ? R.string.enable : R.string.settings);
            }
            // A granted permission hides the whole banner. With no view model, the value is false
            // and the banner stays visible.
            if ((dirtyFlags & 0x1404L) != 0) {
                ObservableBoolean viewModelDashboardLocationPermissionGranted = null;
                if (viewModelDashboard != null) {
                    // read viewModelDashboard.locationPermissionGranted
                    viewModelDashboardLocationPermissionGranted = viewModelDashboard.getLocationPermissionGranted();
                }
                // Same registration as slot 0, here in slot 2, so permission changes reach
                // onFieldChange.
                updateRegistration(2, viewModelDashboardLocationPermissionGranted);
                boolean locationPermissionGranted = false;
                if (viewModelDashboardLocationPermissionGranted != null) {
                    locationPermissionGranted = viewModelDashboardLocationPermissionGranted.get();
                }
                if((dirtyFlags & 0x1404L) != 0) {
                    if(locationPermissionGranted) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                // read locationPermissionGranted ? View.GONE : View.VISIBLE
                locationPermissionGrantedVisibility = ((locationPermissionGranted) ? (View.GONE) : (View.VISIBLE));
            }
        }
        if ((dirtyFlags & 0x4000000L) != 0 && (dirtyFlags & 0x1048L) != 0) {
            if(hasDevice) {
                    dirtyFlags |= 0x10000000L;
            }
            else {
                    dirtyFlags |= 0x8000000L;
            }
        }
        // hasPetsAndDevice is reused below for the last-updated text.
        if ((dirtyFlags & 0x1068L) != 0) {
            // read hasPets && hasDevice
            hasPetsAndDevice = hasPets && hasDevice;
            if(hasPetsAndDevice) {
                    dirtyFlags |= 0x40000L;
            }
            else {
                    dirtyFlags |= 0x20000L;
            }
        }
        // deviceOffline is computed only when 0x10000000 was set above, which means hasDevice is
        // true.
        if ((dirtyFlags & 0x10040000L) != 0 && (dirtyFlags & 0x10000000L) != 0) {
            // read !isDeviceOnline
            deviceOffline = !isDeviceOnline;
        }
        // Example: with hasPets and hasDevice true and isDeviceOnline false, this gives GONE,
        // while the next block makes the offline message VISIBLE.
        if ((dirtyFlags & 0x1068L) != 0) {
            // read hasPets && hasDevice && isDeviceOnline
            boolean showLastUpdated = hasPetsAndDevice && isDeviceOnline;
            if(showLastUpdated) {
                    dirtyFlags |= 0x100000L;
            }
            else {
                    dirtyFlags |= 0x80000L;
            }
            lastUpdatedVisibility = ((showLastUpdated) ? (View.VISIBLE) : (View.GONE));
        }
        // Forces false when there is no device, so the offline message shows only when hasDevice
        // is true and isDeviceOnline is false.
        if ((dirtyFlags & 0x1048L) != 0) {
            // read hasDevice && !isDeviceOnline
            if (!hasDevice) {
                deviceOffline = false;
            }
            if(deviceOffline) {
                    dirtyFlags |= 0x10000L;
            }
            else {
                    dirtyFlags |= 0x8000L;
            }
            deviceOfflineVisibility = ((deviceOffline) ? (View.VISIBLE) : (View.GONE));
        }

        // The listeners are final, so they are attached only on a full invalidate (0x1000) rather
        // than on every pass.
        if ((dirtyFlags & 0x1000L) != 0) {
            this.dashbaordButtonActivateDevice.setOnClickListener(mCallback4);
            this.dashboardButtonShopDevice.setOnClickListener(mCallback5);
            this.deviceSettings.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x1010L) != 0) {
            this.dashbaordButtonActivateDevice.setVisibility(showPairDeviceVisibility);
            this.dashboardButtonShopDevice.setVisibility(showPairDeviceVisibility);
        }
        if ((dirtyFlags & 0x1200L) != 0) {
            this.dashbaordButtonPendingActivation.setVisibility(isOboardedVisibility);
            this.dashbaordTextViewOnboardingStatus.setVisibility(isOboardedVisibility);
        }
        if ((dirtyFlags & 0x1068L) != 0) {
            this.dashbaordTextViewLastUpdated.setVisibility(lastUpdatedVisibility);
        }
        if ((dirtyFlags & 0x1020L) != 0) {
            this.dashboardActivity.setVisibility(hasPetsVisibility);
            // setOnClick attaches the listener and makes the card clickable only when hasPets is
            // true. The light and medical-journal cards only get their clickability set here, with
            // no listener.
            ViewBindingAdapter.setOnClick(this.dashboardActivity, mCallback8, hasPets);
            this.dashboardDevice.setVisibility(hasPetsVisibility);
            ViewBindingAdapter.setOnClick(this.dashboardDevice, mCallback7, hasPets);
            this.dashboardLight.setClickable(hasPets);
            this.dashboardLight.setVisibility(hasPetsVisibility);
            this.dashboardMedicalJournal.setClickable(hasPets);
            this.dashboardMedicalJournal.setVisibility(hasPetsVisibility);
        }
        if ((dirtyFlags & 0x1080L) != 0) {
            // TextViewBindingAdapter.setText skips the update when the new text equals the current
            // one.
            TextViewBindingAdapter.setText(this.deviceOfflineMessage, petDeviceOfflineMessage);
        }
        if ((dirtyFlags & 0x1048L) != 0) {
            this.deviceOfflineMessage.setVisibility(deviceOfflineVisibility);
        }
        if ((dirtyFlags & 0x1404L) != 0) {
            // Sets the visibility on the banner's root view, so the included layout is hidden or
            // shown as a unit.
            this.locationBanner.getRoot().setVisibility(locationPermissionGrantedVisibility);
        }
        if ((dirtyFlags & 0x1401L) != 0) {
            // Passes the text into the banner's own variable; the banner applies it during its own
            // bindings.
            this.locationBanner.setBannerButtonText(locationBannerButtonText);
        }
        // Runs the banner's pending bindings now, so both layouts are updated in this same pass.
        executeBindingsOn(locationBanner);
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids map to the listeners made in the constructor: 1 the activate button, 2 the
        // shop button, 3 the device settings button, 4 the device card and 5 the activity card.
        // Ids 3 and 4 both call onDevicesClicked, and a null mDashboard turns every click into a
        // no-op.
        switch(sourceId) {
            case 5: {
                // localize variables for thread safety
                // dashboard
                com.valsaro.pets.fragment.DashboardFragment dashboard = mDashboard;
                // dashboard != null
                boolean dashboard2 = false;
                // dashboard != null
                dashboard2 = (dashboard != null);
                // mDashboard is read once into a local, so the null check and the call see the
                // same object even if setDashboard runs in between.
                if (dashboard2) {
                    // dashboard.onActivitiesClicked()
                    dashboard.onActivitiesClicked();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // dashboard
                com.valsaro.pets.fragment.DashboardFragment dashboard = mDashboard;
                // dashboard != null
                boolean dashboard2 = false;
                // dashboard != null
                dashboard2 = (dashboard != null);
                if (dashboard2) {
                    // dashboard.onActivateDeviceClicked()
                    dashboard.onActivateDeviceClicked();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // dashboard
                com.valsaro.pets.fragment.DashboardFragment dashboard = mDashboard;
                // dashboard != null
                boolean dashboard2 = false;
                // dashboard != null
                dashboard2 = (dashboard != null);
                if (dashboard2) {
                    // dashboard.onDevicesClicked()
                    dashboard.onDevicesClicked();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // dashboard
                com.valsaro.pets.fragment.DashboardFragment dashboard = mDashboard;
                // dashboard != null
                boolean dashboard2 = false;
                // dashboard != null
                dashboard2 = (dashboard != null);
                if (dashboard2) {
                    // dashboard.onOrderDeviceClicked()
                    dashboard.onOrderDeviceClicked();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // dashboard
                com.valsaro.pets.fragment.DashboardFragment dashboard = mDashboard;
                // dashboard != null
                boolean dashboard2 = false;
                // dashboard != null
                dashboard2 = (dashboard != null);
                if (dashboard2) {
                    // dashboard.onDevicesClicked()
                    dashboard.onDevicesClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
