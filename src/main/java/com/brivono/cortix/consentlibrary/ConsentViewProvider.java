package com.brivono.cortix.consentlibrary;

import android.app.Activity;
import android.content.Context;

import com.brivono.cortix.consentlibrary.interfaces.IConsentViewProvider;
import com.brivono.cortix.consentlibrary.interfaces.ILaunchConsentCallback;
import com.brivono.cortix.consentlibrary.internal.IInternalConsentLaunchCallback;
import com.brivono.cortix.consentlibrary.internal.IViewProvider;
import com.brivono.cortix.consentlibrary.models.ActionableItem;
import com.brivono.cortix.consentlibrary.models.AppSpecificDetails;
import com.brivono.cortix.consentlibrary.models.Consent;
import com.brivono.cortix.consentlibrary.models.ConsentViewParameters;
import com.brivono.cortix.consentlibrary.models.enums.IConsentType;
import com.brivono.cortix.consentlibrary.models.enums.IConsentViewType;
import com.brivono.cortix.consentlibrary.providers.factory.ConsentViewFactory;

import interfaces.network.android.INetworkProvider;

import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

/**
 * Main entry point for the library, configured with the parameters
 * present in the ConsentViewParameters
 */

public class ConsentViewProvider implements IConsentViewProvider {
    private ConsentViewParameters parameters;
    private IViewProvider viewProvider;
    private AppSpecificDetails appSpecificDetails;

    /**
     * Only ConsentViewProviderBuilder.build() creates instances. The parameters object is the
     * builder's own instance, not a copy. The consent type picks the view provider, which is
     * initialized before any other call reaches it.
     */
    private ConsentViewProvider(ConsentViewProviderBuilder builder) {
        parameters = builder.parameters;

        viewProvider = ConsentViewFactory.getViewProvider(parameters.getConsentType());
        viewProvider.initialize(parameters);
    }


    /**
     * User can launch the Consent from the menu by calling this method.
     * Fails when the app specific details have not been set.
     *
     * @param context  Activity class context
     * @param callback holds the success response of the Dialog
     */
    @SneakyThrows
    public void launchConsentWithMenu(Context context, ILaunchConsentCallback callback) {

        // A menu launch needs setAppSpecificDetails to have been called with a non-null value
        // first.
        if (appSpecificDetails != null) {
            viewProvider.launchConsentFromMenu(context, new IInternalConsentLaunchCallback() {
                @Override
                public void onConsentLaunchComplete(boolean isLaunched) {
                    // The view provider's launch result reaches the caller unchanged.
                    callback.onLaunchCompleted(isLaunched);
                }
            });
        } else {
            // @SneakyThrows lets this checked Exception escape without a throws clause, so callers
            // are not forced to catch it.
            throw new Exception("token is not passed");
        }
    }


    /**
     * User can launch the Consent from external sources by passing the parameters
     * like Activity, Consent
     *
     * @param activity activity context
     * @param consent  Consent object
     */
    @Override
    public void launchExternalConsent(Activity activity, Consent consent) {
        viewProvider.launchExternalConsent(activity, consent);
    }

    /**
     * Kept here for the check in launchConsentWithMenu and also handed to the view provider.
     * Passing null makes the next menu launch throw.
     */
    public void setAppSpecificDetails(AppSpecificDetails appSpecificDetails) {
        this.appSpecificDetails = appSpecificDetails;
        viewProvider.setAppSpecificDetails(appSpecificDetails);
    }

    /**
     * Builder class for ConsentViewProvider
     */
    public static class ConsentViewProviderBuilder {
        private ConsentViewParameters parameters;

        /**
         * The consent type later selects the view provider in build().
         */
        public ConsentViewProviderBuilder(IConsentType consentType, IConsentViewType viewType) {

            if (parameters == null) {
                parameters = new ConsentViewParameters();
            }
            parameters.setConsentType(consentType);
            parameters.setConsentViewType(viewType);
        }

        /**
         * The set overloads are told apart by argument type, and each returns this for chaining.
         */
        public ConsentViewProviderBuilder set(final INetworkProvider networkProvider) {
            parameters.setNetworkProvider(networkProvider);

            return this;
        }

        public ConsentViewProviderBuilder set(final String title) {
            parameters.setTitle(title);
            return this;
        }

        public ConsentViewProviderBuilder set(final List<ActionableItem> actions) {
            // A null list leaves any earlier actions in place. A non-null list is copied, so later
            // changes to the caller's list do not reach the parameters.
            if (actions != null) {
                ArrayList<ActionableItem> actionsList = new ArrayList<>(actions.size());
                actionsList.addAll(actions);
                parameters.setActions(actionsList);
            }
            return this;
        }

        /**
         * Every provider built from one builder shares that builder's single ConsentViewParameters
         * instance.
         */
        public ConsentViewProvider build() {
            return new ConsentViewProvider(this);
        }
    }

}
