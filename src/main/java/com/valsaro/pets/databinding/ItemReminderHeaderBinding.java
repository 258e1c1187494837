/*
 * Declares the bindable state of a reminder list header: a title, a filter label, and the
 * addButton and filterButton flags. Together the two flags decide the single action button's icon
 * and visibility. The setters are left to the implementing class. The static inflate and bind
 * methods resolve to R.layout.item_reminder_header, using DataBindingUtil's default component or
 * one passed in.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

public abstract class ItemReminderHeaderBinding extends ViewDataBinding {
  /**
   * The only view exposed as a field; its icon and visibility come from addButton and
   * filterButton.
   */
  @NonNull
  public final ImageButton btnAction;

  @Bindable
  protected String mTitle;

  @Bindable
  protected String mFilter;

  /**
   * addButton takes precedence: when it is true the button shows the add icon and is visible,
   * whatever filterButton holds.
   */
  @Bindable
  protected boolean mAddButton;

  @Bindable
  protected boolean mFilterButton;

  /**
   * btnAction comes from the subclass's bindings array; _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected ItemReminderHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAction = btnAction;
  }

  public String getTitle() {
    return mTitle;
  }

  public String getFilter() {
    return mFilter;
  }

  public boolean getAddButton() {
    return mAddButton;
  }

  /**
   * Returns the stored flag, not the button's actual visibility; with addButton true the button
   * shows even when this returns false.
   */
  public boolean getFilterButton() {
    return mFilterButton;
  }

  public abstract void setTitle(@Nullable String title);

  public abstract void setFilter(@Nullable String filter);

  public abstract void setAddButton(boolean addButton);

  public abstract void setFilterButton(boolean filterButton);

  @NonNull
  public static ItemReminderHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemReminderHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Every inflate form ends in inflateInternal with R.layout.item_reminder_header. When no
    // parent is given, the root's layout_ attributes are not applied.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReminderHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemReminderHeaderBinding>inflateInternal(inflater, R.layout.item_reminder_header, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemReminderHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemReminderHeaderBinding>inflateInternal(inflater, R.layout.item_reminder_header, null, false, component);
  }

  public static ItemReminderHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemReminderHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated item_reminder_header layout; the result is cast to
    // this class.
    return (ItemReminderHeaderBinding)bind(component, view, R.layout.item_reminder_header);
  }
}
