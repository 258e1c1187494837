/*
 * Holds the card and title views of the card_button layout together with a nullable title and an
 * isSelected flag. Instances come from an inflate overload or from bind on an existing view, both
 * through the ViewDataBinding helpers with R.layout.card_button. setTitle and setIsSelected are
 * abstract, so a subclass decides how each value reaches the views; the getters only return the
 * stored fields.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

public abstract class CardButtonBinding extends ViewDataBinding {
  @NonNull
  public final CardView card;

  @NonNull
  public final TextView titleView;

  /**
   * Last title passed to setTitle; may be null.
   */
  @Bindable
  protected String mTitle;

  /**
   * Selection state; false until setIsSelected stores a value.
   */
  @Bindable
  protected boolean mIsSelected;

  protected CardButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView card, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.titleView = titleView;
  }

  public abstract void setTitle(@Nullable String Title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setIsSelected(boolean isSelected);

  public boolean getIsSelected() {
    return mIsSelected;
  }

  @NonNull
  public static CardButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CardButtonBinding>inflateInternal(inflater, R.layout.card_button, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must add the returned root to a
   * container.
   */
  @NonNull
  public static CardButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CardButtonBinding>inflateInternal(inflater, R.layout.card_button, null, false, component);
  }

  /**
   * Casts the result, so the view must come from card_button.
   */
  public static CardButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardButtonBinding bind(@NonNull View view, @Nullable Object component) {
    return (CardButtonBinding)bind(component, view, R.layout.card_button);
  }
}
