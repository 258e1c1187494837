/*
 * Connects the medical journal layout to a MedicalJournalFragment. The appointments tile gets one
 * click listener that forwards to the fragment. The included pet-card layout runs as a child
 * binding whose invalidation, pending state, lifecycle owner and execution follow this binding.
 * setHealth only stores the fragment and marks bit 0x1; the listener is attached on the full pass
 * marked by bit 0x2 and reads mHealth when the tile is clicked, so replacing the fragment needs no
 * new listener.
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

public class FragmentMedicalJournalBindingImpl extends FragmentMedicalJournalBinding implements com.valsaro.pets.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Five slots in all; the include under root view 0 puts the item_pet_card binding in slot 2,
    // matching the ItemPetCardBinding cast in the private constructor.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(0,
        new String[] {"item_pet_card"},
        new int[] {2},
        new int[] {R.layout.item_pet_card});
    // The documents and reminders tiles are found by id into slots 3 and 4; the appointments tile
    // fills slot 1 through its tag.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.medical_documents_tile, 3);
    sViewsWithIds.put(R.id.reminders_tile, 4);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback1;
  // dirty flag
  private long mDirtyFlags = -1L;

  public FragmentMedicalJournalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentMedicalJournalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.cardview.widget.CardView) bindings[1]
        , (androidx.cardview.widget.CardView) bindings[3]
        , (ItemPetCardBinding) bindings[2]
        , (androidx.cardview.widget.CardView) bindings[4]
    );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.appointmentsTile.setTag(null);
    setRootTag(root);
    // Source id 1 is the value _internalCallbackOnClick switches on to reach
    // onAppointmentsClicked; the two must stay in step.
    mCallback1 = new com.valsaro.pets.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    // The child card is invalidated as well, so its views refresh on the same pass, which runs it
    // through executeBindingsOn.
    petAvatar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the pet card counts as pending here, because the card's bindings run as part
    // of this binding's executeBindings.
    if (petAvatar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.health == variableId) {
      // A null variable is accepted and clears the fragment; a value of any other type throws
      // ClassCastException at this cast.
      setHealth((com.valsaro.pets.fragment.MedicalJournalFragment) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setHealth(@Nullable com.valsaro.pets.fragment.MedicalJournalFragment health) {
    this.mHealth = health;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.health);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The card gets the same lifecycle owner, so both bindings observe against one lifecycle.
    petAvatar.setLifecycleOwner(lifecycleOwner);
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
    com.valsaro.pets.fragment.MedicalJournalFragment health = mHealth;

    // Only bit 0x2, set by invalidateAll, attaches the listener. A setHealth call alone leaves
    // 0x1, and 0x1 & 0x2 is 0, so this step is skipped.
    if ((dirtyFlags & 0x2L) != 0) {
      this.appointmentsTile.setOnClickListener(mCallback1);
    }
    // Runs on every pass, after this binding's own views are updated.
    executeBindingsOn(petAvatar);
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
    switch (sourceId) {
      case 1: {
        com.valsaro.pets.fragment.MedicalJournalFragment health = mHealth;
        // A click before setHealth, or after it was set to null, is ignored.
        if (health != null) {
          health.onAppointmentsClicked();
        }
        break;
      }
    }
  }

  /* flag mapping
      flag 0 (0x1L): health
      flag 1 (0x2L): null
    flag mapping end*/
}
