/*
 * Binds an editable option row made of a title label and a value that shows either as plain text
 * or in an edit field, depending on an edit flag. Each setter stores its value, sets one bit in
 * mDirtyFlags, notifies listeners and asks for a rebind. executeBindings later reads and clears
 * the bits under the lock, then updates only the views whose inputs changed. invalidateAll sets a
 * separate bit that every mask in executeBindings includes, so the first pass after construction
 * writes all views.
 */
package com.valsaro.pets.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemEditOptionBindingImpl extends ItemEditOptionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;

    public ItemEditOptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the root and three views into a four-slot array, which the private constructor
        // then casts by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemEditOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.EditText) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        // Clears the tags used to find the views; setRootTag then marks the root as belonging to
        // this binding.
        this.editText.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 falls inside the 0x9, 0xa and 0xc masks, so all three groups of views are
            // refreshed.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 123, 121 and 77 select the value, the title and the edit flag, and any other id
        // returns false. The boolean cast unboxes, so a null or non-Boolean argument throws.
        boolean variableSet = true;
        if (123 == variableId) {
            setValue((String) variable);
        } else if (121 == variableId) {
            setTitle((String) variable);
        } else if (77 == variableId) {
            setIsEdited((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x1 feeds the 0x9 mask, which sets the text of both the edit field and the plain text
     * view.
     */
    public void setValue(@Nullable String Value) {
        this.mValue = Value;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(123);
        super.requestRebind();
    }

    /**
     * Bit 0x2 feeds only the 0xa mask, which covers the title label.
     */
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(121);
        super.requestRebind();
    }

    /**
     * Bit 0x4 feeds the 0xc mask, which recomputes both visibilities.
     */
    public void setIsEdited(@Nullable boolean IsEdited) {
        this.mIsEdited = IsEdited;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(77);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing under the same lock as the setters means a change that arrives
            // mid-bind sets a fresh bit for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String Value = mValue;
        String Title = mTitle;
        boolean isEdited = mIsEdited;
        int textViewVisibility = 0;
        int editTextVisibility = 0;
        boolean notEdited = false;

        if ((dirtyFlags & 0xcL) != 0) {
            if ((dirtyFlags & 0xcL) != 0) {
                if (isEdited) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }

            // Example: isEdited false gives notEdited true, so editTextVisibility is GONE while
            // the text view is VISIBLE. True gives the reverse, so exactly one of the two views is
            // shown.
            notEdited = !isEdited;
            // the read-only text is hidden while editing, the edit field otherwise
            textViewVisibility = isEdited ? android.view.View.GONE : android.view.View.VISIBLE;
            if ((dirtyFlags & 0xcL) != 0) {
                if (notEdited) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }

            editTextVisibility = notEdited ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // The same string goes to both views, so toggling the flag shows the current value without
        // copying it.
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editText, Value);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, Value);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.editText.setVisibility(editTextVisibility);
            this.textView.setVisibility(textViewVisibility);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, Title);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
