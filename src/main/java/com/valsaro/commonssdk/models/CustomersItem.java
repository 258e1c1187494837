/*
 * Describes one customer entry, filled from JSON by Gson through @SerializedName keys and passable
 * between components as a Parcelable. Only the Parcel constructor is declared, so Gson creates
 * instances without a no-arg constructor and takes every field straight from the JSON. The Parcel
 * constructor reads the seven fields in the same order writeToParcel writes them.
 */
package com.valsaro.commonssdk.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomersItem implements Parcelable {

	@SerializedName("statusDate")
	private String statusDate;

	@SerializedName("firstName")
	private String firstName;

	@SerializedName("businessUnit")
	private String businessUnit;

	@SerializedName("customerToBARoles")
	private List<String> customerToBARoles;

	@SerializedName("customerNumber")
	private String customerNumber;

	@SerializedName("userId")
	private String userId;

	@SerializedName("status")
	private String status;

	protected CustomersItem(Parcel in) {
		statusDate = in.readString();
		firstName = in.readString();
		businessUnit = in.readString();
		// The roles travel as a string list; a null list written by writeStringList comes back as
		// null here.
		customerToBARoles = in.createStringArrayList();
		customerNumber = in.readString();
		userId = in.readString();
		status = in.readString();
	}

	public String getStatusDate(){
		return statusDate;
	}

	public String getFirstName(){
		return firstName;
	}

	public String getBusinessUnit(){
		return businessUnit;
	}

	public List<String> getCustomerToBARoles(){
		return customerToBARoles;
	}

	public String getCustomerNumber(){
		return customerNumber;
	}

	public String getUserId(){
		return userId;
	}

	public String getStatus(){
		return status;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(statusDate);
		dest.writeString(firstName);
		dest.writeString(businessUnit);
		dest.writeStringList(customerToBARoles);
		dest.writeString(customerNumber);
		dest.writeString(userId);
		dest.writeString(status);
	}

	/**
	 * ExtendedLinesItem's Parcel constructor uses this to rebuild its customers list.
	 */
	public static final Creator<CustomersItem> CREATOR = new Creator<CustomersItem>() {
		@Override
		public CustomersItem createFromParcel(Parcel in) {
			return new CustomersItem(in);
		}

		@Override
		public CustomersItem[] newArray(int size) {
			return new CustomersItem[size];
		}
	};
}
