/*
 * Base binding for dialog_reminder_confirm. It exposes a message TextView and two Buttons as final
 * fields and has no layout variables. Inflation goes through ViewDataBinding.inflateInternal and
 * wrapping goes through ViewDataBinding.bind, both with R.layout.dialog_reminder_confirm. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

/**
 * Binding for R.layout.dialog_reminder_confirm: a message with confirm and cancel buttons.
 */
public abstract class DialogReminderConfirmBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final TextView confirmMessage;

  /**
   * The order btnCancel, btnConfirm, confirmMessage is alphabetical, not the layout order. The
   * subclass therefore passes slots 3, 2 and 1 in that sequence, and swapping two arguments would
   * wire the wrong button.
   */
  protected DialogReminderConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel,
      Button btnConfirm,
      TextView confirmMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.confirmMessage = confirmMessage;
  }

  @NonNull
  public static DialogReminderConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogReminderConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the dialog layout against root; attachToRoot decides whether it is added to root.
    return ViewDataBinding.<DialogReminderConfirmBinding>inflateInternal(inflater, R.layout.dialog_reminder_confirm, root, attachToRoot, component);
  }

  @NonNull
  public static DialogReminderConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogReminderConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns the dialog view detached, with no parent to resolve its layout parameters against.
    return ViewDataBinding.<DialogReminderConfirmBinding>inflateInternal(inflater, R.layout.dialog_reminder_confirm, null, false, component);
  }

  @NonNull
  public static DialogReminderConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogReminderConfirmBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the binding found or created for a dialog_reminder_confirm root view.
    return (DialogReminderConfirmBinding)bind(component, view, R.layout.dialog_reminder_confirm);
  }
}
