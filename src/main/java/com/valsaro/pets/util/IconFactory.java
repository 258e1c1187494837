/*
 * Maps reminder and icon enum values to drawable resource ids for display. Both overloads return
 * the same drawable for matching constants, and any constant not listed falls to the select icon.
 */
package com.valsaro.pets.util;

import com.valsaro.pets.R;
import com.valsaro.pets.model.IconType;
import com.valsaro.pets.model.ReminderType;

public class IconFactory {

    public static int getIcon(ReminderType type) {
        // A null type throws NullPointerException from the switch rather than reaching the default
        // branch.
        switch (type) {
            case VET:
                return R.drawable.ic_rem_doctor;
            case FEEDING:
                return R.drawable.ic_rem_food;
            case ACTIVITY:
                return R.drawable.ic_rem_walk;
            case CLEAN_UP:
                return R.drawable.ic_rem_poop;
            case GROOMING:
                return R.drawable.ic_rem_shave;
            case MEDICATION:
                return R.drawable.ic_rem_debug;
            default:
                return R.drawable.ic_rem_select;
        }
    }

    public static int getIcon(IconType type) {
        switch (type) {
            case VET:
                return R.drawable.ic_rem_doctor;
            case FEEDING:
                return R.drawable.ic_rem_food;
            // Only this overload has a second feeding constant, so a ReminderType can never yield
            // the milk icon.
            case FEEDING2:
                return R.drawable.ic_rem_milk;
            case ACTIVITY:
                return R.drawable.ic_rem_walk;
            case CLEAN_UP:
                return R.drawable.ic_rem_poop;
            case GROOMING:
                return R.drawable.ic_rem_shave;
            case MEDICATION:
                return R.drawable.ic_rem_debug;
            default:
                return R.drawable.ic_rem_select;
        }
    }


}
