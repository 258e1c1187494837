/*
 * Names eight icon kinds; Reminder falls back to FREE_FORM on unknown strings.
 */
package com.valsaro.pets.model;

public enum IconType {
    FEEDING2,
    CLEAN_UP,
    GROOMING,
    VET,
    ACTIVITY,
    FEEDING,
    FREE_FORM,
    MEDICATION
}
