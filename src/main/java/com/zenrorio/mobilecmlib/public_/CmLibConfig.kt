package com.zenrorio.mobilecmlib.public_

import com.zenrorio.mobilecmlib.BuildKonfig
import com.zenrorio.mobilecmlib.productName

/**
 * Params to initialize CmLib
 *
 * @property appType : application type
 * @property serverAddress : server address
 * @property userAgent : nullable field, user may want to set custom user agent
 * @property partnerCode : nullable field
 * @property deviceType : nullable field
 */

data class CmLibConfig(
    var appType: AppType,
    var serverAddress: String,
    var userAgent: String? = DEFAULT_USER_AGENT,
    var partnerCode: String? = null,
    var language: Language? = null,
    var deviceType: DeviceType? = null
) {
    companion object {
        /**
         * Built once, as "<product>.CMLib/<version>". Passing null for userAgent replaces this
         * default rather than falling back to it.
         */
        val DEFAULT_USER_AGENT = "${productName()}.CMLib/${BuildKonfig.version}"
    }
}
