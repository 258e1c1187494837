/*
 * Holds the ten named views of the fragment_directions layout and eleven bindable values (strings,
 * a boolean, a Drawable and an AddPet), and creates bindings for that layout. The inflate and bind
 * factories all go through ViewDataBinding with R.layout.fragment_directions, which returns
 * FragmentDirectionsBindingImpl. That class's constructor passes the views it has located to the
 * protected constructor here. Values are written only through the abstract setters, which the
 * implementation defines, and read back through plain getters that return whatever was last
 * stored.
 */
package com.valsaro.pets.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;
import com.valsaro.pets.model.AddPet;

public abstract class FragmentDirectionsBinding extends ViewDataBinding {
  /**
   * Filled from arrivalTime during the implementation's binding pass.
   */
  @NonNull
  public final TextView arriveTime;

  @NonNull
  public final RelativeLayout directions;

  /**
   * Typed as a plain View, so code that needs a more specific widget API must cast it first.
   */
  @NonNull
  public final View directionsControl;

  @NonNull
  public final View directionsControlInProcess;

  @NonNull
  public final View directionsToolbar;

  @NonNull
  public final FrameLayout interactionSection;

  @NonNull
  public final LinearLayout nextLeg;

  @NonNull
  public final View separator;

  /**
   * Filled from the date value, not from a duration, during the implementation's binding pass.
   */
  @NonNull
  public final TextView totalTime;

  /**
   * Filled from the distance value during the implementation's binding pass.
   */
  @NonNull
  public final TextView tvDistance;

  /**
   * Shown in an unnamed TextView of the layout, which the implementation holds as mboundView2.
   */
  @Bindable
  protected String mCurrentStepDistance;

  @Bindable
  protected String mDirectionSubtitle;

  @Bindable
  protected boolean mDriving;

  /**
   * Shown in an unnamed TextView of the layout, which the implementation holds as mboundView3.
   */
  @Bindable
  protected String mDirection;

  @Bindable
  protected String mArrivalTime;

  @Bindable
  protected String mDate;

  @Bindable
  protected String mDistance;

  @Bindable
  protected AddPet mSelectedPet;

  @Bindable
  protected String mAddress;

  /**
   * Shown in an unnamed ImageView of the layout, which the implementation holds as mboundView1.
   */
  @Bindable
  protected Drawable mDirectionIcon;

  @Bindable
  protected String mLastUpdateTime;

  /**
   * Receives the views that the implementation has already taken from its bindings array.
   * _localFieldCount is the number of observable fields tracked, and the implementation passes
   * zero.
   */
  protected FragmentDirectionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView arriveTime, RelativeLayout directions, View directionsControl,
      View directionsControlInProcess, View directionsToolbar, FrameLayout interactionSection,
      LinearLayout nextLeg, View separator, TextView totalTime, TextView tvDistance) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arriveTime = arriveTime;
    this.directions = directions;
    this.directionsControl = directionsControl;
    this.directionsControlInProcess = directionsControlInProcess;
    this.directionsToolbar = directionsToolbar;
    this.interactionSection = interactionSection;
    this.nextLeg = nextLeg;
    this.separator = separator;
    this.totalTime = totalTime;
    this.tvDistance = tvDistance;
  }

  /**
   * Of the eleven setters, the implementation marks a dirty bit and requests a rebind only for
   * currentStepDistance, direction, arrivalTime, date, distance and directionIcon. The other
   * setters just store their value.
   */
  public abstract void setCurrentStepDistance(@Nullable String currentStepDistance);

  public abstract void setDirectionSubtitle(@Nullable String directionSubtitle);

  public abstract void setDriving(boolean driving);

  public abstract void setDirection(@Nullable String direction);

  public abstract void setArrivalTime(@Nullable String arrivalTime);

  public abstract void setDate(@Nullable String date);

  public abstract void setDistance(@Nullable String distance);

  public abstract void setSelectedPet(@Nullable AddPet selectedPet);

  public abstract void setAddress(@Nullable String address);

  public abstract void setDirectionIcon(@Nullable Drawable directionIcon);

  public abstract void setLastUpdateTime(@Nullable String lastUpdateTime);

  @Nullable
  public String getCurrentStepDistance() {
    return mCurrentStepDistance;
  }

  @Nullable
  public String getDirectionSubtitle() {
    return mDirectionSubtitle;
  }

  /**
   * Returns a primitive, so it is false until setDriving stores true.
   */
  public boolean getDriving() {
    return mDriving;
  }

  @Nullable
  public String getDirection() {
    return mDirection;
  }

  @Nullable
  public String getArrivalTime() {
    return mArrivalTime;
  }

  @Nullable
  public String getDate() {
    return mDate;
  }

  @Nullable
  public String getDistance() {
    return mDistance;
  }

  @Nullable
  public AddPet getSelectedPet() {
    return mSelectedPet;
  }

  @Nullable
  public String getAddress() {
    return mAddress;
  }

  @Nullable
  public Drawable getDirectionIcon() {
    return mDirectionIcon;
  }

  @Nullable
  public String getLastUpdateTime() {
    return mLastUpdateTime;
  }

  @NonNull
  public static FragmentDirectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; with attachToRoot false the returned root is not
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDirectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Takes an explicit binding component in place of the default one.
    return ViewDataBinding.<FragmentDirectionsBinding>inflateInternal(inflater, R.layout.fragment_directions, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDirectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDirectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the inflated root receives no layout params
    // from a parent.
    return ViewDataBinding.<FragmentDirectionsBinding>inflateInternal(inflater, R.layout.fragment_directions, null, false, component);
  }

  public static FragmentDirectionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDirectionsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an inflated fragment_directions layout.
    return (FragmentDirectionsBinding)bind(component, view, R.layout.fragment_directions);
  }
}
