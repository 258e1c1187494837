/*
 * Binds the fragment_time_picker_dialog layout: a TimePicker, a title, cancel and ok text views,
 * and two bindable variables, the owning TimePickerDialogFragment and a Boolean picker mode. The
 * setters are abstract and left to a subclass. The getters return whatever the protected fields
 * hold, which is null until set. The static inflate and bind methods create or wrap a hierarchy
 * for this single layout resource.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;
import com.valsaro.pets.fragment.TimePickerDialogFragment;

public abstract class FragmentTimePickerDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TimePicker timePicker;

  @NonNull
  public final TextView title;

  /**
   * Exposed through getTimePickerDialogFragment exactly as stored. Subclasses assign it in
   * setTimePickerDialogFragment.
   */
  @Bindable
  protected TimePickerDialogFragment mTimePickerDialogFragment;

  /**
   * Boxed so that it can be null while unset. getPickerMode returns that null as is.
   */
  @Bindable
  protected Boolean mPickerMode;

  /**
   * Three of the four views are TextView, so the subclass must keep this argument order. Swapping
   * cancel and ok would compile and bind each field to the other view.
   */
  protected FragmentTimePickerDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView cancel, TextView ok, TimePicker timePicker, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.ok = ok;
    this.timePicker = timePicker;
    this.title = title;
  }

  public abstract void setTimePickerDialogFragment(@Nullable TimePickerDialogFragment timePickerDialogFragment);

  @Nullable
  public TimePickerDialogFragment getTimePickerDialogFragment() {
    return mTimePickerDialogFragment;
  }

  public abstract void setPickerMode(@Nullable Boolean pickerMode);

  @Nullable
  public Boolean getPickerMode() {
    return mPickerMode;
  }

  @NonNull
  public static FragmentTimePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. root supplies layout params, and attachToRoot decides whether
    // the new view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTimePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTimePickerDialogBinding>inflateInternal(inflater, R.layout.fragment_time_picker_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTimePickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root element's layout params stay unapplied until the view
    // is attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTimePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTimePickerDialogBinding>inflateInternal(inflater, R.layout.fragment_time_picker_dialog, null, false, component);
  }

  public static FragmentTimePickerDialogBinding bind(@NonNull View view) {
    // Wraps a fragment_time_picker_dialog hierarchy that was inflated elsewhere, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTimePickerDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentTimePickerDialogBinding)bind(component, view, R.layout.fragment_time_picker_dialog);
  }
}
