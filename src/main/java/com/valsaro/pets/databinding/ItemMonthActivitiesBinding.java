/*
 * Declares the data and views for the item_month_activities layout. Seven named views, including a
 * bar chart, are exposed as public final fields, and twelve bindable strings and flags have
 * getters and abstract setters. The constructor receives the views already found by the concrete
 * binding and stores each one. The static inflate and bind methods create or attach the layout;
 * the overloads without a component pass DataBindingUtil's default component to the deprecated
 * overloads that take one.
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

public abstract class ItemMonthActivitiesBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected String mTitle;
    @Bindable
    protected String mGoalsTitle;
    @Bindable
    protected String mAdventuresTitle;
    @Bindable
    protected String mHealthTitle;
    @Bindable
    protected String mDeviceOffTitle;
    @Bindable
    protected String mActivity;
    @Bindable
    protected String mRest;
    /**
     * The five flags default to false and the seven strings default to null until their setters
     * run.
     */
    @Bindable
    protected boolean mIsCloseToGoal;
    @Bindable
    protected boolean mWarningDeviceOff;
    @Bindable
    protected boolean mWarningHealth;
    @Bindable
    protected boolean mHasNoData;
    @Bindable
    protected boolean mCanEditGoals;
    @NonNull
    public final android.widget.TextView activeTime;
    @NonNull
    public final android.widget.TextView activeTimeTitle;
    @NonNull
    public final android.widget.TextView averageActivity;
    @NonNull
    public final android.widget.TextView averageActivityTitle;
    /**
     * A chart view from the MPAndroidChart library; the binding only exposes it, and nothing here
     * sets its data.
     */
    @NonNull
    public final com.github.mikephil.charting.charts.BarChart barChart;
    @NonNull
    public final android.widget.TextView timeLabel;
    @NonNull
    public final android.widget.TextView titleTv;

    /**
     * The view parameters come in alphabetical order of view name, and the concrete binding casts
     * its lookup slots in that same order.
     */
    protected ItemMonthActivitiesBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView activeTime
            , android.widget.TextView activeTimeTitle
            , android.widget.TextView averageActivity
            , android.widget.TextView averageActivityTitle
            , com.github.mikephil.charting.charts.BarChart barChart
            , android.widget.TextView timeLabel
            , android.widget.TextView titleTv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activeTime = activeTime;
        this.activeTimeTitle = activeTimeTitle;
        this.averageActivity = averageActivity;
        this.averageActivityTitle = averageActivityTitle;
        this.barChart = barChart;
        this.timeLabel = timeLabel;
        this.titleTv = titleTv;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getGoalsTitle() {
        return mGoalsTitle;
    }

    public String getAdventuresTitle() {
        return mAdventuresTitle;
    }

    public String getHealthTitle() {
        return mHealthTitle;
    }

    public String getDeviceOffTitle() {
        return mDeviceOffTitle;
    }

    /**
     * The only getter marked nullable; like the others, it returns null until setActivity stores a
     * value.
     */
    @Nullable
    public String getActivity() {
        return mActivity;
    }

    public String getRest() {
        return mRest;
    }

    public boolean getIsCloseToGoal() {
        return mIsCloseToGoal;
    }

    public boolean getWarningDeviceOff() {
        return mWarningDeviceOff;
    }

    public boolean getWarningHealth() {
        return mWarningHealth;
    }

    public boolean getHasNoData() {
        return mHasNoData;
    }

    public boolean getCanEditGoals() {
        return mCanEditGoals;
    }

    @NonNull
    public static ItemMonthActivitiesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemMonthActivitiesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Casts the binding created for R.layout.item_month_activities; root and attachToRoot
        // follow LayoutInflater's rules.
        return (ItemMonthActivitiesBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_month_activities, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemMonthActivitiesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemMonthActivitiesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and does not attach, so the caller places the returned root.
        return (ItemMonthActivitiesBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_month_activities, null, false, bindingComponent);
    }

    @NonNull
    public static ItemMonthActivitiesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemMonthActivitiesBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Attaches to a view already inflated from this layout rather than inflating another.
        return (ItemMonthActivitiesBinding) bind(bindingComponent, view, R.layout.item_month_activities);
    }

    /**
     * Setters may be called directly or reached through setVariable by variable id, for example
     * 121 for the title.
     */
    public abstract void setTitle(@Nullable String title);

    public abstract void setGoalsTitle(@Nullable String title);

    public abstract void setAdventuresTitle(@Nullable String title);

    public abstract void setHealthTitle(@Nullable String title);

    public abstract void setDeviceOffTitle(@Nullable String title);

    public abstract void setActivity(@Nullable String activity);

    public abstract void setRest(@Nullable String Rest);

    /**
     * The flag setters take a primitive, so a null passed through setVariable fails on unboxing
     * before it reaches them.
     */
    public abstract void setIsCloseToGoal(@Nullable boolean IsCloseToGoal);

    public abstract void setWarningDeviceOff(@Nullable boolean WarningDeviceOff);

    public abstract void setWarningHealth(@Nullable boolean WarningHealth);

    public abstract void setHasNoData(@Nullable boolean HasNoData);

    public abstract void setCanEditGoals(@Nullable boolean CanEditGoals);
}
