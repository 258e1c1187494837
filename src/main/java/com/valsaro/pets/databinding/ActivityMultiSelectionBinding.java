/*
 * Gives typed access to the multi-selection screen's done button, options list and title. Every
 * inflate and bind factory ends in a ViewDataBinding call on R.layout.activity_multi_selection,
 * and the overloads without a component pass DataBindingUtil's default one. The concrete subclass
 * finds the three views in the layout and hands them to the constructor, which stores them once in
 * the public final fields.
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
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.pets.R;

/**
 * Binding for R.layout.activity_multi_selection: a title, a list of options to tick and a done button.
 */
public abstract class ActivityMultiSelectionBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDone;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final TextView selectionTitle;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the subclass passes 0 because the layout
   * observes no fields.
   */
  protected ActivityMultiSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDone,
      RecyclerView rvOptions,
      TextView selectionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDone = btnDone;
    this.rvOptions = rvOptions;
    this.selectionTitle = selectionTitle;
  }

  @NonNull
  public static ActivityMultiSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument overload, so both routes inflate the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMultiSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMultiSelectionBinding>inflateInternal(inflater, R.layout.activity_multi_selection, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMultiSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMultiSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With root null and attachToRoot false, the returned root view has no parent; the caller must
    // place it, for instance with setContentView.
    return ViewDataBinding.<ActivityMultiSelectionBinding>inflateInternal(inflater, R.layout.activity_multi_selection, null, false, component);
  }

  @NonNull
  public static ActivityMultiSelectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMultiSelectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind result is cast, so view must be the root of an inflated
    // activity_multi_selection layout.
    return (ActivityMultiSelectionBinding)bind(component, view, R.layout.activity_multi_selection);
  }
}
