/*
 * Binds the reminders layout so that hasReminders alone decides which of two views shows: the list
 * when true, the empty-state layout when false. setHasReminders stores the value, sets dirty bit
 * 0x1 and asks for a rebind, while invalidateAll sets the full-rebind bit 0x2. executeBindings
 * acts when either bit is set and updates both visibilities together.
 */
package com.valsaro.pets.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.BR;
import com.valsaro.pets.R;

public class FragmentReminderBindingImpl extends FragmentReminderBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the add button is found by id. Slots 1 and 2 (the empty-state layout and the list) are
    // not in this table, yet mapBindings still fills them, and their tags are reset below.
    sViewsWithIds.put(R.id.add_reminder, 3);
  }

  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;
  // dirty flag
  private long mDirtyFlags = -1L;

  public FragmentReminderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: root, empty-state layout, list and add button.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FragmentReminderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
        , (android.widget.LinearLayout) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
    );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Gives the two views whose visibility is bound the same tag reset as the root.
    this.noRemindersLayout.setTag(null);
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x2 stands for everything, so the first executeBindings writes both visibilities even
      // if setHasReminders was never called.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.hasReminders == variableId) {
      // A null Boolean throws NullPointerException on unboxing, and a value of another type throws
      // ClassCastException.
      setHasReminders((Boolean) variable);
    } else {
      // Any other id is refused, so the caller sees false.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setHasReminders(boolean hasReminders) {
    this.mHasReminders = hasReminders;
    synchronized (this) {
      // ORs the bit in rather than assigning it, so a pending full rebind (0x2) is kept.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.hasReminders);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean hasReminders = mHasReminders;

    // Mask 0x3 covers both bits. For example, after setHasReminders(true) the flags are 0x1, so
    // the list becomes VISIBLE and the empty-state layout GONE. The two views always end up with
    // opposite visibilities.
    if ((dirtyFlags & 0x3L) != 0) {
      this.noRemindersLayout.setVisibility(hasReminders ? android.view.View.GONE : android.view.View.VISIBLE);
      this.recyclerView.setVisibility(hasReminders ? android.view.View.VISIBLE : android.view.View.GONE);
    }
  }

  /* flag mapping
      flag 0 (0x1L): hasReminders
      flag 1 (0x2L): null
    flag mapping end*/
}
