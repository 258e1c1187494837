/*
 * Holds typed references to the views of the fragment_appointments layout, along with two nullable
 * Boolean layout variables, noAppt and isDayInPast, which the concrete subclass turns into view
 * visibility. The static inflate overloads create a new view tree, and the bind overloads wrap a
 * view that was already inflated from the layout. The overloads without a component argument pass
 * DataBindingUtil's default component to the deprecated overloads, which cast the result of
 * ViewDataBinding's inflateInternal or bind. The getters return whatever the subclass setters last
 * stored in the protected fields.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.valsaro.pets.R;

public abstract class FragmentAppointmentsBinding extends ViewDataBinding {

    /**
     * Null until setNoAppt stores a value; the concrete class reads null here as false when it
     * computes visibility.
     */
    @Bindable
    protected Boolean mNoAppt;
    @Bindable
    protected Boolean mIsDayInPast;

    /**
     * Stores the views exactly as the caller resolved them (the concrete class passes entries of
     * its bindings array) and forwards _localFieldCount to ViewDataBinding unchanged.
     */
    protected FragmentAppointmentsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FloatingActionButton addApptBtn
            , ScrollView anchor
            , RecyclerView apptRv
            , CardView calendarCard
            , MaterialCalendarView calendarView
            , CardView noApptCard
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addApptBtn = addApptBtn;
        this.anchor = anchor;
        this.apptRv = apptRv;
        this.calendarCard = calendarCard;
        this.calendarView = calendarView;
        this.noApptCard = noApptCard;
    }

    /**
     * Abstract so the implementing class can also mark its dirty bit and schedule a rebind; the
     * getter below only reads the stored field.
     */
    public abstract void setNoAppt(Boolean noAppt);
    public Boolean getNoAppt() {
        return mNoAppt;
    }

    public abstract void setIsDayInPast(Boolean isDayInPast);
    public Boolean getIsDayInPast() {
        return mIsDayInPast;
    }

    /**
     * Each view field is final and assigned once in the constructor, so it stays the same view for
     * the life of this binding.
     */
    @NonNull
    public final FloatingActionButton addApptBtn;
    @NonNull
    public final ScrollView anchor;
    @NonNull
    public final RecyclerView apptRv;
    @NonNull
    public final CardView calendarCard;
    @NonNull
    public final MaterialCalendarView calendarView;
    @NonNull
    public final CardView noApptCard;

    /**
     * With attachToRoot true, the inflated layout is added to root; with false, root only supplies
     * layout parameters.
     */
    @NonNull
    public static FragmentAppointmentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAppointmentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentAppointmentsBinding)inflateInternal(inflater, R.layout.fragment_appointments, root, attachToRoot, component);
    }

    /**
     * Inflates with a null parent and no attachment, so the caller must add the returned root view
     * to a hierarchy itself.
     */
    @NonNull
    public static FragmentAppointmentsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAppointmentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentAppointmentsBinding)inflateInternal(inflater, R.layout.fragment_appointments, null, false, component);
    }

    /**
     * Reuses a view already inflated from fragment_appointments instead of inflating a new one.
     */
    @NonNull
    public static FragmentAppointmentsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentAppointmentsBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentAppointmentsBinding)bind(component, view, R.layout.fragment_appointments);
    }
}
