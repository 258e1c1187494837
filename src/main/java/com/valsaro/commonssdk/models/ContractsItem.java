/*
 * Holds one contract record that Gson parses from JSON, with each field bound to its JSON key
 * through @SerializedName. Gson sets the private fields directly by reflection, so the class has
 * only getters and no setters. Any key missing from the JSON leaves String and List fields null,
 * int fields 0 and boolean fields false. Nested customer entries become CustomersItem objects.
 * Unlike the neighbouring models it does not implement Parcelable.
 */
package com.valsaro.commonssdk.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContractsItem {

	@SerializedName("status")
	private String status;

	@SerializedName("accountTypeSubType")
	private String accountTypeSubType;

	@SerializedName("billingZip")
	private String billingZip;

	@SerializedName("subscriberType")
	private String subscriberType;

	@SerializedName("primaryBillingAccountCode")
	private String primaryBillingAccountCode;

	/**
	 * Kept as a String, so callers compare the text the server sends rather than reading a
	 * boolean; Gson also accepts a JSON true or false here and stores it as "true" or "false".
	 */
	@SerializedName("isMultiLinePAH")
	private String isMultiLinePAH;

	/**
	 * This counter and the other int counters read 0 both when the server reports zero and when
	 * the key is absent, so the two cases look the same here.
	 */
	@SerializedName("ssnFailureCount")
	private int ssnFailureCount;

	@SerializedName("optOutIBA")
	private boolean optOutIBA;

	@SerializedName("authFailureCount")
	private int authFailureCount;

	@SerializedName("billingLastname")
	private String billingLastname;

	@SerializedName("prepaidPinFailureCount")
	private int prepaidPinFailureCount;

	@SerializedName("billingFirstname")
	private String billingFirstname;

	@SerializedName("imsi")
	private String imsi;

	/**
	 * Dates and timestamps in this class are kept as the raw JSON strings; nothing here parses
	 * them into date types.
	 */
	@SerializedName("billCyclePeriodLastUpdated")
	private String billCyclePeriodLastUpdated;

	/**
	 * Gson matches on the JSON key "isPrimary", not on the getter, whose name isIsPrimary comes
	 * from the field name as it stands.
	 */
	@SerializedName("isPrimary")
	private boolean isPrimary;

	/**
	 * The three security answers, like password further down, are stored and returned as plain
	 * strings exactly as received.
	 */
	@SerializedName("securityAnswer1")
	private String securityAnswer1;

	@SerializedName("voWifiEnabled")
	private boolean voWifiEnabled;

	@SerializedName("nickname")
	private String nickname;

	@SerializedName("ssnFailureLastUpdated")
	private String ssnFailureLastUpdated;

	@SerializedName("multiLineCustomerType")
	private String multiLineCustomerType;

	@SerializedName("sn")
	private String sn;

	/**
	 * Gson builds each element as a CustomersItem through that class's own key mapping; the list
	 * is null if the key is missing or its value is JSON null.
	 */
	@SerializedName("customers")
	private List<CustomersItem> customers;

	@SerializedName("msisdn")
	private String msisdn;

	@SerializedName("email")
	private String email;

	@SerializedName("securityAnswer3")
	private String securityAnswer3;

	@SerializedName("smsPinFailureCount")
	private int smsPinFailureCount;

	@SerializedName("securityAnswer2")
	private String securityAnswer2;

	@SerializedName("mcaEnabled")
	private boolean mcaEnabled;

	@SerializedName("lineUseSource")
	private String lineUseSource;

	@SerializedName("isReceivingOffer")
	private boolean isReceivingOffer;

	@SerializedName("lineUseLastUpdatedTimestamp")
	private String lineUseLastUpdatedTimestamp;

	@SerializedName("dangerFlag")
	private boolean dangerFlag;

	@SerializedName("userId")
	private String userId;

	@SerializedName("loginCount")
	private int loginCount;

	@SerializedName("lastLoginTimestamp")
	private String lastLoginTimestamp;

	@SerializedName("operatorLastUpdated")
	private String operatorLastUpdated;

	@SerializedName("mwiEnabled")
	private boolean mwiEnabled;

	@SerializedName("contractCode")
	private String contractCode;

	@SerializedName("billingBirthDate")
	private String billingBirthDate;


	/**
	 * Declared apart from the other fields, next to its getter; where a field sits does not affect
	 * Gson binding.
	 */
	@SerializedName("statusDate")
	private String statusDate;

	public String getStatusDate(){
		return statusDate;
	}

	@SerializedName("registrationStatus")
	private String registrationStatus;

	@SerializedName("lastEmailUpdatedTimestamp")
	private String lastEmailUpdatedTimestamp;

	@SerializedName("uniqueContractCode")
	private String uniqueContractCode;

	@SerializedName("lastPrepaidPinFailureTimestamp")
	private String lastPrepaidPinFailureTimestamp;

	/**
	 * Parsed from a JSON array of strings; an empty array gives an empty list, not null.
	 */
	@SerializedName("linkTypes")
	private List<String> linkTypes;

	@SerializedName("smsPinFailureLastUpdated")
	private String smsPinFailureLastUpdated;

	/**
	 * Read as one string, not a list, so a JSON array under this key makes Gson fail the parse
	 * rather than split it.
	 */
	@SerializedName("features")
	private String features;

	@SerializedName("password")
	private String password;

	@SerializedName("iccid")
	private String iccid;

	@SerializedName("billCyclePeriod")
	private String billCyclePeriod;

	@SerializedName("lineType")
	private String lineType;

	@SerializedName("socLastUpdatedTimestamp")
	private String socLastUpdatedTimestamp;

	@SerializedName("migrationStatus")
	private String migrationStatus;

	/**
	 * Bound as an int, so a numeric JSON value maps directly and an absent key leaves 0.
	 */
	@SerializedName("operatorId")
	private int operatorId;


	public String getRegistrationStatus(){
		return registrationStatus;
	}

	public String getLastEmailUpdatedTimestamp(){
		return lastEmailUpdatedTimestamp;
	}

	public String getUniqueContractCode(){
		return uniqueContractCode;
	}

	public String getLastPrepaidPinFailureTimestamp(){
		return lastPrepaidPinFailureTimestamp;
	}

	public List<String> getLinkTypes(){
		return linkTypes;
	}

	public String getSmsPinFailureLastUpdated(){
		return smsPinFailureLastUpdated;
	}

	public String getFeatures(){
		return features;
	}

	public String getPassword(){
		return password;
	}

	public String getIccid(){
		return iccid;
	}

	public String getBillCyclePeriod(){
		return billCyclePeriod;
	}

	public String getLineType(){
		return lineType;
	}

	public String getSocLastUpdatedTimestamp(){
		return socLastUpdatedTimestamp;
	}

	public String getMigrationStatus(){
		return migrationStatus;
	}

	public int getOperatorId(){
		return operatorId;
	}

	public String getAccountTypeSubType(){
		return accountTypeSubType;
	}

	public String getBillingZip(){
		return billingZip;
	}

	public String getSubscriberType(){
		return subscriberType;
	}

	public String getPrimaryBillingAccountCode(){
		return primaryBillingAccountCode;
	}

	public String getIsMultiLinePAH(){
		return isMultiLinePAH;
	}

	public int getSsnFailureCount(){
		return ssnFailureCount;
	}

	public boolean isOptOutIBA(){
		return optOutIBA;
	}

	public String getStatus(){
		return status;
	}

	public int getAuthFailureCount(){
		return authFailureCount;
	}

	public String getBillingLastname(){
		return billingLastname;
	}

	public int getPrepaidPinFailureCount(){
		return prepaidPinFailureCount;
	}

	public String getBillingFirstname(){
		return billingFirstname;
	}

	public String getImsi(){
		return imsi;
	}

	public String getBillCyclePeriodLastUpdated(){
		return billCyclePeriodLastUpdated;
	}

	public boolean isIsPrimary(){
		return isPrimary;
	}

	public String getSecurityAnswer1(){
		return securityAnswer1;
	}

	public boolean isVoWifiEnabled(){
		return voWifiEnabled;
	}

	public String getNickname(){
		return nickname;
	}

	public String getSsnFailureLastUpdated(){
		return ssnFailureLastUpdated;
	}

	public String getMultiLineCustomerType(){
		return multiLineCustomerType;
	}

	public String getSn(){
		return sn;
	}

	public List<CustomersItem> getCustomers(){
		return customers;
	}

	public String getMsisdn(){
		return msisdn;
	}

	public String getEmail(){
		return email;
	}

	public String getSecurityAnswer3(){
		return securityAnswer3;
	}

	public int getSmsPinFailureCount(){
		return smsPinFailureCount;
	}

	public String getSecurityAnswer2(){
		return securityAnswer2;
	}

	public boolean isMcaEnabled(){
		return mcaEnabled;
	}

	public String getLineUseSource(){
		return lineUseSource;
	}

	public boolean isIsReceivingOffer(){
		return isReceivingOffer;
	}

	public String getLineUseLastUpdatedTimestamp(){
		return lineUseLastUpdatedTimestamp;
	}

	public boolean isDangerFlag(){
		return dangerFlag;
	}

	public String getUserId(){
		return userId;
	}

	public int getLoginCount(){
		return loginCount;
	}

	public String getLastLoginTimestamp(){
		return lastLoginTimestamp;
	}

	public String getOperatorLastUpdated(){
		return operatorLastUpdated;
	}

	public boolean isMwiEnabled(){
		return mwiEnabled;
	}

	public String getContractCode(){
		return contractCode;
	}

	public String getBillingBirthDate(){
		return billingBirthDate;
	}
}
