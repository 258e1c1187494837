/*
 * Binding for fragment_calendar_dialog that exposes the cancel and ok TextViews and a DatePicker.
 * It also holds one layout variable, a CalendarDialogFragment, which the concrete subclass uses as
 * the target of button clicks. Until that variable is set, clicks on the two buttons do nothing.
 * The static inflate overloads create a new view tree, and the bind overloads wrap a view already
 * inflated from the layout.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;
import com.valsaro.pets.fragment.CalendarDialogFragment;

public abstract class FragmentCalendarDialogBinding extends ViewDataBinding {

    /**
     * Null until setCalendarDialogFragment is called; the click handler in the concrete class
     * checks for null before using it.
     */
    @Bindable
    protected CalendarDialogFragment mCalendarDialogFragment;

    /**
     * Stores the three views in the order the concrete class resolved them and forwards
     * _localFieldCount to ViewDataBinding.
     */
    protected FragmentCalendarDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView cancel
            , DatePicker datePicker
            , TextView ok
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancel = cancel;
        this.datePicker = datePicker;
        this.ok = ok;
    }

    /**
     * Abstract so the implementing class can also mark its dirty bit and notify observers; the
     * getter only reads the stored field.
     */
    public abstract void setCalendarDialogFragment(CalendarDialogFragment CalendarDialogFragment);
    public CalendarDialogFragment getCalendarDialogFragment() {
        return mCalendarDialogFragment;
    }

    @NonNull
    public final TextView cancel;
    /**
     * The binding sets neither a value nor a listener on the DatePicker, so callers read the
     * selected date from it directly.
     */
    @NonNull
    public final DatePicker datePicker;
    @NonNull
    public final TextView ok;

    /**
     * With attachToRoot true, the inflated layout is added to root; with false, root only supplies
     * layout parameters.
     */
    @NonNull
    public static FragmentCalendarDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCalendarDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentCalendarDialogBinding)inflateInternal(inflater, R.layout.fragment_calendar_dialog, root, attachToRoot, component);
    }

    /**
     * Inflates with a null parent and no attachment, so the caller must add the returned root view
     * to a hierarchy itself.
     */
    @NonNull
    public static FragmentCalendarDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCalendarDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentCalendarDialogBinding)inflateInternal(inflater, R.layout.fragment_calendar_dialog, null, false, component);
    }

    /**
     * Wraps a view already inflated from fragment_calendar_dialog instead of inflating a new one.
     */
    @NonNull
    public static FragmentCalendarDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCalendarDialogBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentCalendarDialogBinding)bind(component, view, R.layout.fragment_calendar_dialog);
    }
}
