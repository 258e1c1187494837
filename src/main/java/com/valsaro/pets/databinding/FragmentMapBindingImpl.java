/*
 * Binds the map screen's views to a few boolean variables, a map view model and a fragment
 * reference, and keeps eight included sub-layout bindings in step: six mini pet icons, a tracking
 * panel and a location banner. Setters and observable-change callbacks record what changed as bits
 * in mDirtyFlags under a lock, then request a rebind. executeBindings later takes and clears those
 * bits and updates only the views whose inputs are flagged. The static tables tell mapBindings
 * which array slot each view and include lands in, and the constructor's casts rely on those slot
 * numbers. Lifecycle owners, invalidation and pending-binding checks are forwarded to every
 * included binding.
 */
package com.valsaro.pets.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsaro.pets.R;

/**
 * Concrete binding for the map layout; the abstract parent declares the public view fields and the
 * m-prefixed variable fields that are assigned here.
 */
public class FragmentMapBindingImpl extends FragmentMapBinding {

    /**
     * Describes the layouts pulled in through include tags, per host slot, with the slot each
     * included binding occupies.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 47 to match the binding array handed to mapBindings, whose slots run from 0 to 46.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(47);
        // Slot 0 (the root) hosts the tracking view in slot 14 and the location banner in slot 15.
        sIncludes.setIncludes(0, 
            new String[] {"tracking_layout_view", "location_banner_layout"},
            new int[] {14, 15},
            new int[] {com.valsaro.pets.R.layout.tracking_layout_view,
                com.valsaro.pets.R.layout.location_banner_layout});
        // Slot 3 hosts six copies of the mini pet icon layout in slots 8 to 13, read back in the
        // constructor as the six MiniPetIconBinding fields.
        sIncludes.setIncludes(3, 
            new String[] {"mini_pet_icon", "mini_pet_icon", "mini_pet_icon", "mini_pet_icon", "mini_pet_icon",
            "mini_pet_icon"},
            new int[] {8, 9, 10, 11, 12,
            13},
            new int[] {com.valsaro.pets.R.layout.mini_pet_icon, com.valsaro.pets.R.layout.mini_pet_icon, com.valsaro.pets.R.layout.mini_pet_icon, com.valsaro.pets.R.layout.mini_pet_icon, com.valsaro.pets.R.layout.mini_pet_icon,
            com.valsaro.pets.R.layout.mini_pet_icon});
        // Maps view ids to fixed slots 7 and 16 to 46; slots 0 to 6 are not listed here and are
        // found by the tags the constructor later clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.valsaro.pets.R.id.map_pet_drawer, 7);
        sViewsWithIds.put(com.valsaro.pets.R.id.map_help_add_pet_layout, 16);
        sViewsWithIds.put(com.valsaro.pets.R.id.map_help_add_pet_text, 17);
        sViewsWithIds.put(com.valsaro.pets.R.id.map_help_add_pet_close, 18);
        sViewsWithIds.put(com.valsaro.pets.R.id.map_help_add_pet_action, 19);
        sViewsWithIds.put(com.valsaro.pets.R.id.map_tracking_mode_on_layout, 20);
        sViewsWithIds.put(com.valsaro.pets.R.id.tracking_mode_on_header, 21);
        sViewsWithIds.put(com.valsaro.pets.R.id.map_tracking_mode_card_close, 22);
        sViewsWithIds.put(com.valsaro.pets.R.id.map_tracking_mode_card_desc, 23);
        sViewsWithIds.put(com.valsaro.pets.R.id.map_tracking_mode_get_direction, 24);
        sViewsWithIds.put(com.valsaro.pets.R.id.map_tracking_mode_icon, 25);
        sViewsWithIds.put(com.valsaro.pets.R.id.get_direction_or_stop_tracking_text, 26);
        sViewsWithIds.put(com.valsaro.pets.R.id.dummy_view, 27);
        sViewsWithIds.put(com.valsaro.pets.R.id.map_tracking_mode_stop_tracking, 28);
        sViewsWithIds.put(com.valsaro.pets.R.id.map_tracking_mode_stop_icon, 29);
        sViewsWithIds.put(com.valsaro.pets.R.id.stop_tracking_text, 30);
        sViewsWithIds.put(com.valsaro.pets.R.id.map_help_add_safezone_layout, 31);
        sViewsWithIds.put(com.valsaro.pets.R.id.map_help_add_safezone_text, 32);
        sViewsWithIds.put(com.valsaro.pets.R.id.map_help_add_safezone_close, 33);
        sViewsWithIds.put(com.valsaro.pets.R.id.map_help_add_safezone_action, 34);
        sViewsWithIds.put(com.valsaro.pets.R.id.child_fragment_container, 35);
        sViewsWithIds.put(com.valsaro.pets.R.id.createEditLayoutStep1, 36);
        sViewsWithIds.put(com.valsaro.pets.R.id.createEditLayoutTitle, 37);
        sViewsWithIds.put(com.valsaro.pets.R.id.createEditNextButton, 38);
        sViewsWithIds.put(com.valsaro.pets.R.id.createEditLayoutStep2, 39);
        sViewsWithIds.put(com.valsaro.pets.R.id.geofenceNameEditText, 40);
        sViewsWithIds.put(com.valsaro.pets.R.id.safezonePetsSelectLayout, 41);
        sViewsWithIds.put(com.valsaro.pets.R.id.selectPetButton, 42);
        sViewsWithIds.put(com.valsaro.pets.R.id.safeZoneActiveToggle, 43);
        sViewsWithIds.put(com.valsaro.pets.R.id.createEditSaveButton, 44);
        sViewsWithIds.put(com.valsaro.pets.R.id.floating_button_container, 45);
        sViewsWithIds.put(com.valsaro.pets.R.id.btnCenterPet, 46);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView2;

    /**
     * Fills a 47-slot array from the inflated tree using both static tables, then hands it to the
     * private constructor; root must be this layout's inflated root view.
     */
    public FragmentMapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 47, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 10 as the local field count, one per watched object id 0 to 9 handled by
     * onFieldChange, and casts each slot to the type the parent expects, so any change to the slot
     * tables must be mirrored in these casts.
     */
    private FragmentMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 10
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[46]
            , (android.widget.FrameLayout) bindings[35]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.TextView) bindings[37]
            , (android.widget.Button) bindings[38]
            , (android.widget.Button) bindings[44]
            , (android.view.View) bindings[27]
            , (MiniPetIconBinding) bindings[9]
            , (android.widget.LinearLayout) bindings[45]
            , (MiniPetIconBinding) bindings[10]
            , (android.widget.EditText) bindings[40]
            , (android.widget.TextView) bindings[26]
            , (LocationBannerLayoutBinding) bindings[15]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.ImageView) bindings[18]
            , (androidx.cardview.widget.CardView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.ImageView) bindings[33]
            , (androidx.cardview.widget.CardView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.view.View) bindings[7]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (androidx.cardview.widget.CardView) bindings[20]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.LinearLayout) bindings[28]
            , (MiniPetIconBinding) bindings[13]
            , (android.widget.ToggleButton) bindings[43]
            , (MiniPetIconBinding) bindings[12]
            , (android.widget.TextView) bindings[41]
            , (android.widget.ImageButton) bindings[42]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (MiniPetIconBinding) bindings[8]
            , (TrackingLayoutViewBinding) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[30]
            , (MiniPetIconBinding) bindings[11]
            , (android.widget.TextView) bindings[21]
            );
        // Clears the tags of the seven tag-located views, slots 0 to 6; mboundView2 is captured
        // here because the parent has no field for it.
        this.btnCenterMe.setTag(null);
        this.createCancelButton.setTag(null);
        this.createEditDeleteButton.setTag(null);
        this.mapCoordinatorLayout.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.selectPetLayout.setTag(null);
        this.stepOneDescription.setTag(null);
        // Associates this binding with the root view so the binding can later be looked up from
        // that view.
        setRootTag(root);
        // Requests the first full rebind before any variable has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR drops any specific bits already pending, because the
                // invalidate-all bit 0x20000 appears in every mask tested in executeBindings.
                // Those bits are therefore covered anyway.
                mDirtyFlags = 0x20000L;
        }
        sixthMiniPetIcon.invalidateAll();
        fifthMiniPetIcon.invalidateAll();
        fourthMiniPetIcon.invalidateAll();
        thirdMiniPetIcon.invalidateAll();
        secondMiniPetIcon.invalidateAll();
        miniPetIcon.invalidateAll();
        startTrackingLayout.invalidateAll();
        locationBanner.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (sixthMiniPetIcon.hasPendingBindings()) {
            return true;
        }
        if (fifthMiniPetIcon.hasPendingBindings()) {
            return true;
        }
        if (fourthMiniPetIcon.hasPendingBindings()) {
            return true;
        }
        if (thirdMiniPetIcon.hasPendingBindings()) {
            return true;
        }
        if (secondMiniPetIcon.hasPendingBindings()) {
            return true;
        }
        if (miniPetIcon.hasPendingBindings()) {
            return true;
        }
        if (startTrackingLayout.hasPendingBindings()) {
            return true;
        }
        if (locationBanner.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (109 == variableId) {
            setShowDirectionButton((boolean) variable);
        }
        else if (3 == variableId) {
            setMapFragment((com.valsaro.pets.fragment.MapFragment) variable);
        }
        else if (113 == variableId) {
            setShowTrackButton((boolean) variable);
        }
        else if (80 == variableId) {
            setIsRadiusLargerThanMaxRadius((boolean) variable);
        }
        else if (11 == variableId) {
            setAddSafezone((boolean) variable);
        }
        else if (126 == variableId) {
            setViewModelMaps((com.valsaro.pets.model.timeline.viewmodel.MapViewModel) variable);
        }
        else if (35 == variableId) {
            setDeviceOffline((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter stores the value, sets its own dirty bit under the lock, notifies observers
     * using the same id that setVariable matches, and schedules a rebind. Here the bit is 0x400,
     * which executeBindings tests with mask 0x20400 before pushing the value to
     * startTrackingLayout.
     */
    public void setShowDirectionButton(boolean ShowDirectionButton) {
        this.mShowDirectionButton = ShowDirectionButton;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }
    /**
     * Only stores the reference; unlike the other setters it sets no dirty bit and requests no
     * rebind.
     */
    public void setMapFragment(@Nullable com.valsaro.pets.fragment.MapFragment MapFragment) {
        this.mMapFragment = MapFragment;
    }
    /**
     * Bit 0x1000 is tested with mask 0x21000 to update the tracking layout's track-mode button.
     */
    public void setShowTrackButton(boolean ShowTrackButton) {
        this.mShowTrackButton = ShowTrackButton;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(113);
        super.requestRebind();
    }
    /**
     * Bit 0x2000 selects the step-one description text, through mask 0x22000 together with
     * invalidate-all.
     */
    public void setIsRadiusLargerThanMaxRadius(boolean IsRadiusLargerThanMaxRadius) {
        this.mIsRadiusLargerThanMaxRadius = IsRadiusLargerThanMaxRadius;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }
    /**
     * Bit 0x4000 drives the cancel and delete button visibility and the mboundView2 text, all
     * tested with mask 0x24000.
     */
    public void setAddSafezone(boolean AddSafezone) {
        this.mAddSafezone = AddSafezone;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    /**
     * Bit 0x8000 is part of both masks 0x28002 and 0x28040. Swapping the view model therefore
     * re-reads both of its observable booleans and moves the listeners to the new instances; null
     * is accepted and leads to the false branches.
     */
    public void setViewModelMaps(@Nullable com.valsaro.pets.model.timeline.viewmodel.MapViewModel ViewModelMaps) {
        this.mViewModelMaps = ViewModelMaps;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(126);
        super.requestRebind();
    }
    /**
     * Bit 0x10000 is matched by mask 0x30000, which forwards the value to the tracking layout.
     */
    public void setDeviceOffline(boolean DeviceOffline) {
        this.mDeviceOffline = DeviceOffline;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        sixthMiniPetIcon.setLifecycleOwner(lifecycleOwner);
        fifthMiniPetIcon.setLifecycleOwner(lifecycleOwner);
        fourthMiniPetIcon.setLifecycleOwner(lifecycleOwner);
        thirdMiniPetIcon.setLifecycleOwner(lifecycleOwner);
        secondMiniPetIcon.setLifecycleOwner(lifecycleOwner);
        miniPetIcon.setLifecycleOwner(lifecycleOwner);
        startTrackingLayout.setLifecycleOwner(lifecycleOwner);
        locationBanner.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMiniPetIcon((MiniPetIconBinding) object, fieldId);
            case 1 :
                return onChangeViewModelMapsLocationPermissionGranted((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeFifthMiniPetIcon((MiniPetIconBinding) object, fieldId);
            case 3 :
                return onChangeStartTrackingLayout((TrackingLayoutViewBinding) object, fieldId);
            case 4 :
                return onChangeLocationBanner((LocationBannerLayoutBinding) object, fieldId);
            case 5 :
                return onChangeSecondMiniPetIcon((MiniPetIconBinding) object, fieldId);
            case 6 :
                return onChangeViewModelMapsLocationPermissionTextEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeThirdMiniPetIcon((MiniPetIconBinding) object, fieldId);
            case 8 :
                return onChangeFourthMiniPetIcon((MiniPetIconBinding) object, fieldId);
            case 9 :
                return onChangeSixthMiniPetIcon((MiniPetIconBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to fieldId 0, the all-properties change, by setting the bit for its
     * slot (here 0x1) and returning true. A change to a single named property returns false and
     * leaves the flags untouched.
     */
    private boolean onChangeMiniPetIcon(MiniPetIconBinding MiniPetIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is part of mask 0x28002, so a flip of the permission flag alone re-runs the center
     * button and banner visibility step.
     */
    private boolean onChangeViewModelMapsLocationPermissionGranted(androidx.databinding.ObservableBoolean ViewModelMapsLocationPermissionGranted, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFifthMiniPetIcon(MiniPetIconBinding FifthMiniPetIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStartTrackingLayout(TrackingLayoutViewBinding StartTrackingLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLocationBanner(LocationBannerLayoutBinding LocationBanner, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondMiniPetIcon(MiniPetIconBinding SecondMiniPetIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 feeds mask 0x28040, the banner button text step.
     */
    private boolean onChangeViewModelMapsLocationPermissionTextEnabled(androidx.databinding.ObservableBoolean ViewModelMapsLocationPermissionTextEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThirdMiniPetIcon(MiniPetIconBinding ThirdMiniPetIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFourthMiniPetIcon(MiniPetIconBinding FourthMiniPetIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSixthMiniPetIcon(MiniPetIconBinding SixthMiniPetIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and resetting the bits in one locked step means a setter that runs during this
        // pass starts a fresh set and its own rebind, instead of having its bit wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so one pass uses a single value per variable.
        boolean showDirectionButton = mShowDirectionButton;
        boolean showTrackButton = mShowTrackButton;
        java.lang.String stepOneDescriptionViewModelGetRadiusLargeThanMaxRadiusStepOneDescriptionAndroidStringRadiusExceedsMaxLimitStepOneDescriptionAndroidStringEditSafeZoneInstructions = null;
        boolean isRadiusLargerThanMaxRadius = mIsRadiusLargerThanMaxRadius;
        boolean addSafezone = mAddSafezone;
        com.valsaro.pets.model.timeline.viewmodel.MapViewModel viewModelMaps = mViewModelMaps;
        java.lang.String mboundView2ViewModelGetRadiusLargeThanMaxRadiusMboundView2AndroidStringCreateSafezoneLowerCaseMboundView2AndroidStringSafeZoneLowerCase = null;
        int createCancelButtonViewGONECreateCancelButtonViewVISIBLE = 0;
        java.lang.String locationBannerBannerButtonTextLocationBannerButtonTextEnableLocationBannerButtonTextSettings = null;
        int createEditDeleteButtonViewGONECreateEditDeleteButtonViewVISIBLE = 0;
        int btnCenterMeViewVISIBLEBtnCenterMeViewGONE = 0;
        boolean deviceOffline = mDeviceOffline;
        int locationBannerGetRootViewVISIBLELocationBannerGetRootViewGONE = 0;

        // Example: right after invalidateAll the bits are 0x20000, and 0x20000 & 0x22000 is
        // non-zero, so this group runs. A lone setIsRadiusLargerThanMaxRadius gives 0x2000 and
        // also passes.
        if ((dirtyFlags & 0x22000L) != 0) {



                // The branch bits ORed here go into the local copy only and are dropped when the
                // pass ends.
                if (isRadiusLargerThanMaxRadius) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }


                // read isRadiusLargerThanMaxRadius ? @string/radius_exceeds_max_limit : @string/edit_safe_zone_instructions
                stepOneDescriptionViewModelGetRadiusLargeThanMaxRadiusStepOneDescriptionAndroidStringRadiusExceedsMaxLimitStepOneDescriptionAndroidStringEditSafeZoneInstructions = isRadiusLargerThanMaxRadius ? stepOneDescription.getResources().getString(R.string.radius_exceeds_max_limit) : stepOneDescription.getResources().getString(R.string.edit_safe_zone_instructions);
        }
        // With addSafezone true, the cancel button becomes VISIBLE, the delete button GONE and
        // mboundView2 shows createSafezoneLowerCase. False gives the reverse and
        // safe_zone_lower_case.
        if ((dirtyFlags & 0x24000L) != 0) {
                if((dirtyFlags & 0x24000L) != 0) {
                    if(addSafezone) {
                            dirtyFlags |= 0x8000000L;
                                dirtyFlags |= 0x20000000L;
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                                dirtyFlags |= 0x10000000L;
                            dirtyFlags |= 0x40000000L;
                    }
                }


                // read addSafezone ? @string/createSafezoneLowerCase : @string/safe_zone_lower_case
                mboundView2ViewModelGetRadiusLargeThanMaxRadiusMboundView2AndroidStringCreateSafezoneLowerCaseMboundView2AndroidStringSafeZoneLowerCase = addSafezone ? mboundView2.getResources().getString(R.string.createSafezoneLowerCase) : mboundView2.getResources().getString(R.string.safe_zone_lower_case);
                // read addSafezone ? View.GONE : View.VISIBLE
                createEditDeleteButtonViewGONECreateEditDeleteButtonViewVISIBLE = addSafezone ? android.view.View.GONE : android.view.View.VISIBLE;
                // read addSafezone ? View.VISIBLE : View.GONE
                createCancelButtonViewGONECreateCancelButtonViewVISIBLE = addSafezone ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Runs on invalidate-all, a new view model (0x8000) or a change in the observed permission
        // flag (0x2).
        if ((dirtyFlags & 0x28002L) != 0) {
                    // read viewModelMaps != null ? viewModelMaps.getLocationPermissionGranted() : null
                    androidx.databinding.ObservableBoolean viewModelMapsLocationPermissionGranted = null;
                    // read viewModelMaps.getLocationPermissionGranted() != null ? viewModelMaps.getLocationPermissionGranted().get() : false
                    boolean viewModelMapsLocationPermissionGrantedGet = false;

                if (viewModelMaps != null) {
                    // read viewModelMaps.getLocationPermissionGranted()
                    viewModelMapsLocationPermissionGranted = viewModelMaps.getLocationPermissionGranted();
                }
                // Points watched slot 1 at the current observable, or clears it when there is
                // none. Changes from a replaced view model's old ObservableBoolean then no longer
                // mark this binding dirty.
                updateRegistration(1, viewModelMapsLocationPermissionGranted);

                // A missing view model or observable counts as false, which hides the center-me
                // button and shows the location banner. Example: granted true gives VISIBLE for
                // the button and GONE for the banner.
                if (viewModelMapsLocationPermissionGranted != null) {
                    // read viewModelMaps.getLocationPermissionGranted().get()
                    viewModelMapsLocationPermissionGrantedGet = viewModelMapsLocationPermissionGranted.get();
                }
                if((dirtyFlags & 0x28002L) != 0) {
                    if(viewModelMapsLocationPermissionGrantedGet) {
                            dirtyFlags |= 0x200000L;
                                dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                                dirtyFlags |= 0x1000000L;
                    }
                }


                // read viewModelMaps.getLocationPermissionGranted().get() ? View.VISIBLE : View.GONE
                btnCenterMeViewVISIBLEBtnCenterMeViewGONE = viewModelMapsLocationPermissionGrantedGet ? android.view.View.VISIBLE : android.view.View.GONE;
                // read viewModelMaps.getLocationPermissionGranted().get() ? View.GONE : View.VISIBLE
                locationBannerGetRootViewVISIBLELocationBannerGetRootViewGONE = viewModelMapsLocationPermissionGrantedGet ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // Same pattern for the banner button text: enable when the observable reads true, settings
        // otherwise, including when the view model is null.
        if ((dirtyFlags & 0x28040L) != 0) {
                    // read viewModelMaps != null ? viewModelMaps.getLocationPermissionTextEnabled() : null
                    androidx.databinding.ObservableBoolean viewModelMapsLocationPermissionTextEnabled = null;
                    // read viewModelMaps.getLocationPermissionTextEnabled() != null ? viewModelMaps.getLocationPermissionTextEnabled().get() : false
                    boolean viewModelMapsLocationPermissionTextEnabledGet = false;

                if (viewModelMaps != null) {
                    // read viewModelMaps.getLocationPermissionTextEnabled()
                    viewModelMapsLocationPermissionTextEnabled = viewModelMaps.getLocationPermissionTextEnabled();
                }
                // Slot 6 routes later changes to
                // onChangeViewModelMapsLocationPermissionTextEnabled.
                updateRegistration(6, viewModelMapsLocationPermissionTextEnabled);

                if (viewModelMapsLocationPermissionTextEnabled != null) {
                    // read viewModelMaps.getLocationPermissionTextEnabled().get()
                    viewModelMapsLocationPermissionTextEnabledGet = viewModelMapsLocationPermissionTextEnabled.get();
                }
                if((dirtyFlags & 0x28040L) != 0) {
                    if(viewModelMapsLocationPermissionTextEnabledGet) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }


                // read viewModelMaps.getLocationPermissionTextEnabled().get() ? @string/enable : @string/settings
                locationBannerBannerButtonTextLocationBannerButtonTextEnableLocationBannerButtonTextSettings = viewModelMapsLocationPermissionTextEnabledGet ? getRoot().getResources().getString(R.string.enable) : getRoot().getResources().getString(R.string.settings);
        }

        // Views are written only when their group's mask matched, using the same masks as the
        // compute steps, so each computed value is applied in the same pass.
        if ((dirtyFlags & 0x28002L) != 0) {

            this.btnCenterMe.setVisibility(btnCenterMeViewVISIBLEBtnCenterMeViewGONE);
            this.locationBanner.getRoot().setVisibility(locationBannerGetRootViewVISIBLELocationBannerGetRootViewGONE);
        }
        if ((dirtyFlags & 0x24000L) != 0) {

            this.createCancelButton.setVisibility(createCancelButtonViewGONECreateCancelButtonViewVISIBLE);
            this.createEditDeleteButton.setVisibility(createEditDeleteButtonViewGONECreateEditDeleteButtonViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mboundView2ViewModelGetRadiusLargeThanMaxRadiusMboundView2AndroidStringCreateSafezoneLowerCaseMboundView2AndroidStringSafeZoneLowerCase);
        }
        if ((dirtyFlags & 0x28040L) != 0) {

            // Sets a variable on the included banner binding rather than on a view; the banner
            // renders it when its own bindings execute below.
            this.locationBanner.setBannerButtonText(locationBannerBannerButtonTextLocationBannerButtonTextEnableLocationBannerButtonTextSettings);
        }
        // Three raw booleans go to the included tracking layout, whose own binding applies them
        // when executeBindingsOn runs below.
        if ((dirtyFlags & 0x21000L) != 0) {

            this.startTrackingLayout.setShowTrackModeButton(showTrackButton);
        }
        if ((dirtyFlags & 0x20400L) != 0) {

            this.startTrackingLayout.setShowDirectionButton(showDirectionButton);
        }
        if ((dirtyFlags & 0x30000L) != 0) {

            this.startTrackingLayout.setDeviceOffline(deviceOffline);
        }
        // Applies the description picked in the first group; it shares that group's mask, so the
        // text is always freshly computed when written.
        if ((dirtyFlags & 0x22000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stepOneDescription, stepOneDescriptionViewModelGetRadiusLargeThanMaxRadiusStepOneDescriptionAndroidStringRadiusExceedsMaxLimitStepOneDescriptionAndroidStringEditSafeZoneInstructions);
        }
        // Included bindings run after this binding's values are pushed to them, so variables just
        // set on them are rendered in this same pass.
        executeBindingsOn(sixthMiniPetIcon);
        executeBindingsOn(fifthMiniPetIcon);
        executeBindingsOn(fourthMiniPetIcon);
        executeBindingsOn(thirdMiniPetIcon);
        executeBindingsOn(secondMiniPetIcon);
        executeBindingsOn(miniPetIcon);
        executeBindingsOn(startTrackingLayout);
        executeBindingsOn(locationBanner);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): miniPetIcon
        flag 1 (0x2L): viewModelMaps.locationPermissionGranted
        flag 2 (0x4L): fifthMiniPetIcon
        flag 3 (0x8L): startTrackingLayout
        flag 4 (0x10L): locationBanner
        flag 5 (0x20L): secondMiniPetIcon
        flag 6 (0x40L): viewModelMaps.locationPermissionTextEnabled
        flag 7 (0x80L): thirdMiniPetIcon
        flag 8 (0x100L): fourthMiniPetIcon
        flag 9 (0x200L): sixthMiniPetIcon
        flag 10 (0x400L): showDirectionButton
        flag 12 (0x1000L): showTrackButton
        flag 13 (0x2000L): isRadiusLargerThanMaxRadius
        flag 14 (0x4000L): addSafezone
        flag 15 (0x8000L): viewModelMaps
        flag 16 (0x10000L): deviceOffline
        flag 17 (0x20000L): invalidate all
        flag 18 (0x40000L): !isRadiusLargerThanMaxRadius
        flag 19 (0x80000L): isRadiusLargerThanMaxRadius
        flag 20 (0x100000L): !viewModelMaps.locationPermissionGranted.get()
        flag 21 (0x200000L): viewModelMaps.locationPermissionGranted.get()
        flag 22 (0x400000L): !viewModelMaps.locationPermissionTextEnabled.get()
        flag 23 (0x800000L): viewModelMaps.locationPermissionTextEnabled.get()
        flag 24 (0x1000000L): !viewModelMaps.locationPermissionGranted.get()
        flag 25 (0x2000000L): viewModelMaps.locationPermissionGranted.get()
        flag 26 (0x4000000L): !addSafezone
        flag 27 (0x8000000L): addSafezone
        flag 28 (0x10000000L): !addSafezone
        flag 29 (0x20000000L): addSafezone
        flag 30 (0x40000000L): !addSafezone
        flag 31 (0x80000000L): addSafezone
    flag mapping end*/
}
