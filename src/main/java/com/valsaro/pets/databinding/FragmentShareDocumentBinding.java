/*
 * Typed holder for the share-document layout: a LinearLayout, a select-all CheckBox, a
 * RecyclerView, an ImageButton and a plain View, plus two bound values, a DocumentShareFragment
 * and a nullable Boolean. The static inflate and bind methods pass the layout id to
 * ViewDataBinding, which builds the concrete subclass. That subclass finds the views, hands them
 * to the protected constructor and implements the setters whose values the getters here return.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.pets.R;
import com.valsaro.pets.fragment.DocumentShareFragment;

public abstract class FragmentShareDocumentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout lnShare;

  @NonNull
  public final CheckBox rbSelectAll;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageButton shareMedicalDocument;

  @NonNull
  public final View viewShare;

  /**
   * Null until setShare runs; getShare returns the field unchanged.
   */
  @Bindable
  protected DocumentShareFragment mShare;

  /**
   * A boxed Boolean, so it has three states: true, false, and null before any set or after setting
   * null.
   */
  @Bindable
  protected Boolean mHasShare;

  /**
   * _localFieldCount sets how many observable slots the base class tracks; the views must be
   * passed in the declared order.
   */
  protected FragmentShareDocumentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout lnShare, CheckBox rbSelectAll,
      RecyclerView recyclerView, ImageButton shareMedicalDocument, View viewShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lnShare = lnShare;
    this.rbSelectAll = rbSelectAll;
    this.recyclerView = recyclerView;
    this.shareMedicalDocument = shareMedicalDocument;
    this.viewShare = viewShare;
  }

  public abstract void setShare(@Nullable DocumentShareFragment share);

  @Nullable
  public DocumentShareFragment getShare() {
    return mShare;
  }

  public abstract void setHasShare(@Nullable Boolean hasShare);

  @Nullable
  public Boolean getHasShare() {
    return mHasShare;
  }

  /**
   * Uses the default component; with attachToRoot true the inflated tree is added to root,
   * otherwise root only supplies layout parameters.
   */
  @NonNull
  public static FragmentShareDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component, which may be null, is passed through with this layout's id to the base
   * inflation.
   */
  @NonNull
  @Deprecated
  public static FragmentShareDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentShareDocumentBinding>inflateInternal(inflater, R.layout.fragment_share_document, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static FragmentShareDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShareDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentShareDocumentBinding>inflateInternal(inflater, R.layout.fragment_share_document, null, false, component);
  }

  /**
   * The view must be the root of an already inflated fragment_share_document layout; the result is
   * cast to this type.
   */
  public static FragmentShareDocumentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentShareDocumentBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentShareDocumentBinding)bind(component, view, R.layout.fragment_share_document);
  }
}
