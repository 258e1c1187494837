/*
 * Resolves data-binding classes for the four bound layouts of this package. A layout resource id
 * is first mapped to a local number from 1 to 4, then the view's root tag, which must read
 * "layout/<name>_0", selects the binding class. The reverse tag-to-id lookup and the BR id-to-name
 * lookup are answered from tables in nested classes, and the library's base adapters mapper is
 * reported as a dependency.
 */
package com.valsaro.pushhandlersdk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pushhandlersdk.databinding.ActivityPushBioBindingImpl;
import com.valsaro.pushhandlersdk.databinding.ActivityPushPinBindingImpl;
import com.valsaro.pushhandlersdk.databinding.FragmentPushBioConfirmationBindingImpl;
import com.valsaro.pushhandlersdk.databinding.PushBioAuthenticationFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps each data-binding layout of the push handler package to its binding class, the same way
 * the app's mapper does for its own layouts.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, which
   * getDataBinder reads as a layout that is not from this package.
   */
  private static final int LAYOUT_ACTIVITYPUSHBIO = 1;

  private static final int LAYOUT_ACTIVITYPUSHPIN = 2;

  private static final int LAYOUT_FRAGMENTPUSHBIOCONFIRMATION = 3;

  private static final int LAYOUT_PUSHBIOAUTHENTICATIONFRAGMENT = 4;

  /**
   * Keyed by R.layout resource id and valued by the local numbers above; sized for the four
   * entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pushhandlersdk.R.layout.activity_push_bio, LAYOUT_ACTIVITYPUSHBIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pushhandlersdk.R.layout.activity_push_pin, LAYOUT_ACTIVITYPUSHPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pushhandlersdk.R.layout.fragment_push_bio_confirmation, LAYOUT_FRAGMENTPUSHBIOCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.valsaro.pushhandlersdk.R.layout.push_bio_authentication_fragment, LAYOUT_PUSHBIOAUTHENTICATIONFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a layout id from another package yields 0, skips the switch and reaches the null
    // return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A tag is required only for a known layout; a missing tag throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPUSHBIO: {
          // The literal sits on the left, so a tag that is not this exact string fails the check
          // and the call throws with the received tag in the message.
          if ("layout/activity_push_bio_0".equals(tag)) {
            return new ActivityPushBioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_push_bio is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPUSHPIN: {
          if ("layout/activity_push_pin_0".equals(tag)) {
            return new ActivityPushPinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_push_pin is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPUSHBIOCONFIRMATION: {
          if ("layout/fragment_push_bio_confirmation_0".equals(tag)) {
            return new FragmentPushBioConfirmationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_push_bio_confirmation is invalid. Received: " + tag);
        }
        case  LAYOUT_PUSHBIOAUTHENTICATIONFRAGMENT: {
          if ("layout/push_bio_authentication_fragment_0".equals(tag)) {
            return new PushBioAuthenticationFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for push_bio_authentication_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This multi-view variant returns null in every case; for a known layout it still throws when
    // the first view has no tag.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same as a tag not in the table.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that is not in the table.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Being a nested class, the table is built by JVM class initialisation on the first
   * convertBrIdToString call, not when the mapper class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.bioViewModel, "bioViewModel");
      sKeys.put(BR.pushBioViewModel, "pushBioViewModel");
      sKeys.put(BR.viewModel, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The reverse of the tag check in getDataBinder: each root tag string maps back to its
     * R.layout id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_push_bio_0", com.valsaro.pushhandlersdk.R.layout.activity_push_bio);
      sKeys.put("layout/activity_push_pin_0", com.valsaro.pushhandlersdk.R.layout.activity_push_pin);
      sKeys.put("layout/fragment_push_bio_confirmation_0", com.valsaro.pushhandlersdk.R.layout.fragment_push_bio_confirmation);
      sKeys.put("layout/push_bio_authentication_fragment_0", com.valsaro.pushhandlersdk.R.layout.push_bio_authentication_fragment);
    }
  }
}
