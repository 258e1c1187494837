/*
 * Declares the view handles for the fragment_pet_list_with_out_device layout, two Buttons and
 * three ImageButtons, with no bindable variables. It also provides static factories that either
 * inflate the layout or attach to a view that is already inflated. The overloads without a
 * component pass DataBindingUtil's default component to the overloads that take one, and those
 * hand the layout id to ViewDataBinding. The concrete subclass locates the five views and passes
 * them to the constructor.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

public abstract class FragmentPetListWithOutDeviceBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLinkDevice;

  @NonNull
  public final Button btnOrderDevice;

  @NonNull
  public final ImageButton btnPetsActivitiesGoals;

  @NonNull
  public final ImageButton btnPetsProfile;

  @NonNull
  public final ImageButton btnSafeZone;

  /**
   * The views arrive already located by the subclass; _localFieldCount goes to ViewDataBinding
   * unchanged as the number of observed local fields.
   */
  protected FragmentPetListWithOutDeviceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnLinkDevice, Button btnOrderDevice,
      ImageButton btnPetsActivitiesGoals, ImageButton btnPetsProfile, ImageButton btnSafeZone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLinkDevice = btnLinkDevice;
    this.btnOrderDevice = btnOrderDevice;
    this.btnPetsActivitiesGoals = btnPetsActivitiesGoals;
    this.btnPetsProfile = btnPetsProfile;
    this.btnSafeZone = btnSafeZone;
  }

  @NonNull
  public static FragmentPetListWithOutDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters, as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPetListWithOutDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates the layout and returns the binding built for it, cast to this type.
    return ViewDataBinding.<FragmentPetListWithOutDeviceBinding>inflateInternal(inflater, R.layout.fragment_pet_list_with_out_device, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPetListWithOutDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the inflate above without a parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPetListWithOutDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment: the caller must add the returned root view to a view tree
    // itself.
    return ViewDataBinding.<FragmentPetListWithOutDeviceBinding>inflateInternal(inflater, R.layout.fragment_pet_list_with_out_device, null, false, component);
  }

  @NonNull
  public static FragmentPetListWithOutDeviceBinding bind(@NonNull View view) {
    // Attaches to a view already inflated instead of inflating again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPetListWithOutDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a fragment_pet_list_with_out_device inflation.
    return (FragmentPetListWithOutDeviceBinding)bind(component, view, R.layout.fragment_pet_list_with_out_device);
  }
}
