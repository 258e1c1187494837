/*
 * Base binding for fragment_activities. It exposes a ViewPager and a TabLayout as final fields and
 * declares no layout variables. Inflation runs through ViewDataBinding.inflateInternal and
 * wrapping runs through ViewDataBinding.bind, both with R.layout.fragment_activities. The short
 * overloads pass DataBindingUtil.getDefaultComponent() as the component. Any link between the tabs
 * and the pager has to be made by the caller after inflation.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valsaro.pets.R;

/**
 * Binding for R.layout.fragment_activities: tabs over a pager of activity charts.
 */
public abstract class FragmentActivitiesBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager activitiesPager;

  @NonNull
  public final TabLayout activitiesTabs;

  /**
   * The pager comes before the tabs here. A subclass must pass its views in this order regardless
   * of where they sit in the layout.
   */
  protected FragmentActivitiesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager activitiesPager,
      TabLayout activitiesTabs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activitiesPager = activitiesPager;
    this.activitiesTabs = activitiesTabs;
  }

  @NonNull
  public static FragmentActivitiesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentActivitiesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root; otherwise root only provides
    // layout parameters.
    return ViewDataBinding.<FragmentActivitiesBinding>inflateInternal(inflater, R.layout.fragment_activities, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentActivitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentActivitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the view returns detached and its layout parameters are not resolved
    // against one.
    return ViewDataBinding.<FragmentActivitiesBinding>inflateInternal(inflater, R.layout.fragment_activities, null, false, component);
  }

  @NonNull
  public static FragmentActivitiesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentActivitiesBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the binding found or created for a fragment_activities root view.
    return (FragmentActivitiesBinding)bind(component, view, R.layout.fragment_activities);
  }
}
