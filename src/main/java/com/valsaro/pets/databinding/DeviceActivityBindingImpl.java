/*
 * Concrete binding for a screen whose root ScrollView holds a LinearLayout, and inside that an
 * included item_pet_card layout. The constructor maps 31 slots and passes 28 typed views plus the
 * included pet binding to the base class. It declares one observed local field, the pet binding,
 * so changes in the child reach onFieldChange. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each forward to pet, so the child is refreshed, checked
 * and rebound together with this binding.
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

public class DeviceActivityBindingImpl extends DeviceActivityBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Sized to the 31 slots. setIncludes records that the view in slot 1, the LinearLayout,
    // contains an include tagged item_pet_card. That include is inflated from
    // R.layout.item_pet_card, and its binding lands in slot 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(31);
    sIncludes.setIncludes(1,
        new String[] {"item_pet_card"},
        new int[] {2},
        new int[] {R.layout.item_pet_card});
    // Slots 3 to 30 cover the remaining ids. Slots 0, 1 and 2 are filled without an id entry: the
    // root, the LinearLayout, and the include.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.status_title, 3);
    sViewsWithIds.put(R.id.status_val, 4);
    sViewsWithIds.put(R.id.status_sep, 5);
    sViewsWithIds.put(R.id.device_name_title, 6);
    sViewsWithIds.put(R.id.device_name_val, 7);
    sViewsWithIds.put(R.id.device_name_sep, 8);
    sViewsWithIds.put(R.id.battery_level_title, 9);
    sViewsWithIds.put(R.id.battery_level_icon, 10);
    sViewsWithIds.put(R.id.battery_level_last_updated, 11);
    sViewsWithIds.put(R.id.battery_level_sep, 12);
    sViewsWithIds.put(R.id.wifi_title, 13);
    sViewsWithIds.put(R.id.wifi_val, 14);
    sViewsWithIds.put(R.id.wifi_last_confi_time, 15);
    sViewsWithIds.put(R.id.manage_wifi_btn, 16);
    sViewsWithIds.put(R.id.wifi_sep, 17);
    sViewsWithIds.put(R.id.loc_history_title, 18);
    sViewsWithIds.put(R.id.loc_history_val, 19);
    sViewsWithIds.put(R.id.loc_history_sep, 20);
    sViewsWithIds.put(R.id.imei_title, 21);
    sViewsWithIds.put(R.id.imei_val, 22);
    sViewsWithIds.put(R.id.imei_sep, 23);
    sViewsWithIds.put(R.id.modem_title, 24);
    sViewsWithIds.put(R.id.modem_val, 25);
    sViewsWithIds.put(R.id.modem_sep, 26);
    sViewsWithIds.put(R.id.firmware_title, 27);
    sViewsWithIds.put(R.id.firmware_val, 28);
    sViewsWithIds.put(R.id.firmware_sep, 29);
    sViewsWithIds.put(R.id.delete_device, 30);
  }

  // views
  @NonNull
  private final android.widget.ScrollView mboundView0;
  /**
   * The LinearLayout in slot 1; it is kept here because it is the parent that the include is
   * registered under.
   */
  @NonNull
  private final android.widget.LinearLayout mboundView1;
  // dirty flag
  private long mDirtyFlags = -1L;

  public DeviceActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
  }

  private DeviceActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the local field count, since the pet binding is observed as local field 0. The
    // arguments follow the base constructor's order, not slot order: slot 10 (battery_level_icon)
    // comes first, and slot 2 is cast to ItemPetCardBinding.
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.view.View) bindings[12]
        , (android.widget.TextView) bindings[9]
        , (android.widget.Button) bindings[30]
        , (android.view.View) bindings[8]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.view.View) bindings[29]
        , (android.widget.TextView) bindings[27]
        , (android.widget.TextView) bindings[28]
        , (android.view.View) bindings[23]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[22]
        , (android.view.View) bindings[20]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[19]
        , (android.widget.Button) bindings[16]
        , (android.view.View) bindings[26]
        , (android.widget.TextView) bindings[24]
        , (android.widget.TextView) bindings[25]
        , (com.valsaro.pets.databinding.ItemPetCardBinding) bindings[2]
        , (android.view.View) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[15]
        , (android.view.View) bindings[17]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[14]
    );
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    // Like the root, the LinearLayout was located through a tag during mapping, so its tag is
    // cleared too.
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x2 is the flag with no variable behind it. The child is invalidated as well so that
      // both bindings rebind fully on the next pass.
      mDirtyFlags = 0x2L;
    }
    pet.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // A pending change in the included pet binding counts as pending here too, even when this
    // binding's own flags are zero.
    if (pet.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the same owner to the included card binding, so that both observe with one lifecycle.
    pet.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0, the included pet binding, exists; any other id returns false.
    switch (localFieldId) {
      case 0:
        return onChangePet((ItemPetCardBinding) object, fieldId);
    }
    return false;
  }

  private boolean onChangePet(ItemPetCardBinding Pet, int fieldId) {
    // BR._all means the child reported a change to all its properties. That sets bit 0x1, and
    // returning true lets ViewDataBinding request a rebind. Any other field id is ignored.
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Runs the included binding's pending work in this same pass; this binding sets no values of
    // its own on the views.
    executeBindingsOn(pet);
  }

  /* flag mapping
      flag 0 (0x1L): pet
      flag 1 (0x2L): null
    flag mapping end*/
}
