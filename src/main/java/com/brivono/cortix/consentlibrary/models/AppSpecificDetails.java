/*
 * Holds the request settings and consent versions that an app passes to the consent view, and
 * carries them through a Parcel. writeToParcel writes strings and maps in a fixed order and the
 * Parcel constructor reads them back in that same order. The Context is not written, so an
 * instance rebuilt from a Parcel has a null context.
 */
package com.brivono.cortix.consentlibrary.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class AppSpecificDetails implements Parcelable {
    private String baseUrl;
    /**
     * Raw HashMap; params is stored and parceled but has no getter.
     */
    private HashMap params;
    private HashMap headers;
    private String language;
    /**
     * Held only in memory, since writeToParcel leaves it out.
     */
    private Context context;
    private String metadataConsentVersion;
    private String userConsentVersion;

    /**
     * The arguments put headers before params, unlike the field order; both maps are kept as the
     * same objects passed in.
     */
    public AppSpecificDetails(String baseUrl, HashMap<String, String> headers, HashMap<String, String> params, String language, Context context, String metadataConsentVersion, String userConsentVersion) {
        this.baseUrl = baseUrl;
        this.headers = headers;
        this.params = params;
        this.language = language;
        this.context = context;
        this.metadataConsentVersion = metadataConsentVersion;
        this.userConsentVersion = userConsentVersion;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public Context getContext() {
        return context;
    }


    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public String getLanguage() {
        return language;
    }

    public String getMetadataConsentVersion() {
        return metadataConsentVersion;
    }

    public String getUserConsentVersion() {
        return userConsentVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is baseUrl, language, headers, params, then the two versions; the Parcel
        // constructor must read in exactly this order or values land in the wrong fields.
        dest.writeString(this.baseUrl);
        dest.writeString(this.language);
        dest.writeMap(this.headers);
        dest.writeMap(this.params);
        dest.writeString(this.metadataConsentVersion);
        dest.writeString(this.userConsentVersion);
    }

    protected AppSpecificDetails(Parcel in) {
        this.baseUrl = in.readString();
        this.language = in.readString();
        this.headers = in.readHashMap(HashMap.class.getClassLoader());
        this.params = in.readHashMap(HashMap.class.getClassLoader());
        this.metadataConsentVersion = in.readString();
        this.userConsentVersion = in.readString();
    }

    public static final Parcelable.Creator<AppSpecificDetails> CREATOR = new Parcelable.Creator<AppSpecificDetails>() {
        @Override
        public AppSpecificDetails createFromParcel(Parcel source) {
            return new AppSpecificDetails(source);
        }

        @Override
        public AppSpecificDetails[] newArray(int size) {
            return new AppSpecificDetails[size];
        }
    };
}
