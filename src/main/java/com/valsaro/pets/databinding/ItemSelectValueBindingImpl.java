/*
 * Maps a select-value row onto four bindable values: a title text, a value text, whether the inner
 * container is clickable, and whether the button is visible. Each setter stores its value, sets
 * its own dirty bit (0x1 interaction, 0x2 title, 0x4 value, 0x8 button), reports its id and
 * requests a rebind; invalidateAll sets 0x10. executeBindings snapshots and clears the bits under
 * the lock. It then tests each view against a mask of that view's own bit plus 0x10. A full
 * invalidation therefore rewrites every view, while a single setter touches only its own view.
 */
package com.valsaro.pets.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemSelectValueBindingImpl extends ItemSelectValueBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final RelativeLayout mboundView0;

  @NonNull
  private final RelativeLayout mboundView1;

  @NonNull
  private final TextView mboundView2;
  // dirty flag
  private long mDirtyFlags = -1L;

  public ItemSelectValueBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots, matching the casts below: 0 is the root, 1 the inner layout, 2 the title text, 3
    // tvValue and 4 the button.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ItemSelectValueBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The button and value views are handed to the superclass, which stores them as public fields,
    // so their tags are cleared through this.button and this.tvValue.
    super(bindingComponent, root, 0, (ImageButton) bindings[4]
        , (TextView) bindings[3]
    );
    this.button.setTag(null);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (RelativeLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.tvValue.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x10L;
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
    if (39 == variableId) {
      setDisableInteraction((Boolean) variable);
    } else if (121 == variableId) {
      setTitle((String) variable);
    } else if (123 == variableId) {
      setValue((String) variable);
    } else if (100 == variableId) {
      setRemoveButton((Boolean) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setDisableInteraction(boolean DisableInteraction) {
    this.mDisableInteraction = DisableInteraction;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(39);
    super.requestRebind();
  }

  @Override
  public void setTitle(@Nullable String Title) {
    this.mTitle = Title;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(121);
    super.requestRebind();
  }

  @Override
  public void setValue(@Nullable String Value) {
    this.mValue = Value;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(123);
    super.requestRebind();
  }

  @Override
  public void setRemoveButton(boolean RemoveButton) {
    this.mRemoveButton = RemoveButton;
    synchronized (this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(100);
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
    boolean disableInteraction = mDisableInteraction;
    java.lang.String title = mTitle;
    java.lang.String value = mValue;
    boolean removeButton = mRemoveButton;
    // These defaults are used only when their mask is clear, and in that case the matching view is
    // not touched.
    int androidxDatabindingViewDataBindingSafeUnboxRemoveButtonViewVISIBLEViewGONE = 0;
    boolean androidxDatabindingViewDataBindingSafeUnboxDisableInteraction = false;

    // Clickability is inverted: when disableInteraction is true, the inner layout gets
    // setClickable(false).
    if ((dirtyFlags & 0x11L) != 0) {
      // read !disableInteraction
      androidxDatabindingViewDataBindingSafeUnboxDisableInteraction =
          !androidx.databinding.ViewDataBinding.safeUnbox(disableInteraction);
    }
    // Mask 0x18 is the button bit plus invalidate-all. Visibility 0 is View.VISIBLE and 8 is
    // View.GONE, so when removeButton is false the button is hidden and gives up its space.
    if ((dirtyFlags & 0x18L) != 0) {
      if (removeButton) {
        dirtyFlags |= 0x40L;
      } else {
        dirtyFlags |= 0x20L;
      }

      // the button is shown (View.VISIBLE) while removeButton is set
      androidxDatabindingViewDataBindingSafeUnboxRemoveButtonViewVISIBLEViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(
          removeButton)) ? (0) : (8));
    }
    if ((dirtyFlags & 0x18L) != 0) {
      this.button.setVisibility(androidxDatabindingViewDataBindingSafeUnboxRemoveButtonViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x11L) != 0) {
      this.mboundView1.setClickable(androidxDatabindingViewDataBindingSafeUnboxDisableInteraction);
    }
    // For example, after setTitle alone the flags are 0x2: 0x2 & 0x12 is nonzero, so the title is
    // written, while 0x2 & 0x14 is zero, so tvValue keeps its text.
    if ((dirtyFlags & 0x12L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, title);
    }
    if ((dirtyFlags & 0x14L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvValue, value);
    }
  }

  /* flag mapping
      flag 0 (0x1L): disableInteraction
      flag 1 (0x2L): title
      flag 2 (0x4L): value
      flag 3 (0x8L): removeButton
      flag 4 (0x10L): null
      flag 5 (0x20L): removeButton is false
      flag 6 (0x40L): removeButton is true
    flag mapping end*/
}
