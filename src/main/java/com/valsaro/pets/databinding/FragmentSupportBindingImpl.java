/*
 * Wires the support screen's buttons to a SupportFragment and shows or hides the debug-only views.
 * Construction maps thirteen views, creates ten OnClickListener objects that each carry a numeric
 * source id, and requests a first binding pass. The setters set a dirty bit and request a rebind.
 * executeBindings takes a snapshot of the bits and clears them, reattaches listeners only on a
 * full invalidation, and recomputes visibility when showDebug changed. Clicks return through
 * _internalCallbackOnClick, which reads mSupport at that moment and dispatches on the source id.
 */
package com.valsaro.pets.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsaro.pets.R;

public class FragmentSupportBindingImpl extends FragmentSupportBinding implements com.valsaro.pets.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only versionTv is found by its id, in slot 12. mapBindings fills slots 0 to 11 from the
        // layout itself, and those are the views whose tags are cleared in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.version_tv, 12);
    }
    // views
    @NonNull
    private final android.view.View mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    /**
     * Each listener field is final and is created once in the constructor. Its number is its
     * source id plus 9; for example, mCallback15 carries id 6.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;

    public FragmentSupportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the twelve views passed to the parent plus mboundView4, a plain View kept here
        // because only its visibility is bound.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentSupportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order. For example, slot 0 is the ScrollView, passed
        // seventh, and slot 12 is the version text, passed last.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[2]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        this.appWalkThrough.setTag(null);
        this.debugButton.setTag(null);
        this.dnsButton.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.privacyCenterButton.setTag(null);
        this.reportIssueButton.setTag(null);
        this.supportCustomerSupport.setTag(null);
        this.supportOptions.setTag(null);
        this.supportTermsOfService.setTag(null);
        this.supportTmobilePrivacyPolicy.setTag(null);
        this.supportTmobileTermsAndConditions.setTag(null);
        this.supportUserGuide.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new com.valsaro.pets.generated.callback.OnClickListener(this, 8);
        // These ids, 1 to 10, are the values _internalCallbackOnClick switches on. Each listener
        // forwards its click to this binding because it is built with this.
        mCallback15 = new com.valsaro.pets.generated.callback.OnClickListener(this, 6);
        mCallback13 = new com.valsaro.pets.generated.callback.OnClickListener(this, 4);
        mCallback11 = new com.valsaro.pets.generated.callback.OnClickListener(this, 2);
        mCallback19 = new com.valsaro.pets.generated.callback.OnClickListener(this, 10);
        mCallback16 = new com.valsaro.pets.generated.callback.OnClickListener(this, 7);
        mCallback14 = new com.valsaro.pets.generated.callback.OnClickListener(this, 5);
        mCallback12 = new com.valsaro.pets.generated.callback.OnClickListener(this, 3);
        mCallback10 = new com.valsaro.pets.generated.callback.OnClickListener(this, 1);
        mCallback18 = new com.valsaro.pets.generated.callback.OnClickListener(this, 9);
        // The listeners must exist before invalidateAll, because the pass it schedules attaches
        // them to the buttons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x4, the full-invalidation bit, is set. executeBindings tests it for
                // listener attachment and, through the 0x6 mask, for visibility. Example: right
                // after construction the flags are 0x4, so the first pass attaches all ten
                // listeners and, with showDebug still null, sets debugButton and mboundView4 to
                // GONE.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 117 and 108 are the same ids the setters pass to notifyPropertyChanged, so setVariable
        // calls and direct setter calls run the same code. An unknown id returns false and changes
        // nothing.
        if (117 == variableId) {
            setSupport((com.valsaro.pets.fragment.SupportFragment) variable);
        }
        else if (108 == variableId) {
            setShowDebug((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSupport(@Nullable com.valsaro.pets.fragment.SupportFragment Support) {
        this.mSupport = Support;
        synchronized(this) {
            // Bit 0x1 falls outside both masks that executeBindings tests, so no view changes. The
            // click callbacks read mSupport when a button is pressed, so the new fragment takes
            // effect without reattaching listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(117);
        super.requestRebind();
    }
    public void setShowDebug(@Nullable java.lang.Boolean ShowDebug) {
        this.mShowDebug = ShowDebug;
        synchronized(this) {
            // Bit 0x2 lies inside the 0x6 mask, so the next pass recomputes both visibilities. It
            // lies outside 0x4, so the listeners are left as they are.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(108);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and resets the flags in one locked step. A setter that runs after the snapshot
            // sets its bit again and requests another pass, so its change is applied then rather
            // than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read once into locals, so one pass works with a single value even if a
        // setter runs at the same time.
        com.valsaro.pets.fragment.SupportFragment support = mSupport;
        java.lang.Boolean showDebug = mShowDebug;
        boolean androidxDatabindingViewDataBindingSafeUnboxShowDebug = false;

        // The 0x6 mask covers a showDebug change (0x2) and a full invalidation (0x4). A change to
        // support alone (0x1) skips this block.
        if ((dirtyFlags & 0x6L) != 0) {



                // a null showDebug counts as false
                androidxDatabindingViewDataBindingSafeUnboxShowDebug = androidx.databinding.ViewDataBinding.safeUnbox(showDebug);
            if((dirtyFlags & 0x6L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxShowDebug) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        // Listeners are attached only on a full invalidation. The listener objects are final and
        // never replaced, so a showDebug change has no need to set them again.
        if ((dirtyFlags & 0x4L) != 0) {

            this.appWalkThrough.setOnClickListener(mCallback10);
            this.debugButton.setOnClickListener(mCallback12);
            this.dnsButton.setOnClickListener(mCallback13);
            this.privacyCenterButton.setOnClickListener(mCallback16);
            this.reportIssueButton.setOnClickListener(mCallback14);
            this.supportCustomerSupport.setOnClickListener(mCallback11);
            this.supportTermsOfService.setOnClickListener(mCallback15);
            this.supportTmobilePrivacyPolicy.setOnClickListener(mCallback17);
            this.supportTmobileTermsAndConditions.setOnClickListener(mCallback18);
            this.supportUserGuide.setOnClickListener(mCallback19);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // debugButton and the plain view in slot 4 always share one visibility. GONE also
            // removes them from the layout. Example: setShowDebug(true) sets 0x2, the next pass
            // unboxes true, and both views become VISIBLE.
            this.debugButton.setVisibility(androidxDatabindingViewDataBindingSafeUnboxShowDebug ? android.view.View.VISIBLE : android.view.View.GONE);
            this.mboundView4.setVisibility(androidxDatabindingViewDataBindingSafeUnboxShowDebug ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Seven ids (2, 4, 6, 7, 8, 9, 10) all call onSupportLinkClicked with the clicked view, so
        // the fragment has to tell those buttons apart by that view. Ids 1, 3 and 5 go to the
        // walkthrough, debug and report-issue handlers.
        switch(sourceId) {
            case 8: {
                // localize variables for thread safety
                // support != null
                boolean supportJavaLangObjectNull = false;
                // support
                com.valsaro.pets.fragment.SupportFragment support = mSupport;



                // If mSupport is null, for example when a click arrives before setSupport, the
                // click is dropped without any call.
                supportJavaLangObjectNull = (support) != (null);
                if (supportJavaLangObjectNull) {




                    support.onSupportLinkClicked(callbackArg_0);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // support != null
                boolean supportJavaLangObjectNull = false;
                // support
                com.valsaro.pets.fragment.SupportFragment support = mSupport;



                supportJavaLangObjectNull = (support) != (null);
                if (supportJavaLangObjectNull) {




                    support.onSupportLinkClicked(callbackArg_0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // support != null
                boolean supportJavaLangObjectNull = false;
                // support
                com.valsaro.pets.fragment.SupportFragment support = mSupport;



                supportJavaLangObjectNull = (support) != (null);
                if (supportJavaLangObjectNull) {




                    support.onSupportLinkClicked(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // support != null
                boolean supportJavaLangObjectNull = false;
                // support
                com.valsaro.pets.fragment.SupportFragment support = mSupport;



                supportJavaLangObjectNull = (support) != (null);
                if (supportJavaLangObjectNull) {




                    support.onSupportLinkClicked(callbackArg_0);
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                // support != null
                boolean supportJavaLangObjectNull = false;
                // support
                com.valsaro.pets.fragment.SupportFragment support = mSupport;



                supportJavaLangObjectNull = (support) != (null);
                if (supportJavaLangObjectNull) {




                    support.onSupportLinkClicked(callbackArg_0);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // support != null
                boolean supportJavaLangObjectNull = false;
                // support
                com.valsaro.pets.fragment.SupportFragment support = mSupport;



                supportJavaLangObjectNull = (support) != (null);
                if (supportJavaLangObjectNull) {




                    support.onSupportLinkClicked(callbackArg_0);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // support != null
                boolean supportJavaLangObjectNull = false;
                // support
                com.valsaro.pets.fragment.SupportFragment support = mSupport;



                supportJavaLangObjectNull = (support) != (null);
                if (supportJavaLangObjectNull) {




                    // Id 5 comes from mCallback14, the listener on reportIssueButton.
                    support.onReportIssueClicked(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // support != null
                boolean supportJavaLangObjectNull = false;
                // support
                com.valsaro.pets.fragment.SupportFragment support = mSupport;



                supportJavaLangObjectNull = (support) != (null);
                if (supportJavaLangObjectNull) {




                    // Id 3 comes from debugButton, which can be clicked only while showDebug keeps
                    // it visible, since a GONE view receives no clicks.
                    support.onDebugClicked(callbackArg_0);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // support != null
                boolean supportJavaLangObjectNull = false;
                // support
                com.valsaro.pets.fragment.SupportFragment support = mSupport;



                supportJavaLangObjectNull = (support) != (null);
                if (supportJavaLangObjectNull) {




                    // Id 1 comes from mCallback10, the listener on appWalkThrough.
                    support.onAppWalkThroughClicked(callbackArg_0);
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // support != null
                boolean supportJavaLangObjectNull = false;
                // support
                com.valsaro.pets.fragment.SupportFragment support = mSupport;



                supportJavaLangObjectNull = (support) != (null);
                if (supportJavaLangObjectNull) {




                    support.onSupportLinkClicked(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): support
        flag 1 (0x2L): showDebug
        flag 2 (0x4L): null
        flag 3 (0x8L): androidx.databinding.ViewDataBinding.safeUnbox(showDebug) ? View.VISIBLE : View.GONE
        flag 4 (0x10L): androidx.databinding.ViewDataBinding.safeUnbox(showDebug) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
