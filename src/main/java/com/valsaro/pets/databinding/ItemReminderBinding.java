/*
 * Declares the bindable state of a reminder item (icon, title, pet, date, assignee, and the
 * canStart and expired flags) and four views referenced by id. The setters are left abstract for
 * the concrete binding that writes values into the layout. Every static inflate and bind method
 * resolves to R.layout.item_reminder. The short forms pass DataBindingUtil's default component to
 * the deprecated forms, which call inflateInternal or the library bind. Each getter returns
 * whatever the last setter stored, or null or false before any setter has run.
 */
package com.valsaro.pets.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

public abstract class ItemReminderBinding extends ViewDataBinding {
  @NonNull
  public final ToggleButton btnComplete;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final CardView buttonPanel;

  @NonNull
  public final CardView infoPanel;

  /**
   * These fields are protected so the implementing class can write them directly; the getters
   * below only read them back.
   */
  @Bindable
  protected Drawable mIcon;

  @Bindable
  protected String mTitle;

  @Bindable
  protected String mPet;

  @Bindable
  protected String mDate;

  @Bindable
  protected String mAssignee;

  @Bindable
  protected boolean mCanStart;

  @Bindable
  protected boolean mExpired;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the four views come from the subclass's
   * bindings array, picked out by slot.
   */
  protected ItemReminderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToggleButton btnComplete, Button btnStart, CardView buttonPanel, CardView infoPanel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnComplete = btnComplete;
    this.btnStart = btnStart;
    this.buttonPanel = buttonPanel;
    this.infoPanel = infoPanel;
  }

  /**
   * Getters never touch views, so they return a value as soon as its setter has run, before any
   * rebind.
   */
  public Drawable getIcon() {
    return mIcon;
  }

  public String getTitle() {
    return mTitle;
  }

  public String getPet() {
    return mPet;
  }

  public String getDate() {
    return mDate;
  }

  public String getAssignee() {
    return mAssignee;
  }

  public boolean getCanStart() {
    return mCanStart;
  }

  public boolean getExpired() {
    return mExpired;
  }

  /**
   * In the implementing class each setter stores its value, marks it dirty and schedules a rebind,
   * so the views change on the next pass rather than during the call.
   */
  public abstract void setIcon(@Nullable Drawable icon);

  public abstract void setTitle(@Nullable String title);

  public abstract void setPet(@Nullable String pet);

  public abstract void setDate(@Nullable String date);

  public abstract void setAssignee(@Nullable String assignee);

  public abstract void setCanStart(boolean canStart);

  public abstract void setExpired(boolean expired);

  @NonNull
  public static ItemReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes from XML are not applied until the view
    // is added to a ViewGroup.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemReminderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent is used only to build layout parameters for the root,
    // and the root is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReminderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding the library creates for it, cast
    // to this type.
    return ViewDataBinding.<ItemReminderBinding>inflateInternal(inflater, R.layout.item_reminder, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemReminderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemReminderBinding>inflateInternal(inflater, R.layout.item_reminder, null, false, component);
  }

  public static ItemReminderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemReminderBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated item_reminder layout; the result is cast to this
    // class.
    return (ItemReminderBinding)bind(component, view, R.layout.item_reminder);
  }
}
