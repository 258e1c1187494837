/*
 * Holds typed references to the seventeen views of the create-reminder layout and static entry
 * points that either inflate that layout or wrap a view already inflated from it. Every inflate
 * and bind overload ends in the library's inflateInternal or bind, called with the
 * fragment_create_reminder layout id. A concrete subclass fills the view fields through the
 * protected constructor. No bindable variables are declared, so callers work with the views
 * directly, such as the title and notes text fields and the save and cancel buttons.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;
import com.valsaro.pets.customView.CustomSpinner;

public abstract class FragmentCreateReminderBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned exactly once in the constructor, so a binding keeps
   * pointing at the views it was built with.
   */
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final TextView category;

  @NonNull
  public final RelativeLayout categoryLayout;

  @NonNull
  public final ImageView categoryListDownArrow;

  @NonNull
  public final LinearLayout catergoryContainer;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final EditText etNotes;

  @NonNull
  public final CustomSpinner inputCategorySpinner;

  @NonNull
  public final LinearLayout notesLayout;

  @NonNull
  public final LinearLayout notificationLayout;

  @NonNull
  public final TextView notify;

  @NonNull
  public final TextView time;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final EditText title;

  @NonNull
  public final LinearLayout titleLayout;

  /**
   * The subclass passes the views already cast, and their order must match this parameter list
   * exactly. Several parameters share a type, such as the two Buttons or the two EditTexts, so
   * swapping them would compile but wire the wrong view.
   */
  protected FragmentCreateReminderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel, Button btnSave, TextView category, RelativeLayout categoryLayout,
      ImageView categoryListDownArrow, LinearLayout catergoryContainer, TextView date,
      LinearLayout dateLayout, EditText etNotes, CustomSpinner inputCategorySpinner,
      LinearLayout notesLayout, LinearLayout notificationLayout, TextView notify, TextView time,
      LinearLayout timeLayout, EditText title, LinearLayout titleLayout) {
    // _localFieldCount tells the base class how many observable fields it tracks; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.category = category;
    this.categoryLayout = categoryLayout;
    this.categoryListDownArrow = categoryListDownArrow;
    this.catergoryContainer = catergoryContainer;
    this.date = date;
    this.dateLayout = dateLayout;
    this.etNotes = etNotes;
    this.inputCategorySpinner = inputCategorySpinner;
    this.notesLayout = notesLayout;
    this.notificationLayout = notificationLayout;
    this.notify = notify;
    this.time = time;
    this.timeLayout = timeLayout;
    this.title = title;
    this.titleLayout = titleLayout;
  }

  /**
   * Uses the default component; with attachToRoot false, root only supplies layout params and the
   * caller adds the view itself.
   */
  @NonNull
  public static FragmentCreateReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument is handed to the library for binding adapters; the new root joins root
   * only when attachToRoot is true.
   */
  @Deprecated
  @NonNull
  public static FragmentCreateReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCreateReminderBinding>inflateInternal(inflater, R.layout.fragment_create_reminder, root, attachToRoot, component);
  }

  /**
   * For use when no parent is known yet; the layout is inflated detached.
   */
  @NonNull
  public static FragmentCreateReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCreateReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // null and false mean the inflated root gets no parent and no parent-derived layout params.
    return ViewDataBinding.<FragmentCreateReminderBinding>inflateInternal(inflater, R.layout.fragment_create_reminder, null, false, component);
  }

  /**
   * The view must be the root of a fragment_create_reminder inflation for the lookup to succeed.
   */
  public static FragmentCreateReminderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCreateReminderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the library returns the binding type registered for this layout id.
    return (FragmentCreateReminderBinding)bind(component, view, R.layout.fragment_create_reminder);
  }
}
