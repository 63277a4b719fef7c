/*
 * Connects an EventsRepository to a local Providence event server over an OkHttp gRPC channel, and
 * drives it through AnalyticsTracker and IptvEventTracker. Events wait in pendingEvents until a
 * timed flush or a full batch of BATCH_SIZE sends them. EventServerRule shortens the flush delay
 * to 100 ms and sets it back to 10,000 after each test, so tests that raise flushDelay rely on
 * that reset. Sends are asynchronous, so tests poll the server or the queue with waitFor and read
 * pendingEvents under repository.lock while it may still change.
 */
package valvovia

import io.grpc.ManagedChannel
import io.grpc.okhttp.OkHttpChannelBuilder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.garritra.providence.events_proto.EventServerGrpc
import tv.garritra.providence.events_proto.EventServerOuterClass
import java.util.concurrent.TimeUnit

/** Statistics events reach the Providence event server over gRPC, in batches, with the client. */
@RunWith(RobolectricTestRunner::class)
class EventsRepositoryTest {
    /**
     * The rule starts the server before setUp runs, and setUp needs its port.
     */
    @get:Rule val events = EventServerRule()
    private val server get() = events.server
    private lateinit var channel: ManagedChannel
    private lateinit var repository: EventsRepository

    /**
     * The factory reads these fields through its lambda, and the server reports them back as the
     * client's id, hwId and dreIdStr.
     */
    private val info = MonitoringInfo("Online TV", "domain-7", "hw-42", "user-1", "af-1", null)

    @Before
    fun setUp() {
        // The channel runs without TLS to the local port of the rule's server.
        channel = OkHttpChannelBuilder.forAddress("127.0.0.1", server.port()).usePlaintext().build()
        repository = EventsRepository(
            EventClientFactory(EventDeviceInfo(EventServerOuterClass.DeviceTypeCode.DT_ANDROID)) { info },
            EventServerGrpc.newStub(channel),
        )
    }

    @After
    fun tearDown() {
        // shutdownNow followed by a wait of up to 5 seconds closes this test's channel before the
        // next test opens another.
        channel.shutdownNow().awaitTermination(5, TimeUnit.SECONDS)
    }

    /**
     * Polls every 20 ms for up to 5 seconds and returns quietly on timeout; the assertions that
     * follow report any failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(20)
    }

    @Test
    fun trackedEventsAreFlushedToTheServerWithTheClient() {
        val tracker = AnalyticsTracker(repository, AnalyticsContext())
        tracker.logEvent("LiveButtonPressed", mapOf("contentId" to AnalyticsValue.ofString("ch-5")))
        tracker.logEvent("TimelinePauseButtonPressed", mapOf("bitrate" to AnalyticsValue.ofInt(3000)))

        // a batch still waiting for its reply may be sent again by the next flush: the same events
        waitFor { server.events().distinct().size == 2 && repository.pendingEvents.isEmpty() }

        // Comparing distinct events tolerates resent copies, and their order follows the order in
        // which they were logged.
        val events = server.events().distinct()
        assertEquals(listOf("LiveButtonPressed", "TimelinePauseButtonPressed"), events.map { it.name })
        // AnalyticsTracker events arrive in group "ott", while IptvEventTracker events below
        // arrive in "iptv".
        assertEquals("ott", events[0].group)
        assertEquals("ch-5", events[0].attributes.fieldsMap["contentId"]!!.stringValue)
        // The int 3000 arrives as the protobuf number value 3000.0.
        assertEquals(3000.0, events[1].attributes.fieldsMap["bitrate"]!!.numberValue, 0.0)
        val client = server.clients().first()
        assertEquals("user-1", client.id)
        assertEquals("hw-42", client.hwId)
        assertEquals("domain-7", client.dreIdStr)
        assertEquals(EventServerOuterClass.DeviceTypeCode.DT_ANDROID, client.type)
        assertTrue(repository.pendingEvents.isEmpty())
    }

    @Test
    fun aFullBatchIsSentWithoutWaitingForTheFlush() {
        // A 60,000 ms delay keeps the timed flush out of the test, so only a full batch can
        // trigger a send.
        EventsRepository.flushDelay = 60_000
        val tracker = AnalyticsTracker(repository, AnalyticsContext())
        // Exactly BATCH_SIZE events fill one batch.
        repeat(EventsRepository.BATCH_SIZE) { tracker.logEvent("Event$it", emptyMap()) }

        waitFor { server.events().size == EventsRepository.BATCH_SIZE }

        // Counted without distinct, so a repeated send would show up as extra events.
        assertEquals(EventsRepository.BATCH_SIZE, server.events().size)
    }

    @Test
    fun anEventTrackedWhileAFullBatchAwaitsItsReplyDoesNotSendTheBatchAgain() {
        EventsRepository.flushDelay = 60_000
        val tracker = AnalyticsTracker(repository, AnalyticsContext())
        // One event more than a batch, so the extra event is logged while the full batch may still
        // be waiting for its reply.
        repeat(EventsRepository.BATCH_SIZE + 1) { tracker.logEvent("Event$it", emptyMap()) }

        // Waits until only the extra event is left, which means the full batch has left the queue.
        waitFor { synchronized(repository.lock) { repository.pendingEvents.size == 1 } }
        // The 300 ms pause gives any second send of the batch time to reach the server before the
        // count.
        Thread.sleep(300)

        assertEquals(EventsRepository.BATCH_SIZE, server.events().size)
    }

    @Test
    fun eventsStayQueuedWhileTheServerIsUnreachable() {
        // The server is stopped before any event is logged, so every send attempt fails.
        server.stop()
        AnalyticsTracker(repository, AnalyticsContext()).logEvent("LiveButtonPressed", emptyMap())
        // 600 ms spans several 100 ms flushes, all of which fail, and the event must still be
        // queued after them.
        Thread.sleep(600)

        assertEquals(listOf("LiveButtonPressed"), synchronized(repository.lock) { repository.pendingEvents.map { it.name } })
    }

    @Test
    fun iptvPlaybackEventCarriesOnlyItsSetFieldsAndThePlaceCode() {
        // ButtonPressed is given a null first field, which must not reach the server.
        IptvEventTracker(repository, AnalyticsContext()).trackPlaybackEvent(
            IptvEventType.LiveButtonPressed,
            ButtonPressed(null, "show-1", isFullscreenMode = true, place = Place.InfoPanel),
        )

        waitFor { server.events().distinct().size == 1 }

        val event = server.events().distinct().single()
        assertEquals("LiveButtonPressed", event.name)
        assertEquals("iptv", event.group)
        val fields = event.attributes.fieldsMap
        assertEquals("show-1", fields["showId"]!!.stringValue)
        // The boolean isFullscreenMode = true arrives as the number 1.0.
        assertEquals(1.0, fields["fullScreen"]!!.numberValue, 0.0)
        // place is sent under the key source as Place.InfoPanel.code.
        assertEquals(Place.InfoPanel.code.toDouble(), fields["source"]!!.numberValue, 0.0)
        // Fields left unset are omitted rather than sent empty.
        assertTrue("sntId" !in fields && "bitrate" !in fields)
    }
}
