/*
 * Exposes static entry points, keyed by an instance id, that forward events to one weakly held
 * WalleNotifications listener and one weakly held DomainListener. It also passes randomness,
 * cryptography, network-request and storage calls through to Request, Cryptographer and Storage.
 * Because the listeners and the context are held only weakly, callers must keep their own strong
 * references. setListener, setDomainListener and context must be set before callbacks arrive, or
 * the events are dropped and Storage receives a null context.
 */
package com.zenrorio.walle

import android.app.Application
import android.content.Context
import java.lang.ref.WeakReference
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import javax.crypto.NoSuchPaddingException

class MiddlewareWrapper : Application() {
    companion object {

        @JvmStatic
        fun showNotification(
            instance: Long,
            message: UserMessage
        ) {
            // If no listener was set, or it has been garbage-collected, the notification is
            // silently dropped; the same holds for every forwarding method below.
            listener.get()?.showNotification(instance, message)
        }

        @JvmStatic
        fun setContentStatus(
            instance: Long,
            statuses: List<ContentDescription>,
        ) {
            listener.get()?.contentStatusChanged(instance, statuses)
        }

        @JvmStatic
        fun setDrmStatus(instance: Long, status: UserMessage) {
            listener.get()?.drmStatusChanged(instance, status)
        }

        @JvmStatic
        fun setEvent(instance: Long, error: EventInfo) {
            listener.get()?.setEvent(instance, error)
        }

        @JvmStatic
        fun setDomainDevices(instance: Long, error: UserMessage) {
            listener.get()?.domainDevicesChanged(instance, error)
        }

        @JvmStatic
        fun setDomainDevices(instance: Long, statuses: List<DomainDevice>) {
            listener.get()?.domainDevicesChanged(instance, statuses)
        }

        //Метод для подписок
        @JvmStatic
        fun setSubscriptions(instance: Long, subs: List<Subscription>) {
            listener.get()?.subscriptionsChanged(instance, subs)
        }

        //Статистика запроса
        @JvmStatic
        fun request(instance: Long, requestData: RequestData): ResponseData {
            // The request runs synchronously on the caller's thread, and the listener hears of it
            // only afterward. The response is returned whether or not a listener exists.
            val responseData = Request.doRequest(instance, requestData)
            listener.get()?.requestStatisticsReceived(instance, responseData.returnValue, requestData.url)
            return responseData
        }

        //Получение случайных байтов
        @JvmStatic
        fun getRandom(lenInByte: Int): ByteArray {
            // A zero length yields an empty array, and a negative length makes ByteArray throw
            // NegativeArraySizeException.
            val bytes = ByteArray(lenInByte)
            SecureRandom().nextBytes(bytes)
            return bytes
        }

        /**
         * Returns null before it is first set or once the referenced Context has been collected.
         */
        var context: Context?
            get() = weakContext.get()
            set(value) {
                weakContext = WeakReference(value)
            }

        private var weakContext: WeakReference<Context?> = WeakReference(null)

        //Проверка сертификата на валидность
        @JvmStatic
        fun checkCertificate(verifiableCertificate: String, publicCertificate: String) =
            Cryptographer.checkCertificate(verifiableCertificate, publicCertificate)

        @JvmStatic
        fun clearStorage() = Storage.clearStorage(context)

        //Шифрация сертификатом
        @JvmStatic
        fun encryptRsa(plain: ByteArray, certificate: String): ByteArray {
            // Empty input returns an empty array without calling Cryptographer, so zero plaintext
            // bytes encrypt to zero bytes.
            return if (plain.isEmpty()) {
                ByteArray(0)
            } else {
                Cryptographer.encryptRsa(plain, certificate)
            }
        }

        //Дешифрация байтов ключом
        @JvmStatic
        @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
        fun decryptRsa(cipher: ByteArray, key: String): ByteArray {
            // Mirrors encryptRsa: empty cipher bytes decrypt to an empty array and never reach
            // Cryptographer.
            return if (cipher.isEmpty()) {
                ByteArray(0)
            } else {
                Cryptographer.decryptRsa(cipher, key)
            }
        }

        //Получение хеша
        @JvmStatic
        @Throws(NoSuchAlgorithmException::class)
        fun sha512(data: ByteArray) = Cryptographer.sha512(data)

        //Чтение данных по ID
        @JvmStatic
        fun read(id: Int) = Storage.read(id, context)

        //Запись данных по ID
        @JvmStatic
        fun write(id: Int, data: ByteArray) {
            // The context may be null here if none was set or it was collected.
            Storage.write(id, data, context)
        }

        //Установка листнера
        fun setListener(listener: WalleNotifications) {
            // Replaces any earlier listener, so only one is active at a time. Without @JvmStatic,
            // Java code calls this through MiddlewareWrapper.Companion.
            this.listener = WeakReference(listener)
        }

        private var listener: WeakReference<WalleNotifications?> = WeakReference(null)

        //Событие удаления экземпляра
        @JvmStatic
        fun wasDestroyedInstance(instance: Long) {
            listener.get()?.wasDestroyedInstance(instance)
        }

        //Установка листнера домена
        fun setDomainListener(domainListener: DomainListener) {
            this.domainListener = WeakReference(domainListener)
        }

        private var domainListener: WeakReference<DomainListener?> = WeakReference(null)

        @JvmStatic
        fun domainChanged(instance: Long, domainCode: String, domainType: DomainType) {
            // An empty code first notifies the domain listener, and then the main listener still
            // gets domainChanged with the empty code.
            if (domainCode.isEmpty()) {
                domainListener.get()?.onEmptyDomainChanged(instance)
            }
            listener.get()?.domainChanged(instance, domainCode, domainType)
        }
    }
}
