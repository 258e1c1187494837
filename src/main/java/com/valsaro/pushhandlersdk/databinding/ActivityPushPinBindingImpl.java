/*
 * Concrete binding for activity_push_pin that shows two progress bars while the view model's
 * isLoading flag is true and hides them otherwise. The constructor resolves 14 views into an array
 * and schedules a first rebind: indices 0–2 are the untagged expression views, and 3–13 come from
 * sViewsWithIds. setViewModel and the isLoading listener both set bits in mDirtyFlags and request
 * a rebind. executeBindings later reads and clears those bits under the same lock and applies
 * visibility. Bit 0x1 means isLoading changed, 0x2 means a new model, and 0x4 means a full
 * invalidation.
 */
package com.valsaro.pushhandlersdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pushhandlersdk.BR;
import com.valsaro.pushhandlersdk.R;

public class ActivityPushPinBindingImpl extends ActivityPushPinBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each id-only view to its slot in the bindings array; slots 0–2 are left for the root
    // LinearLayout and the two progress bars.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tmo_image, 3);
    sViewsWithIds.put(R.id.rootView, 4);
    sViewsWithIds.put(R.id.verifyPin_btn, 5);
    sViewsWithIds.put(R.id.cancelBtn, 6);
    sViewsWithIds.put(R.id.user_icon, 7);
    sViewsWithIds.put(R.id.pin_cancel_icon, 8);
    sViewsWithIds.put(R.id.text_pin_info_title, 9);
    sViewsWithIds.put(R.id.pin_description_text, 10);
    sViewsWithIds.put(R.id.text_pin_info, 11);
    sViewsWithIds.put(R.id.pin_layout, 12);
    sViewsWithIds.put(R.id.user_pin, 13);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final androidx.core.widget.ContentLoadingProgressBar mboundView1;
  @NonNull
  private final androidx.core.widget.ContentLoadingProgressBar mboundView2;

  public ActivityPushPinBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 14 gives one slot for each index from 0 through 13.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private ActivityPushPinBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field: slot 0 tracks the model's ObservableBoolean isLoading.
    super(bindingComponent, root, 1
        , (android.widget.Button) bindings[6]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.TextView) bindings[10]
        , (com.google.android.material.textfield.TextInputLayout) bindings[12]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[9]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[7]
        , (com.valsaro.pushhandlersdk.view.PinEditText) bindings[13]
        , (android.widget.Button) bindings[5]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tags that marked these views for lookup, now that they are held in fields.
    this.mboundView0.setTag(null);
    this.mboundView1 = (androidx.core.widget.ContentLoadingProgressBar) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (androidx.core.widget.ContentLoadingProgressBar) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // Starts from a full invalidation so the first executeBindings sets visibility even before any
    // model is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the initial all-ones value; 0x4 alone still passes the 0x7 mask in
        // executeBindings.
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      if (BR.viewModel == variableId) {
        setViewModel((com.valsaro.pushhandlersdk.viewmodel.PinViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public void setViewModel(@Nullable com.valsaro.pushhandlersdk.viewmodel.PinViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        // 0x2 marks a new model, so the next pass re-reads isLoading and moves the listener onto
        // the new ObservableBoolean.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    // notifyPropertyChanged informs outer observers of viewModel, and requestRebind schedules
    // executeBindings.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelIsLoading(androidx.databinding.ObservableBoolean ViewModelIsLoading, int fieldId) {
    // An ObservableBoolean reports its changes with BR._all. Any other id is ignored and returns
    // false, so no rebind follows.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Copying and clearing the flags in one locked step means a change that arrives during
        // this pass sets fresh bits and triggers another rebind instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        androidx.databinding.ObservableBoolean viewModelIsLoading = null;
        com.valsaro.pushhandlersdk.viewmodel.PinViewModel viewModel = mViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoading = false;
        int viewModelIsLoadingViewGONEViewVISIBLE = 0;

        // Any of the three bits means visibility may need recomputing.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading = viewModel.getIsLoading();
                }
                // Registers slot 0 on the current ObservableBoolean, replacing any listener on a
                // previous one; passing null only removes it.
                updateRegistration(0, viewModelIsLoading);

                    // read viewModelIsLoading.get(), false when absent
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoading = viewModelIsLoading != null ? viewModelIsLoading.get() : false;

                if ((dirtyFlags & 0x7L) != 0) {
                    if (androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoading) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                // For example, a model whose isLoading is true gives VISIBLE. A null model or an
                // isLoading of false gives GONE, so the bars take no space.
                viewModelIsLoadingViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Both progress bars are given the same visibility value.
            this.mboundView1.setVisibility(viewModelIsLoadingViewGONEViewVISIBLE);
            this.mboundView2.setVisibility(viewModelIsLoadingViewGONEViewVISIBLE);
        }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
