/*
 * Holds typed references to the views of the fragment_map layout and to the variables its binding
 * expressions read, so map screen code can reach its buttons, cards, pet icons and safe-zone
 * editor without looking views up by id. The static inflate and bind methods get an instance
 * through ViewDataBinding, which builds the concrete subclass for R.layout.fragment_map; the
 * constructor then fills the final view fields. Seven @Bindable variables are written through
 * abstract setters and read back through plain getters. Nested layouts are held as their own
 * binding objects, and each is linked to this binding while it is built.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;
import com.valsaro.pets.fragment.MapFragment;
import com.valsaro.pets.model.timeline.viewmodel.MapViewModel;

/**
 * Cannot be created directly because it is abstract; the inflate and bind methods below return the
 * concrete subclass that ViewDataBinding picks for R.layout.fragment_map.
 */
public abstract class FragmentMapBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnCenterMe;

  @NonNull
  public final ImageButton btnCenterPet;

  @NonNull
  public final FrameLayout childFragmentContainer;

  @NonNull
  public final TextView createCancelButton;

  @NonNull
  public final TextView createEditDeleteButton;

  @NonNull
  public final LinearLayout createEditLayoutStep1;

  @NonNull
  public final LinearLayout createEditLayoutStep2;

  @NonNull
  public final TextView createEditLayoutTitle;

  @NonNull
  public final Button createEditNextButton;

  @NonNull
  public final Button createEditSaveButton;

  @NonNull
  public final View dummyView;

  /**
   * An included layout is exposed as its own binding object rather than as a View, so its child
   * views are reached through that binding's fields.
   */
  @NonNull
  public final MiniPetIconBinding fifthMiniPetIcon;

  @NonNull
  public final LinearLayout floatingButtonContainer;

  @NonNull
  public final MiniPetIconBinding fourthMiniPetIcon;

  @NonNull
  public final EditText geofenceNameEditText;

  @NonNull
  public final TextView getDirectionOrStopTrackingText;

  /**
   * Also a nested binding, linked to this one in the constructor like the mini pet icons.
   */
  @NonNull
  public final LocationBannerLayoutBinding locationBanner;

  @NonNull
  public final CoordinatorLayout mapCoordinatorLayout;

  @NonNull
  public final LinearLayout mapHelpAddPetAction;

  @NonNull
  public final ImageView mapHelpAddPetClose;

  @NonNull
  public final CardView mapHelpAddPetLayout;

  @NonNull
  public final TextView mapHelpAddPetText;

  @NonNull
  public final LinearLayout mapHelpAddSafezoneAction;

  @NonNull
  public final ImageView mapHelpAddSafezoneClose;

  @NonNull
  public final CardView mapHelpAddSafezoneLayout;

  @NonNull
  public final TextView mapHelpAddSafezoneText;

  @NonNull
  public final View mapPetDrawer;

  @NonNull
  public final ImageView mapTrackingModeCardClose;

  @NonNull
  public final TextView mapTrackingModeCardDesc;

  @NonNull
  public final LinearLayout mapTrackingModeGetDirection;

  @NonNull
  public final ImageView mapTrackingModeIcon;

  @NonNull
  public final CardView mapTrackingModeOnLayout;

  @NonNull
  public final ImageView mapTrackingModeStopIcon;

  @NonNull
  public final LinearLayout mapTrackingModeStopTracking;

  @NonNull
  public final MiniPetIconBinding miniPetIcon;

  @NonNull
  public final ToggleButton safeZoneActiveToggle;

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

  /**
   * Another nested binding; its views are reached through its own fields, not through this class.
   */
  @NonNull
  public final TrackingLayoutViewBinding startTrackingLayout;

  @NonNull
  public final TextView stepOneDescription;

  @NonNull
  public final TextView stopTrackingText;

  @NonNull
  public final MiniPetIconBinding thirdMiniPetIcon;

  @NonNull
  public final TextView trackingModeOnHeader;

  /**
   * Stays null until setMapFragment stores a value, because getMapFragment returns this field
   * unchanged.
   */
  @Bindable
  protected MapFragment mMapFragment;

  /**
   * Stays null until setViewModelMaps stores a value; getViewModelMaps reads this field directly.
   */
  @Bindable
  protected MapViewModel mViewModelMaps;

  /**
   * Java booleans default to false, so getAddSafezone and the other boolean getters below return
   * false until their setters run.
   */
  @Bindable
  protected boolean mAddSafezone;

  @Bindable
  protected boolean mIsRadiusLargerThanMaxRadius;

  @Bindable
  protected boolean mShowTrackButton;

  @Bindable
  protected boolean mDeviceOffline;

  @Bindable
  protected boolean mShowDirectionButton;

  /**
   * _localFieldCount is passed to ViewDataBinding, which uses it to size its tracking of observed
   * fields. The view arguments come in the same order as the fields are declared.
   */
  protected FragmentMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnCenterMe, ImageButton btnCenterPet, FrameLayout childFragmentContainer,
      TextView createCancelButton, TextView createEditDeleteButton,
      LinearLayout createEditLayoutStep1, LinearLayout createEditLayoutStep2,
      TextView createEditLayoutTitle, Button createEditNextButton, Button createEditSaveButton,
      View dummyView, MiniPetIconBinding fifthMiniPetIcon, LinearLayout floatingButtonContainer,
      MiniPetIconBinding fourthMiniPetIcon, EditText geofenceNameEditText,
      TextView getDirectionOrStopTrackingText, LocationBannerLayoutBinding locationBanner,
      CoordinatorLayout mapCoordinatorLayout, LinearLayout mapHelpAddPetAction,
      ImageView mapHelpAddPetClose, CardView mapHelpAddPetLayout, TextView mapHelpAddPetText,
      LinearLayout mapHelpAddSafezoneAction, ImageView mapHelpAddSafezoneClose,
      CardView mapHelpAddSafezoneLayout, TextView mapHelpAddSafezoneText, View mapPetDrawer,
      ImageView mapTrackingModeCardClose, TextView mapTrackingModeCardDesc,
      LinearLayout mapTrackingModeGetDirection, ImageView mapTrackingModeIcon,
      CardView mapTrackingModeOnLayout, ImageView mapTrackingModeStopIcon,
      LinearLayout mapTrackingModeStopTracking, MiniPetIconBinding miniPetIcon,
      ToggleButton safeZoneActiveToggle, MiniPetIconBinding secondMiniPetIcon, TextView seeMore,
      ImageButton selectPetButton, ConstraintLayout selectPetLayout,
      MiniPetIconBinding sixthMiniPetIcon, TrackingLayoutViewBinding startTrackingLayout,
      TextView stepOneDescription, TextView stopTrackingText,
      MiniPetIconBinding thirdMiniPetIcon, TextView trackingModeOnHeader) {
    // The superclass constructor has to run before any field is assigned or setContainedBinding is
    // called.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCenterMe = btnCenterMe;
    this.btnCenterPet = btnCenterPet;
    this.childFragmentContainer = childFragmentContainer;
    this.createCancelButton = createCancelButton;
    this.createEditDeleteButton = createEditDeleteButton;
    this.createEditLayoutStep1 = createEditLayoutStep1;
    this.createEditLayoutStep2 = createEditLayoutStep2;
    this.createEditLayoutTitle = createEditLayoutTitle;
    this.createEditNextButton = createEditNextButton;
    this.createEditSaveButton = createEditSaveButton;
    this.dummyView = dummyView;
    this.fifthMiniPetIcon = fifthMiniPetIcon;
    // Registers the included binding as contained by this one, so a rebind it requests goes
    // through this binding. Each of the eight nested bindings gets this call right after its field
    // is assigned.
    setContainedBinding(this.fifthMiniPetIcon);
    this.floatingButtonContainer = floatingButtonContainer;
    this.fourthMiniPetIcon = fourthMiniPetIcon;
    setContainedBinding(this.fourthMiniPetIcon);
    this.geofenceNameEditText = geofenceNameEditText;
    this.getDirectionOrStopTrackingText = getDirectionOrStopTrackingText;
    this.locationBanner = locationBanner;
    setContainedBinding(this.locationBanner);
    this.mapCoordinatorLayout = mapCoordinatorLayout;
    this.mapHelpAddPetAction = mapHelpAddPetAction;
    this.mapHelpAddPetClose = mapHelpAddPetClose;
    this.mapHelpAddPetLayout = mapHelpAddPetLayout;
    this.mapHelpAddPetText = mapHelpAddPetText;
    this.mapHelpAddSafezoneAction = mapHelpAddSafezoneAction;
    this.mapHelpAddSafezoneClose = mapHelpAddSafezoneClose;
    this.mapHelpAddSafezoneLayout = mapHelpAddSafezoneLayout;
    this.mapHelpAddSafezoneText = mapHelpAddSafezoneText;
    this.mapPetDrawer = mapPetDrawer;
    this.mapTrackingModeCardClose = mapTrackingModeCardClose;
    this.mapTrackingModeCardDesc = mapTrackingModeCardDesc;
    this.mapTrackingModeGetDirection = mapTrackingModeGetDirection;
    this.mapTrackingModeIcon = mapTrackingModeIcon;
    this.mapTrackingModeOnLayout = mapTrackingModeOnLayout;
    this.mapTrackingModeStopIcon = mapTrackingModeStopIcon;
    this.mapTrackingModeStopTracking = mapTrackingModeStopTracking;
    this.miniPetIcon = miniPetIcon;
    // The first mini pet icon is linked like the other five; skipping this call for one icon would
    // leave it outside this binding's rebinds.
    setContainedBinding(this.miniPetIcon);
    this.safeZoneActiveToggle = safeZoneActiveToggle;
    this.secondMiniPetIcon = secondMiniPetIcon;
    setContainedBinding(this.secondMiniPetIcon);
    this.seeMore = seeMore;
    this.selectPetButton = selectPetButton;
    this.selectPetLayout = selectPetLayout;
    this.sixthMiniPetIcon = sixthMiniPetIcon;
    setContainedBinding(this.sixthMiniPetIcon);
    this.startTrackingLayout = startTrackingLayout;
    // The tracking layout binding is linked the same way as the icons and the location banner.
    setContainedBinding(this.startTrackingLayout);
    this.stepOneDescription = stepOneDescription;
    this.stopTrackingText = stopTrackingText;
    this.thirdMiniPetIcon = thirdMiniPetIcon;
    setContainedBinding(this.thirdMiniPetIcon);
    this.trackingModeOnHeader = trackingModeOnHeader;
  }

  /**
   * Implemented by the concrete subclass. Null is accepted, and getMapFragment then returns
   * whatever that implementation stored.
   */
  public abstract void setMapFragment(@Nullable MapFragment mapFragment);

  @Nullable
  public MapFragment getMapFragment() {
    return mMapFragment;
  }

  /**
   * Null is accepted here as well. getViewModelMaps returns the stored field, so it shows the
   * value only after the subclass's setter has run.
   */
  public abstract void setViewModelMaps(@Nullable MapViewModel viewModelMaps);

  @Nullable
  public MapViewModel getViewModelMaps() {
    return mViewModelMaps;
  }

  /**
   * Like the other boolean setters, this is abstract; its getter only reports the value that an
   * implementation stored in mAddSafezone.
   */
  public abstract void setAddSafezone(boolean addSafezone);

  public boolean getAddSafezone() {
    return mAddSafezone;
  }

  /**
   * Pairs with getIsRadiusLargerThanMaxRadius, which reads mIsRadiusLargerThanMaxRadius without
   * any computation.
   */
  public abstract void setIsRadiusLargerThanMaxRadius(boolean isRadiusLargerThanMaxRadius);

  public boolean getIsRadiusLargerThanMaxRadius() {
    return mIsRadiusLargerThanMaxRadius;
  }

  public abstract void setShowTrackButton(boolean showTrackButton);

  public boolean getShowTrackButton() {
    return mShowTrackButton;
  }

  /**
   * The flag read back by getDeviceOffline; it is false until this setter runs.
   */
  public abstract void setDeviceOffline(boolean deviceOffline);

  public boolean getDeviceOffline() {
    return mDeviceOffline;
  }

  public abstract void setShowDirectionButton(boolean showDirectionButton);

  public boolean getShowDirectionButton() {
    return mShowDirectionButton;
  }

  /**
   * Uses DataBindingUtil's default component. With a non-null root and attachToRoot false, root
   * only supplies layout params and the view is not added to it.
   */
  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload so that both share one inflation path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_map and returns the binding for its root view,
    // which is where the constructor above gets its arguments.
    return ViewDataBinding.<FragmentMapBinding>inflateInternal(inflater, R.layout.fragment_map, root, attachToRoot, component);
  }

  /**
   * Takes no parent, so this behaves like a null root with attachToRoot false: the view is not
   * attached, and the parent supplies no layout params.
   */
  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false explicitly; the caller must add the returned root view to a
    // parent itself.
    return ViewDataBinding.<FragmentMapBinding>inflateInternal(inflater, R.layout.fragment_map, null, false, component);
  }

  /**
   * view must be the root of an already inflated fragment_map layout; this overload uses the
   * default component.
   */
  @NonNull
  public static FragmentMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMapBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind resolves the binding for this layout id, and the result is cast to this
    // type.
    return (FragmentMapBinding)bind(component, view, R.layout.fragment_map);
  }
}
