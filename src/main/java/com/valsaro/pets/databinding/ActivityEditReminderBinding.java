/*
 * Declares the edit-reminder screen's views as final fields, plus eight bindable values: date,
 * time, pet, assignee, repeat, title, icon and whether the note is shown. Each value has a getter,
 * but its setter is abstract, so a subclass stores the value and schedules the view updates. The
 * included action bar arrives as its own ActionBarBinding and is registered as a contained binding
 * in the constructor. Static inflate and bind methods create the binding for
 * R.layout.activity_edit_reminder, passing DataBindingUtil.getDefaultComponent() when no component
 * is given.
 */
package com.valsaro.pets.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.pets.R;

public abstract class ActivityEditReminderBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnAssignee;

  @NonNull
  public final Button btnCreate;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final ImageButton btnPets;

  @NonNull
  public final ImageButton btnRepeat;

  @NonNull
  public final ImageButton btnSelectIcon;

  @NonNull
  public final RelativeLayout btnSelectName;

  @NonNull
  public final View btnSelectNameHitbox;

  @NonNull
  public final ImageButton btnTime;

  @NonNull
  public final CardView buttonPanel;

  @NonNull
  public final RelativeLayout cardTop;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etNote;

  /**
   * The included action bar layout is held as its own binding object, not as a plain view.
   */
  @NonNull
  public final ActionBarBinding header;

  @NonNull
  public final ImageView icReminder;

  @NonNull
  public final FrameLayout popupIcons;

  @NonNull
  public final RecyclerView rvIcons;

  @NonNull
  public final ToggleButton toggleNote;

  @NonNull
  public final TextView tvAssignee;

  @NonNull
  public final TextView tvPets;

  @NonNull
  public final TextView tvRepeat;

  @NonNull
  public final TextView tvTime;

  /**
   * Written by the subclass's setters and read during its rebind pass, so a getter returns the
   * last value set even before the views have been updated.
   */
  @Bindable
  protected String mDate;

  @Bindable
  protected String mTime;

  @Bindable
  protected String mPet;

  @Bindable
  protected String mAssignee;

  @Bindable
  protected String mRepeat;

  @Bindable
  protected String mTitle;

  /**
   * A Drawable rather than a resource id, so the caller resolves the image before setting it.
   */
  @Bindable
  protected Drawable mIcon;

  /**
   * A primitive boolean starts false, so getNoteEnabled returns false until setNoteEnabled is
   * called.
   */
  @Bindable
  protected boolean mNoteEnabled;

  /**
   * The order of the view parameters must match the argument order of the subclass's super call,
   * because both rely on the same positional list.
   */
  protected ActivityEditReminderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnAssignee, Button btnCreate, Button btnDelete, ImageButton btnPets,
      ImageButton btnRepeat, ImageButton btnSelectIcon, RelativeLayout btnSelectName,
      View btnSelectNameHitbox, ImageButton btnTime, CardView buttonPanel, RelativeLayout cardTop,
      EditText etName, EditText etNote, ActionBarBinding header, ImageView icReminder,
      FrameLayout popupIcons, RecyclerView rvIcons, ToggleButton toggleNote, TextView tvAssignee,
      TextView tvPets, TextView tvRepeat, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAssignee = btnAssignee;
    this.btnCreate = btnCreate;
    this.btnDelete = btnDelete;
    this.btnPets = btnPets;
    this.btnRepeat = btnRepeat;
    this.btnSelectIcon = btnSelectIcon;
    this.btnSelectName = btnSelectName;
    this.btnSelectNameHitbox = btnSelectNameHitbox;
    this.btnTime = btnTime;
    this.buttonPanel = buttonPanel;
    this.cardTop = cardTop;
    this.etName = etName;
    this.etNote = etNote;
    this.header = header;
    // Makes this binding the container of the header, so a rebind the header requests is routed
    // through this binding.
    setContainedBinding(this.header);
    this.icReminder = icReminder;
    this.popupIcons = popupIcons;
    this.rvIcons = rvIcons;
    this.toggleNote = toggleNote;
    this.tvAssignee = tvAssignee;
    this.tvPets = tvPets;
    this.tvRepeat = tvRepeat;
    this.tvTime = tvTime;
  }

  /**
   * The setter is abstract so the subclass can set its own dirty bit and notify the property id
   * when it stores the value.
   */
  public abstract void setDate(@Nullable String Date);

  @Nullable
  public String getDate() {
    return mDate;
  }

  public abstract void setTime(@Nullable String Time);

  @Nullable
  public String getTime() {
    return mTime;
  }

  public abstract void setPet(@Nullable String Pet);

  @Nullable
  public String getPet() {
    return mPet;
  }

  public abstract void setAssignee(@Nullable String Assignee);

  @Nullable
  public String getAssignee() {
    return mAssignee;
  }

  public abstract void setRepeat(@Nullable String Repeat);

  @Nullable
  public String getRepeat() {
    return mRepeat;
  }

  public abstract void setTitle(@Nullable String Title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  /**
   * The icon may be null, and whatever is set is handed on unchanged when the subclass rebinds the
   * image view.
   */
  public abstract void setIcon(@Nullable Drawable Icon);

  @Nullable
  public Drawable getIcon() {
    return mIcon;
  }

  /**
   * Controls whether the note field is shown when the subclass rebinds.
   */
  public abstract void setNoteEnabled(boolean NoteEnabled);

  public boolean getNoteEnabled() {
    return mNoteEnabled;
  }

  @NonNull
  public static ActivityEditReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the default component and delegates to the four-argument overload, which inflates
    // the layout with the given parent settings.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEditReminderBinding>inflateInternal(inflater, R.layout.activity_edit_reminder, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEditReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Used when no parent is known; the result is detached and gets no layout parameters from a
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEditReminderBinding>inflateInternal(inflater, R.layout.activity_edit_reminder, null, false, component);
  }

  public static ActivityEditReminderBinding bind(@NonNull View view) {
    // Uses the default component and delegates to the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditReminderBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an activity_edit_reminder hierarchy for the lookup to yield this
    // binding type.
    return (ActivityEditReminderBinding)bind(component, view, R.layout.activity_edit_reminder);
  }
}
