/*
 * Holds a billing-account record parsed from JSON by Gson, with its contracts and customers as
 * nested lists, and lets it travel between Android components as a Parcelable. Gson sets the
 * private fields by reflection through their @SerializedName keys. Parcel transport goes through
 * writeToParcel and the Parcel constructor, which must handle the same fields in the same order.
 * Customer entries cross the Parcel through CustomersItem.CREATOR.
 */
package com.valsaro.commonssdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExtendedLinesItem implements Parcelable {

	@SerializedName("billingAccountCode")
	private String billingAccountCode;

	@SerializedName("statusDate")
	private String statusDate;

	@SerializedName("billingAccountType")
	private String billingAccountType;

	@SerializedName("contracts")
	private List<ContractsItem> contracts;

	/**
	 * This and the other int fields read 0 whenever their keys are missing from the JSON.
	 */
	@SerializedName("contractsPagingFromIndex")
	private int contractsPagingFromIndex;

	@SerializedName("contractsPagingToIndex")
	private int contractsPagingToIndex;

	/**
	 * Typed as int here, while ContractsItem binds the same key to a String, so the value under
	 * this key must be numeric to parse into this class.
	 */
	@SerializedName("billCyclePeriod")
	private int billCyclePeriod;

	@SerializedName("totalContractsPerQuery")
	private int totalContractsPerQuery;

	@SerializedName("businessLine")
	private String businessLine;

	@SerializedName("paymentOption")
	private String paymentOption;

	@SerializedName("customers")
	private List<CustomersItem> customers;

	@SerializedName("numberOfContractsOnBA")
	private int numberOfContractsOnBA;

	@SerializedName("status")
	private String status;

	/**
	 * Four ints follow the three leading strings, so moving any write in writeToParcel without the
	 * matching read here misaligns every later field.
	 */
	protected ExtendedLinesItem(Parcel in) {
		billingAccountCode = in.readString();
		statusDate = in.readString();
		billingAccountType = in.readString();
		contractsPagingFromIndex = in.readInt();
		contractsPagingToIndex = in.readInt();
		billCyclePeriod = in.readInt();
		totalContractsPerQuery = in.readInt();
		businessLine = in.readString();
		paymentOption = in.readString();
		// Each entry is rebuilt by CustomersItem.CREATOR; a null list written by writeTypedList
		// comes back as null.
		customers = in.createTypedArrayList(CustomersItem.CREATOR);
		numberOfContractsOnBA = in.readInt();
		status = in.readString();
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(billingAccountCode);
		dest.writeString(statusDate);
		dest.writeString(billingAccountType);
		dest.writeInt(contractsPagingFromIndex);
		dest.writeInt(contractsPagingToIndex);
		dest.writeInt(billCyclePeriod);
		dest.writeInt(totalContractsPerQuery);
		dest.writeString(businessLine);
		dest.writeString(paymentOption);
		dest.writeTypedList(customers);
		dest.writeInt(numberOfContractsOnBA);
		dest.writeString(status);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getBillingAccountCode(){
		return billingAccountCode;
	}

	public String getStatusDate(){
		return statusDate;
	}

	public String getBillingAccountType(){
		return billingAccountType;
	}

	public List<ContractsItem> getContracts(){
		return contracts;
	}

	public int getContractsPagingFromIndex(){
		return contractsPagingFromIndex;
	}

	public int getContractsPagingToIndex(){
		return contractsPagingToIndex;
	}

	public int getBillCyclePeriod(){
		return billCyclePeriod;
	}

	public int getTotalContractsPerQuery(){
		return totalContractsPerQuery;
	}

	public String getBusinessLine(){
		return businessLine;
	}

	public String getPaymentOption(){
		return paymentOption;
	}

	public List<CustomersItem> getCustomers(){
		return customers;
	}

	public int getNumberOfContractsOnBA(){
		return numberOfContractsOnBA;
	}

	public String getStatus(){
		return status;
	}

	public static final Creator<ExtendedLinesItem> CREATOR = new Creator<ExtendedLinesItem>() {
		@Override
		public ExtendedLinesItem createFromParcel(Parcel in) {
			return new ExtendedLinesItem(in);
		}

		@Override
		public ExtendedLinesItem[] newArray(int size) {
			return new ExtendedLinesItem[size];
		}
	};
}
