/*
 * Gives typed access to the two tab TextViews of the location history layout and supplies static
 * factories that either inflate that layout or bind a view already inflated from it. Every factory
 * resolves to ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout id, and
 * the subclass shown next supplies the two views through the protected constructor.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

/**
 * Binding for R.layout.location_history_layout: two tabs, the day's location history and the adventures.
 */
public abstract class LocationHistoryLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView adventuresTab;

  @NonNull
  public final TextView dayViewTab;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks; the subclass passes 0.
   */
  protected LocationHistoryLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView adventuresTab,
      TextView dayViewTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adventuresTab = adventuresTab;
    this.dayViewTab = dayViewTab;
  }

  /**
   * Uses the default component registered with DataBindingUtil, which can be null, and delegates
   * to the four-argument form.
   */
  @NonNull
  public static LocationHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocationHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; root still supplies layout
    // parameters when it is not attached.
    return ViewDataBinding.<LocationHistoryLayoutBinding>inflateInternal(inflater, R.layout.location_history_layout, root, attachToRoot, component);
  }

  @NonNull
  public static LocationHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters from a parent are not applied to the root
    // view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocationHistoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LocationHistoryLayoutBinding>inflateInternal(inflater, R.layout.location_history_layout, null, false, component);
  }

  @NonNull
  public static LocationHistoryLayoutBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from this layout rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocationHistoryLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the generic bind is cast to this type for the caller.
    return (LocationHistoryLayoutBinding)bind(component, view, R.layout.location_history_layout);
  }
}
