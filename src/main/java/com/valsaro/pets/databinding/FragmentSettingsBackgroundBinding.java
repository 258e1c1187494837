/*
 * Typed holder for the settings-background layout: a FrameLayout container, a TabLayout and a
 * ViewPager, plus three bound values: a SettingsBackground reference and two boolean flags for
 * manage and logout. The static inflate and bind methods give the layout id to ViewDataBinding to
 * produce the concrete subclass. That subclass supplies the views to the protected constructor and
 * implements the setters; the getters here return the stored values.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valsaro.pets.R;
import com.valsaro.pets.fragment.SettingsBackground;

public abstract class FragmentSettingsBackgroundBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout supportSettingsContainer;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager viewPagerSettings;

  /**
   * Null until setBackGround runs; its getter returns the field unchanged.
   */
  @Bindable
  protected SettingsBackground mBackGround;

  /**
   * The two flags are primitives, so they read false until a setter runs, unlike the nullable
   * reference above.
   */
  @Bindable
  protected boolean mShowManage;

  @Bindable
  protected boolean mShowLogout;

  /**
   * _localFieldCount sets how many observable slots the base class tracks; the views must be
   * passed in the declared order.
   */
  protected FragmentSettingsBackgroundBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout supportSettingsContainer, TabLayout tabs,
      ViewPager viewPagerSettings) {
    super(_bindingComponent, _root, _localFieldCount);
    this.supportSettingsContainer = supportSettingsContainer;
    this.tabs = tabs;
    this.viewPagerSettings = viewPagerSettings;
  }

  public abstract void setBackGround(@Nullable SettingsBackground backGround);

  @Nullable
  public SettingsBackground getBackGround() {
    return mBackGround;
  }

  public abstract void setShowManage(boolean showManage);

  public abstract void setShowLogout(boolean showLogout);

  public boolean getShowManage() {
    return mShowManage;
  }

  public boolean getShowLogout() {
    return mShowLogout;
  }

  /**
   * Uses the default component; with attachToRoot true the inflated tree is added to root,
   * otherwise root only supplies layout parameters.
   */
  @NonNull
  public static FragmentSettingsBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component, which may be null, is passed through with this layout's id to the base
   * inflation.
   */
  @NonNull
  @Deprecated
  public static FragmentSettingsBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsBackgroundBinding>inflateInternal(inflater, R.layout.fragment_settings_background, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static FragmentSettingsBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsBackgroundBinding>inflateInternal(inflater, R.layout.fragment_settings_background, null, false, component);
  }

  /**
   * The view must be the root of an already inflated fragment_settings_background layout; the
   * result is cast to this type.
   */
  public static FragmentSettingsBackgroundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingsBackgroundBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentSettingsBackgroundBinding)bind(component, view, R.layout.fragment_settings_background);
  }
}
