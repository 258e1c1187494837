/*
 * Declares the view fields and the two bindable values for the create-appointment layout, plus
 * static inflate and bind helpers that return the concrete binding for
 * R.layout.fragment_create_appt. Subclasses supply the setters; the getters here return whatever
 * those setters last stored in the protected fields.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;
import com.valsaro.pets.fragment.CreateApptFragment;

public abstract class FragmentCreateApptBinding extends ViewDataBinding {
  @NonNull
  public final EditText addressEt;

  @NonNull
  public final Button cancel;

  @NonNull
  public final EditText dateEt;

  @NonNull
  public final EditText notificationEt;

  @NonNull
  public final Button save;

  @NonNull
  public final EditText timeEt;

  @NonNull
  public final EditText titleEt;

  /**
   * Receives the click callbacks; FragmentCreateApptBindingImpl skips each call while this is
   * null.
   */
  @Bindable
  protected CreateApptFragment mCreateApptFragment;

  /**
   * Boxed, so it can be null; FragmentCreateApptBindingImpl reads null as false and disables save.
   */
  @Bindable
  protected Boolean mEnabledSave;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks; the view arguments
   * arrive already cast from the subclass's slot array.
   */
  protected FragmentCreateApptBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText addressEt, Button cancel, EditText dateEt, EditText notificationEt, Button save,
      EditText timeEt, EditText titleEt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressEt = addressEt;
    this.cancel = cancel;
    this.dateEt = dateEt;
    this.notificationEt = notificationEt;
    this.save = save;
    this.timeEt = timeEt;
    this.titleEt = titleEt;
  }

  public abstract void setCreateApptFragment(@Nullable CreateApptFragment createApptFragment);

  @Nullable
  public CreateApptFragment getCreateApptFragment() {
    return mCreateApptFragment;
  }

  public abstract void setEnabledSave(@Nullable Boolean enabledSave);

  @Nullable
  public Boolean getEnabledSave() {
    return mEnabledSave;
  }

  @NonNull
  public static FragmentCreateApptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component set on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCreateApptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root.
    return ViewDataBinding.<FragmentCreateApptBinding>inflateInternal(inflater, R.layout.fragment_create_appt, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCreateApptBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the tree is not attached to anything.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCreateApptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCreateApptBinding>inflateInternal(inflater, R.layout.fragment_create_appt, null, false, component);
  }

  /**
   * For a view tree already inflated from R.layout.fragment_create_appt.
   */
  public static FragmentCreateApptBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCreateApptBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCreateApptBinding)bind(component, view, R.layout.fragment_create_appt);
  }
}
