/*
 * Connects the users settings layout to a UsersSettings object and the bioLoginCapable flag. Each
 * setter stores its value, sets a dirty bit (0x1 for the settings, 0x2 for the flag) and requests
 * a rebind, while invalidateAll sets 0x4. executeBindings takes and clears the bits, then derives
 * the name, email and phone texts, the visibility of mboundView4 and the click listeners. It
 * writes only the groups whose bits are set. The logout button uses a numbered callback that calls
 * alertLogout, and the delete button uses a reusable OnClickListenerImpl that calls alertDelete.
 */
package com.valsaro.pets.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsaro.pets.R;

public class FragmentUsersSettingsBindingImpl extends FragmentUsersSettingsBinding implements com.valsaro.pets.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that only need a field are located by id into slots 7 to 9. Slots 0 to 6 hold the
        // root and the views that the bindings write to.
        sViewsWithIds.put(R.id.safezone_status, 7);
        sViewsWithIds.put(R.id.safezone_status_toggle, 8);
        sViewsWithIds.put(R.id.bio_login_switch, 9);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView2;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView3;
    @NonNull
    private final android.widget.FrameLayout mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback28;
    // dirty flag
    private long mDirtyFlags = -1L;

    public FragmentUsersSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // An array size of 10 covers slots 0 through 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentUsersSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // In the parent's parameter order, slot 1 becomes accountName, 9 bioLoginSwitch, 7
        // safezoneStatus, 8 safezoneStatusToggle, 6 the delete button and 5 the logout button.
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (android.widget.ToggleButton) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[5]
            );
        this.accountName.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.google.android.material.textfield.TextInputEditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.textfield.TextInputEditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.settingsButtonDeleteAccount.setTag(null);
        this.settingsButtonLogout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback28 = new com.valsaro.pets.generated.callback.OnClickListener(this, 1);
        // The resulting bit 0x4 makes the first pass fill every view and attach both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x4 is set, but executeBindings includes 0x4 in both the 0x5 and 0x6 masks,
                // so a full invalidation recomputes every view.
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
        // Ids 122 and 22 route to the two setters; any other id returns false. A value of the
        // wrong type throws ClassCastException at the cast.
        if (122 == variableId) {
            setUserSettings((com.valsaro.pets.fragment.UsersSettings) variable);
        }
        else if (22 == variableId) {
            setBioLoginCapable((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserSettings(@Nullable com.valsaro.pets.fragment.UsersSettings UserSettings) {
        this.mUserSettings = UserSettings;
        synchronized(this) {
            // Bit 0x1 is tested through mask 0x5, which covers the name, email and phone texts and
            // the delete listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(122);
        super.requestRebind();
    }
    @Override
    public void setBioLoginCapable(@Nullable java.lang.Boolean BioLoginCapable) {
        this.mBioLoginCapable = BioLoginCapable;
        synchronized(this) {
            // Bit 0x2 is tested through mask 0x6, which covers only the visibility of mboundView4.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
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
            // Copies and clears the flags under the lock, so a setter called during this pass
            // schedules a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valsaro.pets.fragment.UsersSettings userSettings = mUserSettings;
        java.lang.Boolean bioLoginCapable = mBioLoginCapable;
        com.valsaro.pets.model.request.Login.User userSettingsSavedUser = null;
        java.lang.String userSettingsSavedUserEmail = null;
        java.lang.String userSettingsSavedUserLastName = null;
        java.lang.String userSettingsSavedUserFirstName = null;
        java.lang.String[] userSettingsSavedUserMsisdns = null;
        int userSettingsSavedUserMsisdnsLength = 0;
        boolean userSettingsSavedUserHasMsisdns = false;
        java.lang.String accountNameFullName = null;
        OnClickListenerImpl userSettingsAlertDeleteAndroidViewViewOnClickListener = null;
        boolean safeUnboxBioLoginCapable = false;
        int bioLoginCapableViewVISIBLEViewGONE = 0;
        java.lang.String userSettingsSavedUserMsisdns0 = null;
        java.lang.String phoneNumberText = null;

        // Mask 0x5 matches a new UsersSettings (0x1) or a full invalidation (0x4).
        if ((dirtyFlags & 0x5L) != 0) {
            // With null settings, savedUser and the delete listener both stay null.
            if (userSettings != null) {
                // read userSettings.savedUser
                userSettingsSavedUser = userSettings.getSavedUser();
                // userSettings::alertDelete
                if (mUserSettingsAlertDeleteAndroidViewViewOnClickListener == null) {
                    mUserSettingsAlertDeleteAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // Inside this branch userSettings is non-null, so setValue returns the listener
                // itself.
                userSettingsAlertDeleteAndroidViewViewOnClickListener = mUserSettingsAlertDeleteAndroidViewViewOnClickListener.setValue(userSettings);
            }

            if (userSettingsSavedUser != null) {
                userSettingsSavedUserLastName = userSettingsSavedUser.getLastName();
                userSettingsSavedUserMsisdns = userSettingsSavedUser.getMsisdns();
                userSettingsSavedUserFirstName = userSettingsSavedUser.getFirstName();
                userSettingsSavedUserEmail = userSettingsSavedUser.getEmail();
            }

            // A null msisdns array counts as length 0, so it leads to the no-phone-number text and
            // no array access.
            userSettingsSavedUserMsisdnsLength = ((userSettingsSavedUserMsisdns) != (null)) ? userSettingsSavedUserMsisdns.length : 0;
            // The format resource receives first name and last name as its two arguments. Either
            // one is null when savedUser is null.
            accountNameFullName = accountName.getResources().getString(R.string.settingsFormatFullName, userSettingsSavedUserFirstName, userSettingsSavedUserLastName);
            userSettingsSavedUserHasMsisdns = (userSettingsSavedUserMsisdnsLength) > (0);
            // 0x10: a phone number is shown, 0x8: the placeholder text is shown
            if((dirtyFlags & 0x5L) != 0) {
                if(userSettingsSavedUserHasMsisdns) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        // Mask 0x6 matches a new bioLoginCapable value (0x2) or a full invalidation (0x4).
        // safeUnbox turns null into false.
        if ((dirtyFlags & 0x6L) != 0) {
                // read safeUnbox(bioLoginCapable)
                safeUnboxBioLoginCapable = androidx.databinding.ViewDataBinding.safeUnbox(bioLoginCapable);
            if((dirtyFlags & 0x6L) != 0) {
                if(safeUnboxBioLoginCapable) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // read safeUnbox(bioLoginCapable) ? View.VISIBLE : View.GONE
                bioLoginCapableViewVISIBLEViewGONE = ((safeUnboxBioLoginCapable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Bit 0x10 is set only when msisdns has at least one entry, so index 0 exists here.
        if ((dirtyFlags & 0x10L) != 0) {
            if (userSettingsSavedUserMsisdns != null) {
                // read userSettings.savedUser.msisdns[0]
                userSettingsSavedUserMsisdns0 = getFromArray(userSettingsSavedUserMsisdns, 0);
            }
        }

        if ((dirtyFlags & 0x5L) != 0) {
            // Example: with two numbers the first one is shown. With a null or empty array the
            // noPhoneNumber string is shown instead.
            phoneNumberText = ((userSettingsSavedUserHasMsisdns) ? (userSettingsSavedUserMsisdns0) : (mboundView3.getResources().getString(R.string.noPhoneNumber)));
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // Views are written only after every value is computed, grouped by the same masks as
            // the computations.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountName, accountNameFullName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, userSettingsSavedUserEmail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, phoneNumberText);
            // Null when there are no settings, which removes the button's click listener.
            this.settingsButtonDeleteAccount.setOnClickListener(userSettingsAlertDeleteAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView4.setVisibility(bioLoginCapableViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The logout callback object never changes, so it is attached only on a full
            // invalidation; it reads mUserSettings at click time.
            this.settingsButtonLogout.setOnClickListener(mCallback28);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // userSettings != null
        boolean userSettingsJavaLangObjectNull = false;
        // userSettings
        com.valsaro.pets.fragment.UsersSettings userSettings = mUserSettings;


        // A click with no settings does nothing. Otherwise the clicked view is passed to
        // alertLogout.
        userSettingsJavaLangObjectNull = (userSettings) != (null);
        if (userSettingsJavaLangObjectNull) {



            userSettings.alertLogout(callbackArg_0);
        }
    }
    /**
     * Holds one UsersSettings and forwards onClick to its alertDelete. setValue returns null for a
     * null value, so the caller can pass the result straight to setOnClickListener to clear the
     * listener.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.valsaro.pets.fragment.UsersSettings value;
        public OnClickListenerImpl setValue(com.valsaro.pets.fragment.UsersSettings value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // In this class setValue is called only with non-null settings, so value is set before
            // the listener can be clicked.
            this.value.alertDelete(arg0); 
        }
    }
    /**
     * Created lazily in executeBindings and reused across passes.
     */
    private OnClickListenerImpl mUserSettingsAlertDeleteAndroidViewViewOnClickListener;
}
