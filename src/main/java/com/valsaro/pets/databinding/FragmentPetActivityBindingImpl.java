/*
 * Locates every view of the pet-activity layout by slot index and tracks which bindable values
 * changed with bit flags. On rebind it turns isToShowCharts and hasDailyGoal into VISIBLE or GONE
 * settings on five views. A tracked setter stores its value, ORs its bit into mDirtyFlags and
 * requests a rebind. executeBindings later snapshots and clears the flags and updates only the
 * views whose inputs are flagged. The included pet card is invalidated, checked for pending work
 * and executed alongside this binding, and it receives the same lifecycle owner. After
 * construction, every read and write of mDirtyFlags happens inside synchronized(this).
 */
package com.valsaro.pets.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentPetActivityBindingImpl extends FragmentPetActivityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 33 is the total number of binding slots: indices 0–6 are tagged bound views, 7 is the
        // included pet card and 8–32 are views found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(33);
        // The pet-card layout is included inside bound view 1, and its binding is placed in slot
        // 7.
        sIncludes.setIncludes(1, 
            new String[] {"item_pet_card"},
            new int[] {7},
            new int[] {com.valsaro.pets.R.layout.item_pet_card});
        // Each id maps to the slot where mapBindings stores that view. The private constructor
        // reads the same slots when it passes views to the superclass, so the two tables must
        // agree.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.valsaro.pets.R.id.scroll_view, 8);
        sViewsWithIds.put(com.valsaro.pets.R.id.daily_goal_display, 9);
        sViewsWithIds.put(com.valsaro.pets.R.id.edit_icon, 10);
        sViewsWithIds.put(com.valsaro.pets.R.id.edit_goal_button, 11);
        sViewsWithIds.put(com.valsaro.pets.R.id.ribbon_icon, 12);
        sViewsWithIds.put(com.valsaro.pets.R.id.edit_goal_button_text, 13);
        sViewsWithIds.put(com.valsaro.pets.R.id.record_adventure_button, 14);
        sViewsWithIds.put(com.valsaro.pets.R.id.record_icon, 15);
        sViewsWithIds.put(com.valsaro.pets.R.id.prompt_activity_recommendation_card, 16);
        sViewsWithIds.put(com.valsaro.pets.R.id.prompt_activity_recommendation_text, 17);
        sViewsWithIds.put(com.valsaro.pets.R.id.prompt_activity_recommendation_age_weight, 18);
        sViewsWithIds.put(com.valsaro.pets.R.id.close_prompt_activity_recommendation_card, 19);
        sViewsWithIds.put(com.valsaro.pets.R.id.activity_recommendation_card, 20);
        sViewsWithIds.put(com.valsaro.pets.R.id.close_activity_recommendation_card, 21);
        sViewsWithIds.put(com.valsaro.pets.R.id.activity_recommendation_icon, 22);
        sViewsWithIds.put(com.valsaro.pets.R.id.keep_pet_active, 23);
        sViewsWithIds.put(com.valsaro.pets.R.id.activity_recommendation_text, 24);
        sViewsWithIds.put(com.valsaro.pets.R.id.tabDay, 25);
        sViewsWithIds.put(com.valsaro.pets.R.id.toggleDay, 26);
        sViewsWithIds.put(com.valsaro.pets.R.id.tabWeek, 27);
        sViewsWithIds.put(com.valsaro.pets.R.id.toggleWeek, 28);
        sViewsWithIds.put(com.valsaro.pets.R.id.tabMonth, 29);
        sViewsWithIds.put(com.valsaro.pets.R.id.toggleMonth, 30);
        sViewsWithIds.put(com.valsaro.pets.R.id.no_data_title, 31);
        sViewsWithIds.put(com.valsaro.pets.R.id.no_data_msg, 32);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Bound views 1, 2, 4 and 6 have no public field. executeBindings sets the visibility of 2, 4
     * and 6.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView6;

    public FragmentPetActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 33-slot array from the tags, the include
        // table and the id table. The private constructor then unpacks that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private FragmentPetActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observer slot 0 for the pet card, matching case 0 in
        // onFieldChange. Bound slots 3 and 5 are also public fields (timelineButtonContainer and
        // pager).
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[20]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.ImageButton) bindings[21]
            , (android.widget.ImageButton) bindings[19]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[31]
            , (androidx.viewpager.widget.ViewPager) bindings[5]
            , (com.valsaro.pets.databinding.ItemPetCardBinding) bindings[7]
            , (android.widget.TextView) bindings[18]
            , (androidx.cardview.widget.CardView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ScrollView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[25]
            , (androidx.cardview.widget.CardView) bindings[29]
            , (androidx.cardview.widget.CardView) bindings[27]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ToggleButton) bindings[26]
            , (android.widget.ToggleButton) bindings[30]
            , (android.widget.ToggleButton) bindings[28]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tag that mapBindings used to locate each bound view, including the
        // pager and the timeline container below.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.pager.setTag(null);
        this.timelineButtonContainer.setTag(null);
        // Stores this binding on the root, so it can later be looked up from the root view.
        setRootTag(root);
        // Starting from 0x20 forces the first executeBindings to apply every visibility. With both
        // booleans still false, view 4 and the pager become GONE, view 6 VISIBLE, view 2 GONE and
        // the timeline container VISIBLE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites the flags rather than ORing into them, because 0x20 alone selects both
        // visibility blocks in executeBindings. The pet card keeps its own flags, so it is
        // invalidated separately.
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        pet.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true if any dirty bit of this binding is set or if the included card has pending
        // work. The card is checked outside the lock.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (pet.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches generic variable ids to the typed setters. For the boolean ids the cast
        // unboxes the value, so null or a non-Boolean throws. Ids not listed here return false.
        boolean variableSet = true;
        if (76 == variableId) {
            setIsDeviceOnline((boolean) variable);
        }
        else if (85 == variableId) {
            setIsToShowCharts((boolean) variable);
        }
        else if (54 == variableId) {
            setHasDailyGoal((boolean) variable);
        }
        else if (104 == variableId) {
            setSelectedPet((com.valsaro.pets.model.AddPet) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsDeviceOnline(boolean IsDeviceOnline) {
        // Stores the value only. It sets no dirty bit, sends no notification and schedules no
        // rebind, and executeBindings does not read it.
        this.mIsDeviceOnline = IsDeviceOnline;
    }

    @Override
    public void setIsToShowCharts(boolean IsToShowCharts) {
        // Sets bit 0x4, notifies observers of property 85 and schedules a rebind. The views change
        // only later, when executeBindings runs.
        this.mIsToShowCharts = IsToShowCharts;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }

    @Override
    public void setHasDailyGoal(boolean HasDailyGoal) {
        // Follows the same pattern as the charts setter, using bit 0x8 and property 54.
        this.mHasDailyGoal = HasDailyGoal;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    public void setSelectedPet(com.valsaro.pets.model.AddPet SelectedPet) {
        // Stores the pet only. No dirty bit or rebind follows, and executeBindings does not read
        // it.
        this.mSelectedPet = SelectedPet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner to the included pet card, so both bindings follow one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        pet.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the pet card; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangePet((com.valsaro.pets.databinding.ItemPetCardBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePet(com.valsaro.pets.databinding.ItemPetCardBinding Pet, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and returns true; notifications for
        // specific field ids are ignored.
        switch (fieldId) {
            case com.valsaro.pets.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock. A setter that runs during this pass then
        // sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxIsToShowCharts = false;
        boolean isToShowCharts = mIsToShowCharts;
        boolean androidxDatabindingViewDataBindingSafeUnboxHasDailyGoal = false;
        int androidxDatabindingViewDataBindingSafeUnboxIsToShowChartsViewVISIBLEViewGONE = 0;
        boolean hasDailyGoal = mHasDailyGoal;
        int Mbound0hasDailyGoalViewGONEViewVISIBLE = 0;
        int isToShowChartsViewGONEViewVISIBLE = 0;
        int hasDailyGoalViewVISIBLEViewGONE = 0;

        // 0x24 combines the charts bit 0x4 with the invalidate-all bit 0x20. If isToShowCharts is
        // true, view 4 and the pager become VISIBLE and view 6 GONE; if false, the three are
        // swapped.
        if ((dirtyFlags & 0x24L) != 0) {
            androidxDatabindingViewDataBindingSafeUnboxIsToShowCharts = ((isToShowCharts) ? true : false);
            if((dirtyFlags & 0x24L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsToShowCharts) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                }
            }
            if (androidxDatabindingViewDataBindingSafeUnboxIsToShowCharts) {
                    androidxDatabindingViewDataBindingSafeUnboxIsToShowChartsViewVISIBLEViewGONE = android.view.View.VISIBLE;
            } else {
                    androidxDatabindingViewDataBindingSafeUnboxIsToShowChartsViewVISIBLEViewGONE = android.view.View.GONE;
            }
            isToShowChartsViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxIsToShowCharts) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // 0x28 combines the daily-goal bit 0x8 with 0x20. If hasDailyGoal is true, view 2 is shown
        // and the timeline buttons are hidden; if false, the reverse holds. After a pass, exactly
        // one of the two is visible.
        if ((dirtyFlags & 0x28L) != 0) {
            androidxDatabindingViewDataBindingSafeUnboxHasDailyGoal = ((hasDailyGoal) ? true : false);
            if((dirtyFlags & 0x28L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxHasDailyGoal) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                }
            }
            Mbound0hasDailyGoalViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxHasDailyGoal) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            hasDailyGoalViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxHasDailyGoal) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Views are written only after all values are computed, and only for blocks whose bits
        // were set. A boolean that did not change leaves its views as they were.
        if ((dirtyFlags & 0x28L) != 0) {
            this.mboundView2.setVisibility(hasDailyGoalViewVISIBLEViewGONE);
            this.timelineButtonContainer.setVisibility(Mbound0hasDailyGoalViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            this.mboundView4.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsToShowChartsViewVISIBLEViewGONE);
            this.mboundView6.setVisibility(isToShowChartsViewGONEViewVISIBLE);
            this.pager.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsToShowChartsViewVISIBLEViewGONE);
        }
        // Runs the included card's pending bindings in every pass, whichever bits were set here.
        executeBindingsOn(pet);
    }
    // dirty flag
    // 0x1: pet, 0x4: isToShowCharts, 0x8: hasDailyGoal, 0x20: invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
