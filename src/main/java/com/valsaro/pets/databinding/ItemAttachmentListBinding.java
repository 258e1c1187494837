/*
 * Declares the binding for the item_attachment_list layout: two ImageView references,
 * attachmentView and deleteIcon, plus one bindable boolean, isRemovable. The subclass implements
 * setIsRemovable. The static inflate and bind methods create or attach the binding through
 * ViewDataBinding using R.layout.item_attachment_list, with DataBindingUtil's default component
 * unless the caller gives one.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

public abstract class ItemAttachmentListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView attachmentView;

  @NonNull
  public final ImageView deleteIcon;

  /**
   * A primitive boolean, so it defaults to false and getIsRemovable can never return null.
   */
  @Bindable
  protected boolean mIsRemovable;

  protected ItemAttachmentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView attachmentView, ImageView deleteIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attachmentView = attachmentView;
    this.deleteIcon = deleteIcon;
  }

  /**
   * Implementations must write mIsRemovable so that getIsRemovable reflects the new value.
   */
  public abstract void setIsRemovable(boolean isRemovable);

  public boolean getIsRemovable() {
    return mIsRemovable;
  }

  @NonNull
  public static ItemAttachmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attachToRoot decides whether the new view is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAttachmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast holds because the layout id selects the binding class for this layout.
    return (ItemAttachmentListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_attachment_list, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemAttachmentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, leaving placement of the view to the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAttachmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ItemAttachmentListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_attachment_list, null, false, bindingComponent);
  }

  public static ItemAttachmentListBinding bind(@NonNull View view) {
    // Binds a view already inflated from item_attachment_list instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAttachmentListBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ItemAttachmentListBinding)bind(bindingComponent, view, R.layout.item_attachment_list);
  }
}
