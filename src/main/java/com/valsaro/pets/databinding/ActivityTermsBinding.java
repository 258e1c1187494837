/*
 * Base binding for the activity_terms layout. It holds final references to five views found during
 * inflation and a bindable TermsViewModel slot, and it leaves the setVm body to a subclass. Each
 * inflate and bind factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_terms. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() instead. The view fields are assigned once in the
 * constructor, so callers can read them as soon as a factory returns.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;
import com.valsaro.pets.model.timeline.viewmodel.TermsViewModel;

/**
 * activity_terms: the terms document in a WebView inside a scrolling container, and an accept
 * button that calls TermsActivity.onAcceptClicked. vm is kept for the activity; no view reads it.
 */
public abstract class ActivityTermsBinding extends ViewDataBinding {
  @NonNull
  public final Button acceptTerms;

  @NonNull
  public final WebView terms;

  @NonNull
  public final ScrollView termsContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitleTextview;

  @Bindable
  protected TermsViewModel mVm;

  /**
   * Receives views the subclass has already looked up. _localFieldCount is the number of observed
   * fields the subclass tracks, and it goes unchanged to ViewDataBinding.
   */
  protected ActivityTermsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button acceptTerms, WebView terms, ScrollView termsContainer, Toolbar toolbar,
      TextView toolbarTitleTextview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptTerms = acceptTerms;
    this.terms = terms;
    this.termsContainer = termsContainer;
    this.toolbar = toolbar;
    this.toolbarTitleTextview = toolbarTitleTextview;
  }

  public abstract void setVm(@Nullable TermsViewModel Vm);

  @Nullable
  public TermsViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_terms against root. With attachToRoot false the view comes back
    // detached but still gets layout parameters from root.
    return ViewDataBinding.<ActivityTermsBinding>inflateInternal(inflater, R.layout.activity_terms, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is not attached and the layout's root layout parameters are
    // not resolved against a parent.
    return ViewDataBinding.<ActivityTermsBinding>inflateInternal(inflater, R.layout.activity_terms, null, false, component);
  }

  @NonNull
  public static ActivityTermsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTermsBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets the binding for an already inflated activity_terms root view and narrows it to this
    // type.
    return (ActivityTermsBinding)bind(component, view, R.layout.activity_terms);
  }
}
