/*
 * Applies the ageChecked flag to the age picker dialog by showing one picker container and making
 * the other invisible. setAgeChecked stores the flag, sets dirty bit 0x1, notifies property 15 and
 * requests a rebind, while invalidateAll uses bit 0x2 to force a full pass. executeBindings takes
 * and clears the mask under the lock and, when either bit is set, writes both container
 * visibilities together.
 */
package com.valsaro.pets.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

public class AgePickerDialogBindingImpl extends AgePickerDialogBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps the five picker ids to slots 3 to 7; slots 0 to 2 (root and the two containers) are not
   * listed, and the constructor clears their tags after mapping.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.monthPicker, 3);
    sViewsWithIds.put(R.id.dayPicker, 4);
    sViewsWithIds.put(R.id.yearPicker, 5);
    sViewsWithIds.put(R.id.ageInYearsPicker, 6);
    sViewsWithIds.put(R.id.ageInMonthsPicker, 7);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;

  /**
   * Allocates 8 slots: one for the root and one for each of the seven views passed to the
   * superclass.
   */
  public AgePickerDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private AgePickerDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.NumberPicker) bindings[7]
        , (android.widget.NumberPicker) bindings[6]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.NumberPicker) bindings[4]
        , (android.widget.NumberPicker) bindings[3]
        , (android.widget.NumberPicker) bindings[5]
        );
    this.agePickerContainer.setTag(null);
    this.birthDatePickerContainer.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Sets the mask to 0x2 alone, which the 0x3 mask in executeBindings catches, so both containers
   * are refreshed even if ageChecked never changed.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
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
   * Only id 15 is accepted; any other id returns false, and a null value for 15 fails when unboxed
   * to boolean.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (15 == variableId) {
      setAgeChecked((boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setAgeChecked(boolean AgeChecked) {
    this.mAgeChecked = AgeChecked;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Both containers are set in one pass from a single snapshot of mAgeChecked, so this pass never
   * leaves both of them visible.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean ageChecked = mAgeChecked;
    int agePickerContainerAgeCheckedViewVISIBLEViewINVISIBLE = 0;
    int birthDatePickerContainerAgeCheckedViewINVISIBLEViewVISIBLE = 0;

    if ((dirtyFlags & 0x3L) != 0) {
        if ((dirtyFlags & 0x3L) != 0) {
            if (ageChecked) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
            }
        }

        // read ageChecked ? View.INVISIBLE : View.VISIBLE
        birthDatePickerContainerAgeCheckedViewINVISIBLEViewVISIBLE = (ageChecked) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE);
        // read ageChecked ? View.VISIBLE : View.INVISIBLE
        agePickerContainerAgeCheckedViewVISIBLEViewINVISIBLE = (ageChecked) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE);
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
      // INVISIBLE rather than GONE keeps the hidden container's space in the layout; e.g. true
      // shows the age pickers and hides the birth date pickers.
      this.agePickerContainer.setVisibility(agePickerContainerAgeCheckedViewVISIBLEViewINVISIBLE);
      this.birthDatePickerContainer.setVisibility(birthDatePickerContainerAgeCheckedViewINVISIBLEViewVISIBLE);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
