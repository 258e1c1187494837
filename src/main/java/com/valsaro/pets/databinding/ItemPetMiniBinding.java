/*
 * Exposes two image views of the item_pet_mini layout and one bindable flag, hasImage, whose
 * setter is left abstract so the subclass stores and applies it. getHasImage reads the stored
 * field, so it returns the last value set even before the views refresh. The static inflate and
 * bind methods resolve the binding through ViewDataBinding with the item_pet_mini layout, using
 * DataBindingUtil's default component when none is passed.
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

public abstract class ItemPetMiniBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bgPet;

  @NonNull
  public final ImageView icPet;

  /**
   * Starts false, Java's default for a boolean field, until setHasImage is called.
   */
  @Bindable
  protected boolean mHasImage;

  protected ItemPetMiniBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bgPet, ImageView icPet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgPet = bgPet;
    this.icPet = icPet;
  }

  /**
   * The implementation has to store the value in mHasImage, since getHasImage reads only that
   * field.
   */
  public abstract void setHasImage(boolean hasImage);

  public boolean getHasImage() {
    return mHasImage;
  }

  @NonNull
  public static ItemPetMiniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPetMiniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ItemPetMiniBinding>inflateInternal(inflater, R.layout.item_pet_mini, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPetMiniBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPetMiniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPetMiniBinding>inflateInternal(inflater, R.layout.item_pet_mini, null, false, component);
  }

  public static ItemPetMiniBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPetMiniBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an item_pet_mini layout.
    return (ItemPetMiniBinding)bind(component, view, R.layout.item_pet_mini);
  }
}
