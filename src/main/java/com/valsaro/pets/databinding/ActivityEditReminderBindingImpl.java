/*
 * Connects the edit-reminder binding's variables to its views. Each setter stores its value, sets
 * one dirty bit from 0x2 to 0x100, notifies its property id and requests a rebind, while
 * invalidateAll sets 0x200 and also invalidates the included action bar. executeBindings takes and
 * clears the bits under a lock, writes only the views whose own bit or the full-refresh bit 0x200
 * is set, and then runs the header's bindings. The header is watched as local field 0, and a
 * change of its field 0 marks bit 0x1.
 */
package com.valsaro.pets.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ActivityEditReminderBindingImpl extends ActivityEditReminderBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // The tracker has 26 slots; setIncludes records that the view in slot 1 contains the
    // action_bar layout, whose binding goes into slot 10.
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(26);
    sIncludes.setIncludes(1, 
            new String[] {"action_bar"},
            new int[] {10},
            new int[] {com.valsaro.pets.R.layout.action_bar});
    sViewsWithIds = new android.util.SparseIntArray();
    // Views with ids but no expressions take slots 11 to 25; slots 0 to 9 hold views found through
    // their layout tags, and slot 10 holds the included binding.
    sViewsWithIds.put(com.valsaro.pets.R.id.cardTop, 11);
    sViewsWithIds.put(com.valsaro.pets.R.id.btnSelectName, 12);
    sViewsWithIds.put(com.valsaro.pets.R.id.btnSelectNameHitbox, 13);
    sViewsWithIds.put(com.valsaro.pets.R.id.buttonPanel, 14);
    sViewsWithIds.put(com.valsaro.pets.R.id.btnSelectIcon, 15);
    sViewsWithIds.put(com.valsaro.pets.R.id.etName, 16);
    sViewsWithIds.put(com.valsaro.pets.R.id.btnPets, 17);
    sViewsWithIds.put(com.valsaro.pets.R.id.btnAssignee, 18);
    sViewsWithIds.put(com.valsaro.pets.R.id.btnTime, 19);
    sViewsWithIds.put(com.valsaro.pets.R.id.btnRepeat, 20);
    sViewsWithIds.put(com.valsaro.pets.R.id.toggleNote, 21);
    sViewsWithIds.put(com.valsaro.pets.R.id.btnCreate, 22);
    sViewsWithIds.put(com.valsaro.pets.R.id.btnDelete, 23);
    sViewsWithIds.put(com.valsaro.pets.R.id.popupIcons, 24);
    sViewsWithIds.put(com.valsaro.pets.R.id.rvIcons, 25);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;
  /**
   * mboundView1 is the view that holds the include, while mboundView2 and mboundView3 receive the
   * date and the title.
   */
  @NonNull
  private final android.widget.RelativeLayout mboundView1;
  @NonNull
  private final android.widget.TextView mboundView2;
  @NonNull
  private final android.widget.TextView mboundView3;

  public ActivityEditReminderBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
  }
  private ActivityEditReminderBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 1 is the number of local fields observed: the header, handled as field 0 in onFieldChange.
    super(bindingComponent, root, 1
        , (android.widget.ImageButton) bindings[18]
        , (android.widget.Button) bindings[22]
        , (android.widget.Button) bindings[23]
        , (android.widget.ImageButton) bindings[17]
        , (android.widget.ImageButton) bindings[20]
        , (android.widget.ImageButton) bindings[15]
        , (android.widget.RelativeLayout) bindings[12]
        , (android.view.View) bindings[13]
        , (android.widget.ImageButton) bindings[19]
        , (androidx.cardview.widget.CardView) bindings[14]
        , (android.widget.RelativeLayout) bindings[11]
        , (android.widget.EditText) bindings[16]
        , (android.widget.EditText) bindings[9]
        , (com.valsaro.pets.databinding.ActionBarBinding) bindings[10]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.FrameLayout) bindings[24]
        , (androidx.recyclerview.widget.RecyclerView) bindings[25]
        , (android.widget.ToggleButton) bindings[21]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[7]
        );
    // Clears the tags that mapBindings used to locate these views.
    this.etNote.setTag(null);
    this.icReminder.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.tvAssignee.setTag(null);
    this.tvPets.setTag(null);
    this.tvRepeat.setTag(null);
    this.tvTime.setTag(null);
    setRootTag(root);
    // Starts with a full refresh: until the setters run, the strings and the icon are null and the
    // note field is hidden.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment is enough because every update in executeBindings also fires on 0x200.
        mDirtyFlags = 0x200L;
    }
    // The header keeps its own dirty flags, so it is invalidated here as well, and
    // hasPendingBindings checks it too.
    header.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (header.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Each id matches the one its setter passes to notifyPropertyChanged, and unknown ids return
    // false. The note-enabled value is unboxed, so passing null for it throws
    // NullPointerException.
    if (32 == variableId) {
      setDate((java.lang.String) variable);
    }
    else if (91 == variableId) {
      setNoteEnabled((boolean) variable);
    }
    else if (17 == variableId) {
      setAssignee((java.lang.String) variable);
    }
    else if (93 == variableId) {
      setPet((java.lang.String) variable);
    }
    else if (71 == variableId) {
      setIcon((android.graphics.drawable.Drawable) variable);
    }
    else if (101 == variableId) {
      setRepeat((java.lang.String) variable);
    }
    else if (121 == variableId) {
      setTitle((java.lang.String) variable);
    }
    else if (118 == variableId) {
      setTime((java.lang.String) variable);
    }
    else {
      variableSet = false;
    }
        return variableSet;
  }

  @Override
  public void setDate(@Nullable java.lang.String Date) {
    this.mDate = Date;
    synchronized(this) {
        // Each setter owns one bit, so executeBindings touches only the views that depend on it;
        // for example, setDate sets 0x2, and only mboundView2's text is rewritten.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(32);
    super.requestRebind();
  }

  @Override
  public void setNoteEnabled(boolean NoteEnabled) {
    this.mNoteEnabled = NoteEnabled;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(91);
    super.requestRebind();
  }

  @Override
  public void setAssignee(@Nullable java.lang.String Assignee) {
    this.mAssignee = Assignee;
    synchronized(this) {
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  @Override
  public void setPet(@Nullable java.lang.String Pet) {
    this.mPet = Pet;
    synchronized(this) {
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(93);
    super.requestRebind();
  }

  @Override
  public void setIcon(@Nullable android.graphics.drawable.Drawable Icon) {
    this.mIcon = Icon;
    synchronized(this) {
        mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(71);
    super.requestRebind();
  }

  @Override
  public void setRepeat(@Nullable java.lang.String Repeat) {
    this.mRepeat = Repeat;
    synchronized(this) {
        mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(101);
    super.requestRebind();
  }

  @Override
  public void setTitle(@Nullable java.lang.String Title) {
    this.mTitle = Title;
    synchronized(this) {
        mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(121);
    super.requestRebind();
  }

  @Override
  public void setTime(@Nullable java.lang.String Time) {
    this.mTime = Time;
    synchronized(this) {
        mDirtyFlags |= 0x100L;
    }
    notifyPropertyChanged(118);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The header is a separate binding, so it needs the lifecycle owner passed on to it
    // explicitly.
    header.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the header; changes from any other local field are ignored.
    switch (localFieldId) {
      case 0 :
        return onChangeHeader((com.valsaro.pets.databinding.ActionBarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeHeader(com.valsaro.pets.databinding.ActionBarBinding Header, int fieldId) {
    // Returning true tells the caller that the change affects this binding, so a rebind follows.
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a setter called during this pass sets a new bit
      // for the next pass and is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String date = mDate;
    java.lang.String assignee = mAssignee;
    java.lang.String pet = mPet;
    android.graphics.drawable.Drawable icon = mIcon;
    int noteEnabledViewVISIBLEViewGONE = 0;
    java.lang.String repeat = mRepeat;
    java.lang.String title = mTitle;
    java.lang.String time = mTime;
    boolean noteEnabled = mNoteEnabled;

    // Mask 0x204 is the note bit 0x4 plus the full-refresh bit 0x200; for example, after
    // setNoteEnabled(true) the dirty value 0x4 matches, and the note becomes VISIBLE.
    if ((dirtyFlags & 0x204L) != 0) {

        if (noteEnabled) {
            dirtyFlags |= 0x800L;
        }
        else {
            dirtyFlags |= 0x400L;
        }

        // read noteEnabled ? View.VISIBLE : View.GONE
        noteEnabledViewVISIBLEViewGONE = (noteEnabled) ? (View.VISIBLE) : (View.GONE);
    }
    if ((dirtyFlags & 0x200L) != 0) {

      // The header's icons and title are constants, so they are set only on a full refresh, using
      // resources from the root view's context.
      this.header.setIcLeft(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), com.valsaro.pets.R.drawable.ic_back));
      this.header.setIcRight(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), com.valsaro.pets.R.drawable.empty));
      this.header.setTitle(getRoot().getResources().getString(com.valsaro.pets.R.string.edit_reminder));
    }
    if ((dirtyFlags & 0x220L) != 0) {

      // A null icon is passed to the adapter unchanged.
      com.valsaro.pushhandlersdk.DataBindingAdapters.setImageDrawable(this.icReminder, icon);
    }
    if ((dirtyFlags & 0x202L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, date);
    }
    if ((dirtyFlags & 0x280L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, title);
    }
    if ((dirtyFlags & 0x208L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAssignee, assignee);
    }
    if ((dirtyFlags & 0x210L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPets, pet);
    }
    if ((dirtyFlags & 0x240L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRepeat, repeat);
    }
    // 0x300 combines the time bit 0x100 with 0x200, and each text view above follows the same
    // pattern with its own bit.
    if ((dirtyFlags & 0x300L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, time);
    }
    if ((dirtyFlags & 0x204L) != 0) {

      this.etNote.setVisibility(noteEnabledViewVISIBLEViewGONE);
    }
    // Runs the header's pending bindings after this binding's own, so the icons and title set
    // above take effect in the same pass.
    executeBindingsOn(header);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
