/*
 * Abstract binding for the location history layout, with two members: a FrameLayout container and
 * the binding of an included location_history_layout. The constructor registers the included
 * binding as contained, so the base class treats the child as part of this one. The static
 * factories route to inflateInternal or bind with fragment_location_history, and use
 * DataBindingUtil's default component when none is supplied.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

/**
 * Binding for R.layout.fragment_location_history: the day view / adventures switch over the container that holds
 * DayViewFragment or AdventureListFragment.
 */
public abstract class FragmentLocationHistoryBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout locationHistoryContainer;

  /**
   * A binding rather than a view; the included layout's own views are reached through it.
   */
  @NonNull
  public final LocationHistoryLayoutBinding locationHistoryTabs;

  /**
   * The parameters come in alphabetical order of the field names, so the container comes before
   * the tabs binding.
   */
  protected FragmentLocationHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout locationHistoryContainer,
      LocationHistoryLayoutBinding locationHistoryTabs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.locationHistoryContainer = locationHistoryContainer;
    this.locationHistoryTabs = locationHistoryTabs;
    // Registers this binding as the child's container, so a rebind the child requests runs through
    // this binding's pass. The call reads the field, so it must come after the assignment.
    setContainedBinding(this.locationHistoryTabs);
  }

  @NonNull
  public static FragmentLocationHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLocationHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, root only supplies layout params.
    return ViewDataBinding.<FragmentLocationHistoryBinding>inflateInternal(inflater, R.layout.fragment_location_history, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLocationHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLocationHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root element's layout_ attributes are dropped.
    return ViewDataBinding.<FragmentLocationHistoryBinding>inflateInternal(inflater, R.layout.fragment_location_history, null, false, component);
  }

  @NonNull
  public static FragmentLocationHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLocationHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the view having been inflated from fragment_location_history.
    return (FragmentLocationHistoryBinding)bind(component, view, R.layout.fragment_location_history);
  }
}
