/*
 * Holds the reminders screen's three views and a single bindable flag, hasReminders, whose
 * abstract setter a subclass implements. Callers create the binding with inflate, which builds
 * R.layout.fragment_reminder, or with bind, which wraps a view already built from that layout. The
 * overloads lacking a component fetch DataBindingUtil's default and defer to the deprecated ones.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valsaro.pets.R;

/**
 * Binding for R.layout.fragment_reminder: the pet's reminders (rows item_reminder_list), or a hint while there are
 * none, and an add button.
 */
public abstract class FragmentReminderBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton addReminder;

  @NonNull
  public final LinearLayout noRemindersLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Starts false as a plain Java boolean field; the setter writes it and getHasReminders returns
   * it.
   */
  @Bindable
  protected boolean mHasReminders;

  protected FragmentReminderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton addReminder,
      LinearLayout noRemindersLayout,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addReminder = addReminder;
    this.noRemindersLayout = noRemindersLayout;
    this.recyclerView = recyclerView;
  }

  /**
   * Only this setter path can refresh the views: writing mHasReminders directly changes what
   * getHasReminders returns, but this class never requests a rebind.
   */
  public abstract void setHasReminders(boolean hasReminders);

  public boolean getHasReminders() {
    return mHasReminders;
  }

  @NonNull
  public static FragmentReminderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReminderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Goes through ViewDataBinding so that the concrete subclass matching the layout is built.
    return ViewDataBinding.<FragmentReminderBinding>inflateInternal(inflater, R.layout.fragment_reminder, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated with no parent and is not attached.
    return ViewDataBinding.<FragmentReminderBinding>inflateInternal(inflater, R.layout.fragment_reminder, null, false, component);
  }

  @NonNull
  public static FragmentReminderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReminderBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from fragment_reminder; the binding found for it is cast to this
    // type.
    return (FragmentReminderBinding)bind(component, view, R.layout.fragment_reminder);
  }
}
