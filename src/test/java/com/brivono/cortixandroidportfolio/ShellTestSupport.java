package com.brivono.cortixandroidportfolio;

import com.brivono.cortix.localserver.LocalBackend;
import com.brivono.cortix.localserver.LocalServer;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

/**
 * What the shell's tests and the start share: pointing the app at the local server, and clearing
 * the app's process-wide singletons, which a fresh process (each start on a phone) would not have
 * but Robolectric's reused class loader keeps from one test to the next.
 */
final class ShellTestSupport {
    /** The one setting that points the app at this machine (GUIDE.md, "Decisions"). */
    static final String SETTING = "cortix.baseUrl";

    static void pointAppAt(String baseUrl) {
        System.setProperty(SETTING, baseUrl);
    }

    static void freshProcess() throws Exception {
        clear("com.brivono.cortix.remoteconfiguration.RemoteConfigProviderFactory", "remoteConfig", null);
        clear("com.brivono.cortix.remoteconfiguration.receivers.RemoteConfigUpdateReceiver", "_listeners", null);
        clear("com.brivono.cortix.remoteconfiguration.receivers.RemoteConfigUpdateReceiver", "remoteConfigStatus", "");
        clear("com.brivono.cortix.storageprovider.StorageProvider", "preferenceStorageProvider", null);
        clear("com.brivono.cortix.storageprovider.StorageProvider", "roomDb", null);
    }

    private static void clear(String cls, String field, Object value) throws Exception {
        Field f = Class.forName(cls).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** The server's answer to GET path for the user of token (to check what the app stored). */
    static String get(LocalServer server, String token, String... segments) {
        return server.getBackend().answer(new LocalBackend.Request("GET", Arrays.asList(segments),
                Collections.<String, String>emptyMap(), Collections.singletonMap("authorization", token), "")).getBody();
    }
}
