/*
 * Base binding for the action_sheet layout. It exposes the apply Button and the ListView as final
 * fields and holds a bindable title whose setter an implementing class provides. All inflate
 * overloads end in ViewDataBinding.inflateInternal with R.layout.action_sheet, using
 * DataBindingUtil's default component when none is given, and bind wraps a view already inflated
 * from that layout.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

public abstract class ActionSheetBinding extends ViewDataBinding {
  @NonNull
  public final Button btnApply;

  @NonNull
  public final ListView listView;

  /**
   * Only the title is bindable; the list contents and the button's click handling are not set
   * through this binding.
   */
  @Bindable
  protected String mTitle;

  protected ActionSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnApply, ListView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnApply = btnApply;
    this.listView = listView;
  }

  public abstract void setTitle(String title);

  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static ActionSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActionSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActionSheetBinding>inflateInternal(inflater, R.layout.action_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static ActionSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActionSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so no container layout parameters are applied and the caller has
    // to attach the view.
    return ViewDataBinding.<ActionSheetBinding>inflateInternal(inflater, R.layout.action_sheet, null, false, component);
  }

  public static ActionSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActionSheetBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActionSheetBinding)bind(component, view, R.layout.action_sheet);
  }
}
