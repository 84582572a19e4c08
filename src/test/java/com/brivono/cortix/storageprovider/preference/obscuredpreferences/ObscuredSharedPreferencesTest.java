package com.brivono.cortix.storageprovider.preference.obscuredpreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ObscuredSharedPreferencesTest {
    @Test
    public void storesValuesObscuredAndReadsThemBack() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences file = context.getSharedPreferences("cortix.xml", Context.MODE_PRIVATE);
        SharedPreferences prefs = new ObscuredSharedPreferences(context, file);
        prefs.edit().putString("token_key", "Bearer abc.def.ghi").putBoolean("isAppUpdated", true).commit();

        String stored = file.getString("token_key", "");
        assertFalse(stored.contains("abc"));
        assertEquals("Bearer abc.def.ghi", prefs.getString("token_key", null));
        assertEquals(true, prefs.getBoolean("isAppUpdated", false));
        assertEquals("none", new ObscuredSharedPreferences(context, file).getString("missing", "none"));
    }
}
