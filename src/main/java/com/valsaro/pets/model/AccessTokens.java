/*
 * Holds one set of authentication token data as a plain mutable bean. Every field is private and
 * is reached only through its own getter and setter, with no checks and no derived values. Nothing
 * here tests expiry: tokenTtl and ssoSessionTtl are stored exactly as given.
 */
package com.valsaro.pets.model;

import org.joda.time.DateTime;

public class AccessTokens {

	/**
	 * Joda-Time stamp set only through setDate. Nothing in this class ties it to tokenTtl, so any
	 * expiry arithmetic is left to callers.
	 */
	private DateTime date;


	/**
	 * Token value
	 */
	private String token;
	/**
	 * Token type
	 */
	private String tokenType;

	/**
	 * Token expire period
	 */
	private int tokenTtl;

	/**
	 * Session ID, provided from SSO
	 */
	private String ssoSessionId;

	/**
	 * Session Time To Live, provided from SSO
	 */
	private String ssoSessionTtl;

	/**
	 * Kept as one String; nothing here splits it into separate scope entries.
	 */
	private String scope;

	private String uuid;

	private String tmobileId;

	private String session_number;

	/**
	 * OAuth refresh token
	 */
	private String refresh_token;

	private String idToken;

	public DateTime getDate() {
		return date;
	}

	public void setDate(DateTime date) {
		this.date = date;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getTokenType() {
		return tokenType;
	}

	public void setTokenType(String tokenType) {
		this.tokenType = tokenType;
	}

	public int getTokenTtl() {
		return tokenTtl;
	}

	/**
	 * tokenTtl is an int while ssoSessionTtl is a String, so comparing the two lifetimes needs
	 * parsing by the caller.
	 */
	public void setTokenTtl(int tokenTtl) {
		this.tokenTtl = tokenTtl;
	}

	public String getSsoSessionId() {
		return ssoSessionId;
	}

	public void setSsoSessionId(String ssoSessionId) {
		this.ssoSessionId = ssoSessionId;
	}

	public String getSsoSessionTtl() {
		return ssoSessionTtl;
	}

	public void setSsoSessionTtl(String ssoSessionTtl) {
		this.ssoSessionTtl = ssoSessionTtl;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getTmobileId() {
		return tmobileId;
	}

	public void setTmobileId(String tmobileId) {
		this.tmobileId = tmobileId;
	}

	public String getSession_number() {
		return session_number;
	}

	/**
	 * The snake_case fields session_number and refresh_token carry their underscores into the
	 * accessor names, so callers must use getSession_number and getRefresh_token.
	 */
	public void setSession_number(String session_number) {
		this.session_number = session_number;
	}

	public String getRefresh_token() {
		return refresh_token;
	}

	public void setRefresh_token(String refresh_token) {
		this.refresh_token = refresh_token;
	}

	public String getIdToken() {
		return idToken;
	}

	public void setIdToken(String idToken) {
		this.idToken = idToken;
	}

}
