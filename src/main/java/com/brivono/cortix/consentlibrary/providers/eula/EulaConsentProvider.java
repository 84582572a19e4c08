/*
 * Fetches the user's accepted EULA consent over the network. Depending on how the fetch was
 * started, it then either opens EulaActivity to show that consent or reports whether the current
 * EULA version differs from the accepted one. The fetch callbacks do not act directly: they store
 * the parsed model in a field and post a numeric message to a Handler, whose callback picks the
 * next step from the message code and the launchUserConsentEula flag. initialize and
 * setAppSpecificDetails must run before any fetch, because the request reads the network provider,
 * base URL, version, headers and language from them. Consent updates are sent separately as a JSON
 * PUT.
 */
package com.brivono.cortix.consentlibrary.providers.eula;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brivono.cortix.consentlibrary.internal.IConsentUpdateCallback;
import com.brivono.cortix.consentlibrary.internal.IInternalConsentLaunchCallback;
import com.brivono.cortix.consentlibrary.internal.IInternalConsentVersionChangeCallback;
import com.brivono.cortix.consentlibrary.internal.IViewProvider;
import com.brivono.cortix.consentlibrary.models.AppSpecificDetails;
import com.brivono.cortix.consentlibrary.models.Consent;
import com.brivono.cortix.consentlibrary.models.ConsentViewParameters;
import com.brivono.cortix.consentlibrary.models.UserAcceptedEulaConsentModel;

import interfaces.network.android.INetworkProvider;

public class EulaConsentProvider implements IViewProvider {

    private Context context;
    /**
     * Set to true by launchConsentFromMenu; it switches messages 10103 and 10104 from the
     * version-check path to the menu viewing path.
     */
    private boolean launchUserConsentEula = false;

    private AppSpecificDetails appSpecificDetails;
    private ConsentViewParameters parameters;
    /**
     * Current EULA consent, used for the version comparison and for the fallback accepted model
     * built when the fetch fails.
     */
    private Consent eulaConsentModel;
    /**
     * Last fetched accepted consent, or a locally built one after a failed fetch; written by the
     * network callbacks and read when the handler processes the posted message.
     */
    private UserAcceptedEulaConsentModel userAcceptedEulaConsentModel;
    private IInternalConsentVersionChangeCallback internalConsentVersionChangeCallback;
    /**
     * Static, so one menu launch callback is shared by all instances and can be read through
     * getLaunchCallback without a reference to this provider.
     */
    public static IInternalConsentLaunchCallback iInternalConsentLaunchCallback;

    public static IInternalConsentLaunchCallback getLaunchCallback() {
        return EulaConsentProvider.iInternalConsentLaunchCallback;
    }

    public static void setLaunchCallback(IInternalConsentLaunchCallback internalConsentLaunchCallback) {
        EulaConsentProvider.iInternalConsentLaunchCallback = internalConsentLaunchCallback;
    }

    public ConsentViewParameters getParameters() {
        return this.parameters;
    }

    @Override
    public void initialize(ConsentViewParameters parameters) {
        this.parameters = parameters;
    }

    @Override
    public void setAppSpecificDetails(AppSpecificDetails appSpecificDetails) {
        this.appSpecificDetails = appSpecificDetails;
    }

    /**
     * Created without a Looper, so it binds to the Looper of the thread that constructs the
     * provider and runs each step on that thread, whatever thread the network callbacks used;
     * construction on a thread without a Looper throws.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // get user has accepted consent
                case 10101:
                    getUserAcceptedConsentEula();
                    break;
                // launch with error
                case 10102:
                    launchEulaActivity(false, appSpecificDetails.getContext());
                    break;
                // handle get user consent eula user response
                case 10103:
                    // launched from the menu
                    if (launchUserConsentEula) {
                        launchEulaForView(context);
                    } else {
                        // trim white spaces
                        String eulaModelVersion = eulaConsentModel.getConsentMetaData().getVersion().trim();
                        String userAcceptedVersion = userAcceptedEulaConsentModel.getConsent().getConsentMetaData().getVersion().toLowerCase();
                        // check if eula model version matches user accepted eula version,
                        // if not callback is sent to ask to launch consent again
                        boolean versionChanged = !eulaModelVersion.equalsIgnoreCase(userAcceptedVersion);
                        // callback for version mismatch
                        internalConsentVersionChangeCallback.onConsentVersionChanged(versionChanged);
                    }
                    break;
                // user consent could not be fetched or read: launch with error from the menu, otherwise with the consent
                case 10104:
                    if (launchUserConsentEula) {
                        launchEulaActivity(false, appSpecificDetails.getContext());
                    } else {
                        launchEulaActivity(true, appSpecificDetails.getContext());
                    }
                    break;
            }
            // Returning false lets Handler also run its own handleMessage, which does nothing for
            // a plain Handler.
            return false;
        }
    });

    private void getUserAcceptedConsentEula() {
        // Builds the URL as base URL + user consent version + "/users/consents/eula" (base "B/"
        // with version "v1" gives "B/v1/users/consents/eula") and sends a GET with the app
        // headers.
        parameters.getNetworkProvider().getRequest(EulaUtils.getUserConsentEulaUrl(appSpecificDetails.getBaseUrl(), appSpecificDetails.getUserConsentVersion()), appSpecificDetails.getHeaders(), null, new INetworkProvider.IResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // A null response posts no message, so no next step runs.
                if (response != null) {
                    try {
                        Gson gson = new GsonBuilder().create();
                        // Stored before the message is posted, so the handler step reads the
                        // freshly parsed model.
                        userAcceptedEulaConsentModel = gson.fromJson(response, UserAcceptedEulaConsentModel.class);
                        Message message = handler.obtainMessage(10103);
                        handler.sendMessage(message);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Message message = handler.obtainMessage(10104);
                        handler.sendMessage(message);
                    }

                }
            }

            @Override
            public void onFailure(Error error) {
                if (error != null) {
                    // On a failed request a fallback accepted model is built from the current EULA
                    // consent, marked as accepted from android in the app language, so a later
                    // valid-model launch has data to pass; a null error posts nothing.
                    userAcceptedEulaConsentModel = new UserAcceptedEulaConsentModel();
                    userAcceptedEulaConsentModel.setConsent(eulaConsentModel);
                    userAcceptedEulaConsentModel.setAcceptedFrom("android");
                    userAcceptedEulaConsentModel.setAcceptedLanguage(appSpecificDetails.getLanguage());
                    Message message = handler.obtainMessage(10104);
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Serializes the given model to JSON and PUTs it to the caller's URL with the app headers. The
     * response body is ignored, and the outcome goes straight to iConsentUpdateCallback from the
     * network callback, not through the handler.
     */
    public void updateEulaConsent(final UserAcceptedEulaConsentModel userAcceptedEulaConsentModel, String url, final IConsentUpdateCallback iConsentUpdateCallback) {
        Gson gson = new GsonBuilder().create();
        String postData = gson.toJson(userAcceptedEulaConsentModel);
        parameters.getNetworkProvider().putRequest(url, postData, appSpecificDetails.getHeaders(), new INetworkProvider.IResponseCallback() {
            @Override
            public void onSuccess(String response) {
                iConsentUpdateCallback.onSuccess();
            }

            @Override
            public void onFailure(Error error) {
                iConsentUpdateCallback.onError(error);
            }
        });
    }

    /**
     * Starts EulaActivity for a result with request code 1001, so the outcome arrives in the
     * passed activity's onActivityResult. It passes the caller's consent but whatever accepted
     * model the last fetch stored, which may be null.
     */
    @Override
    public void launchExternalConsent(Activity activity, Consent eulaConsent) {
        // fire event to launch the Eula activity
        Intent intent = new Intent(activity, EulaActivity.class);
        intent.putExtra("appSpecificDetails", appSpecificDetails);
        intent.putExtra("eulaConsentModel", eulaConsent);
        intent.putExtra("launchWithError", false);
        intent.putExtra("userAcceptedConsent", userAcceptedEulaConsentModel);
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * With validModel true it passes the details, current consent and accepted model; with false
     * it passes only launchWithError, so EulaActivity gets no consent data. Unlike
     * launchExternalConsent, it does not wait for a result.
     */
    private void launchEulaActivity(Boolean validModel, Context context) {
        // fire event to launch the Eula activity
        Intent intent = new Intent(context, EulaActivity.class);
        if (validModel) {
            intent.putExtra("appSpecificDetails", appSpecificDetails);
            intent.putExtra("eulaConsentModel", eulaConsentModel);
            intent.putExtra("launchWithError", false);
            intent.putExtra("userAcceptedConsent", userAcceptedEulaConsentModel);
        } else {
            intent.putExtra("launchWithError", true);
        }
        context.startActivity(intent);
    }

    /**
     * Order matters: the callback, context and menu flag are set before the fetch starts, so the
     * handler step that follows takes the menu path and has a context to launch from.
     */
    @Override
    public void launchConsentFromMenu(Context context, IInternalConsentLaunchCallback iInternalConsentLaunchCallbacks) {
        setLaunchCallback(iInternalConsentLaunchCallbacks);
        this.context = context;
        this.launchUserConsentEula = true;
        getUserAcceptedConsentEula();
    }

    /**
     * Shows the consent the user accepted rather than the current one, and marks the launch with
     * isFromMenu.
     */
    private void launchEulaForView(Context context) {
        // fire event to launch the Eula activity
        Intent intent = new Intent(context, EulaActivity.class);
        intent.putExtra("appSpecificDetails", appSpecificDetails);
        intent.putExtra("eulaConsentModel", userAcceptedEulaConsentModel.getConsent());
        intent.putExtra("launchWithError", false);
        intent.putExtra("userAcceptedConsent", userAcceptedEulaConsentModel);
        intent.putExtra("isFromMenu", true);
        context.startActivity(intent);
    }

}
