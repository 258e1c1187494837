/*
 * Implements the tracking drawer binding by mapping the layout's views into an array and turning
 * four boolean variables into visibility changes on four views. Each setter stores its value, sets
 * one bit in mDirtyFlags under the instance lock, notifies property listeners and requests a
 * rebind. executeBindings later snapshots and clears those bits, and it only touches views whose
 * own bit or the full-invalidate bit 0x10 is set. The constructor calls invalidateAll so the first
 * pass applies every visibility.
 */
package com.valsaro.pets.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsaro.pets.R;

public class TrackingLayoutViewBindingImpl extends TrackingLayoutViewBinding {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to slots in the bindings array. Slots 0 to 4 are not listed because those
     * views are filled from their layout tags; these are the five views whose tags the constructor
     * clears.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.map_track_drawer_bar, 5);
        sViewsWithIds.put(R.id.pet_name_container, 6);
        sViewsWithIds.put(R.id.pet_name, 7);
        sViewsWithIds.put(R.id.track_drawer_battery_level_icon, 8);
        sViewsWithIds.put(R.id.close_track, 9);
        sViewsWithIds.put(R.id.divider, 10);
        sViewsWithIds.put(R.id.pet_track_drawer_icon, 11);
        sViewsWithIds.put(R.id.track_drawer_pet_location, 12);
        sViewsWithIds.put(R.id.last_updated_time, 13);
        sViewsWithIds.put(R.id.button_container, 14);
        sViewsWithIds.put(R.id.second_divider, 15);
        sViewsWithIds.put(R.id.location_history_button, 16);
        sViewsWithIds.put(R.id.route_icon, 17);
        sViewsWithIds.put(R.id.record_adventure_button, 18);
        sViewsWithIds.put(R.id.record_icon, 19);
    }

    /**
     * 20 is the size of the bindings array, slots 0 to 19, one for each view handed to the
     * superclass.
     */
    public TrackingLayoutViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to its field type, so the indexes must match sViewsWithIds. For example,
     * slot 14 is button_container and becomes buttonContainer. The 0 means there are no observed
     * local fields, which agrees with onFieldChange returning false.
     */
    private TrackingLayoutViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.Button) bindings[3]
            , (android.view.View) bindings[10]
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[17]
            , (android.view.View) bindings[15]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.Button) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clears the tags that were used to find these views during mapping.
        this.directionsButton.setTag(null);
        this.lastLocationButton.setTag(null);
        this.timelineButtonContainer.setTag(null);
        this.trackModeButton.setTag(null);
        this.trackingLayoutView.setTag(null);
        // Ties this binding to the root view so it can be found again from that view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings applies all four visibilities, even
        // though every variable still holds false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing because 0x10 is part of every mask in executeBindings
                // (0x11, 0x12, 0x14, 0x18). That one bit already refreshes all four views.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means a setter or invalidateAll has run since the last
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches a variable id to its typed setter, and an unknown id returns false. The
        // boolean cast unboxes, so a null value throws NullPointerException and a non-Boolean
        // throws ClassCastException.
        if (109 == variableId) {
            setShowDirectionButton((boolean) variable);
        }
        else if (68 == variableId) {
            setHideLocationTimeline((boolean) variable);
        }
        else if (114 == variableId) {
            setShowTrackModeButton((boolean) variable);
        }
        else if (35 == variableId) {
            setDeviceOffline((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowDirectionButton(boolean ShowDirectionButton) {
        // The value is stored before the bit is set, so a pass that sees the bit also reads the
        // new value. Bit 0x1 selects only directionsButton.
        this.mShowDirectionButton = ShowDirectionButton;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Fires the same id that setVariable accepts for this variable, so property listeners hear
        // of it before the views change.
        notifyPropertyChanged(109);
        super.requestRebind();
    }
    @Override
    public void setHideLocationTimeline(boolean HideLocationTimeline) {
        // Bit 0x2 selects only timelineButtonContainer.
        this.mHideLocationTimeline = HideLocationTimeline;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    @Override
    public void setShowTrackModeButton(boolean ShowTrackModeButton) {
        // Bit 0x4 selects only trackModeButton.
        this.mShowTrackModeButton = ShowTrackModeButton;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(114);
        super.requestRebind();
    }
    @Override
    public void setDeviceOffline(boolean DeviceOffline) {
        // Bit 0x8 selects only lastLocationButton.
        this.mDeviceOffline = DeviceOffline;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // None of the variables is an observable object, so nothing here triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are taken and zeroed in one locked step, so a setter that runs during this
        // pass leaves its bit for the next pass instead of losing it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read after the snapshot. A value set in between is applied now and
        // again on the next pass, which does no harm because setting the same visibility twice is
        // idempotent.
        boolean showDirectionButton = mShowDirectionButton;
        boolean hideLocationTimeline = mHideLocationTimeline;
        boolean showTrackModeButton = mShowTrackModeButton;
        boolean deviceOffline = mDeviceOffline;
        // 0 equals View.VISIBLE, but these defaults are used only when the matching bits are
        // clear, and in that case the setVisibility call is skipped too.
        int showDirectionButtonViewGONE = 0;
        int lastLocationButtonViewVISIBLEViewGONE = 0;
        int hideLocationTimelineViewGONEViewVISIBLE = 0;
        int showTrackModeButtonViewGONEViewVISIBLE = 0;

        // 0x11 combines the showDirectionButton bit with the full-invalidate bit. After only
        // setHideLocationTimeline(true), dirtyFlags is 0x2, so 0x2 & 0x11 is 0 and
        // directionsButton is left alone, while 0x2 & 0x12 is nonzero and the timeline is updated.
        if ((dirtyFlags & 0x11L) != 0) {
            if ((dirtyFlags & 0x11L) != 0) {
                if (showDirectionButton) {
                    dirtyFlags |= 0x1000L;
                }
                else {
                    dirtyFlags |= 0x800L;
                }
            }
            // showDirectionButton ? View.VISIBLE : View.GONE
            showDirectionButtonViewGONE = ((showDirectionButton) ? (View.VISIBLE) : (View.GONE));
        }
        // deviceOffline true shows lastLocationButton. False uses GONE instead of INVISIBLE, so
        // the button takes no space.
        if ((dirtyFlags & 0x18L) != 0) {
            if ((dirtyFlags & 0x18L) != 0) {
                if (deviceOffline) {
                    dirtyFlags |= 0x400L;
                }
                else {
                    dirtyFlags |= 0x200L;
                }
            }
            // deviceOffline ? View.VISIBLE : View.GONE
            lastLocationButtonViewVISIBLEViewGONE = ((deviceOffline) ? (View.VISIBLE) : (View.GONE));
        }
        // The sense is inverted: hiding the timeline gives GONE, so the default false leaves
        // timelineButtonContainer visible.
        if ((dirtyFlags & 0x12L) != 0) {
            if ((dirtyFlags & 0x12L) != 0) {
                if (hideLocationTimeline) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
            }
            // hideLocationTimeline ? View.GONE : View.VISIBLE
            hideLocationTimelineViewGONEViewVISIBLE = ((hideLocationTimeline) ? (View.GONE) : (View.VISIBLE));
        }
        // Masks 0x4 with 0x10, so only a track mode change or a full invalidate recomputes this
        // value.
        if ((dirtyFlags & 0x14L) != 0) {
            if ((dirtyFlags & 0x14L) != 0) {
                if (showTrackModeButton) {
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }
            }
            // showTrackModeButton ? View.VISIBLE : View.GONE
            showTrackModeButtonViewGONEViewVISIBLE = ((showTrackModeButton) ? (View.VISIBLE) : (View.GONE));
        }

        // Each visibility is applied under the same mask used to compute it, so a view never
        // receives the zero default of a value that was not computed.
        if ((dirtyFlags & 0x11L) != 0) {
            this.directionsButton.setVisibility(showDirectionButtonViewGONE);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.lastLocationButton.setVisibility(lastLocationButtonViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.timelineButtonContainer.setVisibility(hideLocationTimelineViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.trackModeButton.setVisibility(showTrackModeButtonViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showDirectionButton
        flag 1 (0x2L): hideLocationTimeline
        flag 2 (0x4L): showTrackModeButton
        flag 3 (0x8L): deviceOffline
        flag 4 (0x10L): null
        flag 5 (0x20L): hideLocationTimeline ? View.GONE : View.VISIBLE
        flag 6 (0x40L): hideLocationTimeline ? View.GONE : View.VISIBLE
        flag 7 (0x80L): showTrackModeButton ? View.VISIBLE : View.GONE
        flag 8 (0x100L): showTrackModeButton ? View.VISIBLE : View.GONE
        flag 9 (0x200L): deviceOffline ? View.VISIBLE : View.GONE
        flag 10 (0x400L): deviceOffline ? View.VISIBLE : View.GONE
        flag 11 (0x800L): showDirectionButton ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): showDirectionButton ? View.VISIBLE : View.GONE
    flag mapping end*/
}
