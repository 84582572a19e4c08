/*
 * Gson-mapped consent model with a name, a type and metadata, which can also travel through a
 * Parcel. Each field is written with writeValue and read back with readValue in the same order, so
 * the two methods must change together.
 */
package com.brivono.cortix.consentlibrary.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Consent implements Parcelable {

    @SerializedName("consentName")
    @Expose
    private String consentName;
    @SerializedName("consentType")
    @Expose
    private String consentType;
    @SerializedName("consentMetaData")
    @Expose
    private ConsentMetaData consentMetaData;


    public Consent() {
    }

    protected Consent(Parcel in) {
        this.consentName = (String) in.readValue(String.class.getClassLoader());
        this.consentType = (String) in.readValue(String.class.getClassLoader());
        // ConsentMetaData is itself Parcelable, so writeValue and readValue carry it as a nested
        // parcelable, loaded with its own class loader.
        this.consentMetaData = (ConsentMetaData) in.readValue(ConsentMetaData.class.getClassLoader());
    }

    public ConsentMetaData getConsentMetaData() {
        return consentMetaData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.consentName);
        dest.writeValue(this.consentType);
        dest.writeValue(this.consentMetaData);

    }

    public static final Creator<Consent> CREATOR = new Creator<Consent>() {
        @Override
        public Consent createFromParcel(Parcel source) {
            return new Consent(source);
        }

        @Override
        public Consent[] newArray(int size) {
            return new Consent[size];
        }
    };
}
