/*
 * Holds typed references to the views of the create-safezone layout, six included mini pet icon
 * bindings, and two bindable boolean flags. The getters read the flags directly, while the setters
 * are left to a subclass. That subclass decides which flag changes mark the binding dirty and
 * trigger a rebind. The constructor stores each view and registers every included icon binding as
 * contained in this one. Static inflate and bind overloads all end in the library's
 * inflateInternal or bind, called with the fragment_create_safezone layout id.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;
import com.valsaro.pets.customView.CustomMapOverlay;

public abstract class FragmentCreateSafezoneBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout autoCompleteContainer;

  @NonNull
  public final FrameLayout childFragmentContainer;

  @NonNull
  public final LinearLayout confirmSafeZoneDetailsView;

  /**
   * The six icon fields are bindings rather than views: each wraps one included copy of the
   * mini_pet_icon layout, and that copy's views are reached through it.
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

  @NonNull
  public final TextView safeHelperAlert;

  @NonNull
  public final ToggleButton safeZoneActivateToggle;

  @NonNull
  public final CardView safeZoneHelperLayout;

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
   * Read by getIsRadiusLargerThanMaxRadius and written only through the subclass setter.
   */
  @Bindable
  protected boolean mIsRadiusLargerThanMaxRadius;

  /**
   * Read by getShowConfirmDetails; the subclass setter also marks the binding dirty so the
   * confirm-details panel's visibility gets recomputed.
   */
  @Bindable
  protected boolean mShowConfirmDetails;

  /**
   * The view and binding arguments must follow this order exactly. Six share the
   * MiniPetIconBinding type, so a swap would compile but attach the wrong icon.
   */
  protected FragmentCreateSafezoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout autoCompleteContainer, FrameLayout childFragmentContainer,
      LinearLayout confirmSafeZoneDetailsView, MiniPetIconBinding fifthMiniPetIcon,
      MiniPetIconBinding fourthMiniPetIcon, CustomMapOverlay mapOverlay,
      MiniPetIconBinding miniPetIcon, ConstraintLayout parentConstraintLayout,
      TextView petAssignedLabel, TextView safeHelperAlert, ToggleButton safeZoneActivateToggle,
      CardView safeZoneHelperLayout, EditText safezoneAddress, EditText safezoneName,
      MiniPetIconBinding secondMiniPetIcon, TextView seeMore, ImageButton selectPetButton,
      ConstraintLayout selectPetLayout, MiniPetIconBinding sixthMiniPetIcon,
      MiniPetIconBinding thirdMiniPetIcon) {
    // _localFieldCount is the number of observable fields the base class tracks; the subclass
    // passes 6, one per icon binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.autoCompleteContainer = autoCompleteContainer;
    this.childFragmentContainer = childFragmentContainer;
    this.confirmSafeZoneDetailsView = confirmSafeZoneDetailsView;
    this.fifthMiniPetIcon = fifthMiniPetIcon;
    // setContainedBinding makes this binding the container of the icon's binding, so a rebind the
    // icon requests goes through this parent. Each of the six icons is registered right after its
    // field is set.
    setContainedBinding(this.fifthMiniPetIcon);
    this.fourthMiniPetIcon = fourthMiniPetIcon;
    setContainedBinding(this.fourthMiniPetIcon);
    this.mapOverlay = mapOverlay;
    this.miniPetIcon = miniPetIcon;
    setContainedBinding(this.miniPetIcon);
    this.parentConstraintLayout = parentConstraintLayout;
    this.petAssignedLabel = petAssignedLabel;
    this.safeHelperAlert = safeHelperAlert;
    this.safeZoneActivateToggle = safeZoneActivateToggle;
    this.safeZoneHelperLayout = safeZoneHelperLayout;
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
   * Abstract so the subclass can attach its own dirty-flag handling; the getter below returns
   * whatever value the subclass stored.
   */
  public abstract void setIsRadiusLargerThanMaxRadius(boolean isRadiusLargerThanMaxRadius);

  public boolean getIsRadiusLargerThanMaxRadius() {
    return mIsRadiusLargerThanMaxRadius;
  }

  /**
   * The subclass implementation stores the value, sets a dirty bit, notifies listeners and
   * requests a rebind.
   */
  public abstract void setShowConfirmDetails(boolean showConfirmDetails);

  public boolean getShowConfirmDetails() {
    return mShowConfirmDetails;
  }

  /**
   * Uses the default component; with attachToRoot false, root only supplies layout params.
   */
  @NonNull
  public static FragmentCreateSafezoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument goes to the library for binding adapters; the new root joins root only
   * when attachToRoot is true.
   */
  @Deprecated
  @NonNull
  public static FragmentCreateSafezoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCreateSafezoneBinding>inflateInternal(inflater, R.layout.fragment_create_safezone, root, attachToRoot, component);
  }

  /**
   * For use when no parent is known yet; the layout is inflated detached.
   */
  @NonNull
  public static FragmentCreateSafezoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCreateSafezoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // null and false leave the inflated root without a parent.
    return ViewDataBinding.<FragmentCreateSafezoneBinding>inflateInternal(inflater, R.layout.fragment_create_safezone, null, false, component);
  }

  /**
   * The view must be the root of a fragment_create_safezone inflation.
   */
  public static FragmentCreateSafezoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCreateSafezoneBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the library returns the binding type registered for this layout id.
    return (FragmentCreateSafezoneBinding)bind(component, view, R.layout.fragment_create_safezone);
  }
}
