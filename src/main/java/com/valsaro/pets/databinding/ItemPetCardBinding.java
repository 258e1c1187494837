/*
 * Gives typed access to the views of the item_pet_card layout: a card, a main image and three
 * icons named battery, camera and location. Static inflate and bind methods pass the layout
 * resource and a binding component to ViewDataBinding, which builds the concrete binding and hands
 * the looked-up views to the protected constructor. Overloads that omit the component fill in
 * DataBindingUtil's default component and delegate, so each path ends in inflateInternal or
 * ViewDataBinding.bind.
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

public abstract class ItemPetCardBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView battery;

  @NonNull
  public final AppCompatImageView camera;

  @NonNull
  public final CardView card;

  @NonNull
  public final AppCompatImageView itemPetLayoutImageview;

  @NonNull
  public final AppCompatImageView location;

  /**
   * Subclasses pass each view already cast to its declared type, so these final fields are set
   * once here and never reassigned.
   */
  protected ItemPetCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView battery, AppCompatImageView camera, CardView card,
      AppCompatImageView itemPetLayoutImageview, AppCompatImageView location) {
    super(_bindingComponent, _root, _localFieldCount);
    this.battery = battery;
    this.camera = camera;
    this.card = card;
    this.itemPetLayoutImageview = itemPetLayoutImageview;
    this.location = location;
  }

  @NonNull
  public static ItemPetCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters for the new view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPetCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPetCardBinding>inflateInternal(inflater, R.layout.item_pet_card, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPetCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPetCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned view is unattached and gets
    // no layout parameters from a parent.
    return ViewDataBinding.<ItemPetCardBinding>inflateInternal(inflater, R.layout.item_pet_card, null, false, component);
  }

  public static ItemPetCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPetCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an item_pet_card layout, whose id is what
    // ViewDataBinding.bind uses to pick the binding.
    return (ItemPetCardBinding)bind(component, view, R.layout.item_pet_card);
  }
}
