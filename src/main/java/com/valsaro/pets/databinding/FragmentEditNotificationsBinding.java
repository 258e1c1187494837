/*
 * Holds the four included ItemToggleBinding children of the fragment_edit_notifications layout and
 * three bindable booleans, and creates bindings for that layout. The constructor stores each child
 * and passes it to setContainedBinding, which links it to this binding as its container. The three
 * flags are written only through abstract setters defined by an implementing subclass and read
 * back through plain getters. The inflate and bind factories all defer to ViewDataBinding with
 * R.layout.fragment_edit_notifications.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

public abstract class FragmentEditNotificationsBinding extends ViewDataBinding {
  /**
   * Holds the binding of an included layout rather than a View, so the toggle's own views are
   * reached through that binding's fields.
   */
  @NonNull
  public final ItemToggleBinding activityGoalNotReachedPushSwitch;

  @NonNull
  public final ItemToggleBinding activityGoalReachedPushSwitch;

  @NonNull
  public final ItemToggleBinding lowBatteryPushSwitch;

  @NonNull
  public final ItemToggleBinding safeZonePushSwitch;

  /**
   * Primitive fields, so each flag reads false until its setter runs.
   */
  @Bindable
  protected boolean mIsEdited;

  @Bindable
  protected boolean mIsTestInteractionVisible;

  @Bindable
  protected boolean mIsTestSurveyVisible;

  protected FragmentEditNotificationsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ItemToggleBinding activityGoalNotReachedPushSwitch,
      ItemToggleBinding activityGoalReachedPushSwitch, ItemToggleBinding lowBatteryPushSwitch,
      ItemToggleBinding safeZonePushSwitch) {
    // Each child is registered right after it is assigned, so the included bindings are tied to
    // this one, for example when pending bindings are executed.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityGoalNotReachedPushSwitch = activityGoalNotReachedPushSwitch;
    setContainedBinding(this.activityGoalNotReachedPushSwitch);
    this.activityGoalReachedPushSwitch = activityGoalReachedPushSwitch;
    setContainedBinding(this.activityGoalReachedPushSwitch);
    this.lowBatteryPushSwitch = lowBatteryPushSwitch;
    setContainedBinding(this.lowBatteryPushSwitch);
    this.safeZonePushSwitch = safeZonePushSwitch;
    setContainedBinding(this.safeZonePushSwitch);
  }

  /**
   * Abstract, so whether setting the flag marks the binding dirty and schedules a rebind is
   * decided by the implementing subclass.
   */
  public abstract void setIsEdited(boolean isEdited);

  public abstract void setIsTestInteractionVisible(boolean isTestInteractionVisible);

  public abstract void setIsTestSurveyVisible(boolean isTestSurveyVisible);

  public boolean getIsEdited() {
    return mIsEdited;
  }

  public boolean getIsTestInteractionVisible() {
    return mIsTestInteractionVisible;
  }

  public boolean getIsTestSurveyVisible() {
    return mIsTestSurveyVisible;
  }

  @NonNull
  public static FragmentEditNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; with attachToRoot false the returned root is not
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Takes an explicit binding component in place of the default one.
    return ViewDataBinding.<FragmentEditNotificationsBinding>inflateInternal(inflater, R.layout.fragment_edit_notifications, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEditNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the inflated root receives no layout params
    // from a parent.
    return ViewDataBinding.<FragmentEditNotificationsBinding>inflateInternal(inflater, R.layout.fragment_edit_notifications, null, false, component);
  }

  public static FragmentEditNotificationsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEditNotificationsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of an inflated fragment_edit_notifications layout.
    return (FragmentEditNotificationsBinding)bind(component, view, R.layout.fragment_edit_notifications);
  }
}
