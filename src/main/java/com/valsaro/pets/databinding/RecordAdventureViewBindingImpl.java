/*
 * Connects the recording sheet's views to its two variables through a set of dirty bits. Each
 * setter sets its own bit and requests a rebind. executeBindings later takes and clears all bits
 * and updates only the views those bits affect. The constructor finds seven views, four by the
 * tags they carry in the layout and three by id, clears those tags, and marks everything dirty so
 * the first pass attaches the camera click. Clicks reach _internalCallbackOnClick, which forwards
 * to whichever timeline fragment is set at that moment.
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

public class RecordAdventureViewBindingImpl extends RecordAdventureViewBinding implements com.valsaro.pets.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots 4 to 6 are found by these ids. Slots 0 to 3 are found by the tags the layout gives
    // them, which is why only those four have their tags cleared in the constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.duration_time, 4);
    sViewsWithIds.put(R.id.num_of_pics, 5);
    sViewsWithIds.put(R.id.finish_button, 6);
  }

  // views
  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback1;
  // dirty flag
  private long mDirtyFlags = -1L;

  public RecordAdventureViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private RecordAdventureViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.Button) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[5]
        , (android.widget.LinearLayout) bindings[0]
    );
    this.recordAdventureView.setTag(null);
    this.cameraIcon.setTag(null);
    this.noMomentsText.setTag(null);
    this.momentsRv.setTag(null);
    setRootTag(root);
    // Source id 1 is the case _internalCallbackOnClick matches, so this listener is the one that
    // ends up calling the fragment.
    mCallback1 = new com.valsaro.pets.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x4 is the bit only a full invalidation sets, and it is the only bit that reattaches the
      // click listener.
      mDirtyFlags = 0x4L;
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
    if (BR.hasImages == variableId) {
      // The value must be a non-null Boolean because it is unboxed. An unknown id changes nothing
      // and returns false.
      setHasImages((Boolean) variable);
    } else if (BR.timelineFragment == variableId) {
      setTimelineFragment((com.valsaro.pets.fragment.PetTimelineFragment) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setHasImages(boolean hasImages) {
    this.mHasImages = hasImages;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.hasImages);
    super.requestRebind();
  }

  @Override
  public void setTimelineFragment(@Nullable com.valsaro.pets.fragment.PetTimelineFragment timelineFragment) {
    this.mTimelineFragment = timelineFragment;
    synchronized (this) {
      // Changing the fragment needs no view update, because no branch of executeBindings tests 0x2
      // and the click reads the field each time.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.timelineFragment);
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
      // The snapshot and the reset happen under one lock. A setter running meanwhile therefore
      // lands its bit either before the snapshot, and is applied now, or after the reset, and is
      // applied by the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean hasImages = mHasImages;
    com.valsaro.pets.fragment.PetTimelineFragment timelineFragment = mTimelineFragment;

    if ((dirtyFlags & 0x4L) != 0) {
      this.cameraIcon.setOnClickListener(mCallback1);
    }

    // 0x5 means a hasImages change or a full invalidation. Example: setHasImages(true) leaves the
    // flags at 0x1, and 0x1 & 0x5 is non-zero, so momentsRv becomes VISIBLE and noMomentsText
    // GONE. Since 0x1 & 0x4 is zero, the listener is left as it is.
    if ((dirtyFlags & 0x5L) != 0) {
      this.momentsRv.setVisibility(hasImages ? android.view.View.VISIBLE : android.view.View.GONE);
      this.noMomentsText.setVisibility(hasImages ? android.view.View.GONE : android.view.View.VISIBLE);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
    switch (sourceId) {
      case 1: {
        com.valsaro.pets.fragment.PetTimelineFragment timelineFragment = mTimelineFragment;
        if (timelineFragment != null) {
          timelineFragment.onCameraIconClicked();
        }
        break;
      }
    }
  }

  /* flag mapping
      flag 0 (0x1L): hasImages
      flag 1 (0x2L): timelineFragment
      flag 2 (0x4L): null
    flag mapping end*/
}
