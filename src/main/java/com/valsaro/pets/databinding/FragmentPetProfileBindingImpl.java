/*
 * Concrete form binding: it locates the views and owns two click listeners. It turns the pet,
 * fragment and breedFocusable variables into text, visibility, focusability and click wiring. Each
 * setter ORs in its own dirty bit and requests a rebind. executeBindings takes and clears the bits
 * under the lock, refreshes only the views whose mask intersects them, and then runs the included
 * photo card's bindings. Clicks come back through _internalCallbackOnClick, which reads the
 * fragment at click time rather than at bind time.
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

public class FragmentPetProfileBindingImpl extends FragmentPetProfileBinding implements com.valsaro.pets.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // 14 slots in all; the card is included under the LinearLayout at slot 1 and its binding lands
    // in slot 9.
    sIncludes = new ViewDataBinding.IncludedLayouts(14);
    sIncludes.setIncludes(1,
        new String[] {"item_pet_card"},
        new int[] {9},
        new int[] {R.layout.item_pet_card});
    // Views reached by id rather than by binding tag, in slots 10 to 13.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_pet_information, 10);
    sViewsWithIds.put(R.id.type_label, 11);
    sViewsWithIds.put(R.id.sex_label, 12);
    sViewsWithIds.put(R.id.age_input_edit_text, 13);
  }

  // views
  @NonNull
  private final android.widget.ScrollView mboundView0;
  @NonNull
  private final android.widget.LinearLayout mboundView1;
  // variables
  @Nullable
  private final android.view.View.OnClickListener mCallback1;
  @Nullable
  private final android.view.View.OnClickListener mCallback2;
  // dirty flag
  private long mDirtyFlags = -1L;

  public FragmentPetProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 14 matches the IncludedLayouts size, covering slots 0 to 13.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private FragmentPetProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed field, the photo card at local id 0. Slot order does not follow parameter
    // order: ageInputEditText comes from slot 13 and nameInputEditText from slot 2.
    super(bindingComponent, root, 1
        , (android.widget.EditText) bindings[13]
        , (android.widget.EditText) bindings[5]
        , (android.widget.Button) bindings[7]
        , (android.widget.Button) bindings[8]
        , (android.widget.EditText) bindings[2]
        , (com.valsaro.pets.databinding.ItemPetCardBinding) bindings[9]
        , (android.widget.EditText) bindings[4]
        , (android.widget.EditText) bindings[3]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.EditText) bindings[6]
    );
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    // The bound views drop the tags that mapBindings used to find them.
    this.nameInputEditText.setTag(null);
    this.petTypeInputEditText.setTag(null);
    this.petSexInputEditText.setTag(null);
    this.breedEditText.setTag(null);
    this.weightInputEditText.setTag(null);
    this.btPetAtTNext.setTag(null);
    this.btRemovePet.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new com.valsaro.pets.generated.callback.OnClickListener(this, 1);
    mCallback2 = new com.valsaro.pets.generated.callback.OnClickListener(this, 2);
    // Runs after the listeners exist, because the first pass attaches them through the 0x10 bit.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x10 is set only here, and every mask in executeBindings includes it, so a full invalidate
      // refreshes all views and attaches the listeners.
      mDirtyFlags = 0x10L;
    }
    // Invalidates the included card too, so its views are redone on the next pass.
    petProfilePhoto.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the card counts as pending for the whole form.
    if (petProfilePhoto.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.pet == variableId) {
      setPet((com.valsaro.pets.model.AddPet) variable);
    } else if (BR.petProfileFragment == variableId) {
      setPetProfileFragment((com.valsaro.pets.fragment.PetProfileFragment) variable);
    } else if (BR.breedFocusable == variableId) {
      // Casts and unboxes, so a breedFocusable value must be a non-null Boolean.
      setBreedFocusable((Boolean) variable);
    } else {
      // Ids this layout does not declare return false.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPet(@Nullable com.valsaro.pets.model.AddPet Pet) {
    this.mPet = Pet;
    synchronized (this) {
      // 0x2 is the pet bit; executeBindings refreshes the five text fields when it sees it.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.pet);
    // Only schedules the update; the views change when the pending rebind runs.
    super.requestRebind();
  }

  @Override
  public void setPetProfileFragment(@Nullable com.valsaro.pets.fragment.PetProfileFragment PetProfileFragment) {
    this.mPetProfileFragment = PetProfileFragment;
    synchronized (this) {
      // 0x4 only affects the Remove button's visibility; the click handlers read the field
      // directly.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.petProfileFragment);
    super.requestRebind();
  }

  @Override
  public void setBreedFocusable(boolean BreedFocusable) {
    this.mBreedFocusable = BreedFocusable;
    synchronized (this) {
      // 0x8 is the breedFocusable bit, tested with mask 0x18 below.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.breedFocusable);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the same owner to the included card binding.
    petProfilePhoto.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        // Local field 0 is the card; other ids report no change.
        return onChangePetProfilePhoto((ItemPetCardBinding) object, fieldId);
    }
    return false;
  }

  private boolean onChangePetProfilePhoto(ItemPetCardBinding PetProfilePhoto, int fieldId) {
    // Only a change reported for all fields sets the card bit 0x1; other field ids return false
    // and leave the flags alone.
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
    // Copies the fields once so every view below is bound from the same snapshot.
    com.valsaro.pets.model.AddPet pet = mPet;
    com.valsaro.pets.fragment.PetProfileFragment petProfileFragment = mPetProfileFragment;
    boolean breedFocusable = mBreedFocusable;
    java.lang.String petName = null;
    java.lang.String petPetType = null;
    java.lang.String petGender = null;
    java.lang.String petBreed = null;
    java.lang.String petWeight = null;
    if (pet != null) {
      petName = pet.getName();
      petPetType = pet.getPetType();
      petGender = pet.getGender();
      petBreed = pet.getBreed();
      // Weight may be null; it becomes a String only when present, so a missing weight gives null
      // text.
      petWeight = pet.getWeight() == null ? null : String.valueOf(pet.getWeight());
    }
    // A null fragment gives GONE. For example, after setPetProfileFragment with isEditFlow() true,
    // the flags hold 0x4, and 0x4 & 0x14 = 0x4, so Remove becomes VISIBLE.
    int removeVisibility = petProfileFragment != null && petProfileFragment.isEditFlow() ? android.view.View.VISIBLE : android.view.View.GONE;

    // Mask 0x12 is the pet bit 0x2 plus the invalidate bit 0x10. After setPet alone the flags are
    // 0x2: 0x2 & 0x12 = 0x2 updates the five fields, while 0x2 & 0x14 and 0x2 & 0x18 are 0, so
    // visibility and focus are left untouched.
    if ((dirtyFlags & 0x12L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameInputEditText, petName);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.petTypeInputEditText, petPetType);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.petSexInputEditText, petGender);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.breedEditText, petBreed);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.weightInputEditText, petWeight);
    }

    if ((dirtyFlags & 0x14L) != 0) {
      this.btRemovePet.setVisibility(removeVisibility);
    }

    // With false, the field can take focus neither from keys nor from touch.
    if ((dirtyFlags & 0x18L) != 0) {
      this.breedEditText.setFocusable(breedFocusable);
      this.breedEditText.setFocusableInTouchMode(breedFocusable);
    }

    // Listeners are attached only on a full invalidate, since they never change.
    if ((dirtyFlags & 0x10L) != 0) {
      this.btPetAtTNext.setOnClickListener(mCallback1);
      this.btRemovePet.setOnClickListener(mCallback2);
    }
    // Runs the card's pending bindings after this form's views, on every pass.
    executeBindingsOn(petProfilePhoto);
  }

  /**
   * sourceId is the id the listener was built with. The fragment is read now, so a later
   * setPetProfileFragment takes effect without a rebind, and a null fragment ignores the click.
   */
  public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
    switch (sourceId) {
      case 1: {
        com.valsaro.pets.fragment.PetProfileFragment petProfileFragment = mPetProfileFragment;
        if (petProfileFragment != null) {
          petProfileFragment.validateAndUploadData();
        }
        break;
      }
      case 2: {
        com.valsaro.pets.fragment.PetProfileFragment petProfileFragment = mPetProfileFragment;
        if (petProfileFragment != null) {
          petProfileFragment.onRemoveProfileClicked();
        }
        break;
      }
    }
  }

  /* flag mapping
      flag 0 (0x1L): petProfilePhoto
      flag 1 (0x2L): pet
      flag 2 (0x4L): petProfileFragment
      flag 3 (0x8L): breedFocusable
      flag 4 (0x10L): null
    flag mapping end*/
}
