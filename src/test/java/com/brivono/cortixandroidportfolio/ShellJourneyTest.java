/*
 * Drives the app's shell end to end under Robolectric. Each test launches CortixActivity through
 * ShellHost against the LocalApp rule's local server, taps on texts shown on screen, and checks
 * three things: the screen, the stored prefs, and what the server recorded. The rule starts a new
 * server before each test, and after the test it closes the launches and clears process-wide
 * state, as FreshApp also does before the application is created. Tests that set
 * FirebaseRemoteConfig.overrides or the PublicClientApplication fields do so before the launch
 * they affect. toHome gives most tests a signed-in home screen, and prefs and serverSays read back
 * the stored token and the server's view of that token's user.
 */
package com.brivono.cortixandroidportfolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.WindowManager;

import com.brivono.cortix.consentlibrary.providers.eula.EulaActivity;
import com.brivono.cortix.storageprovider.StorageProvider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.microsoft.identity.client.PublicClientApplication;

import interfaces.storage.android.IStorageProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start's jobs and the deep link and screenshot sharing, each from a launch
 * of the real CortixActivity against the local server, driven by taps on what is shown (ShellHost).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShellTestSupport.FreshApp.class)
public class ShellJourneyTest {
    /**
     * The region entry tapped in the region list. The sign-in test expects it stored as
     * selected_region, and the deep-link test builds its URL host from it.
     */
    private static final String REGION = "insights.platform.example";
    @Rule
    public final ShellTestSupport.LocalApp app = new ShellTestSupport.LocalApp();

    /**
     * The app's "prefs" storage, fetched through StorageProvider.getInstance on each call. The
     * tests read token_key and selected_region from it.
     */
    private IStorageProvider prefs() {
        return StorageProvider.getInstance(RuntimeEnvironment.getApplication(), "prefs");
    }

    /**
     * Asks the local server for GET path as the user of the stored token_key, sent as the
     * authorization header. With no token stored, the empty default is sent instead.
     */
    private String serverSays(String... path) {
        return ShellTestSupport.get(app.server, prefs().getString("token_key", ""), path);
    }

    /** Region, sign-in, the new EULA (Accept), and the group preference when the user has none. */
    private ShellHost toHome() {
        // The taps follow a first start in order: the region, then Done to sign in, then Accept on
        // the EULA.
        ShellHost host = ShellHost.launch().idle().tap(REGION).tap("Done").tap("Accept");
        // Apply is tapped only if the group preference screen is showing, so the helper works both
        // for users who have a group and for those who don't.
        return host.texts().contains("Apply") ? host.tap("Apply") : host;
    }

    @Test
    public void signsInFromRegionListAcceptsEulaAndShowsPortfolio() {
        ShellHost host = ShellHost.launch().idle();
        // On a first start with nothing stored, the region list is what is shown.
        assertTrue(host.screen(), host.texts().contains("access.platform.example"));
        host.tap(REGION).tap("Done");
        assertTrue(host.top() instanceof EulaActivity);
        // Back while the EULA is on top must leave it on top, so acceptance cannot be skipped by
        // going back.
        host.back();
        assertTrue("back is blocked on the EULA", host.top() instanceof EulaActivity);
        host.tap("Accept");
        assertTrue(host.screen(), host.texts().contains("HVAC Performance"));
        // After sign-in the token is stored with its Bearer prefix, and serverSays later sends it
        // exactly as stored.
        assertTrue(prefs().getString("token_key", "").startsWith("Bearer "));
        assertEquals(REGION, prefs().getString("selected_region", ""));
        // The server's EULA consent record for this user must contain the quoted value "2" once
        // Accept was tapped.
        assertTrue(serverSays("v1", "users", "consents", "eula").contains("\"2\""));
    }

    @Test
    public void secondStartSignsInFromStoredToken() {
        toHome();
        // A second launch in the same test finds the stored token and region, so it goes straight
        // to the home screen without the region list.
        ShellHost second = ShellHost.launch().idle();
        assertTrue(second.screen(), second.texts().contains("HVAC Performance"));
        assertFalse(second.screen(), second.texts().contains("access.platform.example"));
    }

    @Test
    public void storedRegionThatNoLongerExistsShowsTheRegionList() {
        // The stored region is seeded with a name the server does not offer, before launch, so the
        // app has to show the region list again.
        prefs().putString("selected_region", "retired.platform.example");
        ShellHost host = ShellHost.launch().idle();
        assertTrue(host.screen(), host.texts().contains("access.platform.example"));
    }

    @Test
    public void startWithoutAStoredTokenSignsInAgain() {
        toHome();
        // Removes token_key directly from the cortix.xml shared preferences file. The assertNull
        // that follows shows the prefs storage no longer has it.
        RuntimeEnvironment.getApplication().getSharedPreferences("cortix.xml", Context.MODE_PRIVATE).edit().remove("token_key").commit();
        assertNull(prefs().getString("token_key", null));
        // selected_region is still stored, so this launch signs in again without the region list
        // and stores a new Bearer token.
        ShellHost second = ShellHost.launch().idle();
        assertTrue(second.screen(), second.texts().contains("HVAC Performance"));
        assertTrue(prefs().getString("token_key", "").startsWith("Bearer "));
    }

    @Test
    public void cancelledSignInReturnsToRegionList() {
        // The next interactive sign-in ends as cancelled. freshProcess sets it back to SUCCEED
        // after the test.
        PublicClientApplication.nextInteractiveSignIn = PublicClientApplication.SignInOutcome.CANCEL;
        ShellHost host = ShellHost.launch().idle().tap(REGION).tap("Done");
        assertTrue(host.screen(), host.texts().contains("access.platform.example"));
        assertNull(prefs().getString("token_key", null));
    }

    @Test
    public void newerVersionInRemoteConfigOffersUpdateThenGoesOn() {
        // A remote version of 1.5 makes the app show the update offer. "Update later" then
        // continues to the region list.
        FirebaseRemoteConfig.overrides.put("ANDROID_VERSION_PROD", "1.5");
        ShellHost host = ShellHost.launch().idle();
        assertTrue(host.screen(), host.texts().contains("A new version of the app is available."));
        host.tap("Update later");
        assertTrue(host.screen(), host.texts().contains(REGION));
    }

    @Test
    public void newUserIsSyncedPicksLanguageAcceptsEulaAndSetsPreferences() {
        // Signs in as the local server's new-user, who is taken through a language choice, the
        // EULA and the group preference before reaching home.
        PublicClientApplication.signInAs = "new-user";
        ShellHost host = ShellHost.launch().idle().tap(REGION).tap("Done");
        assertTrue(host.screen(), host.texts().contains("Español"));
        host.tap("English").tap("Done").tap("Accept");
        assertTrue(host.screen(), host.texts().contains("Multi-Service-Customer"));
        host.tap("Apply");
        assertTrue(host.screen(), host.texts().contains("HVAC Performance"));
        // The saved preference must carry both the chosen group and the language code en.
        String saved = serverSays("v1", "users", "preference", "getPreferenceByAppNameAndUserId");
        assertTrue(saved, saved.contains("\"Multi-Service-Customer\"") && saved.contains("\"en\""));
    }

    @Test
    public void advertisementPlaysWithMuteAndSkipBeforeTheEula() {
        // ENABLE_LOCAL turns on the advertisement, which the test expects between sign-in and the
        // EULA.
        FirebaseRemoteConfig.overrides.put("ADVERTISING_SOURCE", "ENABLE_LOCAL");
        ShellHost host = ShellHost.launch().idle().tap(REGION).tap("Done");
        assertTrue(host.screen(), host.texts().contains("Skip"));
        host.tap("Mute").tap("Skip");
        assertTrue(host.top() instanceof EulaActivity);
    }

    @Test
    public void advertisementGoesOnOnceWhenThePhoneIsTurned() {
        FirebaseRemoteConfig.overrides.put("ADVERTISING_SOURCE", "ENABLE_LOCAL");
        // recreate() rebuilds the activity while the advertisement is showing. Exactly one Skip
        // must remain, so the advertisement is not added a second time.
        ShellHost host = ShellHost.launch().idle().tap(REGION).tap("Done").recreate();
        assertEquals(host.screen(), 1, host.texts().stream().filter("Skip"::equals).count());
    }

    @Test
    public void singleSiteUserSeesItsSiteDetails() {
        PublicClientApplication.signInAs = "single-site-user";
        // The single-site user's home screen shows that site's details, including Browse
        // Equipment.
        ShellHost host = toHome();
        assertTrue(host.screen(), host.texts().contains("Browse Equipment"));
    }

    @Test
    public void drawerShowsAboutHelpAndLicenceAgreement() {
        ShellHost host = toHome();
        host.tap("Open navigation drawer").tap("About");
        assertTrue(host.screen(), host.texts().contains("Version 1.0(1)"));
        host.tap("Back").tap("Open navigation drawer").tap("Help");
        assertTrue(host.screen(), host.screen().contains("contact your service representative"));
        // The licence agreement opened from the drawer is a EulaActivity without Accept, and Back
        // returns to CortixActivity, unlike the EULA shown at start.
        host.tap("Back").tap("Open navigation drawer").tap("License agreement");
        assertTrue(host.top() instanceof EulaActivity);
        assertFalse(host.screen(), host.texts().contains("Accept"));
        host.back();
        assertTrue(host.top() instanceof CortixActivity);
    }

    @Test
    public void preferencesSaveUnitToServer() {
        ShellHost host = toHome();
        // Picks Unit 2 and applies it. The server's saved preference must then contain unit2, and
        // the home screen returns.
        host.tap("Open navigation drawer").tap("Preferences").tap("Unit 2").tap("Apply");
        assertTrue(serverSays("v1", "users", "preference", "getPreferenceByAppNameAndUserId").contains("unit2"));
        assertTrue(host.screen(), host.texts().contains("HVAC Performance"));
    }

    @Test
    public void logoutClearsSessionAndReturnsToRegionList() {
        ShellHost host = toHome();
        host.tap("Open navigation drawer").tap("Logout");
        assertTrue(host.screen(), host.texts().contains("access.platform.example"));
        // Logout clears selected_region, so the default empty string is read back.
        assertEquals("", prefs().getString("selected_region", ""));
    }

    @Test
    public void grantExpiredShowsDialogAndOkLogsOut() {
        ShellHost host = toHome();
        // The grant_expired broadcast is limited to the app's own package. idle then lets the
        // dialog appear before the texts are read.
        host.top().sendBroadcast(new Intent("grant_expired").setPackage(host.top().getPackageName()));
        host.idle();
        assertTrue(host.screen(), host.texts().contains("Authorization expired"));
        host.tap("OK");
        assertTrue(host.screen(), host.texts().contains("access.platform.example"));
    }

    @Test
    public void insightsDeepLinkOpensTheAsset() {
        ShellHost host = toHome();
        ((CortixActivity) host.top()).onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + REGION + "/insights/SUB-HVAC-5001/CH-1001-01")));
        // onNewIntent is called directly on the running activity. The link's last two path
        // segments name the service and the asset that the asset screen then shows.
        host.idle();
        assertTrue(host.screen(), host.texts().contains("Service:SUB-HVAC-5001") && host.texts().contains("Centrifugal chiller, north plant"));
    }

    @Test
    public void shareSavesMaskedScreenshotAfterTermsAndDeviceScreenshotsFollowRemoteConfig() throws IOException {
        // The tail shared by every feature entry below: status enable with empty domain, org and
        // restricted lists.
        String on = "\",\"status\":\"enable\",\"domain_list\":[],\"org_list\":[],\"restricted_domain_list\":[]}";
        // The feature list turns on app_portfolio and screen_shot_share but has no
        // device_screen_shot entry, which is why the window is expected to carry FLAG_SECURE.
        FirebaseRemoteConfig.overrides.put("FEATURE_LIST_PROD_US", // no device_screen_shot
                "{\"feature\":[{\"name\":\"app_portfolio" + on + ",{\"name\":\"screen_shot_share" + on + "]}");
        PublicClientApplication.signInAs = "single-site-user";
        ShellHost host = toHome();
        // FLAG_SECURE is tested with a bit mask, because other window flags share the same int.
        assertTrue("device screenshots blocked", (host.top().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        host.tap("Share");
        // Share first shows the terms of use, and the image is written only after OK.
        assertTrue(host.screen(), host.texts().contains("Terms of use"));
        host.tap("OK");
        // The screenshot goes to the app's external Downloads directory. Each test has its own
        // files directory, so exactly one file is expected.
        File[] saved = host.top().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).listFiles();
        assertEquals(1, saved.length);
        // The name must be a four-digit year, two-digit month and day, an underscore, then hours,
        // minutes and seconds joined by colons, ending in .jpg.
        assertTrue(saved[0].getName(), saved[0].getName().matches("\\d{4}-\\d\\d-\\d\\d_\\d\\d:\\d\\d:\\d\\d\\.jpg"));
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(saved[0])) {
            assertEquals(2, in.read(head));
        }
        // The first two bytes are read unsigned (& 0xFF) and joined big-endian. They must equal
        // 0xFFD8, the JPEG start-of-image marker.
        assertEquals("a JPEG file", 0xFFD8, ((head[0] & 0xFF) << 8) | (head[1] & 0xFF));
    }
}
