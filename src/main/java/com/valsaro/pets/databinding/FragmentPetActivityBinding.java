/*
 * Holds direct references to the views of the pet-activity layout and four bindable values: chart
 * visibility, whether a daily goal exists, online state and the selected pet. It also offers
 * static factories that inflate or bind that layout. The inflate and bind methods delegate to
 * ViewDataBinding with R.layout.fragment_pet_activity, and FragmentPetActivityBindingImpl fills
 * every view field once in its constructor and implements the abstract setters. Views are public
 * final fields, so callers can attach listeners or adapters to them directly. The m-prefixed
 * values are read back only through the getters.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.valsaro.pets.R;
import com.valsaro.pets.model.AddPet;

/**
 * Abstract so that the layout-specific wiring (dirty flags, setVariable dispatch, executeBindings)
 * lives in the subclass. Every view field is non-null and final, so each one stays fixed for the
 * life of the binding.
 */
public abstract class FragmentPetActivityBinding extends ViewDataBinding {
  @NonNull
  public final CardView activityRecommendationCard;

  @NonNull
  public final ImageView activityRecommendationIcon;

  @NonNull
  public final TextView activityRecommendationText;

  @NonNull
  public final ImageButton closeActivityRecommendationCard;

  @NonNull
  public final ImageButton closePromptActivityRecommendationCard;

  @NonNull
  public final TextView dailyGoalDisplay;

  @NonNull
  public final RelativeLayout editGoalButton;

  @NonNull
  public final TextView editGoalButtonText;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final TextView keepPetActive;

  @NonNull
  public final TextView noDataMsg;

  @NonNull
  public final TextView noDataTitle;

  @NonNull
  public final ViewPager pager;

  /**
   * This is the binding of the included pet-card layout, not a plain view. It has its own views
   * and pending bindings, which the subclass invalidates, checks and executes together with this
   * binding.
   */
  @NonNull
  public final ItemPetCardBinding pet;

  @NonNull
  public final TextView promptActivityRecommendationAgeWeight;

  @NonNull
  public final CardView promptActivityRecommendationCard;

  @NonNull
  public final TextView promptActivityRecommendationText;

  @NonNull
  public final RelativeLayout recordAdventureButton;

  @NonNull
  public final ImageView recordIcon;

  @NonNull
  public final ImageView ribbonIcon;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final CardView tabDay;

  @NonNull
  public final CardView tabMonth;

  @NonNull
  public final CardView tabWeek;

  @NonNull
  public final LinearLayout timelineButtonContainer;

  @NonNull
  public final ToggleButton toggleDay;

  @NonNull
  public final ToggleButton toggleMonth;

  @NonNull
  public final ToggleButton toggleWeek;

  /**
   * These are the backing values for the four bindable variables. They start at false or null,
   * change only through the setters, and the getters return them unchanged.
   */
  @Bindable
  protected boolean mIsToShowCharts;

  @Bindable
  protected boolean mHasDailyGoal;

  @Bindable
  protected boolean mIsDeviceOnline;

  @Bindable
  protected AddPet mSelectedPet;

  /**
   * Takes views already located by the subclass and stores them in order. _localFieldCount tells
   * ViewDataBinding how many observed fields to track; the subclass passes 1, for the included pet
   * card.
   */
  protected FragmentPetActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView activityRecommendationCard, ImageView activityRecommendationIcon,
      TextView activityRecommendationText, ImageButton closeActivityRecommendationCard,
      ImageButton closePromptActivityRecommendationCard, TextView dailyGoalDisplay,
      RelativeLayout editGoalButton, TextView editGoalButtonText, ImageView editIcon,
      TextView keepPetActive, TextView noDataMsg, TextView noDataTitle, ViewPager pager,
      ItemPetCardBinding pet, TextView promptActivityRecommendationAgeWeight,
      CardView promptActivityRecommendationCard, TextView promptActivityRecommendationText,
      RelativeLayout recordAdventureButton, ImageView recordIcon, ImageView ribbonIcon,
      ScrollView scrollView, CardView tabDay, CardView tabMonth, CardView tabWeek,
      LinearLayout timelineButtonContainer, ToggleButton toggleDay, ToggleButton toggleMonth,
      ToggleButton toggleWeek) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityRecommendationCard = activityRecommendationCard;
    this.activityRecommendationIcon = activityRecommendationIcon;
    this.activityRecommendationText = activityRecommendationText;
    this.closeActivityRecommendationCard = closeActivityRecommendationCard;
    this.closePromptActivityRecommendationCard = closePromptActivityRecommendationCard;
    this.dailyGoalDisplay = dailyGoalDisplay;
    this.editGoalButton = editGoalButton;
    this.editGoalButtonText = editGoalButtonText;
    this.editIcon = editIcon;
    this.keepPetActive = keepPetActive;
    this.noDataMsg = noDataMsg;
    this.noDataTitle = noDataTitle;
    this.pager = pager;
    this.pet = pet;
    // Registers the included pet-card binding as a child of this one, so the library treats it as
    // part of this binding rather than as an independent root.
    setContainedBinding(this.pet);
    this.promptActivityRecommendationAgeWeight = promptActivityRecommendationAgeWeight;
    this.promptActivityRecommendationCard = promptActivityRecommendationCard;
    this.promptActivityRecommendationText = promptActivityRecommendationText;
    this.recordAdventureButton = recordAdventureButton;
    this.recordIcon = recordIcon;
    this.ribbonIcon = ribbonIcon;
    this.scrollView = scrollView;
    this.tabDay = tabDay;
    this.tabMonth = tabMonth;
    this.tabWeek = tabWeek;
    this.timelineButtonContainer = timelineButtonContainer;
    this.toggleDay = toggleDay;
    this.toggleMonth = toggleMonth;
    this.toggleWeek = toggleWeek;
  }

  /**
   * The setters are abstract because an update must also mark the right dirty bits and request a
   * rebind, and that depends on how the subclass wires each variable to views.
   */
  public abstract void setIsToShowCharts(boolean isToShowCharts);

  public boolean getIsToShowCharts() {
    return mIsToShowCharts;
  }

  public abstract void setHasDailyGoal(boolean hasDailyGoal);

  public boolean getHasDailyGoal() {
    return mHasDailyGoal;
  }

  public abstract void setIsDeviceOnline(boolean isDeviceOnline);

  public boolean getIsDeviceOnline() {
    return mIsDeviceOnline;
  }

  public abstract void setSelectedPet(AddPet selectedPet);

  public AddPet getSelectedPet() {
    return mSelectedPet;
  }

  /**
   * Uses the application-wide default DataBindingComponent. root supplies layout parameters, and
   * attachToRoot decides whether the inflated view is added to it.
   */
  @NonNull
  public static FragmentPetActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentPetActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_pet_activity and returns the binding created for
    // it, typed as this class.
    return ViewDataBinding.<FragmentPetActivityBinding>inflateInternal(inflater, R.layout.fragment_pet_activity, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPetActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentPetActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPetActivityBinding>inflateInternal(inflater, R.layout.fragment_pet_activity, null, false, component);
  }

  /**
   * Binds to a view tree already inflated from this layout, using the default component.
   */
  public static FragmentPetActivityBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentPetActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of R.layout.fragment_pet_activity, so that the library
    // resolves it to this binding class.
    return (FragmentPetActivityBinding)bind(component, view, R.layout.fragment_pet_activity);
  }
}
