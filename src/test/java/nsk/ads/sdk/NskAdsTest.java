/*
 * JUnit tests, run by Robolectric, of the NskAds SDK against an NskAdServer started in setUp and
 * closed in tearDown. setUp builds GlobalParams from the app's package and the server's config
 * URL, then builds NskAds. It installs a listener that appends short strings to events for
 * configuration outcomes and scheduled breaks. Most tests call configure to load one stream's
 * configuration, then inspect the server's request and tracker logs, the listener events, or the
 * SDK's static AdsConfigurator state. Several tests reach into SDK managers or downloaders
 * directly, and the SCTE-35 cases call ScteUtils without any configuration.
 */
package nsk.ads.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.widget.RelativeLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import nsk.ads.sdk.interfaces.NskAdsListener;
import nsk.ads.sdk.library.adsmanagment.ContentPlayerListener;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.stub.StubManager;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.pauseroll.PauseRollAdManager;
import nsk.ads.sdk.library.configurator.AdsConfigurator;
import nsk.ads.sdk.library.configurator.data.EpgData;
import nsk.ads.sdk.library.configurator.data.StubLink;
import nsk.ads.sdk.library.configurator.enums.AdType;
import nsk.ads.sdk.library.configurator.enums.TrackerEnum;
import nsk.ads.sdk.library.configurator.net.interfaces.EpgListener;
import nsk.ads.sdk.library.configurator.utils.ScteUtils;
import nsk.ads.sdk.library.sctedecoder.DecodingException;
import nsk.ads.sdk.library.sctedecoder.SpliceInfoSection;
import nsk.ads.sdk.libsettings.globalparams.GlobalParams;

import com.google.android.exoplayer2.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.ads.NskAdServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The ad SDK's public calls against the stand-in ad server: the configuration of a stream, the
 * pre-roll, mid-rolls (forced, and from a cue in the stream's playlist), the pause-roll, and the
 * SCTE-35 decoder.
 */
@RunWith(RobolectricTestRunner.class)
public class NskAdsTest {
    private NskAdServer server;
    private Activity activity;
    private NskAds ads;
    /**
     * Holds "done", "error <message>" or "break <durationMs>" in arrival order. JUnit makes a new
     * test instance per method, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The server starts first because its config URL goes into GlobalParams.
        server = NskAdServer.start();
        // setup() drives the Activity through create, start and resume, so it can host the ads
        // view.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GlobalParams params = new GlobalParams.Builder("com.zenrorio.tricoloronline.mobile", server.configUrl())
                .setGaid("test-gaid").build();
        ads = new NskAds.Builder(params).build();
        ads.setNskAdsListener(new NskAdsListener() {
            @Override
            public void onConfigurationDone() {
                events.add("done");
            }

            @Override
            public void onConfigurationError(String str) {
                events.add("error " + str);
            }

            @Override
            public void onScheduledAdBreakStart(long startTimestamp, long durationMs) {
                events.add("break " + durationMs);
            }
        });
    }

    @After
    public void tearDown() {
        // The null checks keep tearDown from throwing when setUp failed partway. forceRelease runs
        // before the server closes.
        if (ads != null) ads.forceRelease();
        if (server != null) server.close();
    }

    /** Runs the main looper until the condition holds (network answers come on OkHttp's threads). */
    private void await(BooleanSupplier condition) throws InterruptedException {
        // Polls for at most 10 seconds. On timeout it returns quietly, and the caller's next
        // assertion reports the failure.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Callbacks from OkHttp threads are posted to the paused main looper and only run when
            // it is idled. The sleep gives those threads time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle runs anything posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RelativeLayout configure(String stream) throws InterruptedException {
        // The ads view is created before the configuration is requested, and it is returned for
        // the caller to inspect.
        RelativeLayout adsView = ads.initializationsAdsLogic(activity);
        ads.loadConfiguration(stream);
        // Returns after the first listener event, whether it is "done" or an error.
        await(() -> !events.isEmpty());
        return adsView;
    }

    @Test
    public void loadConfigurationFetchesConfigAdsStubsAndTrackerFromTheServer() throws Exception {
        RelativeLayout adsView = configure("ch1");

        assertEquals(List.of("done"), events);
        // The SDK tags the view it returns with "adsView".
        assertEquals("adsView", adsView.getTag());
        // containsAll checks that the four configuration requests were made, in any order.
        assertTrue(server.requestLog().containsAll(List.of("/nsk/config", "/nsk/ads", "/nsk/stubs", "/nsk/tracker")));
        // ch1's configuration lists exactly one pre-roll.
        assertEquals(1, AdsConfigurator.instance.dataAds.getAdListSize(AdType.PRE_ROLL));
        // The tracker config asks for an INIT_END ping once the configuration is ready.
        await(() -> server.trackLog().stream().anyMatch(l -> l.startsWith("INIT_END")));
        // The INIT_END ping carries the app's bundle id as a parameter.
        assertTrue(server.trackLog().stream().anyMatch(l -> l.startsWith("INIT_END") && l.contains("bundle=com.zenrorio")));
    }

    @Test
    public void anUnknownStreamGivesAConfigurationError() throws Exception {
        configure("no-such-stream");

        // An unknown stream produces exactly one event, an error. Pre-rolls are then refused.
        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("error "));
        assertFalse(ads.loadAndShowPrerolls());
    }

    @Test
    public void loadAndShowPrerollsRequestsThePrerollVast() throws Exception {
        configure("ch1");

        // true means the pre-roll was started. Its VAST is fetched asynchronously, hence the wait
        // that follows.
        assertTrue(ads.loadAndShowPrerolls());
        await(() -> server.requestLog().contains("/nsk/vast/preroll.xml"));
        assertTrue(server.requestLog().contains("/nsk/vast/preroll.xml"));
        // FIRST_PLAY_OR_AD goes out with the first pre-roll of a configuration.
        await(() -> server.trackLog().stream().anyMatch(l -> l.startsWith("FIRST_PLAY_OR_AD")));
        assertTrue(server.trackLog().stream().anyMatch(l -> l.startsWith("FIRST_PLAY_OR_AD")));
    }

    @Test
    public void aStreamWithoutPrerollsShowsNone() throws Exception {
        configure("noads");

        // A stream with no ads still configures successfully. Pre-roll and pause calls then return
        // false, and isAdsPlaying returns null.
        assertEquals(List.of("done"), events);
        assertFalse(ads.loadAndShowPrerolls());
        assertFalse(ads.showPauseAds());
        assertNull(ads.isAdsPlaying());
    }

    @Test
    public void forceShowMidrollSchedulesABreakOnlyInExternalControl() throws Exception {
        configure("ch2");

        // ch2's configuration allows forced mid-rolls, so the call is accepted. A break event
        // follows asynchronously.
        assertTrue(ads.forceShowMidroll(0, 30000, 1, 1));
        await(() -> events.stream().anyMatch(e -> e.startsWith("break")));
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.startsWith("break")));
    }

    @Test
    public void forceShowMidrollIsRefusedInDefaultMode() throws Exception {
        configure("ch1");

        // ch1 runs in default mode, so the call returns false and the listener receives this exact
        // error text.
        assertFalse(ads.forceShowMidroll(0, 30000, 1, 1));
        assertTrue(events.contains("error forceShowMidroll disabled in configuration!"));
    }

    @Test
    public void preloadPauseAdsLoadsThePauseRollVastForShowPauseAds() throws Exception {
        configure("ch1");

        // Armed while the content plays: the stream's EPG is asked, then the pause-roll VAST.
        assertTrue(ads.preloadPauseAds());
        // Waits for the pause-roll VAST, which is requested after the EPG.
        await(() -> server.requestLog().contains("/nsk/vast/pauseroll.xml"));
        assertTrue(server.requestLog().containsAll(List.of("/nsk/epg", "/nsk/vast/pauseroll.xml")));
        // The EPG answer for ch1 sets the static contentCategory to "12".
        assertEquals("12", AdsConfigurator.contentCategory);

        // With the pause-roll loaded, showing it succeeds.
        assertTrue(ads.showPauseAds());
    }

    @Test
    public void aCueOutInTheStreamPlaylistSchedulesAMidrollAndLoadsItsVast() throws Exception {
        configure("ch1");

        // The playlist the player reports: a 30 s break after the second segment.
        ads.setHlsManifest(new ArrayList<>(List.of(
                "#EXT-X-PROGRAM-DATE-TIME:2026-12-15T03:00:00.000Z",
                "#EXTINF:6.0,", "seg1.ts",
                "#EXTINF:6.0,", "seg2.ts",
                "#EXT-X-CUE-OUT:DURATION=30",
                "#EXTINF:6.0,", "seg3.ts")), 0L);
        // The cue is found on the scheduler's thread; the break is 12 s ahead, so the mid-roll's
        // ads are asked for after the stream's EPG.
        await(() -> server.requestLog().contains("/nsk/vast/midroll.xml"));
        // Both the EPG and the mid-roll VAST are fetched before the break begins.
        assertTrue(server.requestLog().containsAll(List.of("/nsk/epg", "/nsk/vast/midroll.xml")));
        // No break is reported yet, because the main looper's clock has not reached the cue.
        assertFalse(events.stream().anyMatch(e -> e.startsWith("break")));

        // Two 6-second segments come before the cue, so the break is 12 s ahead. idleFor moves the
        // main looper's clock 13 s, one past that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        // The listener receives the break as "break 0".
        assertTrue(events.toString(), events.contains("break 0"));
    }

    @Test
    public void aCueOutStartsTheBreakWithTheSegmentAfterIt() throws Exception {
        configure("ch1");

        // The cue-out stands before the second segment, so the break begins 6 s in, at its start.
        ads.setHlsManifest(new ArrayList<>(List.of(
                "#EXT-X-PROGRAM-DATE-TIME:2026-12-15T03:00:00.000Z",
                "#EXTINF:6.0,", "seg1.ts",
                "#EXT-X-CUE-OUT:DURATION=30",
                "#EXTINF:6.0,", "seg2.ts")), 0L);
        await(() -> server.requestLog().contains("/nsk/vast/midroll.xml"));

        // One 6-second segment comes before the cue, so the break is 6 s ahead, and 7 s of idling
        // passes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(events.toString(), events.contains("break 0"));
    }

    @Test
    public void aCueOutWithoutADurationAsksTheAdServiceForItAndSchedulesTheMidroll() throws Exception {
        configure("ch1");

        // DURATION=0 leaves the block's length to the service next to the configuration (30 s).
        ads.setHlsManifest(new ArrayList<>(List.of(
                "#EXT-X-PROGRAM-DATE-TIME:2026-12-15T03:00:00.000Z",
                "#EXTINF:6.0,", "seg1.ts",
                "#EXTINF:6.0,", "seg2.ts",
                "#EXT-X-CUE-OUT:DURATION=0",
                "#EXTINF:6.0,", "seg3.ts")), 0L);
        await(() -> server.requestLog().contains("/nsk/vast/midroll.xml"));
        // A zero duration makes the SDK query /nsk/blocks/dur before it fetches the mid-roll VAST.
        assertTrue(server.requestLog().toString(),
                server.requestLog().containsAll(List.of("/nsk/blocks/dur", "/nsk/vast/midroll.xml")));
    }

    @Test
    public void aStubThatDoesNotStartInTimeGivesWayToTheNextOne() throws Exception {
        configure("ch1");
        // Reaches the mid-roll stub player inside the main ads manager, whose playlist can be
        // filled directly.
        StubManager stubs = NskAds.getMainAdsManager(ads).midrollController.controller.stubPlayer;
        stubs.playlist.add(new StubLink(1, server.baseUrl() + "/stub1.mp4", 10));
        stubs.playlist.add(new StubLink(2, server.baseUrl() + "/stub2.mp4", 10));

        // playMidroll begins with the first stub in the playlist.
        stubs.playMidroll();
        // The first stub is never prepared, so its 8 s check moves on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));

        // 9 s is one past the 8-second start check, so the player has moved on to the stub with id
        // 2.
        assertEquals("2", stubs.stubId);
    }

    @Test
    public void aConfigurationWithoutItsOriginsGivesAConfigurationError() {
        ads.initializationsAdsLogic(activity);

        // Feeds an empty JSON object to the config downloader as if the network had answered with
        // it.
        AdsConfigurator.instance.configDownloader.onComplete("{}");
        // Idling runs whatever the downloader posted to the main looper before the events are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        // "No value for adOrigin" is org.json's message for a missing key, passed on as the
        // configuration error.
        assertEquals(List.of("error No value for adOrigin"), events);
    }

    @Test
    public void anEpgAnswerWithoutItsIdsReleasesTheWaitingListener() {
        List<String> calls = new ArrayList<>();
        // The static EPG downloader's listener is replaced by one that records which callback
        // fires.
        AdsConfigurator.epgDownloader.listener = new EpgListener() {
            @Override
            public void onEpgReceived(EpgData epgData) {
                calls.add("received");
            }

            @Override
            public void onFinished() {
                calls.add("finished");
            }

            @Override
            public void onFailure() {
                calls.add("failure");
            }
        };

        AdsConfigurator.epgDownloader.onComplete("{}");

        // An answer without its ids ends in exactly one onFailure, and neither onEpgReceived nor
        // onFinished is called.
        assertEquals(List.of("failure"), calls);
    }

    @Test
    public void aSpliceInsertIsDecoded() {
        // splice_insert: event 1, out of network, splice time PTS 900000, break of 2700000 ticks
        // (30 s), unique program 1, avail 1 of 1.
        SpliceInfoSection section = ScteUtils.decodeScte35("0xFC302500000000000000FFF01405000000017FEFFE000DBBA0FE002932E000010101000000000000");

        // 0xFC is the table_id of every SCTE-35 section. Command type 5 is splice_insert.
        assertEquals(0xFC, section.tableId);
        assertEquals(5, section.spliceCommandType);
        assertEquals(1, section.spliceInsert.spliceEventId);
        assertEquals(1, section.spliceInsert.outOfNetworkIndicator);
        // PTS counts a 90 kHz clock.
        assertEquals(900000L, section.spliceInsert.spliceTime.ptsTime);
        // The zero delta demands exactly 30.0: 2,700,000 ticks divided by 90,000 per second.
        assertEquals(30.0, section.spliceInsert.breakDuration.durationSeconds, 0.0);
        assertEquals(1, section.spliceInsert.availNum);
    }

    @Test
    public void aCancelledSpliceInsertIsDecoded() {
        // splice_insert: event 2 cancelled, so no flags, splice time, duration or avails follow.
        SpliceInfoSection section = ScteUtils.decodeScte35("0xFC301600000000000000FFF0050500000002FF000012345678");

        assertEquals(2, section.spliceInsert.spliceEventId);
        // With the cancel flag set, decoding stops after the event id. There are no descriptors,
        // and the CRC is read directly after.
        assertEquals(1, section.spliceInsert.spliceEventCancelIndicator);
        assertEquals(0, section.descriptorLoopLength);
        assertEquals(0x12345678, section.crc32);
    }

    @Test
    public void segmentationDescriptorsWithSubSegmentsOrComponentsAreSkippedByTheirLength() {
        // time_signal with two segmentation descriptors: one of type 0x34 with sub-segment fields,
        // one without program_segmentation_flag and with one component; then the CRC.
        SpliceInfoSection section = ScteUtils.decodeScte35("0xFC304100000000000000FFF00506FE00000000002B"
                + "021143554549000000017FBF00003401010101"
                + "021643554549000000027F3F01AAFE000000000000300101" + "12345678");

        // Reading the CRC correctly depends on skipping each descriptor by its own length. If any
        // descriptor were misread, the CRC would be taken from the wrong bytes.
        assertEquals(43, section.descriptorLoopLength);
        assertEquals(0x12345678, section.crc32);
    }

    @Test
    public void contentEndIsTrackedWhenTheContentEndsNotWhenItBuffers() {
        ads.initializationsAdsLogic(activity);
        List<TrackerEnum> tracked = new ArrayList<>();
        // Replaces the configurator's tracker hook with a lambda that records each event.
        AdsConfigurator.instance.eventInterface = (event, id) -> tracked.add(event);
        ContentPlayerListener listener = new ContentPlayerListener(null, null);

        // Buffering must not count as the end of content.
        listener.onPlaybackStateChanged(Player.STATE_BUFFERING);
        assertEquals(List.of(), tracked);

        listener.onPlaybackStateChanged(Player.STATE_ENDED);
        // Only STATE_ENDED tracks CONTENT_END, and it does so once.
        assertEquals(List.of(TrackerEnum.CONTENT_END), tracked);
    }

    @Test
    public void skippingThePauseRollWithNoRetriesLeftReportsTheAdsStopped() throws Exception {
        configure("ch1");
        List<Boolean> playing = new ArrayList<>();
        // A second listener replaces the first and records only onAdsPlaying values. From here on,
        // events no longer grows.
        ads.setNskAdsListener(new NskAdsListener() {
            @Override
            public void onConfigurationDone() {
            }

            @Override
            public void onConfigurationError(String str) {
            }

            @Override
            public void onAdsPlaying(boolean isPlaying, AdType adType) {
                playing.add(isPlaying);
            }
        });
        PauseRollAdManager pauseRoll = NskAds.getMainAdsManager(ads).pauserollController.adManager;
        // setPlaying(true) reports true. skipAd then reports false, since no retries are left.
        pauseRoll.setPlaying(true);

        pauseRoll.skipAd();

        assertEquals(List.of(true, false), playing);
    }

    @Test
    public void startingYandexPlaybackOfAReleasedSlotDoesNotCrash() throws Exception {
        configure("ch1");
        PauseRollAdManager pauseRoll = NskAds.getMainAdsManager(ads).pauserollController.adManager;
        pauseRoll.releaseAll();

        // Both flag combinations are called on the released slot, and neither may throw.
        pauseRoll.startYandexPlayback(true, false);
        pauseRoll.startYandexPlayback(false, true);

        // yandexFirst stays null after release.
        assertNull(pauseRoll.yandexFirst);
    }

    @Test(expected = DecodingException.class)
    public void aTruncatedSectionIsRefused() {
        // Only six bytes are given, too few for a section, so the parser throws DecodingException.
        // Unlike the decodeScte35 calls above, this hex has no 0x prefix.
        ScteUtils.parseSpliceInfo("FC3025000000");
    }

    @Test
    public void callsBeforeInitializationDoNothing() {
        // Before initializationsAdsLogic, these calls return false or null without throwing, and
        // getStateBundle still returns a bundle.
        assertFalse(ads.showPauseAds());
        assertFalse(ads.forceShowMidroll(0, 1000, 1, 1));
        assertNull(ads.isAdsPlaying());
        assertNotNull(ads.getStateBundle());
    }
}
