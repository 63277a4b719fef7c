/*
 * One Robolectric test that takes the Json instance from the App's Koin graph and decodes Payload
 * and SendOrder messages with it. The serializers are therefore checked under the same Json
 * configuration the app uses. The messageType field picks the subtype: a known type maps to its
 * data class, and any other type maps to Payload.Unknown or an UnknownSendOrder.
 */
package com.zenrorio.tvod.model

import com.zenrorio.phoenix.App
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The ESB purchase messages (TVOD / Google Play orders) read and written by their messageType. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class EsbOrderMessagesTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun messagesAreTakenApartByTheirTypeAndAnUnknownTypeIsKeptAsUnknown() {
        val json = GlobalContext.get().get<Json>()
        val confirmation = """{"messageType":"getInAppConfirmation","messageId":"7","contentCode":"film-1","status":"ERROR","message":"Не оплачено","errorCode":"402"}"""
        // The decoded confirmation keeps messageType as its first field, next to the other fields
        // as given.
        assertEquals(Payload.GetInAppConfirmation("getInAppConfirmation", "7", "film-1", "ERROR", "Не оплачено", "402"), json.decodeFromString(Payload.serializer(), confirmation))
        // An unrecognized messageType gives the Unknown object instead of an exception.
        assertEquals(Payload.Unknown, json.decodeFromString(Payload.serializer(), """{"messageType":"ping"}"""))
        val order = """{"messageType":"sendGoogleOrder","packageName":"app","productId":"film-1","token":"t","contentCode":"film-1","contentName":"Фильм","messageId":3}"""
        // messageId is a JSON number in orders, while in Payload it is a string.
        assertEquals(SendOrder.GoogleSendOrder(packageName = "app", productId = "film-1", token = "t", contentCode = "film-1", contentName = "Фильм", messageId = 3), json.decodeFromString(SendOrder.serializer(), order))
        // With no messageId in the input, the unknown order holds -1.
        assertEquals(SendOrder.UnknownSendOrder(-1), json.decodeFromString(SendOrder.serializer(), """{"messageType":"other"}"""))
    }
}
