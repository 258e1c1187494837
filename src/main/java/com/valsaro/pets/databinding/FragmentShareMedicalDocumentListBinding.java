/*
 * Binds the fragment_share_medical_document_list layout to typed view fields: one checkbox, a
 * plain View, two text views and a delete image. The static inflate overloads build the view
 * hierarchy and the binding in one step, while bind wraps a hierarchy that already exists. Both
 * paths go through ViewDataBinding, which creates the concrete subclass and passes it the views it
 * found. The layout declares no bindable variables, so callers work with the public fields
 * directly.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

public abstract class FragmentShareMedicalDocumentListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgDeleteDocument;

  @NonNull
  public final TextView medicalDocumentDate;

  @NonNull
  public final TextView medicalDocumentsShareText;

  @NonNull
  public final CheckBox rbDocuments;

  @NonNull
  public final View viewShareList;

  /**
   * Arguments are positional, so the subclass must pass the views in exactly this order.
   * medicalDocumentDate and medicalDocumentsShareText are both TextView, so swapping them would
   * still compile but would bind each field to the other view.
   */
  protected FragmentShareMedicalDocumentListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgDeleteDocument, TextView medicalDocumentDate,
      TextView medicalDocumentsShareText, CheckBox rbDocuments, View viewShareList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgDeleteDocument = imgDeleteDocument;
    this.medicalDocumentDate = medicalDocumentDate;
    this.medicalDocumentsShareText = medicalDocumentsShareText;
    this.rbDocuments = rbDocuments;
    this.viewShareList = viewShareList;
  }

  @NonNull
  public static FragmentShareMedicalDocumentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. The root supplies layout params, and attachToRoot
    // decides whether the new view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShareMedicalDocumentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentShareMedicalDocumentListBinding>inflateInternal(inflater, R.layout.fragment_share_medical_document_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentShareMedicalDocumentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root XML element's layout params are
    // ignored until a caller adds the view to a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShareMedicalDocumentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentShareMedicalDocumentListBinding>inflateInternal(inflater, R.layout.fragment_share_medical_document_list, null, false, component);
  }

  public static FragmentShareMedicalDocumentListBinding bind(@NonNull View view) {
    // Expects the root view of a fragment_share_medical_document_list hierarchy that was inflated
    // elsewhere, for example by a plain LayoutInflater call.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentShareMedicalDocumentListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentShareMedicalDocumentListBinding)bind(component, view, R.layout.fragment_share_medical_document_list);
  }
}
