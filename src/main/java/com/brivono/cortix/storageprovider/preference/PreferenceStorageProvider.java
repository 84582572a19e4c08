/*
 * Keeps boolean and string settings under string keys in the app's private preferences file
 * "cortix.xml". The file is wrapped in ObscuredSharedPreferences, so every read and write in this
 * class goes through that wrapper rather than straight to the file.
 */
package com.brivono.cortix.storageprovider.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivono.cortix.storageprovider.preference.obscuredpreferences.ObscuredSharedPreferences;

import interfaces.storage.android.IStorageProvider;

public class PreferenceStorageProvider implements IStorageProvider
{
    /**
     * Holds the wrapper, not the raw file, so callers never touch the underlying SharedPreferences
     * directly.
     */
    SharedPreferences preferences;

    public PreferenceStorageProvider(Context context)
    {
        context.getApplicationContext();
        // MODE_PRIVATE keeps the file readable only by this app's own user id.
        SharedPreferences sharedPreferences=context.getSharedPreferences("cortix.xml", Context.MODE_PRIVATE );
        preferences = new ObscuredSharedPreferences(context,sharedPreferences);
    }

    @Override
    public void clear() {
        // Removes every key in the file; commit() writes synchronously and its boolean result is
        // dropped.
        preferences.edit().clear().commit();
    }

    @Override
    public Boolean getBoolean(String key, boolean defaultValue)
    {
        // A missing key yields defaultValue; the primitive result is boxed into the Boolean the
        // interface returns.
        return preferences.getBoolean(key,defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue)
    {
        return preferences.getString(key,defaultValue);
    }

    @Override
    public void putBoolean(String key, boolean value)
    {
        // Each put opens its own editor, so a single key is written per call.
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(key,value);
        edit.apply();
        edit.commit();
    }

    @Override
    public void putString(String key, String value)
    {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(key,value);
        edit.apply();
        edit.commit();

    }
}
