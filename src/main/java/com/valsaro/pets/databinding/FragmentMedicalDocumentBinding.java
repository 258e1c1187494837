/*
 * Binds the medical document screen's add button, empty-state layout and list, plus a bindable
 * hasDocuments flag whose setter a concrete subclass supplies. Static inflate and bind entry
 * points all resolve to the fragment_medical_document layout. The overloads without a component
 * fall back to DataBindingUtil's default component.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.pets.R;

/**
 * Abstract so a concrete subclass supplies setHasDocuments and the binding logic; instances come
 * from inflate or bind rather than direct construction.
 */
public abstract class FragmentMedicalDocumentBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton addMedicalDocument;

  @NonNull
  public final LinearLayout noDocumentsAddedLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Marked bindable so a change can be announced by property id; getHasDocuments reads the stored
   * value back.
   */
  @Bindable
  protected boolean mHasDocuments;

  /**
   * The parent records the binding component, root view and count of watched local fields before
   * the three view references are stored.
   */
  protected FragmentMedicalDocumentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton addMedicalDocument, LinearLayout noDocumentsAddedLayout,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addMedicalDocument = addMedicalDocument;
    this.noDocumentsAddedLayout = noDocumentsAddedLayout;
    this.recyclerView = recyclerView;
  }

  /**
   * Each implementation stores the flag and drives whatever views depend on it.
   */
  public abstract void setHasDocuments(boolean hasDocuments);

  public boolean getHasDocuments() {
    return mHasDocuments;
  }

  @NonNull
  public static FragmentMedicalDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates with the default component; when attachToRoot is false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMedicalDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths go through inflateInternal with this layout's id, which returns the
    // binding for the new view tree.
    return ViewDataBinding.<FragmentMedicalDocumentBinding>inflateInternal(inflater, R.layout.fragment_medical_document, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMedicalDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root has no parent until the caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMedicalDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMedicalDocumentBinding>inflateInternal(inflater, R.layout.fragment_medical_document, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout instead of inflating a new one, using the
   * default component.
   */
  public static FragmentMedicalDocumentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMedicalDocumentBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for view under this layout id and casts it to this type.
    return (FragmentMedicalDocumentBinding)bind(component, view, R.layout.fragment_medical_document);
  }
}
