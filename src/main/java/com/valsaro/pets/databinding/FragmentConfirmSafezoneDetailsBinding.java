/*
 * Holds typed references to the views of fragment_confirm_safezone_details. These include a
 * CustomMapOverlay, name and address EditTexts, an activation ToggleButton, pet-selection
 * controls, a FrameLayout for a child fragment, and six nested MiniPetIconBinding objects for
 * included pet-icon layouts. There are no layout variables. The constructor registers each nested
 * binding with setContainedBinding, so a rebind that a nested binding requests is passed up
 * through this binding. The static inflate overloads create a new view tree, and the bind
 * overloads wrap a view already inflated from the layout.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;
import com.valsaro.pets.customView.CustomMapOverlay;

public abstract class FragmentConfirmSafezoneDetailsBinding extends ViewDataBinding {

    /**
     * Plain views are stored as given; each of the six MiniPetIconBinding arguments is registered
     * right after it is stored, and _localFieldCount goes to ViewDataBinding unchanged.
     */
    protected FragmentConfirmSafezoneDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout childFragmentContainer
            , LinearLayout confirmSafeZoneDetailsView
            , MiniPetIconBinding fifthMiniPetIcon
            , MiniPetIconBinding fourthMiniPetIcon
            , CustomMapOverlay mapOverlay
            , MiniPetIconBinding miniPetIcon
            , ConstraintLayout parentConstraintLayout
            , TextView petAssignedLabel
            , ToggleButton safeZoneActivateToggle
            , EditText safezoneAddress
            , EditText safezoneName
            , MiniPetIconBinding secondMiniPetIcon
            , TextView seeMore
            , ImageButton selectPetButton
            , ConstraintLayout selectPetLayout
            , MiniPetIconBinding sixthMiniPetIcon
            , MiniPetIconBinding thirdMiniPetIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.childFragmentContainer = childFragmentContainer;
        this.confirmSafeZoneDetailsView = confirmSafeZoneDetailsView;
        this.fifthMiniPetIcon = fifthMiniPetIcon;
        // Registration must follow the field assignment so the stored nested binding is the one
        // attached to this binding; an unregistered nested binding would not pass its rebind
        // requests up through this one.
        setContainedBinding(this.fifthMiniPetIcon);
        this.fourthMiniPetIcon = fourthMiniPetIcon;
        setContainedBinding(this.fourthMiniPetIcon);
        this.mapOverlay = mapOverlay;
        this.miniPetIcon = miniPetIcon;
        setContainedBinding(this.miniPetIcon);
        this.parentConstraintLayout = parentConstraintLayout;
        this.petAssignedLabel = petAssignedLabel;
        this.safeZoneActivateToggle = safeZoneActivateToggle;
        this.safezoneAddress = safezoneAddress;
        this.safezoneName = safezoneName;
        this.secondMiniPetIcon = secondMiniPetIcon;
        setContainedBinding(this.secondMiniPetIcon);
        this.seeMore = seeMore;
        this.selectPetButton = selectPetButton;
        this.selectPetLayout = selectPetLayout;
        this.sixthMiniPetIcon = sixthMiniPetIcon;
        setContainedBinding(this.sixthMiniPetIcon);
        this.thirdMiniPetIcon = thirdMiniPetIcon;
        setContainedBinding(this.thirdMiniPetIcon);
    }

    /**
     * Assigned once in the constructor; the binding attaches no content here, so callers must add
     * any child fragment into this container.
     */
    @NonNull
    public final FrameLayout childFragmentContainer;
    @NonNull
    public final LinearLayout confirmSafeZoneDetailsView;
    /**
     * The icon's own views are reached through this nested binding rather than through fields on
     * this class.
     */
    @NonNull
    public final MiniPetIconBinding fifthMiniPetIcon;
    @NonNull
    public final MiniPetIconBinding fourthMiniPetIcon;
    @NonNull
    public final CustomMapOverlay mapOverlay;
    @NonNull
    public final MiniPetIconBinding miniPetIcon;
    @NonNull
    public final ConstraintLayout parentConstraintLayout;
    @NonNull
    public final TextView petAssignedLabel;
    /**
     * The binding sets no state or listener on the toggle, so callers read and change its checked
     * state directly.
     */
    @NonNull
    public final ToggleButton safeZoneActivateToggle;
    /**
     * The binding attaches no text watcher to either EditText, so entered text must be read from
     * these fields when needed.
     */
    @NonNull
    public final EditText safezoneAddress;
    @NonNull
    public final EditText safezoneName;
    @NonNull
    public final MiniPetIconBinding secondMiniPetIcon;
    @NonNull
    public final TextView seeMore;
    @NonNull
    public final ImageButton selectPetButton;
    @NonNull
    public final ConstraintLayout selectPetLayout;
    @NonNull
    public final MiniPetIconBinding sixthMiniPetIcon;
    @NonNull
    public final MiniPetIconBinding thirdMiniPetIcon;

    /**
     * With attachToRoot true, the inflated layout is added to root; with false, root only supplies
     * layout parameters.
     */
    @NonNull
    public static FragmentConfirmSafezoneDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentConfirmSafezoneDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentConfirmSafezoneDetailsBinding)inflateInternal(inflater, R.layout.fragment_confirm_safezone_details, root, attachToRoot, component);
    }

    /**
     * Inflates with a null parent and no attachment, so the caller must place the returned root
     * view into a hierarchy itself.
     */
    @NonNull
    public static FragmentConfirmSafezoneDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentConfirmSafezoneDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentConfirmSafezoneDetailsBinding)inflateInternal(inflater, R.layout.fragment_confirm_safezone_details, null, false, component);
    }

    /**
     * Wraps a view already inflated from fragment_confirm_safezone_details, including its six
     * nested icon layouts, instead of inflating a new one.
     */
    @NonNull
    public static FragmentConfirmSafezoneDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentConfirmSafezoneDetailsBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentConfirmSafezoneDetailsBinding)bind(component, view, R.layout.fragment_confirm_safezone_details);
    }
}
