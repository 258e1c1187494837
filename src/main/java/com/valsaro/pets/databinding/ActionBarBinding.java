/*
 * Base binding for the action_bar layout. It exposes the header RelativeLayout, the two
 * ImageButtons and the title TextView as final fields, and it keeps the left icon, right icon and
 * title as bindable values whose setters an implementing class supplies. Every inflate overload
 * ends in ViewDataBinding.inflateInternal with R.layout.action_bar, and the overloads without a
 * component pass DataBindingUtil's default one. bind attaches to a view already inflated from the
 * same layout.
 */
package com.valsaro.pets.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

public abstract class ActionBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnLeft;

  @NonNull
  public final ImageButton btnRight;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView tvTitle;

  /**
   * The getters return the last value set, which may not be on screen yet until the pending rebind
   * runs.
   */
  @Bindable
  protected Drawable mIcLeft;

  @Bindable
  protected Drawable mIcRight;

  @Bindable
  protected String mTitle;

  protected ActionBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnLeft, ImageButton btnRight, RelativeLayout header, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.header = header;
    this.tvTitle = tvTitle;
  }

  public abstract void setIcLeft(Drawable icLeft);

  public Drawable getIcLeft() {
    return mIcLeft;
  }

  public abstract void setIcRight(Drawable icRight);

  public Drawable getIcRight() {
    return mIcRight;
  }

  public abstract void setTitle(String title);

  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static ActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActionBarBinding>inflateInternal(inflater, R.layout.action_bar, root, attachToRoot, component);
  }

  @NonNull
  public static ActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the view is inflated detached and the caller has
    // to add it to a hierarchy.
    return ViewDataBinding.<ActionBarBinding>inflateInternal(inflater, R.layout.action_bar, null, false, component);
  }

  public static ActionBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActionBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build for the view, so the cast holds
    // only when the view was inflated from action_bar.
    return (ActionBarBinding)bind(component, view, R.layout.action_bar);
  }
}
