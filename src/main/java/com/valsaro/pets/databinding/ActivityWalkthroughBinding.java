/*
 * Base binding for activity_walkthrough. It exposes five views as final public fields and declares
 * no layout variables, so the only other members are the factories. The factories resolve to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity_walkthrough. The
 * short overloads supply DataBindingUtil.getDefaultComponent() as the component. A concrete
 * subclass finds the views and passes them to the protected constructor.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

/**
 * Binding for R.layout.activity_walkthrough: one page of the app walkthrough (picture, title, text) with skip and
 * next buttons.
 */
public abstract class ActivityWalkthroughBinding extends ViewDataBinding {
  @NonNull
  public final TextView walkthroughDescription;

  @NonNull
  public final ImageView walkthroughImage;

  @NonNull
  public final Button walkthroughNextButton;

  @NonNull
  public final Button walkthroughSkipButton;

  @NonNull
  public final TextView walkthroughTitle;

  /**
   * Parameters come in field-name order, not layout order. The subclass passes its slot 3 first as
   * walkthroughDescription and its slot 2 last as walkthroughTitle, so a change to either order
   * must be made on both sides.
   */
  protected ActivityWalkthroughBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView walkthroughDescription,
      ImageView walkthroughImage,
      Button walkthroughNextButton,
      Button walkthroughSkipButton,
      TextView walkthroughTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.walkthroughDescription = walkthroughDescription;
    this.walkthroughImage = walkthroughImage;
    this.walkthroughNextButton = walkthroughNextButton;
    this.walkthroughSkipButton = walkthroughSkipButton;
    this.walkthroughTitle = walkthroughTitle;
  }

  @NonNull
  public static ActivityWalkthroughBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWalkthroughBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root. inflateInternal still returns
    // the binding for the layout's own root view, not for root.
    return ViewDataBinding.<ActivityWalkthroughBinding>inflateInternal(inflater, R.layout.activity_walkthrough, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWalkthroughBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWalkthroughBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view comes back detached and without parent layout
    // parameters.
    return ViewDataBinding.<ActivityWalkthroughBinding>inflateInternal(inflater, R.layout.activity_walkthrough, null, false, component);
  }

  @NonNull
  public static ActivityWalkthroughBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWalkthroughBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing walkthrough root view. The cast matches because bind is asked for
    // R.layout.activity_walkthrough.
    return (ActivityWalkthroughBinding)bind(component, view, R.layout.activity_walkthrough);
  }
}
