/*
 * Holds a login result: a token and the user's profile.
 */
package com.valsaro.pets.model.response.Login;

import com.valsaro.pets.model.UserProfile;

public class LoginResponse {
	private String token;
	private UserProfile userProfile;
}
