/*
 * Concrete binding for fragment_appointments that collects the layout's views into a seven-slot
 * array and passes them to the base constructor. It then turns noAppt and isDayInPast into the
 * visibility of noApptCard and addApptBtn. Each setter stores its value, sets one bit in
 * mDirtyFlags under the instance lock and requests a rebind. executeBindings later takes and
 * clears those bits and applies only the view changes they mark. Bit 0x1 stands for noAppt, 0x2
 * for isDayInPast, and 0x4 is the bit invalidateAll sets so that a full pass updates both views.
 */
package com.valsaro.pets.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

public class FragmentAppointmentsBindingImpl extends FragmentAppointmentsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 3 to 6 of the bindings array; slots 0 to 2 (root, noApptCard,
        // addApptBtn) are found without this map, and the constructor clears their tags
        // afterwards.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.anchor, 3);
        sViewsWithIds.put(R.id.calendar_card, 4);
        sViewsWithIds.put(R.id.calendarView, 5);
        sViewsWithIds.put(R.id.appt_rv, 6);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public FragmentAppointmentsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is the size of the bindings array, covering slots 0 through 6 used by the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentAppointmentsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2]
            , (android.widget.ScrollView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (com.prolificinteractive.materialcalendarview.MaterialCalendarView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[1]
            );
        // Clears the tags that mapBindings used to locate these views, so the views carry no
        // binding marker afterwards.
        this.addApptBtn.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.noApptCard.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so both visibilities are applied even if neither setter is
        // ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is not a variable bit, but it falls inside both masks used in
                // executeBindings (0x5 and 0x6), so both views are refreshed; it also replaces the
                // all-ones starting value of mDirtyFlags.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including 0x4 from invalidateAll, until executeBindings resets
            // the flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 90 and 75 are the same ids that setNoAppt and setIsDayInPast pass to
        // notifyPropertyChanged; any other id is not stored and returns false. A non-Boolean value
        // for a matched id throws ClassCastException at the cast.
        if (90 == variableId) {
            setNoAppt((Boolean) variable);
        }
        else if (75 == variableId) {
            setIsDayInPast((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNoAppt(@Nullable Boolean NoAppt) {
        // The field is written before the dirty bit is set, so the pass triggered by requestRebind
        // reads the new value.
        this.mNoAppt = NoAppt;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // requestRebind schedules executeBindings instead of running it now, so several setter
        // calls in a row are merged into one pass.
        notifyPropertyChanged(90);
        super.requestRebind();
    }
    @Override
    public void setIsDayInPast(@Nullable Boolean IsDayInPast) {
        this.mIsDayInPast = IsDayInPast;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }

    /**
     * Returns false because this binding observes no fields, so field changes never trigger a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock; a setter that runs during the pass sets
        // fresh bits for a later pass instead of losing its change.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean NoAppt = mNoAppt;
        java.lang.Boolean IsDayInPast = mIsDayInPast;
        int androidxDatabindingViewDataBindingSafeUnboxIsDayInPastViewVISIBLEViewGONE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxNoAppt0XParcelableNoApptViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsDayInPast = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxNoAppt = false;

        // The 0x5 mask means the noAppt bit or the invalidate bit. Example: after only
        // setNoAppt(true), dirtyFlags is 0x1, so 0x1 & 0x5 is nonzero and noAppt is recomputed,
        // while 0x1 & 0x6 is 0 and addApptBtn is left alone.
        if ((dirtyFlags & 0x5L) != 0) {



                    // read androidx.databinding.ViewDataBinding.safeUnbox(noAppt)
                    androidxDatabindingViewDataBindingSafeUnboxNoAppt = androidx.databinding.ViewDataBinding.safeUnbox(NoAppt);
                if((dirtyFlags & 0x5L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxNoAppt) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // safeUnbox turns a null noAppt into false, so the card is VISIBLE only for
                    // Boolean.TRUE and GONE for false or null.
                    androidxDatabindingViewDataBindingSafeUnboxNoAppt0XParcelableNoApptViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxNoAppt) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        if ((dirtyFlags & 0x6L) != 0) {



                    // read androidx.databinding.ViewDataBinding.safeUnbox(isDayInPast)
                    androidxDatabindingViewDataBindingSafeUnboxIsDayInPast = androidx.databinding.ViewDataBinding.safeUnbox(IsDayInPast);
                if((dirtyFlags & 0x6L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxIsDayInPast) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                    // The mapping is inverted here: a past day hides the add button with GONE,
                    // while false or null leaves it VISIBLE.
                    androidxDatabindingViewDataBindingSafeUnboxIsDayInPastViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxIsDayInPast) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
        // Views are touched only when their mask matched, so an unchanged variable never resets
        // its view's visibility.
        if ((dirtyFlags & 0x6L) != 0) {

            this.addApptBtn.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsDayInPastViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.noApptCard.setVisibility(androidxDatabindingViewDataBindingSafeUnboxNoAppt0XParcelableNoApptViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): noAppt
        flag 1 (0x2L): isDayInPast
    flag mapping end*/
}
