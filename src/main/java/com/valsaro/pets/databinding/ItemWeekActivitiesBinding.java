/*
 * Declares the views and bindable state for a week-activities card: text views for the title,
 * active time and average activity with their captions, a time label, and an MPAndroidChart
 * BarChart. Seven string fields and five flags hold the values the layout can bind. Each getter
 * returns its field directly, while the setters are abstract, so the implementing subclass decides
 * which views each one refreshes. Static inflate and bind methods create or attach the binding for
 * R.layout.item_week_activities.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.BarChart;
import com.valsaro.pets.R;

public abstract class ItemWeekActivitiesBinding extends ViewDataBinding {

  @NonNull
  public final TextView activeTime;

  @NonNull
  public final TextView activeTimeTitle;

  @NonNull
  public final TextView averageActivity;

  @NonNull
  public final TextView averageActivityTitle;

  /**
   * A final public field, so callers configure the chart directly through this reference.
   */
  @NonNull
  public final BarChart barChart;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final TextView titleTv;

  /**
   * The string fields are nullable; a setter may store null, and the getter returns it unchanged.
   */
  @Bindable
  protected String mTitle;

  @Bindable
  protected String mGoalsTitle;

  @Bindable
  protected String mAdventuresTitle;

  @Bindable
  protected String mHealthTitle;

  @Bindable
  protected String mDeviceOffTitle;

  @Bindable
  protected String mActivity;

  @Bindable
  protected String mRest;

  /**
   * Boolean fields stay false until their setters run.
   */
  @Bindable
  protected boolean mIsCloseToGoal;

  @Bindable
  protected boolean mWarningDeviceOff;

  @Bindable
  protected boolean mWarningHealth;

  @Bindable
  protected boolean mHasNoData;

  @Bindable
  protected boolean mCanEditGoals;

  /**
   * The seven views arrive already located and are stored once in final fields; the subclass must
   * pass them in this parameter order.
   */
  protected ItemWeekActivitiesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView activeTime, TextView activeTimeTitle, TextView averageActivity,
      TextView averageActivityTitle, BarChart barChart, TextView timeLabel, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activeTime = activeTime;
    this.activeTimeTitle = activeTimeTitle;
    this.averageActivity = averageActivity;
    this.averageActivityTitle = averageActivityTitle;
    this.barChart = barChart;
    this.timeLabel = timeLabel;
    this.titleTv = titleTv;
  }

  /**
   * Each setter and getter pair shares one protected field, and reading through the getter never
   * triggers a binding pass.
   */
  public abstract void setTitle(@Nullable String Title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setGoalsTitle(@Nullable String GoalsTitle);

  @Nullable
  public String getGoalsTitle() {
    return mGoalsTitle;
  }

  public abstract void setAdventuresTitle(@Nullable String AdventuresTitle);

  @Nullable
  public String getAdventuresTitle() {
    return mAdventuresTitle;
  }

  public abstract void setHealthTitle(@Nullable String HealthTitle);

  @Nullable
  public String getHealthTitle() {
    return mHealthTitle;
  }

  public abstract void setDeviceOffTitle(@Nullable String DeviceOffTitle);

  @Nullable
  public String getDeviceOffTitle() {
    return mDeviceOffTitle;
  }

  public abstract void setActivity(@Nullable String Activity);

  @Nullable
  public String getActivity() {
    return mActivity;
  }

  public abstract void setRest(@Nullable String Rest);

  @Nullable
  public String getRest() {
    return mRest;
  }

  public abstract void setIsCloseToGoal(boolean IsCloseToGoal);

  public boolean getIsCloseToGoal() {
    return mIsCloseToGoal;
  }

  public abstract void setWarningDeviceOff(boolean WarningDeviceOff);

  public boolean getWarningDeviceOff() {
    return mWarningDeviceOff;
  }

  public abstract void setWarningHealth(boolean WarningHealth);

  public boolean getWarningHealth() {
    return mWarningHealth;
  }

  public abstract void setHasNoData(boolean HasNoData);

  public boolean getHasNoData() {
    return mHasNoData;
  }

  public abstract void setCanEditGoals(boolean CanEditGoals);

  public boolean getCanEditGoals() {
    return mCanEditGoals;
  }

  @NonNull
  public static ItemWeekActivitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWeekActivitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemWeekActivitiesBinding>inflateInternal(inflater, R.layout.item_week_activities, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWeekActivitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWeekActivitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root is unattached and has
    // no layout params from a parent.
    return ViewDataBinding.<ItemWeekActivitiesBinding>inflateInternal(inflater, R.layout.item_week_activities, null, false, component);
  }

  @NonNull
  public static ItemWeekActivitiesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWeekActivitiesBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind uses the layout id to choose the binding for the view, and the result is then
    // cast to this type.
    return (ItemWeekActivitiesBinding)bind(component, view, R.layout.item_week_activities);
  }
}
