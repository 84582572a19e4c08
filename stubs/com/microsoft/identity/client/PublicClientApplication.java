// Stand-in for the Microsoft identity client (MSAL, com.microsoft.identity.client), because it is a
// sign-in service that cannot be reached from here: it signs in the local test user named in the raw
// auth config ({"client_id":...,"test_user":{"oid","name","domain"},"users":[other local users]}), or
// the one a test names in signInAs, and hands back an unsigned JWT-shaped token with the claims the
// app reads.
package com.microsoft.identity.client;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.microsoft.identity.client.exception.MsalException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The multiple-account client, made from a raw auth config. Interactive sign-in signs in the
 * config's test user (unless {@link #nextInteractiveSignIn} says otherwise) and keeps the account in
 * shared preferences; silent requests give a fresh token for a kept account; accounts can be listed
 * and removed. Results reach the callbacks on the main thread.
 */
public class PublicClientApplication implements IMultipleAccountPublicClientApplication {

    /** How the next interactive sign-in ends. */
    public enum SignInOutcome {
        SUCCEED, CANCEL, FAIL
    }

    /**
     * Set by a test to make the next interactive sign-in cancel (onCancel) or fail (onError, code
     * "local_sign_in_failed"); it goes back to SUCCEED once used.
     */
    public static volatile SignInOutcome nextInteractiveSignIn = SignInOutcome.SUCCEED;

    /**
     * Set by a test to sign in another local user than the config's test_user: the oid of an entry
     * of the config's "users" list (e.g. "new-user", "single-site-user"); null for test_user.
     */
    public static volatile String signInAs = null;

    private static final String PREFERENCES = "local_identity_accounts";
    private static final long TOKEN_LIFETIME_SECONDS = 3600;

    private final SharedPreferences accountsStore;
    private final String clientId;
    private final JSONObject testUser;
    private final JSONObject config;
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    private PublicClientApplication(Context context, JSONObject config, JSONObject testUser) {
        this.accountsStore = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        this.clientId = config.optString("client_id");
        this.config = config;
        this.testUser = testUser;
    }

    /** The local user with this oid: test_user or an entry of "users" (test_user when none matches). */
    private JSONObject user(String oid) {
        JSONArray users = config.optJSONArray("users");
        for (int i = 0; oid != null && users != null && i < users.length(); i++) {
            if (oid.equals(users.optJSONObject(i).optString("oid"))) return users.optJSONObject(i);
        }
        return testUser;
    }

    /** Reads the raw auth config; a config that can't be read, or names no test_user, gives onError. */
    public static void createMultipleAccountPublicClientApplication(Context context, int configFileResourceId,
                                                                    IPublicClientApplication.IMultipleAccountApplicationCreatedListener listener) {
        JSONObject config;
        try (InputStream in = context.getResources().openRawResource(configFileResourceId)) {
            config = new JSONObject(readText(in));
        } catch (Exception e) {
            listener.onError(new MsalException("invalid_configuration", "Auth config can't be read: " + e.getMessage()));
            return;
        }
        JSONObject testUser = config.optJSONObject("test_user");
        if (testUser == null || testUser.optString("oid").isEmpty()) {
            listener.onError(new MsalException("invalid_configuration", "Auth config names no test_user with an oid"));
            return;
        }
        listener.onCreated(new PublicClientApplication(context, config, testUser));
    }

    @Override
    public void acquireToken(Activity activity, String[] scopes, final AuthenticationCallback callback) {
        final SignInOutcome outcome = nextInteractiveSignIn;
        nextInteractiveSignIn = SignInOutcome.SUCCEED;
        if (outcome == SignInOutcome.CANCEL) {
            mainThread.post(callback::onCancel);
            return;
        }
        if (outcome == SignInOutcome.FAIL) {
            mainThread.post(() -> callback.onError(new MsalException("local_sign_in_failed", "Local sign-in failed")));
            return;
        }
        final JSONObject user = user(signInAs);
        final Account account = new Account(user.optString("oid"));
        Set<String> ids = new HashSet<>(storedAccountIds());
        ids.add(account.getId());
        accountsStore.edit().putStringSet(clientId, ids).apply();
        final Result result = new Result(token(scopes, user), account);
        mainThread.post(() -> callback.onSuccess(result));
    }

    @Override
    public void acquireTokenSilentAsync(String[] scopes, IAccount account, String authority, final SilentAuthenticationCallback callback) {
        if (account == null || !storedAccountIds().contains(account.getId())) {
            mainThread.post(() -> callback.onError(new MsalException("no_account_found", "No signed-in account to get a token for")));
            return;
        }
        final Result result = new Result(token(scopes, user(account.getId())), new Account(account.getId()));
        mainThread.post(() -> callback.onSuccess(result));
    }

    @Override
    public void getAccounts(final LoadAccountsCallback callback) {
        final List<IAccount> accounts = new ArrayList<>();
        for (String id : storedAccountIds()) {
            accounts.add(new Account(id));
        }
        mainThread.post(() -> callback.onTaskCompleted(accounts));
    }

    @Override
    public void removeAccount(IAccount account, final RemoveAccountCallback callback) {
        Set<String> ids = new HashSet<>(storedAccountIds());
        if (account == null || !ids.remove(account.getId())) {
            mainThread.post(() -> callback.onError(new MsalException("no_account_found", "Account is not signed in")));
            return;
        }
        accountsStore.edit().putStringSet(clientId, ids).apply();
        mainThread.post(callback::onRemoved);
    }

    private Set<String> storedAccountIds() {
        return accountsStore.getStringSet(clientId, new HashSet<>());
    }

    /** An unsigned JWT (alg "none"): header.payload. with base64url JSON and an empty signature. */
    private String token(String[] scopes, JSONObject user) {
        try {
            long now = System.currentTimeMillis() / 1000;
            JSONObject header = new JSONObject().put("alg", "none").put("typ", "JWT");
            JSONObject payload = new JSONObject()
                    .put("aud", clientId)
                    .put("oid", user.optString("oid"))
                    .put("name", user.optString("name"))
                    .put("newUser", user.optBoolean("newUser", false))
                    .put("idp", user.optString("domain", testUser.optString("domain")))
                    .put("scp", String.join(" ", Arrays.asList(scopes)))
                    .put("iat", now)
                    .put("exp", now + TOKEN_LIFETIME_SECONDS);
            return base64Url(header.toString()) + "." + base64Url(payload.toString()) + ".";
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64Url(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    private static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static final class Account implements IAccount {
        private final String id;

        Account(String id) {
            this.id = id;
        }

        @Override
        public String getId() {
            return id;
        }
    }

    private static final class Result implements IAuthenticationResult {
        private final String accessToken;
        private final IAccount account;

        Result(String accessToken, IAccount account) {
            this.accessToken = accessToken;
            this.account = account;
        }

        @Override
        public String getAccessToken() {
            return accessToken;
        }

        @Override
        public IAccount getAccount() {
            return account;
        }
    }
}
