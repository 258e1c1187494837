/*
 * Holds typed references to the title, date, time and location text views and the delete icon of
 * the appt_item_layout layout, along with a DataItem event. Instances come from an inflate
 * overload or from bind on an existing view, each routed through the ViewDataBinding helpers with
 * R.layout.appt_item_layout. The subclass supplies the views through the constructor and
 * implements setEvent, while getEvent returns whatever was last stored, which may be null.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;
import com.valsaro.pets.model.DataItem;

public abstract class ApptItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView deleteApptIcon;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * The item this row is bound to; nullable, and null until setEvent is called.
   */
  @Bindable
  protected DataItem mEvent;

  protected ApptItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView date, ImageView deleteApptIcon, TextView location, TextView time, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.date = date;
    this.deleteApptIcon = deleteApptIcon;
    this.location = location;
    this.time = time;
    this.title = title;
  }

  public abstract void setEvent(@Nullable DataItem Event);

  @Nullable
  public DataItem getEvent() {
    return mEvent;
  }

  /**
   * With a parent and attachToRoot false the row gets its layout parameters without being added,
   * leaving the caller to add it.
   */
  @NonNull
  public static ApptItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ApptItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ApptItemLayoutBinding>inflateInternal(inflater, R.layout.appt_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ApptItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ApptItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ApptItemLayoutBinding>inflateInternal(inflater, R.layout.appt_item_layout, null, false, component);
  }

  /**
   * Casts the result, so the view must have been inflated from appt_item_layout.
   */
  public static ApptItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ApptItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ApptItemLayoutBinding)bind(component, view, R.layout.appt_item_layout);
  }
}
