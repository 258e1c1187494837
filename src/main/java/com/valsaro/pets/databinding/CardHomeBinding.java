/*
 * Declares the observable state of the home card layout as protected fields with getters and
 * abstract setters: icon, back icon, title, back and activity flags, and progress values. It also
 * supplies static factories that inflate R.layout.card_home or bind an existing view. Subclasses
 * implement the setters, which store the field and schedule the view update. The getters only read
 * the fields back, so they report the last value set, not what the views currently show.
 */
package com.valsaro.pets.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

public abstract class CardHomeBinding extends ViewDataBinding {
  @Bindable
  protected Drawable mIcon;

  @Bindable
  protected Drawable mBackIcon;

  @Bindable
  protected String mTitle;

  @Bindable
  protected boolean mIsBack;

  @Bindable
  protected boolean mIsActivity;

  @Bindable
  protected int mProgress;

  @Bindable
  protected int mMaxProgress;

  protected CardHomeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public Drawable getIcon() {
    return mIcon;
  }

  public Drawable getBackIcon() {
    return mBackIcon;
  }

  public String getTitle() {
    return mTitle;
  }

  public boolean getIsBack() {
    return mIsBack;
  }

  public boolean getIsActivity() {
    return mIsActivity;
  }

  public int getProgress() {
    return mProgress;
  }

  public int getMaxProgress() {
    return mMaxProgress;
  }

  /**
   * Declared abstract so the implementing class can pair each assignment with its dirty bit and a
   * rebind request.
   */
  public abstract void setIcon(Drawable Icon);

  public abstract void setBackIcon(Drawable BackIcon);

  public abstract void setTitle(String Title);

  public abstract void setIsBack(boolean IsBack);

  public abstract void setIsActivity(boolean IsActivity);

  public abstract void setProgress(int Progress);

  public abstract void setMaxProgress(int MaxProgress);

  @NonNull
  public static CardHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default component; the overload that takes an explicit component is
    // deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CardHomeBinding>inflateInternal(inflater, R.layout.card_home, root, attachToRoot, component);
  }

  @NonNull
  public static CardHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller supplies layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CardHomeBinding>inflateInternal(inflater, R.layout.card_home, null, false, component);
  }

  public static CardHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view already inflated from R.layout.card_home instead of inflating a new one.
    return (CardHomeBinding)bind(component, view, R.layout.card_home);
  }
}
