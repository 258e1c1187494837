/*
 * Lists the three account states: active, suspended or cancelled.
 */
package com.valsaro.pets.model;

public enum AccountStatus {
	ACTIVE,
	SUSPENDED,
	CANCELLED
}
