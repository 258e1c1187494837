/*
 * Keeps a fragment layout's views in step with five LiveData values from a push-bio view model:
 * two texts, a progress bar's visibility and two image resources. Setting the model, or a change
 * in any observed LiveData, sets bits in mDirtyFlags and asks for a rebind. executeBindings then
 * takes and clears those bits, reads only the values whose bits are set, re-registers the LiveData
 * observers, and writes the values into the views. Bits 0x1 to 0x10 belong to LiveData slots 0 to
 * 4, 0x20 to the view model and 0x40 to a full refresh, and every access to mDirtyFlags is made
 * under this object's lock.
 */
package com.valsaro.pushhandlersdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pushhandlersdk.BR;
import com.valsaro.pushhandlersdk.R;

public class PushBioAuthenticationFragmentBindingImpl extends PushBioAuthenticationFragmentBinding {

    /**
     * Null because this layout pulls in no included layouts with their own bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but no bound values, mapped to their index in the bindings array;
     * indexes 6 to 8 follow the root at 0 and the bound views at 1 to 5.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.Logo_tmob, 6);
        sViewsWithIds.put(R.id.rootView, 7);
        sViewsWithIds.put(R.id.logo, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * mapBindings walks the view tree from root and fills a nine-entry array, one slot per index
     * used below.
     */
    public PushBioAuthenticationFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PushBioAuthenticationFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed LiveData slots, matching cases 0 to 4 in onFieldChange,
        // and each cast must sit at the position the superclass constructor expects for that view.
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags of the bound views once they are held in fields.
        this.avatarLogo.setTag(null);
        this.loginProgress.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.successIcon.setTag(null);
        this.textPinInfo.setTag(null);
        this.textPinInfoTitle.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings writes every value, not only the
        // ones that change later.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment instead of OR is enough because 0x40 is part of every mask
                // tested in executeBindings, so all five bindings rerun whatever bits were set
                // before.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the all-ones starting value of mDirtyFlags before
            // invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable)  {
        // Only the pushBioViewModel id is accepted; any other id changes nothing and returns false
        // so the caller knows the variable was not set here.
        boolean variableSet = true;
        if (BR.pushBioViewModel == variableId) {
            setPushBioViewModel((com.valsaro.pushhandlersdk.viewmodel.PushBioAuthenticationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPushBioViewModel(@Nullable com.valsaro.pushhandlersdk.viewmodel.PushBioAuthenticationViewModel PushBioViewModel) {
        this.mPushBioViewModel = PushBioViewModel;
        synchronized(this) {
            // Bit 0x20 is in all five masks, so a new model (or null) causes every LiveData to be
            // fetched again; with a null model all reads yield null and the views get null text,
            // GONE and image 0.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.pushBioViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateLiveDataRegistration, and slot n maps to
        // bit 1 << n; for example slot 3 sets 0x8. A true result tells the caller a rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onChangePushBioViewModelTextPinInfoLiveData((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangePushBioViewModelIsLoadingLiveData((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangePushBioViewModelTextPinInfoTitleLiveData((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangePushBioViewModelSuccessIconLiveData((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangePushBioViewModelAvatarLogoLiveData((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePushBioViewModelTextPinInfoLiveData(androidx.lifecycle.LiveData<java.lang.String> PushBioViewModelTextPinInfoLiveData, int fieldId) {
        // Only a whole-value change (BR._all) marks the slot dirty; any other field id is ignored
        // and reported as no change.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePushBioViewModelIsLoadingLiveData(androidx.lifecycle.LiveData<java.lang.Boolean> PushBioViewModelIsLoadingLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePushBioViewModelTextPinInfoTitleLiveData(androidx.lifecycle.LiveData<java.lang.String> PushBioViewModelTextPinInfoTitleLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePushBioViewModelSuccessIconLiveData(androidx.lifecycle.LiveData<java.lang.Integer> PushBioViewModelSuccessIconLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePushBioViewModelAvatarLogoLiveData(androidx.lifecycle.LiveData<java.lang.Integer> PushBioViewModelAvatarLogoLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared under the lock, so a change arriving while views are
        // being updated sets fresh bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String pushBioViewModelTextPinInfoLiveDataGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> pushBioViewModelTextPinInfoLiveData = null;
        int pushBioViewModelSuccessIconLiveDataGetValueUnboxPushBioViewModelSuccessIconLiveData = 0;
        java.lang.Integer pushBioViewModelSuccessIconLiveDataGetValue = null;
        int pushBioViewModelIsLoadingLiveDataGetValueUnboxPushBioViewModelIsLoadingLiveDataVisible = 0;
        java.lang.String pushBioViewModelTextPinInfoTitleLiveDataGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> pushBioViewModelIsLoadingLiveData = null;
        androidx.lifecycle.LiveData<java.lang.Integer> pushBioViewModelSuccessIconLiveData = null;
        int pushBioViewModelAvatarLogoLiveDataGetValueUnboxPushBioViewModelAvatarLogoLiveData = 0;
        java.lang.Integer pushBioViewModelAvatarLogoLiveDataGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> pushBioViewModelAvatarLogoLiveData = null;
        androidx.lifecycle.LiveData<java.lang.String> pushBioViewModelTextPinInfoTitleLiveData = null;
        boolean pushBioViewModelIsLoadingLiveDataGetValueUnboxPushBioViewModelIsLoadingLiveData = false;
        java.lang.Boolean pushBioViewModelIsLoadingLiveDataGetValue = null;

        com.valsaro.pushhandlersdk.viewmodel.PushBioAuthenticationViewModel pushBioViewModel = mPushBioViewModel;

        // 0x7f covers bits 0x1 through 0x40; when none is set nothing is read.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is 0x40 | 0x20 | 0x1: full refresh, new model, or a change in slot 0.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (pushBioViewModel != null) {
                        // read PushBioViewModel.textPinInfoLiveData
                        pushBioViewModelTextPinInfoLiveData = pushBioViewModel.getTextPinInfoLiveData();
                    }
                    // Puts the current LiveData into slot 0 so its changes arrive in onFieldChange
                    // as case 0, replacing what the slot held before; this must run before the
                    // value is read so the observer follows the model's current LiveData.
                    updateLiveDataRegistration(0, pushBioViewModelTextPinInfoLiveData);


                    // A missing LiveData leaves the text null.
                    if (pushBioViewModelTextPinInfoLiveData != null) {
                        // read PushBioViewModel.textPinInfoLiveData.getValue()
                        pushBioViewModelTextPinInfoLiveDataGetValue = pushBioViewModelTextPinInfoLiveData.getValue();
                    }
            }
            // 0x62 is full refresh, new model, or a change in slot 1; safeUnbox below turns a null
            // Boolean into false.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (pushBioViewModel != null) {
                        // read PushBioViewModel.isLoadingLiveData
                        pushBioViewModelIsLoadingLiveData = pushBioViewModel.isLoadingLiveData();
                    }
                    updateLiveDataRegistration(1, pushBioViewModelIsLoadingLiveData);


                    if (pushBioViewModelIsLoadingLiveData != null) {
                        // read PushBioViewModel.isLoadingLiveData.getValue()
                        pushBioViewModelIsLoadingLiveDataGetValue = pushBioViewModelIsLoadingLiveData.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(PushBioViewModel.isLoadingLiveData.getValue())
                    pushBioViewModelIsLoadingLiveDataGetValueUnboxPushBioViewModelIsLoadingLiveData = androidx.databinding.ViewDataBinding.safeUnbox(pushBioViewModelIsLoadingLiveDataGetValue);
                // Records the chosen branch in the local copy only: true sets 0x100, false or null
                // sets 0x80; mDirtyFlags is not touched.
                if((dirtyFlags & 0x62L) != 0) {
                    if(pushBioViewModelIsLoadingLiveDataGetValueUnboxPushBioViewModelIsLoadingLiveData) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(PushBioViewModel.isLoadingLiveData.getValue()) ? View.VISIBLE : View.GONE
                    pushBioViewModelIsLoadingLiveDataGetValueUnboxPushBioViewModelIsLoadingLiveDataVisible = ((pushBioViewModelIsLoadingLiveDataGetValueUnboxPushBioViewModelIsLoadingLiveData) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x64 is full refresh, new model, or a change in slot 2.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (pushBioViewModel != null) {
                        // read PushBioViewModel.textPinInfoTitleLiveData
                        pushBioViewModelTextPinInfoTitleLiveData = pushBioViewModel.getTextPinInfoTitleLiveData();
                    }
                    updateLiveDataRegistration(2, pushBioViewModelTextPinInfoTitleLiveData);


                    if (pushBioViewModelTextPinInfoTitleLiveData != null) {
                        // read PushBioViewModel.textPinInfoTitleLiveData.getValue()
                        pushBioViewModelTextPinInfoTitleLiveDataGetValue = pushBioViewModelTextPinInfoTitleLiveData.getValue();
                    }
            }
            // 0x68 is full refresh, new model, or a change in slot 3; a null Integer unboxes to 0.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (pushBioViewModel != null) {
                        // read PushBioViewModel.successIconLiveData
                        pushBioViewModelSuccessIconLiveData = pushBioViewModel.getSuccessIconLiveData();
                    }
                    updateLiveDataRegistration(3, pushBioViewModelSuccessIconLiveData);


                    if (pushBioViewModelSuccessIconLiveData != null) {
                        // read PushBioViewModel.successIconLiveData.getValue()
                        pushBioViewModelSuccessIconLiveDataGetValue = pushBioViewModelSuccessIconLiveData.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(PushBioViewModel.successIconLiveData.getValue())
                    pushBioViewModelSuccessIconLiveDataGetValueUnboxPushBioViewModelSuccessIconLiveData = androidx.databinding.ViewDataBinding.safeUnbox(pushBioViewModelSuccessIconLiveDataGetValue);
            }
            // 0x70 is full refresh, new model, or a change in slot 4; a null Integer unboxes to 0.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (pushBioViewModel != null) {
                        // read PushBioViewModel.avatarLogoLiveData
                        pushBioViewModelAvatarLogoLiveData = pushBioViewModel.getAvatarLogoLiveData();
                    }
                    updateLiveDataRegistration(4, pushBioViewModelAvatarLogoLiveData);


                    if (pushBioViewModelAvatarLogoLiveData != null) {
                        // read PushBioViewModel.avatarLogoLiveData.getValue()
                        pushBioViewModelAvatarLogoLiveDataGetValue = pushBioViewModelAvatarLogoLiveData.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(PushBioViewModel.avatarLogoLiveData.getValue())
                    pushBioViewModelAvatarLogoLiveDataGetValueUnboxPushBioViewModelAvatarLogoLiveData = androidx.databinding.ViewDataBinding.safeUnbox(pushBioViewModelAvatarLogoLiveDataGetValue);
            }
        }
        // Each view is written under the same mask used to read its value, so it only receives
        // values computed in this pass. Example: a successIcon change gives dirtyFlags 0x8, which
        // passes the 0x68 read and write checks but fails 0x70, 0x62, 0x61 and 0x64, so only
        // successIcon is updated.
        if ((dirtyFlags & 0x70L) != 0) {

            com.valsaro.pushhandlersdk.DataBindingAdapters.setImageResource(this.avatarLogo, pushBioViewModelAvatarLogoLiveDataGetValueUnboxPushBioViewModelAvatarLogoLiveData);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // VISIBLE when the loading value is true, GONE when it is false or null.
            this.loginProgress.setVisibility(pushBioViewModelIsLoadingLiveDataGetValueUnboxPushBioViewModelIsLoadingLiveDataVisible);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            com.valsaro.pushhandlersdk.DataBindingAdapters.setImageResource(this.successIcon, pushBioViewModelSuccessIconLiveDataGetValueUnboxPushBioViewModelSuccessIconLiveData);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Receives null when the model or its LiveData is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textPinInfo, pushBioViewModelTextPinInfoLiveDataGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textPinInfoTitle, pushBioViewModelTextPinInfoTitleLiveDataGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
