/*
 * Holds the two named views of the fragment_day_view layout and one nullable Boolean, hasData, and
 * creates bindings for that layout. Every inflate and bind overload ends in ViewDataBinding, which
 * returns the concrete FragmentDayViewBindingImpl. Callers set hasData only through setHasData,
 * which that class implements, and read it back through getHasData.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

public abstract class FragmentDayViewBinding extends ViewDataBinding {
  @NonNull
  public final View dayViewDrawer;

  @NonNull
  public final CoordinatorLayout mapCoordinatorLayout;

  /**
   * May be null: the implementation reads it through safeUnbox, which turns null into false.
   */
  @Bindable
  protected Boolean mHasData;

  protected FragmentDayViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dayViewDrawer, CoordinatorLayout mapCoordinatorLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dayViewDrawer = dayViewDrawer;
    this.mapCoordinatorLayout = mapCoordinatorLayout;
  }

  /**
   * The implementation stores the value, marks it dirty and requests a rebind, so the views change
   * on the next binding pass, not during this call.
   */
  public abstract void setHasData(@Nullable Boolean hasData);

  @Nullable
  public Boolean getHasData() {
    return mHasData;
  }

  @NonNull
  public static FragmentDayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; with attachToRoot false the returned root is not
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDayViewBinding>inflateInternal(inflater, R.layout.fragment_day_view, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDayViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the inflated root receives no layout params
    // from a parent.
    return ViewDataBinding.<FragmentDayViewBinding>inflateInternal(inflater, R.layout.fragment_day_view, null, false, component);
  }

  public static FragmentDayViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDayViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an inflated fragment_day_view layout.
    return (FragmentDayViewBinding)bind(component, view, R.layout.fragment_day_view);
  }
}
