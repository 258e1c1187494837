/*
 * Concrete binding for the create-reminder screen. The constructor maps the layout into 24 slots,
 * passes the views with ids and the included action-bar binding to the parent, and clears the tags
 * of the views that carry expressions. Each setter stores its value, sets its own dirty bit,
 * notifies listeners and requests a rebind. executeBindings then takes and clears the bits under
 * the lock and updates only the views whose bit, or the full-refresh bit 0x100, is set. The
 * included header is invalidated, checked, given the lifecycle owner and executed along with this
 * binding.
 */
package com.valsaro.pets.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsaro.pets.R;

public class ActivityCreateReminderBindingImpl extends ActivityCreateReminderBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Uses 24 slots. Slots 0 to 8 are views carrying binding expressions, slot 9 is the
        // included action bar placed inside the view in slot 1, and slots 10 to 23 are the views
        // found by id below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(1, 
            new String[] {"action_bar"},
            new int[] {9},
            new int[] {R.layout.action_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cardTop, 10);
        sViewsWithIds.put(R.id.btnSelectName, 11);
        sViewsWithIds.put(R.id.btnSelectNameHitbox, 12);
        sViewsWithIds.put(R.id.buttonPanel, 13);
        sViewsWithIds.put(R.id.btnSelectIcon, 14);
        sViewsWithIds.put(R.id.etName, 15);
        sViewsWithIds.put(R.id.btnPets, 16);
        sViewsWithIds.put(R.id.btnAssignee, 17);
        sViewsWithIds.put(R.id.btnTime, 18);
        sViewsWithIds.put(R.id.btnRepeat, 19);
        sViewsWithIds.put(R.id.toggleNote, 20);
        sViewsWithIds.put(R.id.btnCreate, 21);
        sViewsWithIds.put(R.id.popupIcons, 22);
        sViewsWithIds.put(R.id.rvIcons, 23);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Bit layout: 0x1 header changes, 0x2 noteEnabled, 0x4 assignee, 0x8 pet, 0x10 icon, 0x20
     * repeat, 0x40 title, 0x80 time, 0x100 full refresh. Starting at -1 sets every bit, so the
     * first pass updates everything.
     */
    private long mDirtyFlags = -1L;

    public ActivityCreateReminderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityCreateReminderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves one observed field, local id 0, which onFieldChange maps to
        // header.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[17]
            , (android.widget.Button) bindings[21]
            , (android.widget.ImageButton) bindings[16]
            , (android.widget.ImageButton) bindings[19]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.view.View) bindings[12]
            , (android.widget.ImageButton) bindings[18]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[8]
            , (com.valsaro.pets.databinding.ActionBarBinding) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (android.widget.ToggleButton) bindings[20]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        this.etNote.setTag(null);
        this.icReminder.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvAssignee.setTag(null);
        this.tvPets.setTag(null);
        this.tvRepeat.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-refresh bit is set. Every update mask in executeBindings includes
                // 0x100, so all views refresh.
                mDirtyFlags = 0x100L;
        }
        // Invalidates the included action bar too, so it rebinds on the same pass.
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
        // Also reports pending work in the included action bar when this binding's own flags are
        // clear.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (91 == variableId) {
            // Unboxes the value, so a null or non-Boolean argument throws here; the other branches
            // cast and throw ClassCastException on a wrong type. Each id matches the one its
            // setter passes to notifyPropertyChanged, and any other id returns false.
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
    public void setNoteEnabled(boolean NoteEnabled) {
        this.mNoteEnabled = NoteEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies with the same id setVariable uses for this property, then schedules a rebind.
        // The other setters follow this pattern, each with its own bit and id.
        notifyPropertyChanged(91);
        super.requestRebind();
    }
    @Override
    public void setAssignee(@Nullable String Assignee) {
        this.mAssignee = Assignee;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setPet(@Nullable String Pet) {
        this.mPet = Pet;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(93);
        super.requestRebind();
    }
    @Override
    public void setIcon(@Nullable Drawable Icon) {
        this.mIcon = Icon;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }
    @Override
    public void setRepeat(@Nullable String Repeat) {
        this.mRepeat = Repeat;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(121);
        super.requestRebind();
    }
    @Override
    public void setTime(@Nullable String Time) {
        this.mTime = Time;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(118);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((com.valsaro.pets.databinding.ActionBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(com.valsaro.pets.databinding.ActionBarBinding Header, int fieldId) {
        // Only a change reported with fieldId 0 marks bit 0x1 and returns true, and any other
        // field id is ignored. No mask in executeBindings tests bit 0x1.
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
        // Copies and clears the flags under the lock. A setter that runs during this pass sets
        // fresh bits and requests another rebind, so its change is not dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean noteEnabled = mNoteEnabled;
        java.lang.String assignee = mAssignee;
        java.lang.String pet = mPet;
        android.graphics.drawable.Drawable icon = mIcon;
        java.lang.String repeat = mRepeat;
        java.lang.String title = mTitle;
        java.lang.String time = mTime;
        int noteEnabledViewGone = 0;

        // 0x102 means noteEnabled changed or a full refresh is due. The note field is VISIBLE when
        // the flag is true and GONE when it is false. The 0x400 and 0x200 bits only record the
        // branch in the local copy.
        if ((dirtyFlags & 0x102L) != 0) {
                if (noteEnabled) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
                if (noteEnabled) {
                    noteEnabledViewGone = android.view.View.VISIBLE;
                }
                else {
                    noteEnabledViewGone = android.view.View.GONE;
                }
        }
        if ((dirtyFlags & 0x102L) != 0) {
            this.etNote.setVisibility(noteEnabledViewGone);
        }
        // Sets the header's fixed icons and title only on a full refresh, such as the first pass
        // after construction, because no setter here sets 0x100.
        if ((dirtyFlags & 0x100L) != 0) {
            this.header.setIcLeft(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.ic_back));
            this.header.setIcRight(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.empty));
            this.header.setTitle(getRoot().getResources().getString(R.string.create_reminder));
        }
        if ((dirtyFlags & 0x110L) != 0) {
            // Runs when the icon changed (0x10) or on a full refresh; the Drawable is handed to
            // DataBindingAdapters.setImageDrawable as is, null included.
            com.valsaro.pushhandlersdk.DataBindingAdapters.setImageDrawable(this.icReminder, icon);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, title);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAssignee, assignee);
        }
        // Example: after a call to setPet alone, dirtyFlags is 0x8. 0x108 & 0x8 is non-zero, so
        // tvPets is updated, while 0x104 & 0x8 is zero, so tvAssignee is left as is.
        if ((dirtyFlags & 0x108L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPets, pet);
        }
        if ((dirtyFlags & 0x120L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRepeat, repeat);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, time);
        }
        // Runs the included action bar's pending bindings after the header setters above, so its
        // views reflect them in this same pass.
        executeBindingsOn(header);
    }
}
