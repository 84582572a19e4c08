/*
 * Gson-mapped record of a user's accepted EULA consent: where and when it was accepted, in which
 * language, and the Consent itself. It can travel through a Parcel, where all four fields are
 * written with writeValue and read back with readValue in the same order.
 */
package com.brivono.cortix.consentlibrary.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserAcceptedEulaConsentModel implements Parcelable {

	@SerializedName("acceptedFrom")
	@Expose
	private String acceptedFrom;
	@SerializedName("acceptedDateTime")
	@Expose
	private String acceptedDateTime;
	@SerializedName("acceptedLanguage")
	@Expose
	private String acceptedLanguage;
	/**
	 * The nested Consent is Parcelable, so it is parceled along with its own metadata through its
	 * own writeToParcel.
	 */
	@SerializedName("consent")
	@Expose
	private Consent consent;

	/**
	 * acceptedFrom has a setter but no getter; it is still written by Gson and by the Parcel.
	 */
	public void setAcceptedFrom(String acceptedFrom) {
		this.acceptedFrom = acceptedFrom;
	}

	public void setAcceptedDateTime(String acceptedDateTime) {
		this.acceptedDateTime = acceptedDateTime;
	}

	public void setAcceptedLanguage(String acceptedLanguage) {
		this.acceptedLanguage = acceptedLanguage;
	}

	public void setConsent(Consent consent) {
		this.consent = consent;
	}

	public String getAcceptedDateTime() {
		return acceptedDateTime;
	}

	public String getAcceptedLanguage() {
		return acceptedLanguage;
	}

	public Consent getConsent() {
		return consent;
	}

	public UserAcceptedEulaConsentModel() {
	}

	protected UserAcceptedEulaConsentModel(Parcel in) {
		this.acceptedFrom = (String) in.readValue(String.class.getClassLoader());
		this.acceptedDateTime = (String) in.readValue(String.class.getClassLoader());
		this.acceptedLanguage = (String) in.readValue(String.class.getClassLoader());
		this.consent = (Consent) in.readValue(Consent.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Any change to this order needs the same change in the Parcel constructor, which reads
		// the values back one by one.
		dest.writeValue(this.acceptedFrom);
		dest.writeValue(this.acceptedDateTime);
		dest.writeValue(this.acceptedLanguage);
		dest.writeValue(this.consent);
	}

	public static final Creator<UserAcceptedEulaConsentModel> CREATOR =
			new Creator<UserAcceptedEulaConsentModel>() {
				@Override
				public UserAcceptedEulaConsentModel createFromParcel(Parcel source) {
					return new UserAcceptedEulaConsentModel(source);
				}

				@Override
				public UserAcceptedEulaConsentModel[] newArray(int size) {
					return new UserAcceptedEulaConsentModel[size];
				}
			};
}
