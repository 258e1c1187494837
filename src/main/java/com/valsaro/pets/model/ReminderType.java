/*
 * Names the seven reminder kinds that getType parses from its stored string.
 */
package com.valsaro.pets.model;

public enum  ReminderType {
    ACTIVITY, VET, MEDICATION, GROOMING, CLEAN_UP, FEEDING, FREE_FORM
}
