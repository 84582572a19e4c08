/*
 * Gson-mapped consent metadata holding the supported languages, a version and a url, which can
 * travel through a Parcel. The language list is written as a Serializable and the two strings with
 * writeValue, and the Parcel constructor reads them back in that same order.
 */
package com.brivono.cortix.consentlibrary.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ConsentMetaData implements Parcelable {

    @SerializedName("languages")
    @Expose
    private ArrayList<String> languages;
    @SerializedName("version")
    @Expose
    private String version;
    @SerializedName("url")
    @Expose
    private String url;


    public ConsentMetaData() {
    }

    protected ConsentMetaData(Parcel in) {
        // The list comes back as a Serializable and is cast unchecked to ArrayList<String>; a null
        // list is written and read back as null.
        this.languages = (ArrayList<String>) in.readSerializable();
        this.version = (String) in.readValue(String.class.getClassLoader());
        this.url = (String) in.readValue(String.class.getClassLoader());
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.languages);
        dest.writeValue(this.version);
        dest.writeValue(this.url);
    }

    public static final Creator<ConsentMetaData> CREATOR = new Creator<ConsentMetaData>() {
        @Override
        public ConsentMetaData createFromParcel(Parcel source) {
            return new ConsentMetaData(source);
        }

        @Override
        public ConsentMetaData[] newArray(int size) {
            return new ConsentMetaData[size];
        }
    };
}
