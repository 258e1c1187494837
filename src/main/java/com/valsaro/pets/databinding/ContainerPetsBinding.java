/*
 * Holds the pet pager layout's next and previous buttons and its ViewPager as public fields, plus
 * one observable flag, hasMore, whose setter the implementing class supplies. The static inflate
 * and bind methods create or attach the binding for R.layout.container_pets. They use the
 * library's default component unless a deprecated overload passes one.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.valsaro.pets.R;

public abstract class ContainerPetsBinding extends ViewDataBinding {
  /**
   * The views are fixed at construction and never reassigned, so callers can attach click
   * listeners and an adapter to them directly.
   */
  @NonNull
  public final ImageButton btnPetNext;

  @NonNull
  public final ImageButton btnPetPrev;

  @NonNull
  public final ViewPager pagerPets;

  /**
   * getHasMore returns this field, which is the last value handed to the setter.
   */
  @Bindable
  protected boolean mHasMore;

  protected ContainerPetsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnPetNext, ImageButton btnPetPrev, ViewPager pagerPets) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPetNext = btnPetNext;
    this.btnPetPrev = btnPetPrev;
    this.pagerPets = pagerPets;
  }

  public boolean getHasMore() {
    return mHasMore;
  }

  /**
   * Declared abstract so the implementing class can pair the assignment with its dirty bit and a
   * rebind request.
   */
  public abstract void setHasMore(boolean HasMore);

  @NonNull
  public static ContainerPetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContainerPetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContainerPetsBinding>inflateInternal(inflater, R.layout.container_pets, root, attachToRoot, component);
  }

  @NonNull
  public static ContainerPetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContainerPetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false.
    return ViewDataBinding.<ContainerPetsBinding>inflateInternal(inflater, R.layout.container_pets, null, false, component);
  }

  public static ContainerPetsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContainerPetsBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for an existing view inflated from R.layout.container_pets.
    return (ContainerPetsBinding)bind(component, view, R.layout.container_pets);
  }
}
