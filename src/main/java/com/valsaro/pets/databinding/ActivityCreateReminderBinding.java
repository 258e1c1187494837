/*
 * Declares the view-holder base for the create-reminder screen: 21 public final view fields,
 * including the included action-bar binding, and seven bindable values for time, pet, repeat,
 * assignee, title, icon and a note flag. Each getter returns its stored field. The setters are
 * abstract, so the subclass stores the value, marks it dirty and schedules a rebind. The static
 * inflate overloads inflate activity_create_reminder, the bind overloads attach to an existing
 * view, and the versions without a component pass DataBindingUtil's default component.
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

public abstract class ActivityCreateReminderBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton btnAssignee;
    @NonNull
    public final Button btnCreate;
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
     * Holds the binding object for the included action bar rather than a view; the subclass sets
     * its icons and title through that binding's setters.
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
    @Bindable
    protected String mTime;
    @Bindable
    protected String mPet;
    @Bindable
    protected String mRepeat;
    @Bindable
    protected String mAssignee;
    @Bindable
    protected String mTitle;
    @Bindable
    protected Drawable mIcon;
    /**
     * Primitive, so it defaults to false and has no null state, unlike the other bindable values.
     */
    @Bindable
    protected boolean mNoteEnabled;

    /**
     * Stores the views handed in by the subclass in parameter order; localFieldCount tells the
     * base how many observed fields the subclass tracks.
     */
    protected ActivityCreateReminderBinding(Object _bindingComponent, View _root, int _localFieldCount
, ImageButton btnAssignee, Button btnCreate, ImageButton btnPets, ImageButton btnRepeat
, ImageButton btnSelectIcon, RelativeLayout btnSelectName, View btnSelectNameHitbox
, ImageButton btnTime, CardView buttonPanel, RelativeLayout cardTop, EditText etName
, EditText etNote, ActionBarBinding header, ImageView icReminder, FrameLayout popupIcons
, RecyclerView rvIcons, ToggleButton toggleNote, TextView tvAssignee, TextView tvPets
, TextView tvRepeat, TextView tvTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAssignee = btnAssignee;
        this.btnCreate = btnCreate;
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
        // Registers header as a contained binding of this one. The subclass relies on this when it
        // invalidates, checks and executes header together with its own views.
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
     * The subclass implements each abstract setter. The matching getter returns whatever was last
     * stored, which for the object values is null until a setter runs.
     */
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

    public abstract void setRepeat(@Nullable String Repeat);

    @Nullable
    public String getRepeat() {
        return mRepeat;
    }

    public abstract void setAssignee(@Nullable String Assignee);

    @Nullable
    public String getAssignee() {
        return mAssignee;
    }

    public abstract void setTitle(@Nullable String Title);

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    public abstract void setIcon(@Nullable Drawable Icon);

    @Nullable
    public Drawable getIcon() {
        return mIcon;
    }

    public abstract void setNoteEnabled(boolean NoteEnabled);

    /**
     * Returns false until setNoteEnabled has been called with true.
     */
    public boolean getNoteEnabled() {
        return mNoteEnabled;
    }

    @NonNull
    public static ActivityCreateReminderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCreateReminderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot follow LayoutInflater: root supplies layout parameters and, when
        // attachToRoot is true, becomes the parent.
        return (ActivityCreateReminderBinding)ViewDataBinding.<ActivityCreateReminderBinding>inflateInternal(inflater, R.layout.activity_create_reminder, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityCreateReminderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCreateReminderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment.
        return (ActivityCreateReminderBinding)ViewDataBinding.<ActivityCreateReminderBinding>inflateInternal(inflater, R.layout.activity_create_reminder, null, false, component);
    }

    public static ActivityCreateReminderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCreateReminderBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects the root view of an activity_create_reminder layout and casts the binding found
        // for it.
        return (ActivityCreateReminderBinding)bind(component, view, R.layout.activity_create_reminder);
    }
}
