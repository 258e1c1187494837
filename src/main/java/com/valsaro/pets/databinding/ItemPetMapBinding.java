/*
 * Holds typed references to the ten id-bearing views of the item_pet_map layout: texts for the
 * name, location, device pairing and a recording label, several icons, a divider and two
 * containers. No variables are bound, so the class only builds the binding and exposes these
 * views. The inflate overloads and bind end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the item_pet_map layout, filling in DataBindingUtil's default
 * component when none is given.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

public abstract class ItemPetMapBinding extends ViewDataBinding {
  /**
   * Typed as plain View, so only View methods are available on the divider without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView drawerBatteryLevelIcon;

  @NonNull
  public final TextView drawerPairDevice;

  @NonNull
  public final ImageView petDrawerIcon;

  @NonNull
  public final TextView petLocationText;

  /**
   * The two containers are exposed as RelativeLayout and ConstraintLayout; a subclass's casts must
   * match these types or construction throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout petMetadataContainer;

  @NonNull
  public final TextView petName;

  @NonNull
  public final ConstraintLayout petStatusInfoContainer;

  @NonNull
  public final TextView recordingAdventureLabel;

  @NonNull
  public final ImageView recordingIcon;

  /**
   * Parameters follow the alphabetical order of the fields, which differs from the slot order a
   * subclass reads them from; the constructor only stores them.
   */
  protected ItemPetMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, ImageView drawerBatteryLevelIcon, TextView drawerPairDevice,
      ImageView petDrawerIcon, TextView petLocationText, RelativeLayout petMetadataContainer,
      TextView petName, ConstraintLayout petStatusInfoContainer, TextView recordingAdventureLabel,
      ImageView recordingIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.drawerBatteryLevelIcon = drawerBatteryLevelIcon;
    this.drawerPairDevice = drawerPairDevice;
    this.petDrawerIcon = petDrawerIcon;
    this.petLocationText = petLocationText;
    this.petMetadataContainer = petMetadataContainer;
    this.petName = petName;
    this.petStatusInfoContainer = petStatusInfoContainer;
    this.recordingAdventureLabel = recordingAdventureLabel;
    this.recordingIcon = recordingIcon;
  }

  @NonNull
  public static ItemPetMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component so both public inflate forms end in inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPetMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPetMapBinding>inflateInternal(inflater, R.layout.item_pet_map, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPetMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPetMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns the view detached, with no parent layout
    // parameters applied.
    return ViewDataBinding.<ItemPetMapBinding>inflateInternal(inflater, R.layout.item_pet_map, null, false, component);
  }

  public static ItemPetMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPetMapBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast, so view must be the root of an item_pet_map layout for the cast to hold.
    return (ItemPetMapBinding)bind(component, view, R.layout.item_pet_map);
  }
}
