package com.brivono.cortixandroidportfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;



import com.brivono.cortix.consentlibrary.providers.eula.EulaActivity;
import com.brivono.cortix.localserver.LocalServer;
import com.brivono.cortix.storageprovider.StorageProvider;

import interfaces.storage.android.IStorageProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start's jobs, each from a launch of the real CortixActivity against the local server, driven
 * by taps on what is shown (ShellHost).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CortixApplication.class)
public class ShellJourneyTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        ShellTestSupport.freshProcess();
        server = new LocalServer();
        ShellTestSupport.pointAppAt(server.start());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private IStorageProvider prefs() {
        return StorageProvider.getInstance(RuntimeEnvironment.getApplication(), "prefs");
    }

    /** Region, sign-in, language, EULA (back blocked, Agree stored), group preference, home. */
    private ShellHost toHome() {
        ShellHost host = ShellHost.launch().idle();
        assertTrue(host.screen(), host.texts().contains("access.platform.example"));
        host.tap("insights.platform.example").tap("Done");
        host.tap("English").tap("Done");
        assertTrue(host.top() instanceof EulaActivity);
        host.back();
        assertTrue("back is blocked on the EULA", host.top() instanceof EulaActivity);
        host.tap("Agree");
        assertTrue(host.screen(), host.texts().contains("Apply"));
        host.tap("Apply");
        return host;
    }

    @Test
    public void signsInAcceptsEulaSetsGroupAndReachesPortfolio() {
        ShellHost host = toHome();
        String token = prefs().getString("token_key", "");
        assertTrue(token.startsWith("Bearer "));
        assertEquals("insights.platform.example", prefs().getString("selected_region", ""));
        assertTrue(ShellTestSupport.get(server, token, "v1", "users", "consents", "eula").contains("\"2\""));
        assertTrue(ShellTestSupport.get(server, token, "v1", "users", "preference", "getPreferenceByAppNameAndUserId").contains("\"group\""));
        assertFalse(host.screen(), host.texts().contains("Apply"));
    }

    @Test
    public void secondStartSignsInFromStoredTokenWithoutRegionList() {
        toHome();
        ShellHost second = ShellHost.launch().idle();
        assertFalse(second.screen(), second.texts().contains("access.platform.example"));
        assertFalse(second.top() instanceof EulaActivity);
    }

    @Test
    public void drawerAboutShowsVersionAndLogoutReturnsToRegions() {
        ShellHost host = toHome();
        host.tap("Open navigation drawer").tap("About");
        assertTrue(host.screen(), host.screen().contains("Version 1.0(1)"));
        host.tap("Back").tap("Open navigation drawer").tap("Logout");
        assertTrue(host.screen(), host.texts().contains("access.platform.example"));
        assertEquals("", prefs().getString("selected_region", ""));
        assertEquals(null, prefs().getString("token_key", null));
    }

    @Test
    public void grantExpiredShowsDialogAndOkLogsOut() {
        ShellHost host = toHome();
        host.top().sendBroadcast(new Intent("grant_expired").setPackage(host.top().getPackageName()));
        host.idle();
        assertTrue(host.screen(), host.texts().contains("Authorization expired"));
        host.tap("OK");
        assertTrue(host.screen(), host.texts().contains("access.platform.example"));
    }

    @Test
    public void preferencesUnitSavedToServerAndApplied() {
        ShellHost host = toHome();
        host.tap("Open navigation drawer").tap("Preferences").tap("Unit 2").tap("Apply");
        String token = prefs().getString("token_key", "");
        assertTrue(ShellTestSupport.get(server, token, "v1", "users", "preference", "getPreferenceByAppNameAndUserId").contains("unit2"));
    }
}
