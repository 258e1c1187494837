package com.valsaro.pets.model.response;

/**
 * Boxed Booleans, so an absent indicator stays null rather than false.
 */
public class StreamResponse {
	/**
	 * Light indicator
	 */
	private Boolean light;
	/**
	 * sound indicator
	 */
	private Boolean buzzer;
}
