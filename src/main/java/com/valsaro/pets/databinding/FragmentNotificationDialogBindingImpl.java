/*
 * Wires the notification dialog layout to a NotificationDialogFragment through two click
 * listeners: cancel uses source id 1 and onCancelClicked, and ok uses source id 2 and onOkClicked.
 * Both listeners are created once in the constructor and attached only on the full pass marked by
 * bit 0x2 from invalidateAll. Setting the fragment marks bit 0x1, which changes no view, because
 * each click reads mNotificationDialogFragment when it happens. The dirty flags are read and
 * cleared under the object lock, so a bit set while a pass runs is kept for the next pass.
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

public class FragmentNotificationDialogBindingImpl extends FragmentNotificationDialogBinding implements com.valsaro.pets.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The number field, radio group and the minute, hour and day buttons are found by id into
    // slots 3 to 7; cancel and ok fill slots 1 and 2 through their tags, and the root fills slot
    // 0.
    sViewsWithIds.put(R.id.custom_num, 3);
    sViewsWithIds.put(R.id.radio_group, 4);
    sViewsWithIds.put(R.id.minute_radio, 5);
    sViewsWithIds.put(R.id.hour_radio, 6);
    sViewsWithIds.put(R.id.day_radio, 7);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback1;
  @Nullable
  private final android.view.View.OnClickListener mCallback2;
  // dirty flag
  private long mDirtyFlags = -1L;

  public FragmentNotificationDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots: the root, cancel, ok and the five views found by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private FragmentNotificationDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.EditText) bindings[3]
        , (android.widget.RadioButton) bindings[7]
        , (android.widget.RadioButton) bindings[6]
        , (android.widget.RadioButton) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (android.widget.RadioGroup) bindings[4]
    );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.cancel.setTag(null);
    this.ok.setTag(null);
    setRootTag(root);
    // The second argument is the source id that _internalCallbackOnClick switches on; 1 must stay
    // with cancel and 2 with ok.
    mCallback1 = new com.valsaro.pets.generated.callback.OnClickListener(this, 1);
    mCallback2 = new com.valsaro.pets.generated.callback.OnClickListener(this, 2);
    // Ensures the first executeBindings attaches both listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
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
    if (BR.notificationDialogFragment == variableId) {
      // A null variable is accepted and detaches the fragment from the clicks; a value of another
      // type throws ClassCastException.
      setNotificationDialogFragment((com.valsaro.pets.fragment.NotificationDialogFragment) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setNotificationDialogFragment(@Nullable com.valsaro.pets.fragment.NotificationDialogFragment notificationDialogFragment) {
    this.mNotificationDialogFragment = notificationDialogFragment;
    synchronized (this) {
      // The bit is ORed under the lock so that it survives a concurrent executeBindings clearing
      // the flags.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.notificationDialogFragment);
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
    com.valsaro.pets.fragment.NotificationDialogFragment notificationDialogFragment = mNotificationDialogFragment;

    // Example: the first pass after construction sees 0x2 and attaches both listeners. A later
    // setNotificationDialogFragment leaves 0x1, 0x1 & 0x2 is 0, and the listeners stay as they
    // are.
    if ((dirtyFlags & 0x2L) != 0) {
      this.cancel.setOnClickListener(mCallback1);
      this.ok.setOnClickListener(mCallback2);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
    switch (sourceId) {
      case 1: {
        // The field is copied to a local, so the null check and the call use the same reference
        // even if the setter runs in between.
        com.valsaro.pets.fragment.NotificationDialogFragment notificationDialogFragment = mNotificationDialogFragment;
        if (notificationDialogFragment != null) {
          notificationDialogFragment.onCancelClicked();
        }
        break;
      }
      case 2: {
        // Same null-guarded lookup as the cancel case, so an ok click with no fragment set is
        // ignored.
        com.valsaro.pets.fragment.NotificationDialogFragment notificationDialogFragment = mNotificationDialogFragment;
        if (notificationDialogFragment != null) {
          notificationDialogFragment.onOkClicked();
        }
        break;
      }
    }
  }

  /* flag mapping
      flag 0 (0x1L): notificationDialogFragment
      flag 1 (0x2L): null
    flag mapping end*/
}
