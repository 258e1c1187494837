/*
 * Maps the inflated views into slots, records changed properties in a bit mask, and on each rebind
 * sets view visibility from canScroll and hasAdventures. A setter stores its value, sets its dirty
 * bit under the lock, notifies observers and requests a rebind. executeBindings later takes and
 * clears the mask and updates only the views whose bits are set. Bit 0x1 stands for canScroll, 0x2
 * for hasAdventures and 0x4 for a full refresh, and the constructor ends with invalidateAll so the
 * first pass sets all three visibilities.
 */
package com.valsaro.pets.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

public class AdventureListFragmentBindingImpl extends AdventureListFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps layout ids to binding slots 4 to 11; slots 0 to 3 (root, list, empty-state container,
   * bottom view) are not in this table, and the constructor clears their tags once mapped.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.date_container, 4);
    sViewsWithIds.put(R.id.selected_date, 5);
    sViewsWithIds.put(R.id.date_label, 6);
    sViewsWithIds.put(R.id.no_data_available_text, 7);
    sViewsWithIds.put(R.id.no_data_available_secondary_text, 8);
    sViewsWithIds.put(R.id.record_adventure_container, 9);
    sViewsWithIds.put(R.id.record_adventure_button, 10);
    sViewsWithIds.put(R.id.record_icon, 11);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  /**
   * Allocates 12 slots, one per view the binding references, then the private constructor casts
   * each slot to its view type.
   */
  public AdventureListFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private AdventureListFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.view.View) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (android.widget.RelativeLayout) bindings[10]
        , (android.widget.RelativeLayout) bindings[9]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.LinearLayout) bindings[5]
        );
    this.adventureListBottom.setTag(null);
    this.adventureRecyclerView.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.noDataContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Replaces any pending bits with 0x4 alone, which falls inside both the 0x7 and 0x6 masks, so
   * the next pass refreshes every bound view.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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

  /**
   * Any id other than 27 or 53 returns false without touching state; a null value for either id
   * fails when unboxed to boolean.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (27 == variableId) {
      setCanScroll((boolean) variable);
    }
    else if (53 == variableId) {
      setHasAdventures((boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Sets only bit 0x1, so the next pass updates the bottom view but leaves the list and
   * empty-state visibility as they were.
   */
  @Override
  public void setCanScroll(boolean CanScroll) {
    this.mCanScroll = CanScroll;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(27);
    super.requestRebind();
  }
  @Override
  public void setHasAdventures(boolean HasAdventures) {
    this.mHasAdventures = HasAdventures;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(53);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Copies and clears the mask under the lock, so a setter running during this pass leaves its bit
   * for the next pass instead of losing it.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean canScroll = mCanScroll;
    boolean hasAdventures = mHasAdventures;
    int hasAdventuresViewGONE = 0;
    int hasAdventuresViewVISIBLEViewGONE = 0;
    int canScrollViewVISIBLEViewGONE = 0;

    if ((dirtyFlags & 0x7L) != 0) {
        if ((dirtyFlags & 0x6L) != 0) {
            if (hasAdventures) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x80L;
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            if (hasAdventures) {
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x200L;
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // read hasAdventures ? View.GONE : View.VISIBLE
            hasAdventuresViewGONE = (hasAdventures) ? View.GONE : View.VISIBLE;
            // read hasAdventures ? View.VISIBLE : View.GONE
            hasAdventuresViewVISIBLEViewGONE = (hasAdventures) ? View.VISIBLE : View.GONE;
        }

        // the bottom view can only be shown when there are adventures
        if (!hasAdventures) {
            canScroll = false;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            if (canScroll) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }

        // read canScroll ? View.VISIBLE : View.GONE
        canScrollViewVISIBLEViewGONE = ((canScroll) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // batch finished
    if ((dirtyFlags & 0x7L) != 0) {
      // Example: canScroll true with hasAdventures false gives GONE here, because the local copy
      // of canScroll was forced to false; with both true it gives VISIBLE.
      this.adventureListBottom.setVisibility(canScrollViewVISIBLEViewGONE);
    }
    // Reached only after a hasAdventures change or a full refresh; the list and the empty-state
    // container always get opposite visibilities, e.g. hasAdventures true shows the list and hides
    // the container.
    if ((dirtyFlags & 0x6L) != 0) {
      this.adventureRecyclerView.setVisibility(hasAdventuresViewVISIBLEViewGONE);
      this.noDataContainer.setVisibility(hasAdventuresViewGONE);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
