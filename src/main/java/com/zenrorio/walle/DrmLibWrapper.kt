/*
 * Binds Kotlin to a native library through JNI. Each function in the companion is an external
 * declaration whose body lives in native code, and it returns Kotlin types such as UserMessage,
 * Meta or lists built on the native side. The library is requested once, when the companion
 * initializes, before any of these calls can run. Most functions take a Long instance value that
 * is passed through unchanged. A few, such as getHwId, getDrmVersion and getHeadersAnonymous, take
 * none.
 */
package com.zenrorio.walle

internal class DrmLibWrapper {

    companion object {

        /**
         * Static initialization of the companion runs before its first external function is
         * invoked, so the library is requested from SystemLoader ahead of every native call; if
         * loading throws, the class fails to initialize and none of these functions can be used.
         */
        init {
            SystemLoader.loadLibrary("drm_native_lib")
        }

        @JvmStatic
        external fun getCommitTag(): String

        @JvmStatic
        external fun requestPhoneMask(instance: Long, login: String): PhoneMask

        @JvmStatic
        external fun start(deviceType: Long, name: String): Boolean

        @JvmStatic
        external fun loginPass(
            instance: Long,
            login: String,
            pass: String
        ): UserMessage

        @JvmStatic
        external fun loginShield(
            instance: Long,
            authToken: String
        ): UserMessage

        @JvmStatic
        external fun loginSms(
            instance: Long,
            login: String,
            sms: String
        ): UserMessage

        @JvmStatic
        external fun loginSso(
            instance: Long,
            token: String
        ): UserMessage

        @JvmStatic
        external fun loginToken(
            instance: Long,
            token: String
        ): UserMessage

        @JvmStatic
        external fun lockDevice(instance: Long)

        @JvmStatic
        external fun logout(instance: Long)

        /**
         * The type and key given here are the same pair that getDomainCodeSaved and
         * getDomainTypeSaved accept without any instance value.
         */
        @JvmStatic
        external fun createSession(type: Long, key: Int, instance: Long, appVersion: String): UserMessage

        @JvmStatic
        external fun reset()

        @JvmStatic
        external fun deinit(instance: Long): Boolean

        @JvmStatic
        external fun resetInstance(instance: Long)

        @JvmStatic
        external fun getSubscriptions(instance: Long): List<Subscription>

        @JvmStatic
        external fun getCustomerId(instance: Long): String

        @JvmStatic
        external fun getHwId(): String

        @JvmStatic
        external fun getWidevineLicenseUrl(): String

        @JvmStatic
        external fun getDrmToken(instance: Long): String

        @JvmStatic
        external fun getContentStatus(instance: Long): List<ContentDescription>

        @JvmStatic
        external fun getContentStatusById(
            instance: Long,
            contentIds: List<String>
        ): List<ContentDescription>

        @JvmStatic
        external fun removeDeviceFromDomain(instance: Long, hwId: String)

        @JvmStatic
        external fun deactivateDeviceInDomain(instance: Long, hwId: String)

        @JvmStatic
        external fun downloadMeta(instance: Long, url: String): Meta

        @JvmStatic
        external fun getDeviceInfo(instance: Long): DeviceInfo

        @JvmStatic
        external fun getServerAddress(appType: Long): String

        @JvmStatic
        external fun getDrmVersion(): String

        @JvmStatic
        external fun getMetrics(instance: Long): Map<String, String>

        @JvmStatic
        external fun getPersonalOfficeToken(instance: Long): PersonalOfficeInfo

        @JvmStatic
        external fun getPersonalOfficeTokenByLogin(
            instance: Long,
            login: String,
            pass: String
        ): PersonalOfficeInfo

        @JvmStatic
        external fun getHeaders(instance: Long): Map<String, String>

        @JvmStatic
        external fun getHeadersAnonymous(): Map<String, String>

        @JvmStatic
        external fun getError(instance: Long, code: Int): UserMessage

        @JvmStatic
        external fun getSessionToken(instance: Long): SessionToken

        /**
         * The chunkId passed here is the same kind of value interruptDecryption takes, so a caller
         * that wants to stop a chunk must keep the id it used for this call.
         */
        @JvmStatic
        external fun decryptChunk(
            instance: Long,
            meta: String,
            cipherChunk: ByteArray,
            iv: ByteArray,
            chunkId: Long
        ): DecChunkOut

        @JvmStatic
        external fun interruptDecryption(instance: Long, chunkId: Long)

        @JvmStatic
        external fun getDomainDevices(instance: Long): List<DomainDevice>

        @JvmStatic
        external fun getDomainCode(instance: Long): String

        @JvmStatic
        external fun getDomainCodeSaved(type: Long, key: Int): String

        @JvmStatic
        external fun getDomainType(instance: Long): Int

        @JvmStatic
        external fun getDomainTypeSaved(type: Long, key: Int): Int

        @JvmStatic
        external fun getAuthMethod(instance: Long): AuthMethod

        @JvmStatic
        external fun addDeviceByShield(instance: Long, authCode: String): UserMessage

        @JvmStatic
        external fun resetTvSession(instance: Long, contentID: String): UserMessage

        @JvmStatic
        external fun finish()

        /**
         * Unlike most calls here it takes no instance value, and language crosses the boundary as
         * a Long rather than as a CurrentLanguage.
         */
        @JvmStatic
        external fun setDrmConfig(
            cmUrl: String,
            partnerCode: String,
            language: Long,
            autoUpdateContent: Boolean
        )
    }
}
