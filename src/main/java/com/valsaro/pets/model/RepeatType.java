/*
 * Names how often a reminder repeats, from never up to yearly.
 */
package com.valsaro.pets.model;

public enum  RepeatType {
    NONE, DAILY, WEEKLY, MONTHLY, YEARLY
}
