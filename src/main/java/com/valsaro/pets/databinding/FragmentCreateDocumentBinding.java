/*
 * Declares the views and two bindable values for the create-document layout, plus static inflate
 * and bind helpers that produce the concrete binding for R.layout.fragment_create_document.
 * Subclasses provide setHasPhoto and setDocument. The getters return whatever those setters last
 * stored.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;
import com.valsaro.pets.fragment.CreateDocumentFragment;

public abstract class FragmentCreateDocumentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etNotes;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final CardView imageLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout lnTitle;

  @NonNull
  public final LinearLayout notesLayout;

  /**
   * Primitive, so it is false until set; FragmentCreateDocumentBindingImpl maps it to imageView's
   * visibility.
   */
  @Bindable
  protected boolean mHasPhoto;

  /**
   * Only stored; in FragmentCreateDocumentBindingImpl setting it changes no view.
   */
  @Bindable
  protected CreateDocumentFragment mDocument;

  /**
   * Each view argument is kept as given in a public final field; the subclass passes them already
   * cast from its slot array.
   */
  protected FragmentCreateDocumentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnCancel, Button btnSave, EditText etNotes, EditText etTitle,
      CardView imageLayout, ImageView imageView, LinearLayout lnTitle, LinearLayout notesLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.etNotes = etNotes;
    this.etTitle = etTitle;
    this.imageLayout = imageLayout;
    this.imageView = imageView;
    this.lnTitle = lnTitle;
    this.notesLayout = notesLayout;
  }

  public abstract void setHasPhoto(boolean hasPhoto);

  public boolean getHasPhoto() {
    return mHasPhoto;
  }

  public abstract void setDocument(@Nullable CreateDocumentFragment document);

  @Nullable
  public CreateDocumentFragment getDocument() {
    return mDocument;
  }

  @NonNull
  public static FragmentCreateDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; when attachToRoot is true the inflated tree is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCreateDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCreateDocumentBinding>inflateInternal(inflater, R.layout.fragment_create_document, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCreateDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the tree is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCreateDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCreateDocumentBinding>inflateInternal(inflater, R.layout.fragment_create_document, null, false, component);
  }

  /**
   * For a view tree already inflated from R.layout.fragment_create_document.
   */
  public static FragmentCreateDocumentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCreateDocumentBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCreateDocumentBinding)bind(component, view, R.layout.fragment_create_document);
  }
}
