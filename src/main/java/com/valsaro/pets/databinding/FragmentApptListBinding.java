/*
 * Binding for the fragment_appt_list layout that exposes a single view, the RecyclerView apptRv,
 * and declares no layout variables. The inflate overloads create a new view tree from the layout,
 * and the bind overloads wrap a view already inflated from it. The overloads without a component
 * argument pass DataBindingUtil's default component to the deprecated ones, which cast the result
 * of inflateInternal or bind.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.pets.R;

public abstract class FragmentApptListBinding extends ViewDataBinding {

    /**
     * Stores the RecyclerView that the concrete class resolved from its bindings array and
     * forwards _localFieldCount to ViewDataBinding unchanged.
     */
    protected FragmentApptListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView apptRv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.apptRv = apptRv;
    }

    /**
     * Assigned once in the constructor; the adapter and layout manager are not set here, so
     * callers must configure them.
     */
    @NonNull
    public final RecyclerView apptRv;

    /**
     * With attachToRoot true, the inflated layout is added to root; with false, root only supplies
     * layout parameters.
     */
    @NonNull
    public static FragmentApptListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentApptListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentApptListBinding)inflateInternal(inflater, R.layout.fragment_appt_list, root, attachToRoot, component);
    }

    /**
     * Inflates with a null parent and no attachment, so the caller must place the returned root
     * view into a hierarchy itself.
     */
    @NonNull
    public static FragmentApptListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentApptListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentApptListBinding)inflateInternal(inflater, R.layout.fragment_appt_list, null, false, component);
    }

    /**
     * Wraps a view already inflated from fragment_appt_list instead of inflating a new one.
     */
    @NonNull
    public static FragmentApptListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentApptListBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentApptListBinding)bind(component, view, R.layout.fragment_appt_list);
    }
}
