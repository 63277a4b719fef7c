/*
 * Function1 that applies a stored Network to HTTP client setup, passing its argument and the
 * network to one of two helpers chosen by variant and returning that helper's result.
 */
package com.zenrorio.shieldauthlib;

import android.net.Network;

import kotlin.jvm.functions.Function1;

import valvovia.ClientBuilderConfig;

import okhttp3.OkHttpClient;

public final class NetworkClientConfigurer implements Function1 {
    public final int variant;
    public final Network network;

    public NetworkClientConfigurer(Network network, int variant) {
        this.variant = variant;
        this.network = network;
    }

    @Override
    public final Object invoke(final Object p1) {
        int i = this.variant;
        Network network = this.network;
        // Variant 0 configures the OkHttp builder, any other the client config
        switch (i) {
            case 0:
                // A wrong argument type for the variant fails here with a ClassCastException.
                return HttpClientProviderAndroid$1$1.applyNetworkToBuilder$lambda$0(network, (OkHttpClient.Builder) p1);
            default:
                return HttpClientProviderAndroid$1$1.applyNetworkToConfig$lambda$0(network, (ClientBuilderConfig) p1);
        }
    }
}
