/*
 * Holds typed references to the views of the adventure_list_fragment layout and two boolean
 * properties, canScroll and hasAdventures, that drive their visibility. Callers get an instance
 * from an inflate overload, which builds the layout, or from bind, which attaches to a view tree
 * already built from that layout. Both paths end in the ViewDataBinding helpers with
 * R.layout.adventure_list_fragment. The subclass receives the views through the constructor and
 * implements the two abstract setters, while the getters here just return the last stored values.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.pets.R;

public abstract class AdventureListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final View adventureListBottom;

  @NonNull
  public final RecyclerView adventureRecyclerView;

  @NonNull
  public final RelativeLayout dateContainer;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final TextView noDataAvailableSecondaryText;

  @NonNull
  public final TextView noDataAvailableText;

  @NonNull
  public final ConstraintLayout noDataContainer;

  @NonNull
  public final RelativeLayout recordAdventureButton;

  @NonNull
  public final RelativeLayout recordAdventureContainer;

  @NonNull
  public final ImageView recordIcon;

  @NonNull
  public final LinearLayout selectedDate;

  /**
   * Last value passed to setCanScroll; the subclass reads it when it rebinds, and it is false
   * until first set.
   */
  @Bindable
  protected boolean mCanScroll;

  /**
   * Last value passed to setHasAdventures; together with mCanScroll it decides which of the list,
   * the empty-state container and the bottom view are shown.
   */
  @Bindable
  protected boolean mHasAdventures;

  /**
   * Takes views the subclass has already located; _localFieldCount goes straight to
   * ViewDataBinding, and each view argument is stored as given, in the order the subclass casts
   * them.
   */
  protected AdventureListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View adventureListBottom, RecyclerView adventureRecyclerView, RelativeLayout dateContainer,
      TextView dateLabel, TextView noDataAvailableSecondaryText, TextView noDataAvailableText,
      ConstraintLayout noDataContainer, RelativeLayout recordAdventureButton,
      RelativeLayout recordAdventureContainer, ImageView recordIcon, LinearLayout selectedDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adventureListBottom = adventureListBottom;
    this.adventureRecyclerView = adventureRecyclerView;
    this.dateContainer = dateContainer;
    this.dateLabel = dateLabel;
    this.noDataAvailableSecondaryText = noDataAvailableSecondaryText;
    this.noDataAvailableText = noDataAvailableText;
    this.noDataContainer = noDataContainer;
    this.recordAdventureButton = recordAdventureButton;
    this.recordAdventureContainer = recordAdventureContainer;
    this.recordIcon = recordIcon;
    this.selectedDate = selectedDate;
  }

  /**
   * Abstract so the subclass can both store the value and schedule a rebind of the views it
   * affects.
   */
  public abstract void setCanScroll(boolean canScroll);

  public abstract void setHasAdventures(boolean hasAdventures);

  public boolean getHasAdventures() {
    return mHasAdventures;
  }

  public boolean getCanScroll() {
    return mCanScroll;
  }

  /**
   * Builds the layout with the default binding component; attachToRoot decides whether the new
   * root is added to root or only takes its layout parameters from it.
   */
  @NonNull
  public static AdventureListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdventureListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdventureListFragmentBinding>inflateInternal(inflater, R.layout.adventure_list_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root has no container layout parameters until the
   * caller adds it somewhere.
   */
  @NonNull
  public static AdventureListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdventureListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdventureListFragmentBinding>inflateInternal(inflater, R.layout.adventure_list_fragment, null, false, component);
  }

  /**
   * Binds to a view already inflated from adventure_list_fragment; the cast relies on the view
   * coming from that layout.
   */
  public static AdventureListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdventureListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdventureListFragmentBinding)bind(component, view, R.layout.adventure_list_fragment);
  }
}
