/*
 * Holds the included record_adventure_view binding and a bindable timelineFragment variable. The
 * setter is abstract so the concrete binding can mark the variable dirty and rebind. No view of
 * this layout uses the fragment directly; the concrete binding passes it down to the nested
 * binding. Static inflate and bind overloads create the binding from fragment_pet_timeline.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;
import com.valsaro.pets.fragment.PetTimelineFragment;

/**
 * Binding for R.layout.fragment_pet_timeline: the map of an adventure being recorded, with the record_adventure_view
 * sheet, which gets the fragment for its camera button.
 */
public abstract class FragmentPetTimelineBinding extends ViewDataBinding {
  /**
   * A binding, not a view; its own variables and rebinds follow this outer binding.
   */
  @NonNull
  public final RecordAdventureViewBinding recordAdventureLayout;

  /**
   * Null until set; each rebind passes whatever is here, null included, to the nested binding.
   */
  @Bindable
  protected PetTimelineFragment mTimelineFragment;

  protected FragmentPetTimelineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecordAdventureViewBinding recordAdventureLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recordAdventureLayout = recordAdventureLayout;
    // Makes this binding the container of the nested one, so the nested binding's rebind requests
    // go through this one.
    setContainedBinding(this.recordAdventureLayout);
  }

  /**
   * Implemented by the subclass to set a dirty bit before scheduling a rebind.
   */
  public abstract void setTimelineFragment(@Nullable PetTimelineFragment timelineFragment);

  @Nullable
  public PetTimelineFragment getTimelineFragment() {
    return mTimelineFragment;
  }

  @NonNull
  public static FragmentPetTimelineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPetTimelineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater; with false, root only gives layout parameters.
    return ViewDataBinding.<FragmentPetTimelineBinding>inflateInternal(inflater, R.layout.fragment_pet_timeline, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPetTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPetTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent; the caller attaches the returned root.
    return ViewDataBinding.<FragmentPetTimelineBinding>inflateInternal(inflater, R.layout.fragment_pet_timeline, null, false, component);
  }

  @NonNull
  public static FragmentPetTimelineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPetTimelineBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a fragment_pet_timeline inflation.
    return (FragmentPetTimelineBinding)bind(component, view, R.layout.fragment_pet_timeline);
  }
}
