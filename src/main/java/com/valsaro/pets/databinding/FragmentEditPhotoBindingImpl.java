/*
 * Concrete binding for the photo edit layout. It maps seven id views plus the root LinearLayout
 * into an eight-slot array and hands them to the base class. Slot numbers follow the order in
 * sViewsWithIds, while the base constructor takes the views in its own parameter order, so the
 * super call reorders them. With no expressions, mDirtyFlags holds a single bit that invalidateAll
 * sets and executeBindings clears.
 */
package com.valsaro.pets.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

public class FragmentEditPhotoBindingImpl extends FragmentEditPhotoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The id views take slots 1 to 7 in this order; for example, rotation_slider in slot 5 becomes
    // the SeekBar argument.
    sViewsWithIds.put(R.id.crop_overlay_container, 1);
    sViewsWithIds.put(R.id.photo_view, 2);
    sViewsWithIds.put(R.id.crop_overlay, 3);
    sViewsWithIds.put(R.id.photo_view_rotation_button, 4);
    sViewsWithIds.put(R.id.rotation_slider, 5);
    sViewsWithIds.put(R.id.retry, 6);
    sViewsWithIds.put(R.id.save, 7);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  // dirty flag
  private long mDirtyFlags = -1L;

  public FragmentEditPhotoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 is the root plus the seven id views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private FragmentEditPhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots map as follows: 3 to cropOverlay, 1 to the container, 2 to photoView, 4 to the
    // rotation button, 6 to retry, 5 to the slider and 7 to save. Each cast must match the view
    // class in the layout, or construction throws ClassCastException.
    super(bindingComponent, root, 0
        , (com.valsaro.pets.customView.CropOverlayView) bindings[3]
        , (android.widget.RelativeLayout) bindings[1]
        , (com.github.chrisbanes.photoview.PhotoView) bindings[2]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.Button) bindings[6]
        , (android.widget.SeekBar) bindings[5]
        , (android.widget.Button) bindings[7]
    );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the mapBindings marker tag; setRootTag then stores this binding on the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x1 is the only flag, so it is assigned outright.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Locked read that matches the locked clear in executeBindings.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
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
      // Snapshot and reset under the lock, so a later invalidate is kept for the next pass.
      mDirtyFlags = 0;
    }
  }

  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
