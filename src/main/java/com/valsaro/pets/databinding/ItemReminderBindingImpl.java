/*
 * Pushes a reminder item's seven bindable values into its views. The icon goes to an image, and
 * title, pet, date and assignee go to four text views. expired sets the date text's color, and
 * canStart sets a container's visibility. Each setter stores its value, sets its own dirty bit and
 * schedules a rebind. executeBindings takes the accumulated bits and updates only the views whose
 * mask overlaps them. Bit 0x80 means rebind everything and is part of every mask, so invalidateAll
 * refreshes every view.
 */
package com.valsaro.pets.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valsaro.pets.R;
import com.valsaro.pushhandlersdk.DataBindingAdapters;

public class ItemReminderBindingImpl extends ItemReminderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The four views reached by id take slots 7 to 10, after the seven tagged views in slots 0
        // to 6. The constructor passes slots 7 to 10 to the superclass fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.infoPanel, 7);
        sViewsWithIds.put(R.id.buttonPanel, 8);
        sViewsWithIds.put(R.id.btnStart, 9);
        sViewsWithIds.put(R.id.btnComplete, 10);
    }
    /**
     * Bits are 0x1 icon, 0x2 expired, 0x4 date, 0x8 canStart, 0x10 title, 0x20 assignee, 0x40 pet
     * and 0x80 all. The starting value -1 keeps bindings pending until invalidateAll narrows it to
     * 0x80.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final FrameLayout mboundView6;

    public ItemReminderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the bindings array, one slot for each tagged or id-mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemReminderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ToggleButton) bindings[10]
            , (Button) bindings[9]
            , (CardView) bindings[8]
            , (CardView) bindings[7]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (FrameLayout) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, so every view gets its bound value even if no setter is
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes each id to the setter that notifies with that same id, and returns false for
        // unknown ids. For the boolean ids 48 and 28, null throws NullPointerException on
        // unboxing; a value of the wrong type throws ClassCastException.
        if (71 == variableId) {
            setIcon((Drawable) variable);
        }
        else if (48 == variableId) {
            setExpired((boolean) variable);
        }
        else if (32 == variableId) {
            setDate((String) variable);
        }
        else if (28 == variableId) {
            setCanStart((boolean) variable);
        }
        else if (121 == variableId) {
            setTitle((String) variable);
        }
        else if (17 == variableId) {
            setAssignee((String) variable);
        }
        else if (93 == variableId) {
            setPet((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter runs in the same order: store the field, set its bit under the lock, notify
     * observers with its id, then request a rebind. Calling several setters in a row sets several
     * bits, and one pass can pick them all up.
     */
    public void setIcon(@Nullable Drawable Icon) {
        this.mIcon = Icon;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }
    public void setExpired(boolean Expired) {
        this.mExpired = Expired;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }
    public void setDate(@Nullable String Date) {
        this.mDate = Date;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    public void setCanStart(boolean CanStart) {
        this.mCanStart = CanStart;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(121);
        super.requestRebind();
    }
    public void setAssignee(@Nullable String Assignee) {
        this.mAssignee = Assignee;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public void setPet(@Nullable String Pet) {
        this.mPet = Pet;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(93);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared in one locked step, so a setter that runs during the pass
        // sets a new bit and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        Drawable icon = mIcon;
        boolean expired = mExpired;
        String date = mDate;
        boolean canStart = mCanStart;
        String title = mTitle;
        String assignee = mAssignee;
        String pet = mPet;
        // expired ? @color/redish : @color/darkerGrey
        int expiredRedishDarkerGrey = 0;
        // canStart ? View.VISIBLE : View.GONE
        int canStartViewVISIBLEViewGONE = 0;

            // The 0x82 mask matches an expired change or a full rebind. For example,
            // setExpired(true) alone leaves 0x2, so the date text turns redish while its text is
            // not rewritten, because 0x84 does not match.
            if((dirtyFlags & 0x82L) != 0) {
                if(expired) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
                // The color is looked up from the date view's own context each time it is needed.
                expiredRedishDarkerGrey = (expired) ? (getColorFromResource(this.mboundView4, R.color.redish)) : (getColorFromResource(this.mboundView4, R.color.darkerGrey));
            }
            if((dirtyFlags & 0x88L) != 0) {
                if(canStart) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
                // GONE rather than INVISIBLE removes the container from layout entirely when the
                // reminder cannot start.
                canStartViewVISIBLEViewGONE = (canStart) ? View.VISIBLE : View.GONE;
            }

        // Views are written only after all derived values are computed, and each write is guarded
        // by its own mask so unchanged views are left alone.
        if ((dirtyFlags & 0x82L) != 0) {
            this.mboundView4.setTextColor(expiredRedishDarkerGrey);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            this.mboundView6.setVisibility(canStartViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            // Passes the icon exactly as stored, which may be null.
            DataBindingAdapters.setImageDrawable(this.mboundView1, icon);
        }
        // For example, setTitle followed by setPet before a pass leaves 0x50. The masks 0x90 and
        // 0xc0 match, so title and pet are written. The masks 0x82, 0x88, 0x81, 0x84 and 0xa0 give
        // zero, so those views are left as they are.
        if ((dirtyFlags & 0x90L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, title);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, pet);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, date);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, assignee);
        }
    }
}
