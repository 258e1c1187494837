/*
 * Declares the binding for the fragment_view_adventure layout as ten non-null view references and
 * no bindable variables. The constructor only stores the views passed by the concrete subclass.
 * The static inflate and bind methods route through ViewDataBinding with
 * R.layout.fragment_view_adventure, so callers get these views without looking them up. Overloads
 * without a component argument use DataBindingUtil's default component, and the deprecated ones
 * let the caller supply one.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.pets.R;

public abstract class FragmentViewAdventureBinding extends ViewDataBinding {
  @NonNull
  public final TextView adventureDatetime;

  @NonNull
  public final TextView adventureDuration;

  @NonNull
  public final TextView adventureDurationLabel;

  @NonNull
  public final TextView adventureName;

  @NonNull
  public final Button deleteAdventureButton;

  @NonNull
  public final LinearLayout durationContainer;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout momentsContainer;

  @NonNull
  public final TextView momentsLabel;

  @NonNull
  public final RecyclerView momentsRecyclerView;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. Arguments are stored
   * in the order given, so a subclass must pass the views in exactly this order.
   */
  protected FragmentViewAdventureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView adventureDatetime, TextView adventureDuration, TextView adventureDurationLabel,
      TextView adventureName, Button deleteAdventureButton, LinearLayout durationContainer,
      ImageView imageView, RelativeLayout momentsContainer, TextView momentsLabel,
      RecyclerView momentsRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adventureDatetime = adventureDatetime;
    this.adventureDuration = adventureDuration;
    this.adventureDurationLabel = adventureDurationLabel;
    this.adventureName = adventureName;
    this.deleteAdventureButton = deleteAdventureButton;
    this.durationContainer = durationContainer;
    this.imageView = imageView;
    this.momentsContainer = momentsContainer;
    this.momentsLabel = momentsLabel;
    this.momentsRecyclerView = momentsRecyclerView;
  }

  @NonNull
  public static FragmentViewAdventureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component; attachToRoot true adds
    // the inflated view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentViewAdventureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast holds because the layout id selects the binding class for this layout.
    return (FragmentViewAdventureBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_view_adventure, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentViewAdventureBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is not attached and its layout params are not
    // resolved against a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentViewAdventureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Same as the overload above but with a caller-supplied component.
    return (FragmentViewAdventureBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_view_adventure, null, false, bindingComponent);
  }

  public static FragmentViewAdventureBinding bind(@NonNull View view) {
    // Binds a view already inflated from fragment_view_adventure instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentViewAdventureBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Uses the given component; the layout id ties the view to this binding type.
    return (FragmentViewAdventureBinding)bind(bindingComponent, view, R.layout.fragment_view_adventure);
  }
}
