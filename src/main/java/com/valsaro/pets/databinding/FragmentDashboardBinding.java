/*
 * Declares the typed handle for the fragment_dashboard layout. Public final fields expose its
 * cards, buttons, text views, pager, tabs, the included location banner binding and the
 * swipe-refresh root, while protected @Bindable fields hold the values the layout expressions
 * read. Each variable has an abstract setter, which a concrete subclass implements to store the
 * value and schedule a rebind, and a plain getter that returns the last stored value. Callers get
 * an instance from the static inflate or bind factories, which delegate to ViewDataBinding with
 * R.layout.fragment_dashboard and, unless one is passed, the default DataBindingUtil component.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valsaro.pets.R;
import com.valsaro.pets.fragment.DashboardFragment;
import com.valsaro.pets.model.AddPet;
import com.valsaro.pets.model.timeline.viewmodel.DashboardViewModel;

/**
 * Abstract because the variable setters and the binding pass are supplied by a subclass; callers
 * obtain instances through the static factories at the bottom.
 */
public abstract class FragmentDashboardBinding extends ViewDataBinding {

  @NonNull
  public final Button dashbaordButtonActivateDevice;

  @NonNull
  public final TextView dashbaordButtonPendingActivation;

  @NonNull
  public final TextView dashbaordTextViewLastUpdated;

  @NonNull
  public final TextView dashbaordTextViewOnboardingStatus;

  @NonNull
  public final CardView dashboardActivity;

  @NonNull
  public final Button dashboardButtonShopDevice;

  @NonNull
  public final CardView dashboardDevice;

  @NonNull
  public final CardView dashboardLight;

  @NonNull
  public final CardView dashboardMedicalJournal;

  @NonNull
  public final ViewPager dashboardPager;

  @NonNull
  public final TabLayout dashboardTabs;

  @NonNull
  public final TextView deviceOfflineMessage;

  @NonNull
  public final Button deviceSettings;

  @NonNull
  public final TextView ledState;

  @NonNull
  public final ImageView lightImage;

  /**
   * Binding for the included location banner layout rather than a plain view; the constructor
   * registers it as a contained binding so it is driven together with this one.
   */
  @NonNull
  public final LocationBannerLayoutBinding locationBanner;

  /**
   * SwipeRefreshLayout that FragmentDashboardBindingImpl takes from binding slot 0, the layout's
   * outermost view.
   */
  @NonNull
  public final SwipeRefreshLayout pullToRefresh;

  /**
   * Fragment whose click handlers the layout calls; when it is null, FragmentDashboardBindingImpl
   * ignores clicks.
   */
  @Bindable
  protected DashboardFragment mDashboard;

  /**
   * View model supplying the two location-permission observables; when it is null,
   * FragmentDashboardBindingImpl treats both as false.
   */
  @Bindable
  protected DashboardViewModel mViewModelDashboard;

  /**
   * Like the other boolean flags below, this is false until a setter runs;
   * FragmentDashboardBindingImpl shows the four cards only when it is true.
   */
  @Bindable
  protected boolean mHasPets;

  @Bindable
  protected boolean mHasDevice;

  @Bindable
  protected boolean mIsDeviceOnline;

  @Bindable
  protected boolean mIsOboarded;

  @Bindable
  protected boolean mShowCurrent;

  @Bindable
  protected boolean mShowPairDevice;

  @Bindable
  protected AddPet mPet;

  /**
   * Receives views already located and cast by the subclass, in the order listed; _localFieldCount
   * tells ViewDataBinding how many observable slots to reserve for registrations.
   */
  protected FragmentDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button dashbaordButtonActivateDevice, TextView dashbaordButtonPendingActivation,
      TextView dashbaordTextViewLastUpdated, TextView dashbaordTextViewOnboardingStatus,
      CardView dashboardActivity, Button dashboardButtonShopDevice, CardView dashboardDevice,
      CardView dashboardLight, CardView dashboardMedicalJournal, ViewPager dashboardPager,
      TabLayout dashboardTabs, TextView deviceOfflineMessage, Button deviceSettings,
      TextView ledState, ImageView lightImage, LocationBannerLayoutBinding locationBanner,
      SwipeRefreshLayout pullToRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dashbaordButtonActivateDevice = dashbaordButtonActivateDevice;
    this.dashbaordButtonPendingActivation = dashbaordButtonPendingActivation;
    this.dashbaordTextViewLastUpdated = dashbaordTextViewLastUpdated;
    this.dashbaordTextViewOnboardingStatus = dashbaordTextViewOnboardingStatus;
    this.dashboardActivity = dashboardActivity;
    this.dashboardButtonShopDevice = dashboardButtonShopDevice;
    this.dashboardDevice = dashboardDevice;
    this.dashboardLight = dashboardLight;
    this.dashboardMedicalJournal = dashboardMedicalJournal;
    this.dashboardPager = dashboardPager;
    this.dashboardTabs = dashboardTabs;
    this.deviceOfflineMessage = deviceOfflineMessage;
    this.deviceSettings = deviceSettings;
    this.ledState = ledState;
    this.lightImage = lightImage;
    this.locationBanner = locationBanner;
    // Links the included banner binding to this one so that a rebind requested by the banner is
    // routed through this binding.
    setContainedBinding(this.locationBanner);
    this.pullToRefresh = pullToRefresh;
  }

  /**
   * Implemented by the subclass, which stores the value and schedules a rebind; the getter below
   * only reads the stored field and triggers nothing.
   */
  public abstract void setDashboard(@Nullable DashboardFragment dashboard);

  @Nullable
  public DashboardFragment getDashboard() {
    return mDashboard;
  }

  public abstract void setViewModelDashboard(@Nullable DashboardViewModel viewModelDashboard);

  @Nullable
  public DashboardViewModel getViewModelDashboard() {
    return mViewModelDashboard;
  }

  public abstract void setHasPets(boolean hasPets);

  public boolean getHasPets() {
    return mHasPets;
  }

  public abstract void setHasDevice(boolean hasDevice);

  public boolean getHasDevice() {
    return mHasDevice;
  }

  public abstract void setIsDeviceOnline(boolean isDeviceOnline);

  public boolean getIsDeviceOnline() {
    return mIsDeviceOnline;
  }

  public abstract void setIsOboarded(boolean isOboarded);

  public boolean getIsOboarded() {
    return mIsOboarded;
  }

  public abstract void setShowCurrent(boolean showCurrent);

  public boolean getShowCurrent() {
    return mShowCurrent;
  }

  public abstract void setShowPairDevice(boolean showPairDevice);

  public boolean getShowPairDevice() {
    return mShowPairDevice;
  }

  public abstract void setPet(@Nullable AddPet pet);

  @Nullable
  public AddPet getPet() {
    return mPet;
  }

  /**
   * Inflates R.layout.fragment_dashboard. With attachToRoot false, root only supplies layout
   * parameters, as with LayoutInflater.
   */
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the three-argument overload, but with an explicit binding component, which may be
   * null.
   */
  @NonNull
  @Deprecated
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDashboardBinding>inflateInternal(inflater, R.layout.fragment_dashboard, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root view is not attached and gets no parent layout
   * parameters.
   */
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDashboardBinding>inflateInternal(inflater, R.layout.fragment_dashboard, null, false, component);
  }

  /**
   * Binds a view that was already inflated from fragment_dashboard instead of inflating a new one.
   */
  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDashboardBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with this layout id and casts the result to this type.
    return (FragmentDashboardBinding)bind(component, view, R.layout.fragment_dashboard);
  }
}
