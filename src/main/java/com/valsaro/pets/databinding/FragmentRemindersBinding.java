/*
 * Wraps R.layout.fragment_reminders, whose one named view is the reminders RecyclerView. The
 * binding is built either by inflating that layout or by binding an existing view from it. The
 * short inflate and bind overloads supply DataBindingUtil's default component and call the
 * deprecated ones, which pass the layout id to ViewDataBinding so it creates the matching
 * subclass.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.pets.R;

/**
 * Binding for R.layout.fragment_reminders: a list of reminders.
 */
public abstract class FragmentRemindersBinding extends ViewDataBinding {
  /**
   * Final and set once by the constructor.
   */
  @NonNull
  public final RecyclerView remindersRv;

  protected FragmentRemindersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView remindersRv) {
    super(_bindingComponent, _root, _localFieldCount);
    // The subclass supplies the list already found in the inflated tree.
    this.remindersRv = remindersRv;
  }

  @NonNull
  public static FragmentRemindersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRemindersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the new view is added to root.
    return ViewDataBinding.<FragmentRemindersBinding>inflateInternal(inflater, R.layout.fragment_reminders, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRemindersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRemindersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Leaves the view without a parent for the caller to attach.
    return ViewDataBinding.<FragmentRemindersBinding>inflateInternal(inflater, R.layout.fragment_reminders, null, false, component);
  }

  @NonNull
  public static FragmentRemindersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRemindersBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for the view to this type.
    return (FragmentRemindersBinding)bind(component, view, R.layout.fragment_reminders);
  }
}
