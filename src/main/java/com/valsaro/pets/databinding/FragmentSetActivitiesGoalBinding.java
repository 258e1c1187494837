/*
 * Typed holder for the set-activities-goal layout's five views: two buttons, an hour and a minute
 * NumberPicker, and a text view, with no bound variables. The static inflate and bind methods pass
 * the layout id to ViewDataBinding, which creates the concrete subclass. That subclass finds the
 * views and hands them to the protected constructor in the order the constructor declares.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

public abstract class FragmentSetActivitiesGoalBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonClear;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final NumberPicker numberPickerHours;

  @NonNull
  public final NumberPicker numberPickerMinutes;

  @NonNull
  public final TextView textView24;

  /**
   * _localFieldCount is the number of observable slots the base class tracks; the subclass in this
   * package passes 0.
   */
  protected FragmentSetActivitiesGoalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buttonClear, Button buttonSave, NumberPicker numberPickerHours,
      NumberPicker numberPickerMinutes, TextView textView24) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonClear = buttonClear;
    this.buttonSave = buttonSave;
    this.numberPickerHours = numberPickerHours;
    this.numberPickerMinutes = numberPickerMinutes;
    this.textView24 = textView24;
  }

  /**
   * Uses the default component; with attachToRoot true the inflated tree is added to root,
   * otherwise root only supplies layout parameters.
   */
  @NonNull
  public static FragmentSetActivitiesGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component, which may be null, is passed through with this layout's id to the base
   * inflation.
   */
  @NonNull
  @Deprecated
  public static FragmentSetActivitiesGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSetActivitiesGoalBinding>inflateInternal(inflater, R.layout.fragment_set_activities_goal, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static FragmentSetActivitiesGoalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSetActivitiesGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSetActivitiesGoalBinding>inflateInternal(inflater, R.layout.fragment_set_activities_goal, null, false, component);
  }

  /**
   * The view must be the root of an already inflated fragment_set_activities_goal layout; the
   * result is cast to this type.
   */
  public static FragmentSetActivitiesGoalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSetActivitiesGoalBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentSetActivitiesGoalBinding)bind(component, view, R.layout.fragment_set_activities_goal);
  }
}
