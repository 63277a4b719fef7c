/*
 * Maps the DeviceType, AppType and CurrentLanguage enums to CMLib and Shield enums and to fixed
 * header strings. It also turns 32-character hex strings into dashed UUIDs and a Shield result and
 * error pair into a DrmResult. Conversion to CMLib goes by constant name, so it yields null
 * whenever the names do not line up.
 */
package com.zenrorio.walle

import com.zenrorio.shieldauthlib.Language
import com.zenrorio.shieldauthlib.ShieldMessage

internal val DeviceType.cmLibType: com.zenrorio.mobilecmlib.public_.DeviceType?
    get() = try {
        val typeString = name
        // The prefix check ignores case, so DT_ANDROID_TV is looked up as ANDROID_TV; a name
        // without the prefix is looked up as is.
        val typeResolved = if (typeString.startsWith("DT_", true)) {
            typeString.substring(3)
        } else {
            typeString
        }
        com.zenrorio.mobilecmlib.public_.DeviceType.valueOf(typeResolved)
    } catch (ex: Exception) {
        Logger.error("DeviceType.cmLibType", "Could not convert '$name' into CMLib DeviceType. Exception = '$ex'")
        null
    }

internal fun DeviceType.toHeaderString(): String = when (this) {
    DeviceType.DT_ANDROID -> "ANDROID"
    DeviceType.DT_ANDROID_TV -> "ANDROID-TV"
    DeviceType.DT_TRICOLOROS -> "TRICOLOROS"
    else -> "UNKNOWN"
}

internal val AppType.cmLibType: com.zenrorio.mobilecmlib.public_.AppType?
    get() = try {
        val typeString = name
        val typeResolved = if (typeString.startsWith("AT_", true)) {
            typeString.substring(3)
        } else {
            typeString
        }
        com.zenrorio.mobilecmlib.public_.AppType.valueOf(typeResolved)
    } catch (ex: Exception) {
        Logger.error("AppType.cmLibType", "Could not convert '$name' into CMLib AppType. Exception = '$ex'")
        null
    }

internal fun AppType.toHeaderString(): String = when (this) {
    AppType.AT_OTT -> "aptp_ott"
    AppType.AT_UNKNOWN -> "aptp_unknown"
    AppType.AT_SMART_HOME -> "aptp_smh"
    AppType.AT_SECOND_SCREEN -> "aptp_scr"
    AppType.AT_APP_PLATFORM -> "aptp_app"
}

internal val CurrentLanguage.cmLibType: com.zenrorio.mobilecmlib.public_.Language?
    get() = when (this) {
        CurrentLanguage.L_RU -> com.zenrorio.mobilecmlib.public_.Language.RU
        CurrentLanguage.L_EN -> com.zenrorio.mobilecmlib.public_.Language.EN
    }

internal fun CurrentLanguage.toHeaderString(): String = when (this) {
    CurrentLanguage.L_RU -> "ru"
    CurrentLanguage.L_EN -> "en"
}

internal fun CurrentLanguage.toShieldLanguage(): Language = when (this) {
    CurrentLanguage.L_RU -> Language.RU
    CurrentLanguage.L_EN -> Language.EN
}

internal val String.uuid: String?
    get() {
        if (isValidUUID()) {
            return this
        }

        // Insert dashes into a 32-character hex string to form a UUID
        if (length == 32) {
            // Example: 0123456789abcdef0123456789abcdef splits 8-4-4-4-12 into
            // 01234567-89ab-cdef-0123-456789abcdef.
            val s1 = substring(0, 8)
            val s2 = substring(8, 12)
            val s3 = substring(12, 16)
            val s4 = substring(16, 20)
            val s5 = substring(20, 32)
            val result = "$s1-$s2-$s3-$s4-$s5"

            // The dashed form is checked again, so a 32-character string containing non-hex
            // characters still gives null.
            if (result.isValidUUID()) {
                return result
            }
        }
        return null
    }

internal fun String.isValidUUID(): Boolean {
    // Each brace is optional on its own, so a string with only one brace also passes; the anchors
    // make containsMatchIn require a whole-string match.
    val UUID_REGEX = Regex("^[{]?[0-9a-fA-F]{8}-([0-9a-fA-F]{4}-){3}[0-9a-fA-F]{12}[}]?$")
    return UUID_REGEX.containsMatchIn(this)
}

/**
 * A non-null error wins even when a result is present; when both are null, the shared
 * internalError is returned.
 */
internal fun <T> shieldResponseToDrmResult(result: T?, error: ShieldMessage?): DrmResult<T> {
    return error?.let {
        DrmResult.Error(it.toDrmException())
    } ?: result?.let {
        DrmResult.Success(it)
    } ?: DrmResult.internalError
}

internal fun ShieldMessage.toDrmException() : DrmException {
    return DrmException(text, code)
}
