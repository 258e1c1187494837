/*
 * Exposes the seven views of the demo login layout as final fields and provides static ways to
 * obtain the binding. The inflate overloads inflate R.layout.activity_demo_login through
 * ViewDataBinding.inflateInternal, and bind wraps a view that is already inflated from that
 * layout. Overloads without a component pass DataBindingUtil.getDefaultComponent(). The class
 * declares no bindable variables, so these view fields are all a caller gets.
 */
package com.valsaro.pets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

public abstract class ActivityDemoLoginBinding extends ViewDataBinding {
  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView dogImage;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView showPassword;

  @NonNull
  public final Button signIn;

  @NonNull
  public final ImageView syncupPetsLogo;

  @NonNull
  public final EditText userName;

  /**
   * _localFieldCount goes straight to ViewDataBinding, and each view argument is stored as given;
   * the subclass supplies them from its mapped bindings array.
   */
  protected ActivityDemoLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView background, ImageView dogImage, EditText password, TextView showPassword,
      Button signIn, ImageView syncupPetsLogo, EditText userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.dogImage = dogImage;
    this.password = password;
    this.showPassword = showPassword;
    this.signIn = signIn;
    this.syncupPetsLogo = syncupPetsLogo;
    this.userName = userName;
  }

  @NonNull
  public static ActivityDemoLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDemoLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDemoLoginBinding>inflateInternal(inflater, R.layout.activity_demo_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDemoLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDemoLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the returned root is not attached anywhere and gets no layout
    // parameters from a parent.
    return ViewDataBinding.<ActivityDemoLoginBinding>inflateInternal(inflater, R.layout.activity_demo_login, null, false, component);
  }

  public static ActivityDemoLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDemoLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited static bind looks up the binding for the activity_demo_login layout id, and
    // the cast relies on view being the root of that layout.
    return (ActivityDemoLoginBinding)bind(component, view, R.layout.activity_demo_login);
  }
}
