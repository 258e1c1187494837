/*
 * Declares the typed view holder for the tracking drawer layout. It exposes one final field per
 * view with an id in R.layout.tracking_layout_view, plus four boolean binding variables that
 * control parts of that layout. Every static inflate and bind factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that same layout resource, and the
 * result is cast to this type. The setters are abstract, but the getters read the protected fields
 * here directly, so a subclass setter has to write those fields for the getters to see the new
 * value.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

public abstract class TrackingLayoutViewBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout buttonContainer;

  @NonNull
  public final ImageButton closeTrack;

  @NonNull
  public final Button directionsButton;

  @NonNull
  public final View divider;

  @NonNull
  public final Button lastLocationButton;

  @NonNull
  public final TextView lastUpdatedTime;

  @NonNull
  public final RelativeLayout locationHistoryButton;

  @NonNull
  public final ImageView mapTrackDrawerBar;

  @NonNull
  public final TextView petName;

  @NonNull
  public final RelativeLayout petNameContainer;

  @NonNull
  public final ImageView petTrackDrawerIcon;

  @NonNull
  public final RelativeLayout recordAdventureButton;

  @NonNull
  public final ImageView recordIcon;

  @NonNull
  public final ImageView routeIcon;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final LinearLayout timelineButtonContainer;

  @NonNull
  public final ImageView trackDrawerBatteryLevelIcon;

  @NonNull
  public final TextView trackDrawerPetLocation;

  @NonNull
  public final Button trackModeButton;

  @NonNull
  public final ConstraintLayout trackingLayoutView;

  /**
   * Backing value for the track mode flag; it stays false until a setter runs, and the subclass
   * writes it directly because it is protected.
   */
  @Bindable
  protected boolean mShowTrackModeButton;

  /**
   * Backing value for the offline flag, read back by getDeviceOffline and by the subclass when it
   * applies visibilities.
   */
  @Bindable
  protected boolean mDeviceOffline;

  @Bindable
  protected boolean mShowDirectionButton;

  @Bindable
  protected boolean mHideLocationTimeline;

  /**
   * Receives views that the subclass has already located and cast, and keeps them as final fields.
   * _localFieldCount goes to ViewDataBinding as the number of observed local fields.
   */
  protected TrackingLayoutViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout buttonContainer, ImageButton closeTrack, Button directionsButton,
      View divider, Button lastLocationButton, TextView lastUpdatedTime,
      RelativeLayout locationHistoryButton, ImageView mapTrackDrawerBar, TextView petName,
      RelativeLayout petNameContainer, ImageView petTrackDrawerIcon,
      RelativeLayout recordAdventureButton, ImageView recordIcon, ImageView routeIcon,
      View secondDivider, LinearLayout timelineButtonContainer, ImageView trackDrawerBatteryLevelIcon,
      TextView trackDrawerPetLocation, Button trackModeButton, ConstraintLayout trackingLayoutView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonContainer = buttonContainer;
    this.closeTrack = closeTrack;
    this.directionsButton = directionsButton;
    this.divider = divider;
    this.lastLocationButton = lastLocationButton;
    this.lastUpdatedTime = lastUpdatedTime;
    this.locationHistoryButton = locationHistoryButton;
    this.mapTrackDrawerBar = mapTrackDrawerBar;
    this.petName = petName;
    this.petNameContainer = petNameContainer;
    this.petTrackDrawerIcon = petTrackDrawerIcon;
    this.recordAdventureButton = recordAdventureButton;
    this.recordIcon = recordIcon;
    this.routeIcon = routeIcon;
    this.secondDivider = secondDivider;
    this.timelineButtonContainer = timelineButtonContainer;
    this.trackDrawerBatteryLevelIcon = trackDrawerBatteryLevelIcon;
    this.trackDrawerPetLocation = trackDrawerPetLocation;
    this.trackModeButton = trackModeButton;
    this.trackingLayoutView = trackingLayoutView;
  }

  /**
   * Implementations store the value in mShowTrackModeButton and schedule a rebind; the getter
   * below only returns that stored field.
   */
  public abstract void setShowTrackModeButton(boolean showTrackModeButton);

  public boolean getShowTrackModeButton() {
    return this.mShowTrackModeButton;
  }

  /**
   * Same contract as the other setters: the value lands in mDeviceOffline, which getDeviceOffline
   * returns.
   */
  public abstract void setDeviceOffline(boolean deviceOffline);

  public boolean getDeviceOffline() {
    return this.mDeviceOffline;
  }

  public abstract void setShowDirectionButton(boolean showDirectionButton);

  public boolean getShowDirectionButton() {
    return this.mShowDirectionButton;
  }

  public abstract void setHideLocationTimeline(boolean hideLocationTimeline);

  public boolean getHideLocationTimeline() {
    return this.mHideLocationTimeline;
  }

  /**
   * Uses the process-wide default binding component, so callers do not need to supply one.
   */
  @NonNull
  public static TrackingLayoutViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static TrackingLayoutViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params; with attachToRoot true the inflated view is also added to root,
    // as with LayoutInflater.inflate.
    return ViewDataBinding.<TrackingLayoutViewBinding>inflateInternal(inflater, R.layout.tracking_layout_view, root, attachToRoot, component);
  }

  @NonNull
  public static TrackingLayoutViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params apply and nothing is attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static TrackingLayoutViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attach, which is the same as the four-argument form with
    // no container.
    return ViewDataBinding.<TrackingLayoutViewBinding>inflateInternal(inflater, R.layout.tracking_layout_view, null, false, component);
  }

  @NonNull
  public static TrackingLayoutViewBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static TrackingLayoutViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root inflated from tracking_layout_view; the binding found for it is
    // cast to this type.
    return (TrackingLayoutViewBinding)bind(component, view, R.layout.tracking_layout_view);
  }
}
