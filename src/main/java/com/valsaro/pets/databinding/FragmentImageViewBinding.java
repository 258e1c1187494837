/*
 * Abstract binding for the image view layout, with one ImageView field and no variables. The
 * static inflate and bind overloads pass fragment_image_view to ViewDataBinding.inflateInternal or
 * bind, and use DataBindingUtil's default component when none is given. The concrete subclass
 * supplies the ImageView through the protected constructor.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

/**
 * Binding for R.layout.fragment_image_view: one image shown full screen.
 */
public abstract class FragmentImageViewBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor; it always refers to the view from this binding's own
   * inflated tree.
   */
  @NonNull
  public final ImageView activityImageViewView;

  /**
   * The count of observed fields goes to ViewDataBinding unchanged.
   */
  protected FragmentImageViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView activityImageViewView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityImageViewView = activityImageViewView;
  }

  @NonNull
  public static FragmentImageViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentImageViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, root only supplies layout params.
    return ViewDataBinding.<FragmentImageViewBinding>inflateInternal(inflater, R.layout.fragment_image_view, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout_ attributes on the root element are not applied.
    return ViewDataBinding.<FragmentImageViewBinding>inflateInternal(inflater, R.layout.fragment_image_view, null, false, component);
  }

  @NonNull
  public static FragmentImageViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentImageViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id chooses which binding class is built, and the cast relies on it matching this
    // type.
    return (FragmentImageViewBinding)bind(component, view, R.layout.fragment_image_view);
  }
}
