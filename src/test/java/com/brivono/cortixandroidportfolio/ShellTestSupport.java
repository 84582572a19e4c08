package com.brivono.cortixandroidportfolio;

import com.brivono.cortix.localserver.LocalBackend;
import com.brivono.cortix.localserver.LocalServer;
import com.brivono.cortix.localsetting.LocalSetting;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

/**
 * What the shell's tests and the start share: pointing the app at the local server, and clearing
 * the app's process-wide singletons, which a fresh process (each start on a phone) would not have
 * but Robolectric's reused class loader keeps from one test to the next.
 */
public final class ShellTestSupport {
    /** The one setting that points the app at this machine. */
    static final String SETTING = LocalSetting.BASE_URL_PROPERTY;

    public static void pointAppAt(String baseUrl) {
        System.setProperty(SETTING, baseUrl);
    }

    /**
     * The app as a fresh process starts it: freshProcess, then CortixApplication.onCreate. Give it
     * as the test's application (@Config(application = ShellTestSupport.FreshApp.class)).
     */
    public static class FreshApp extends CortixApplication {
        @Override
        public void onCreate() {
            try {
                freshProcess();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    /**
     * Clears the app's process-wide state and the stand-ins' test settings. Call it before the
     * application is created (FreshApp does), or after a UI test, so that no listener of a dead
     * fragment is left for the next test.
     */
    public static void freshProcess() throws Exception {
        clear("com.brivono.cortix.remoteconfiguration.RemoteConfigProviderFactory", "remoteConfig", null);
        clear("com.brivono.cortix.remoteconfiguration.receivers.RemoteConfigUpdateReceiver", "_listeners", null);
        clear("com.brivono.cortix.remoteconfiguration.receivers.RemoteConfigUpdateReceiver", "remoteConfigStatus", "");
        clear("com.brivono.cortix.storageprovider.StorageProvider", "preferenceStorageProvider", null);
        clear("com.brivono.cortix.storageprovider.StorageProvider", "roomDb", null);
        // androidx keeps the first Application in its view-model factory: each test has its own.
        clear("androidx.lifecycle.ViewModelProvider$AndroidViewModelFactory", "sInstance", null);
        // FileProvider keeps the first app's file roots (each test has its own files directory).
        clear("androidx.core.content.FileProvider", "sCache", new java.util.HashMap<>());
        // Snackbars queue process-wide: one of a dead screen would hold back the next test's.
        clear("com.google.android.material.snackbar.SnackbarManager", "snackbarManager", null);
        com.microsoft.identity.client.PublicClientApplication.signInAs = null;
        com.microsoft.identity.client.PublicClientApplication.nextInteractiveSignIn =
                com.microsoft.identity.client.PublicClientApplication.SignInOutcome.SUCCEED;
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.overrides.clear();
    }

    /**
     * A test's app against its own local server: the server starts before the test; after it, the
     * app's launches are closed, the server stops and the process-wide state is cleared, so that
     * nothing of this test's app is left for the next test. Use it as a @Rule.
     */
    public static class LocalApp extends org.junit.rules.ExternalResource {
        public LocalServer server;

        @Override
        protected void before() {
            server = new LocalServer();
            pointAppAt(server.start());
        }

        @Override
        protected void after() {
            ShellHost.closeAll();
            server.stop();
            try {
                freshProcess();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void clear(String cls, String field, Object value) throws Exception {
        Field f = Class.forName(cls).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** The server's answer to GET path for the user of token (to check what the app stored). */
    public static String get(LocalServer server, String token, String... segments) {
        return server.getBackend().answer(new LocalBackend.Request("GET", Arrays.asList(segments),
                Collections.<String, String>emptyMap(), Collections.singletonMap("authorization", token), "")).getBody();
    }
}
