/*
 * Exposes the map layout's ImageView as a typed field and offers static factories that inflate the
 * layout or bind an existing view of it. The factories end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the map_image_view layout id; the concrete subclass supplies the image
 * view through the protected constructor.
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
 * Binding for R.layout.map_image_view: a still image of a map.
 */
public abstract class MapImageViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView mapImage;

  protected MapImageViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView mapImage) {
    // _localFieldCount is the number of observed fields the subclass tracks; the subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.mapImage = mapImage;
  }

  @NonNull
  public static MapImageViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Takes the component from DataBindingUtil's default, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapImageViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The same layout id is used by every factory here, so all of them yield a binding for
    // map_image_view.
    return ViewDataBinding.<MapImageViewBinding>inflateInternal(inflater, R.layout.map_image_view, root, attachToRoot, component);
  }

  @NonNull
  public static MapImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is not attached and gets no parent layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MapImageViewBinding>inflateInternal(inflater, R.layout.map_image_view, null, false, component);
  }

  @NonNull
  public static MapImageViewBinding bind(@NonNull View view) {
    // Wraps a view already inflated from map_image_view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapImageViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the generic binding to this subclass for the caller.
    return (MapImageViewBinding)bind(component, view, R.layout.map_image_view);
  }
}
