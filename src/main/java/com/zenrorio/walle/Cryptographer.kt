package com.zenrorio.walle

import java.io.ByteArrayInputStream
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Base64
import javax.crypto.Cipher

/**
 * The crypto calls the native side makes through MiddlewareWrapper: certificates and keys come as
 * PEM text (a base64 body without its header lines is accepted too).
 */
internal object Cryptographer {

    private const val RSA = "RSA/ECB/PKCS1Padding"

    private fun certificate(pem: String): X509Certificate =
        CertificateFactory.getInstance("X.509")
            .generateCertificate(ByteArrayInputStream(pemBody(pem))) as X509Certificate

    private fun pemBody(pem: String): ByteArray =
        Base64.getMimeDecoder().decode(pem.lines().filterNot { it.startsWith("-----") }.joinToString(""))

    /**
     * True when [verifiableCertificate] is valid now and signed by the key of [publicCertificate].
     */
    fun checkCertificate(verifiableCertificate: String, publicCertificate: String): Boolean = try {
        val checked = certificate(verifiableCertificate)
        checked.checkValidity()
        checked.verify(certificate(publicCertificate).publicKey)
        true
    } catch (e: Exception) {
        Logger.error("Cryptographer", "checkCertificate failed: $e")
        false
    }

    fun encryptRsa(plain: ByteArray, certificate: String): ByteArray =
        Cipher.getInstance(RSA).run {
            init(Cipher.ENCRYPT_MODE, certificate(certificate).publicKey)
            doFinal(plain)
        }

    fun decryptRsa(cipher: ByteArray, key: String): ByteArray =
        Cipher.getInstance(RSA).run {
            init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(pemBody(key))))
            doFinal(cipher)
        }

    fun sha512(data: ByteArray): ByteArray = MessageDigest.getInstance("SHA-512").digest(data)
}
