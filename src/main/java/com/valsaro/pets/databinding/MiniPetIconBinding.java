/*
 * Holds typed references to a pet icon layout's image view and card and offers static factories to
 * inflate that layout or bind to a view already built from it. All factories reach
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the mini_pet_icon layout id, and
 * the subclass fills the two fields through the protected constructor.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

/**
 * Binding for R.layout.mini_pet_icon: a small round pet avatar, shown up to six times on the safe zone screens.
 */
public abstract class MiniPetIconBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView miniItemPetLayoutImageview;

  /**
   * In the subclass this field holds the layout's root view, not a child.
   */
  @NonNull
  public final CardView minitPetCardView;

  /**
   * _localFieldCount is how many observed fields the subclass tracks; it passes 0.
   */
  protected MiniPetIconBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView miniItemPetLayoutImageview,
      CardView minitPetCardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.miniItemPetLayoutImageview = miniItemPetLayoutImageview;
    this.minitPetCardView = minitPetCardView;
  }

  @NonNull
  public static MiniPetIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component, which can be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MiniPetIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, root only supplies layout parameters for the inflated view.
    return ViewDataBinding.<MiniPetIconBinding>inflateInternal(inflater, R.layout.mini_pet_icon, root, attachToRoot, component);
  }

  @NonNull
  public static MiniPetIconBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated view is detached and has no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MiniPetIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MiniPetIconBinding>inflateInternal(inflater, R.layout.mini_pet_icon, null, false, component);
  }

  @NonNull
  public static MiniPetIconBinding bind(@NonNull View view) {
    // Binds an existing view of this layout rather than inflating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MiniPetIconBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the generic binding returned for the layout id to this type.
    return (MiniPetIconBinding)bind(component, view, R.layout.mini_pet_icon);
  }
}
