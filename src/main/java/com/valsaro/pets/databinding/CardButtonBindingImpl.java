/*
 * Binds two variables, a selected flag and a title, onto a card view and its text view. Each
 * setter stores the value, sets its bit in mDirtyFlags under the object lock, notifies observers
 * with the property's id and requests a rebind. executeBindings later copies and clears those bits
 * and updates only the views whose inputs changed. Selection swaps two colour resources between
 * the card background and the title text, and the title string goes to the text view.
 */
package com.valsaro.pets.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valsaro.pets.R;

public class CardButtonBindingImpl extends CardButtonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Bits: 0x1 means the selection changed, 0x2 the title changed, 0x4 a full rebind requested by
     * invalidateAll. It starts with every bit set, so the binding counts as pending until the
     * first pass.
     */
    private long mDirtyFlags = -1L;

    public CardButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the two views of the inflated layout into an array: index 0 is the card and index 1
        // the title view, as the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CardButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.card.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so a fresh binding pushes colours and text even when no setter
        // is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 alone already satisfies both masks tested
                // in executeBindings (0x5 and 0x6).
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
        // Unknown ids leave variableSet false, so the caller can tell this layout has no such
        // variable. A null passed for id 82 fails when it is unboxed to boolean.
        if (82 == variableId) {
            setIsSelected((boolean) variable);
        }
        else if (121 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsSelected(boolean IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(121);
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
            // Copies and clears the bits under the lock, so a setter running during the pass marks
            // its change for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isSelected = mIsSelected;

        int cardTypeColor = 0;
        java.lang.String title = mTitle;

        int titleColor = 0;

        // 0x5 matches a selection change or a full rebind. A title-only change (0x2) skips both
        // colour lookups and leaves the card colours as they were.
        if ((dirtyFlags & 0x5L) != 0) {
                if (isSelected) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
        if((dirtyFlags & 0x5L) != 0) {
            if(isSelected) {
                    // When selected, the card takes the main colour and the title white;
                    // unselected reverses the pair, so the text always contrasts with the card.
                    cardTypeColor = getColorFromResource(card, R.color.main);
            }
            else {
                    cardTypeColor = getColorFromResource(card, R.color.white);
            }
        }
        if((dirtyFlags & 0x5L) != 0) {
            if(isSelected) {
                    titleColor = getColorFromResource(titleView, R.color.white);
            }
            else {
                    titleColor = getColorFromResource(titleView, R.color.main);
            }
        }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.card.setCardBackgroundColor(cardTypeColor);
            this.titleView.setTextColor(titleColor);
        }
        // 0x6 matches a title change or a full rebind.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
    }
}
