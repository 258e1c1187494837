/*
 * Names four date ranges, from today up to this year.
 */
package com.valsaro.pets.model;

public enum DateFilter {
    Today, This_Week, This_Month, This_Year
}
