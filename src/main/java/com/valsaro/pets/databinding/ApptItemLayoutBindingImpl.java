/*
 * Places the appointment row views into their binding slots and tracks a single full-refresh bit.
 * setEvent stores the DataItem without setting a dirty bit, notifying observers or requesting a
 * rebind. executeBindings clears the mask without writing to any view, so this binding itself puts
 * no text into the row.
 */
package com.valsaro.pets.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;
import com.valsaro.pets.model.DataItem;

public class ApptItemLayoutBindingImpl extends ApptItemLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps the five child ids to slots 1 to 5; slot 0 is the CardView root.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.date, 2);
    sViewsWithIds.put(R.id.time, 3);
    sViewsWithIds.put(R.id.location, 4);
    sViewsWithIds.put(R.id.delete_appt_icon, 5);
  }
  // views
  @NonNull
  private final androidx.cardview.widget.CardView rootLayout;

  public ApptItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  /**
   * Superclass arguments follow its parameter order (date, delete icon, location, time, title),
   * not slot order.
   */
  private ApptItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
        );
    this.rootLayout = (androidx.cardview.widget.CardView) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * 0x2 is the only bit this binding ever sets, so hasPendingBindings stays true only until the
   * next executeBindings pass.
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
   * Accepts only id 47 and casts the value to DataItem; a value of another type throws
   * ClassCastException, and null is passed through.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (47 == variableId) {
      setEvent((com.valsaro.pets.model.DataItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setEvent(@Nullable DataItem Event) {
    this.mEvent = Event;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
