/*
 * Abstract binding for the photo edit layout that exposes seven views as final fields: a crop
 * overlay and its container, a zoomable PhotoView, a rotation button and a SeekBar, and retry and
 * save buttons. No variables are declared. The concrete subclass finds the views and passes them
 * through the protected constructor in a fixed order. The static factories use fragment_edit_photo
 * with inflateInternal or bind, and the overloads without a component fall back to
 * DataBindingUtil.getDefaultComponent().
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.valsaro.pets.R;
import com.valsaro.pets.customView.CropOverlayView;

public abstract class FragmentEditPhotoBinding extends ViewDataBinding {
  /**
   * A custom view from the app's customView package, held here as the view instance itself.
   */
  @NonNull
  public final CropOverlayView cropOverlay;

  @NonNull
  public final RelativeLayout cropOverlayContainer;

  /**
   * The PhotoView library's image view, referenced directly so that callers can drive it.
   */
  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final ImageView photoViewRotationButton;

  @NonNull
  public final Button retry;

  @NonNull
  public final SeekBar rotationSlider;

  @NonNull
  public final Button save;

  /**
   * The parameters follow the field names in alphabetical order, not the layout order. retry and
   * save are both Buttons, so passing them in swapped positions still compiles and would silently
   * exchange the two buttons.
   */
  protected FragmentEditPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CropOverlayView cropOverlay, RelativeLayout cropOverlayContainer, PhotoView photoView,
      ImageView photoViewRotationButton, Button retry, SeekBar rotationSlider, Button save) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cropOverlay = cropOverlay;
    this.cropOverlayContainer = cropOverlayContainer;
    this.photoView = photoView;
    this.photoViewRotationButton = photoViewRotationButton;
    this.retry = retry;
    this.rotationSlider = rotationSlider;
    this.save = save;
  }

  @NonNull
  public static FragmentEditPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, root only supplies layout params and the tree stays detached.
    return ViewDataBinding.<FragmentEditPhotoBinding>inflateInternal(inflater, R.layout.fragment_edit_photo, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEditPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root element's layout_ attributes are ignored.
    return ViewDataBinding.<FragmentEditPhotoBinding>inflateInternal(inflater, R.layout.fragment_edit_photo, null, false, component);
  }

  @NonNull
  public static FragmentEditPhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditPhotoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view came from fragment_edit_photo, because the layout id chooses
    // the binding class.
    return (FragmentEditPhotoBinding)bind(component, view, R.layout.fragment_edit_photo);
  }
}
