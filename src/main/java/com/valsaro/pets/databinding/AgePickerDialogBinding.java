/*
 * Holds typed references to the five number pickers and two containers of the age_picker_dialog
 * layout, plus an ageChecked flag that chooses which container is shown. An inflate overload
 * builds the layout and bind attaches to an existing one, both through the ViewDataBinding helpers
 * with R.layout.age_picker_dialog. The subclass supplies the views through the constructor and
 * implements setAgeChecked, while getAgeChecked returns the last stored value.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

public abstract class AgePickerDialogBinding extends ViewDataBinding {
  @NonNull
  public final NumberPicker ageInMonthsPicker;

  @NonNull
  public final NumberPicker ageInYearsPicker;

  @NonNull
  public final LinearLayout agePickerContainer;

  @NonNull
  public final LinearLayout birthDatePickerContainer;

  @NonNull
  public final NumberPicker dayPicker;

  @NonNull
  public final NumberPicker monthPicker;

  @NonNull
  public final NumberPicker yearPicker;

  /**
   * True selects the age pickers and false the birth date pickers; false until first set.
   */
  @Bindable
  protected boolean mAgeChecked;

  protected AgePickerDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NumberPicker ageInMonthsPicker, NumberPicker ageInYearsPicker,
      LinearLayout agePickerContainer, LinearLayout birthDatePickerContainer,
      NumberPicker dayPicker, NumberPicker monthPicker, NumberPicker yearPicker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ageInMonthsPicker = ageInMonthsPicker;
    this.ageInYearsPicker = ageInYearsPicker;
    this.agePickerContainer = agePickerContainer;
    this.birthDatePickerContainer = birthDatePickerContainer;
    this.dayPicker = dayPicker;
    this.monthPicker = monthPicker;
    this.yearPicker = yearPicker;
  }

  /**
   * Abstract so the subclass can store the value and schedule the container visibility update.
   */
  public abstract void setAgeChecked(boolean ageChecked);

  public boolean getAgeChecked() {
    return mAgeChecked;
  }

  /**
   * Uses the default binding component; attachToRoot decides whether the new root is added to root
   * or only takes layout parameters from it.
   */
  @NonNull
  public static AgePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AgePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AgePickerDialogBinding>inflateInternal(inflater, R.layout.age_picker_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static AgePickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AgePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AgePickerDialogBinding>inflateInternal(inflater, R.layout.age_picker_dialog, null, false, component);
  }

  /**
   * Relies on the view having been inflated from age_picker_dialog, since the result is cast to
   * this type.
   */
  public static AgePickerDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AgePickerDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (AgePickerDialogBinding)bind(component, view, R.layout.age_picker_dialog);
  }
}
