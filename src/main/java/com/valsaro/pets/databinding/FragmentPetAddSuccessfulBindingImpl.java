/*
 * Binds a ConstraintLayout screen with an image, three text views and two buttons across seven
 * view slots. Only textViewBuyDevice gets a click listener, which calls onOrderDeviceClicked on
 * the stored PetAddSuccessful. setSuccessPets stores the value and marks bit 0x1. The listener is
 * attached on the full pass marked by bit 0x2 and looks up mSuccessPets when clicked. The image,
 * two of the text views and both buttons are only handed to the parent constructor, with nothing
 * bound to them here.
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

public class FragmentPetAddSuccessfulBindingImpl extends FragmentPetAddSuccessfulBinding implements com.valsaro.pets.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Five views found by id fill slots 2 to 6, leaving slot 1 for the text view located through
    // its tag.
    sViewsWithIds.put(R.id.imViewPetSucces, 2);
    sViewsWithIds.put(R.id.tvPetSucccesStatement, 3);
    sViewsWithIds.put(R.id.tvPairDevice, 4);
    sViewsWithIds.put(R.id.btnSuccesActivateDevice, 5);
    sViewsWithIds.put(R.id.btnSuccessClose, 6);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  // variables
  @Nullable
  private final android.view.View.OnClickListener mCallback1;
  // dirty flag
  private long mDirtyFlags = -1L;

  public FragmentPetAddSuccessfulBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: the root plus six child views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private FragmentPetAddSuccessfulBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[5]
        , (android.widget.Button) bindings[6]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
    );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Only this child's tag is cleared, because it is the only child found through a tag rather
    // than an id.
    this.textViewBuyDevice.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new com.valsaro.pets.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x2 marks a full refresh and is the only bit that executeBindings checks.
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
    if (BR.successPets == variableId) {
      // A null variable is accepted, after which clicks are ignored; a value of any other type
      // throws ClassCastException.
      setSuccessPets((com.valsaro.pets.fragment.PetAddSuccessful) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSuccessPets(@Nullable com.valsaro.pets.fragment.PetAddSuccessful SuccessPets) {
    this.mSuccessPets = SuccessPets;
    synchronized (this) {
      // Bit 0x1 records the change, but no view depends on it, because the click reads the field
      // directly.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.successPets);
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
    com.valsaro.pets.fragment.PetAddSuccessful successPets = mSuccessPets;

    // Runs only after invalidateAll; a setSuccessPets call alone leaves the listener as it was.
    if ((dirtyFlags & 0x2L) != 0) {
      this.textViewBuyDevice.setOnClickListener(mCallback1);
    }
  }

  public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
    switch (sourceId) {
      case 1: {
        // Because the value is read at click time, a PetAddSuccessful set after the listener was
        // attached is the one called; with none set, the click is ignored.
        com.valsaro.pets.fragment.PetAddSuccessful successPets = mSuccessPets;
        if (successPets != null) {
          successPets.onOrderDeviceClicked();
        }
        break;
      }
    }
  }

  /* flag mapping
      flag 0 (0x1L): successPets
      flag 1 (0x2L): null
    flag mapping end*/
}
