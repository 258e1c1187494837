/*
 * Declares the binding type for the day activities item. It exposes eight views of that layout as
 * public final fields and holds thirteen bindable values, such as titles, goal flags and warning
 * flags, whose setters are left abstract. The constructor receives the views the implementation
 * has already found and stores them once. The static inflate and bind methods pass
 * DataBindingUtil.getDefaultComponent() when no component is given and then call inflateInternal
 * or bind with R.layout.item_day_activities.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.BarChart;
import com.valsaro.pets.R;

public abstract class ItemDayActivitiesBinding extends ViewDataBinding {
  /**
   * Callers read these view fields directly; in the implementation only titleTv also receives a
   * bound value.
   */
  @NonNull
  public final TextView activeTime;

  @NonNull
  public final TextView activeTimeTitle;

  /**
   * No binding writes to the chart, so its content must be supplied through this field.
   */
  @NonNull
  public final BarChart barChart;

  @NonNull
  public final TextView checkBackLaterLabel;

  @NonNull
  public final ImageView goalReachedRibbon;

  @NonNull
  public final TextView lastUpdatedTime;

  @NonNull
  public final TextView notEnoughDataLabel;

  @NonNull
  public final TextView titleTv;

  /**
   * The bindable values are plain protected fields; each getter returns what the last setter
   * stored, or false or null before any call.
   */
  @Bindable
  protected boolean mIsCloseToGoal;

  @Bindable
  protected String mRest;

  @Bindable
  protected String mDeviceOffTitle;

  @Bindable
  protected boolean mCanEditGoals;

  @Bindable
  protected boolean mWarningDeviceOff;

  @Bindable
  protected boolean mHasNoData;

  @Bindable
  protected boolean mGoalReached;

  @Bindable
  protected String mTitle;

  @Bindable
  protected boolean mWarningHealth;

  @Bindable
  protected String mHealthTitle;

  @Bindable
  protected String mAdventuresTitle;

  @Bindable
  protected String mActivity;

  @Bindable
  protected String mGoalsTitle;

  /**
   * The views arrive in alphabetical order of their field names, which is not their order in the
   * layout; the implementation picks each one from its own bindings slot.
   */
  protected ItemDayActivitiesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView activeTime, TextView activeTimeTitle, BarChart barChart, TextView checkBackLaterLabel,
      ImageView goalReachedRibbon, TextView lastUpdatedTime, TextView notEnoughDataLabel,
      TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activeTime = activeTime;
    this.activeTimeTitle = activeTimeTitle;
    this.barChart = barChart;
    this.checkBackLaterLabel = checkBackLaterLabel;
    this.goalReachedRibbon = goalReachedRibbon;
    this.lastUpdatedTime = lastUpdatedTime;
    this.notEnoughDataLabel = notEnoughDataLabel;
    this.titleTv = titleTv;
  }

  /**
   * The setters are abstract so the implementation decides which values mark bindings dirty; in
   * ItemDayActivitiesBindingImpl only setTitle does.
   */
  public abstract void setIsCloseToGoal(boolean IsCloseToGoal);

  public boolean getIsCloseToGoal() {
    return mIsCloseToGoal;
  }

  public abstract void setRest(@Nullable String Rest);

  @Nullable
  public String getRest() {
    return mRest;
  }

  public abstract void setDeviceOffTitle(@Nullable String DeviceOffTitle);

  @Nullable
  public String getDeviceOffTitle() {
    return mDeviceOffTitle;
  }

  public abstract void setCanEditGoals(boolean CanEditGoals);

  public boolean getCanEditGoals() {
    return mCanEditGoals;
  }

  public abstract void setWarningDeviceOff(boolean WarningDeviceOff);

  public boolean getWarningDeviceOff() {
    return mWarningDeviceOff;
  }

  public abstract void setHasNoData(boolean HasNoData);

  public boolean getHasNoData() {
    return mHasNoData;
  }

  public abstract void setGoalReached(boolean GoalReached);

  public boolean getGoalReached() {
    return mGoalReached;
  }

  public abstract void setTitle(@Nullable String Title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setWarningHealth(boolean WarningHealth);

  public boolean getWarningHealth() {
    return mWarningHealth;
  }

  public abstract void setHealthTitle(@Nullable String HealthTitle);

  @Nullable
  public String getHealthTitle() {
    return mHealthTitle;
  }

  public abstract void setAdventuresTitle(@Nullable String AdventuresTitle);

  @Nullable
  public String getAdventuresTitle() {
    return mAdventuresTitle;
  }

  public abstract void setActivity(@Nullable String Activity);

  @Nullable
  public String getActivity() {
    return mActivity;
  }

  public abstract void setGoalsTitle(@Nullable String GoalsTitle);

  @Nullable
  public String getGoalsTitle() {
    return mGoalsTitle;
  }

  @NonNull
  public static ItemDayActivitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDayActivitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<ItemDayActivitiesBinding>inflateInternal(inflater, R.layout.item_day_activities, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDayActivitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDayActivitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the inflated root gets no layout parameters from a parent.
    return ViewDataBinding.<ItemDayActivitiesBinding>inflateInternal(inflater, R.layout.item_day_activities, null, false, component);
  }

  @NonNull
  public static ItemDayActivitiesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDayActivitiesBinding bind(@NonNull View view, @Nullable Object component) {
    // bind looks up the binding for item_day_activities, so view should be the root of that
    // layout.
    return (ItemDayActivitiesBinding)bind(component, view, R.layout.item_day_activities);
  }
}
