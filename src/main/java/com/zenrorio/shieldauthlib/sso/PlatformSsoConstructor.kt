/*
 * Builds the platform SSO client by passing the extended config, current tokens and platform
 * context straight to the Android implementation.
 */
package com.zenrorio.shieldauthlib.sso

import com.zenrorio.shieldauthlib.PlatformContext

object PlatformSsoConstructor {

    fun construct(
        config: SsoConfigExtended,
        tokens: SsoTokens,
        platformContext: PlatformContext
    ): PlatformSsoInterface? {

        // The nullable result is returned unchanged, so callers must handle a missing client.
        return PlatformSsoAndroid.construct(
            config,
            tokens,
            platformContext
        )

    }

}
