/*
 * Declares the binding type for an editable option row. It exposes an EditText and two TextViews
 * as public final fields, and holds a title, a value and an edited flag with abstract setters and
 * plain getters. The static inflate and bind methods use R.layout.item_edit_option, and those
 * without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

public abstract class ItemEditOptionBinding extends ViewDataBinding {
  /**
   * The three views are handed in once by the subclass constructor and never reassigned.
   */
  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Title and value may be null; the edited flag is false until its setter runs.
   */
  @Bindable
  protected String mTitle;

  @Bindable
  protected String mValue;

  @Bindable
  protected boolean mIsEdited;

  /**
   * The views arrive in alphabetical order of their field names: editText, textView, tvTitle.
   */
  protected ItemEditOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editText, TextView textView, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.textView = textView;
    this.tvTitle = tvTitle;
  }

  public abstract void setTitle(@Nullable String Title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setValue(@Nullable String Value);

  @Nullable
  public String getValue() {
    return mValue;
  }

  /**
   * Whether a change to the edited flag refreshes any view depends on the implementation of this
   * abstract setter.
   */
  public abstract void setIsEdited(boolean IsEdited);

  public boolean getIsEdited() {
    return mIsEdited;
  }

  @NonNull
  public static ItemEditOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEditOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false root only supplies
    // layout parameters.
    return ViewDataBinding.<ItemEditOptionBinding>inflateInternal(inflater, R.layout.item_edit_option, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEditOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEditOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the inflated root gets no layout parameters from a parent.
    return ViewDataBinding.<ItemEditOptionBinding>inflateInternal(inflater, R.layout.item_edit_option, null, false, component);
  }

  @NonNull
  public static ItemEditOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEditOptionBinding bind(@NonNull View view, @Nullable Object component) {
    // bind looks up the binding for item_edit_option, so view should be the root of that layout
    // for the cast to hold.
    return (ItemEditOptionBinding)bind(component, view, R.layout.item_edit_option);
  }
}
