/*
 * Declares typed fields for a dialog layout with cancel and ok text actions, a number field and
 * minute, hour and day radio buttons in a group. It also holds a bindable
 * NotificationDialogFragment variable and provides static inflate and bind entry points. The
 * subclass supplies every view to the constructor and implements the setter. Clicks on cancel and
 * ok are forwarded to whatever fragment is stored in mNotificationDialogFragment at that moment.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;
import com.valsaro.pets.fragment.NotificationDialogFragment;

/**
 * Binding for R.layout.fragment_notification_dialog: a custom reminder offset (a number and a unit).
 */
public abstract class FragmentNotificationDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancel;

  /**
   * No expression is bound to this field, so its text is not copied into any variable.
   */
  @NonNull
  public final EditText customNum;

  @NonNull
  public final RadioButton dayRadio;

  @NonNull
  public final RadioButton hourRadio;

  @NonNull
  public final RadioButton minuteRadio;

  @NonNull
  public final TextView ok;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * Stays null until setNotificationDialogFragment is called; until then, clicks on cancel and ok
   * do nothing.
   */
  @Bindable
  protected NotificationDialogFragment mNotificationDialogFragment;

  protected FragmentNotificationDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancel,
      EditText customNum,
      RadioButton dayRadio,
      RadioButton hourRadio,
      RadioButton minuteRadio,
      TextView ok,
      RadioGroup radioGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.customNum = customNum;
    this.dayRadio = dayRadio;
    this.hourRadio = hourRadio;
    this.minuteRadio = minuteRadio;
    this.ok = ok;
    this.radioGroup = radioGroup;
  }

  /**
   * Implemented in the subclass, where it also marks dirty bit 0x1 and requests a rebind.
   */
  public abstract void setNotificationDialogFragment(@Nullable NotificationDialogFragment notificationDialogFragment);

  @Nullable
  public NotificationDialogFragment getNotificationDialogFragment() {
    return mNotificationDialogFragment;
  }

  @NonNull
  public static FragmentNotificationDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default component from DataBindingUtil on to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNotificationDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters for the dialog's root view.
    return ViewDataBinding.<FragmentNotificationDialogBinding>inflateInternal(inflater, R.layout.fragment_notification_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNotificationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNotificationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, for callers that attach the view themselves, for example as a
    // dialog's content.
    return ViewDataBinding.<FragmentNotificationDialogBinding>inflateInternal(inflater, R.layout.fragment_notification_dialog, null, false, component);
  }

  @NonNull
  public static FragmentNotificationDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNotificationDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated fragment_notification_dialog hierarchy whose root is view.
    return (FragmentNotificationDialogBinding)bind(component, view, R.layout.fragment_notification_dialog);
  }
}
