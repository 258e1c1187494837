/*
 * Declares the binding for the adventure recording sheet. It has a public final field for each
 * view the layout names and two bindable variables, hasImages and timelineFragment, whose setters
 * are left to the Impl subclass. Every static inflate and bind overload ends in ViewDataBinding's
 * shared inflation or binding for the record_adventure_view layout, so callers get the concrete
 * subclass without naming it. Callers set the variables after creation, and the subclass then
 * schedules a rebind that updates the views.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.pets.R;
import com.valsaro.pets.fragment.PetTimelineFragment;

/**
 * Binding for R.layout.record_adventure_view: the bottom sheet of a recording adventure with its duration, the
 * photos taken (moments) and the finish button.
 */
public abstract class RecordAdventureViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final TextView durationTime;

  @NonNull
  public final Button finishButton;

  @NonNull
  public final RecyclerView momentsRv;

  @NonNull
  public final TextView noMomentsText;

  @NonNull
  public final TextView numOfPics;

  @NonNull
  public final LinearLayout recordAdventureView;

  /**
   * Backs getHasImages and is written only through setHasImages. That setter also marks the value
   * dirty, so the next rebind shows either the moments list or the empty-state text.
   */
  @Bindable
  protected boolean mHasImages;

  /**
   * Read when the camera icon is clicked, not when the views are bound. It may stay null, and then
   * clicks do nothing.
   */
  @Bindable
  protected PetTimelineFragment mTimelineFragment;

  /**
   * The views arrive already cast from the subclass's lookup array. The int is the number of
   * observable fields the binding watches, which the subclass passes as zero.
   */
  protected RecordAdventureViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cameraIcon,
      TextView durationTime,
      Button finishButton,
      RecyclerView momentsRv,
      TextView noMomentsText,
      TextView numOfPics,
      LinearLayout recordAdventureView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraIcon = cameraIcon;
    this.durationTime = durationTime;
    this.finishButton = finishButton;
    this.momentsRv = momentsRv;
    this.noMomentsText = noMomentsText;
    this.numOfPics = numOfPics;
    this.recordAdventureView = recordAdventureView;
  }

  public abstract void setHasImages(boolean hasImages);

  public boolean getHasImages() {
    return mHasImages;
  }

  public abstract void setTimelineFragment(@Nullable PetTimelineFragment timelineFragment);

  @Nullable
  public PetTimelineFragment getTimelineFragment() {
    return mTimelineFragment;
  }

  /**
   * Uses the default component from DataBindingUtil, which is null unless one was registered.
   * attachToRoot behaves as in LayoutInflater.inflate.
   */
  @NonNull
  public static RecordAdventureViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecordAdventureViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RecordAdventureViewBinding>inflateInternal(inflater, R.layout.record_adventure_view, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root element's layout_ attributes have nothing to apply to
   * until the view is added somewhere.
   */
  @NonNull
  public static RecordAdventureViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecordAdventureViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RecordAdventureViewBinding>inflateInternal(inflater, R.layout.record_adventure_view, null, false, component);
  }

  /**
   * The view is expected to be the root of a record_adventure_view layout, since that layout id is
   * what gets passed on.
   */
  @NonNull
  public static RecordAdventureViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecordAdventureViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (RecordAdventureViewBinding)bind(component, view, R.layout.record_adventure_view);
  }
}
