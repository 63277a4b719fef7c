/*
 * Connects a host video player to an ad engine with pre-roll, mid-roll and pause-roll parts, and
 * turns stream manifests into scheduled mid-roll cues. The usual call order is: build an instance
 * through Builder, or rebuild one from a Bundle made by getStateBundle; call
 * initializationsAdsLogic to create the AdsPlaybackController and the ad view layout; call
 * loadConfiguration, then prepareDataAds once ad data exists; register a player. A registered
 * player feeds manifests back through onManifestReceived into setManifest or setMedia3Manifest.
 * Those methods turn HLS tags or DASH event messages into cue tasks on the mid-roll CueScheduler.
 * mainAdsManager is null before initializationsAdsLogic and again after forceRelease, and most
 * public calls check it first.
 */
package nsk.ads.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.google.android.exoplayer2.metadata.emsg.EventMessage;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.EventStream;
import com.google.android.exoplayer2.source.dash.manifest.Period;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.my.tracker.MyTracker;
import com.yandex.mobile.ads.common.MobileAds;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import nsk.ads.sdk.interfaces.NskAdsExtendedListener;
import nsk.ads.sdk.interfaces.NskAdsListener;
import nsk.ads.sdk.interfaces.NskMonitoringListener;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.MidRollAdManager;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.MidrollAdManager;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.ProgressRunnable;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.manifest.CueCheckTask;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.manifest.CueScheduler;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.manifest.DispatchTask;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.manifest.ManifestAdEntry;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.stub.StubManager;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.pauseroll.PauseRollAdManager;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.pauseroll.PauseRollController;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.preroll.PreRollAd;
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.preroll.PreRollAdListener;
import nsk.ads.sdk.library.adsmanagment.ads.parent.BaseAdManager;
import nsk.ads.sdk.library.adsmanagment.ads.parent.VastAdContainer;
import nsk.ads.sdk.library.adsmanagment.ads.parent.interfaces.ManifestListener;
import nsk.ads.sdk.library.adsmanagment.ads.parent.interfaces.PlayerListener;
import nsk.ads.sdk.library.adsmanagment.AdsPlaybackController;
import nsk.ads.sdk.library.adsmanagment.ContentPlayerListener;
import nsk.ads.sdk.library.adsmanagment.DecoderInfoProvider;
import nsk.ads.sdk.library.adsmanagment.ExoPlayerListener;
import nsk.ads.sdk.library.adsmanagment.MidRollCallback;
import nsk.ads.sdk.library.adsmanagment.PauseRollCallback;
import nsk.ads.sdk.library.adsmanagment.PreRollCallback;
import nsk.ads.sdk.library.adsmanagment.data.cue.AdCue;
import nsk.ads.sdk.library.adsmanagment.data.cue.CueManager;
import nsk.ads.sdk.library.adsmanagment.data.yandex.view.YandexAdViewLayout;
import nsk.ads.sdk.library.adsmanagment.loader.ImaSdkInitializer;
import nsk.ads.sdk.library.common.logs.LogListener;
import nsk.ads.sdk.library.configurator.AdsConfigurator;
import nsk.ads.sdk.library.configurator.data.Configuration;
import nsk.ads.sdk.library.configurator.data.DataAds;
import nsk.ads.sdk.library.configurator.data.StubMap;
import nsk.ads.sdk.library.configurator.enums.AdType;
import nsk.ads.sdk.library.configurator.enums.DaPlatformType;
import nsk.ads.sdk.library.configurator.enums.PlatformType;
import nsk.ads.sdk.library.configurator.enums.SdkMode;
import nsk.ads.sdk.library.configurator.enums.TrackerEnum;
import nsk.ads.sdk.library.configurator.interfaces.ConfiguratorListener;
import nsk.ads.sdk.library.configurator.interfaces.TrackerListener;
import nsk.ads.sdk.library.configurator.interfaces.MonitoringListener;
import nsk.ads.sdk.library.configurator.net.download.downloaders.EpgDownloader;
import nsk.ads.sdk.library.configurator.utils.ScteUtils;
import nsk.ads.sdk.library.libsettings.globalparams.GlobalParamsSdk;
import nsk.ads.sdk.library.libsettings.net.NetworkTimeoutsSdk;
import nsk.ads.sdk.libsettings.advertisingIdtool.AdvertisingIdTool;
import nsk.ads.sdk.libsettings.globalparams.EverestParams;
import nsk.ads.sdk.libsettings.globalparams.GlobalParams;
import nsk.ads.sdk.libsettings.net.NetworkTimeouts;


public final class NskAds {
	/**
	 * Key handed to MyTracker.initTracker by initMyTracker.
	 */
	private static final String SDK_KEY = "YOUR_MYTRACKER_SDK_KEY";
	/**
	 * DASH event message text is split on this tag and the end tag below. The text between the
	 * first start tag and the next end tag becomes the cue payload.
	 */
	public static final String BINARY_START_TAG = "<Binary>";
	public static final String BINARY_END_TAG = "</Binary>";
	private static final int eventDelay = 500;
	private AdsPlaybackController mainAdsManager;
	private static final long START_STUB_LONG = 4000L;
	// Время окончания последней посылки прерывания
	private long timeLastPauserollBlockFinish = 0;
	/**
	 * Epoch milliseconds written through setTimeLastPrerollBlockFinish and read by
	 * isPrerollAllowByFrequencyLimit. While it is still 0, the elapsed time equals the current
	 * epoch time, so any realistic limit is passed.
	 */
	private long timeLastPrerollBlockFinish = 0;
	/**
	 * Volatile so that a value written by setSdkMode on another thread is seen by the
	 * EXTERNAL_CONTROL checks in the force and instant mid-roll methods.
	 */
	private volatile SdkMode sdkMode = SdkMode.DEFAULT;
	private Handler eventDelayHandler;
	private static final String TIME_CONTENT_START_TAG = "timeContentStart";
	/**
	 * Epoch milliseconds of the first loadAndShowPrerolls call that found tracker events, where 0
	 * means not yet set. getStateBundle saves it under TIME_CONTENT_START_TAG and the Bundle
	 * constructor restores it.
	 */
	private long timeContentStart = 0;
	/**
	 * Baseline for the ad start delay check in isPrerollOrPauserollAllowByAdDeniedTimeout. It
	 * stays 0 until setSessionStartTime is called, and with 0 the check passes for any realistic
	 * delay.
	 */
	private long sessionStartTime = 0;
	/**
	 * These three are only read by initConfiguration, and they stay null when the instance is
	 * rebuilt from a Bundle.
	 */
	private final GlobalParams globalParams;
	private final NetworkTimeouts networkTimeouts;
	private final EverestParams everestParams;
	private NskAdsListener nskAdsListener;
	private NskMonitoringListener nskMonitoringListener;
	/**
	 * Each player is stored with the listener added to it, so unregisterSdk can remove exactly
	 * that listener and then drop both references.
	 */
	private ExoPlayer media3Player;
	private ExoPlayerListener media3PlayerListener;
	private com.google.android.exoplayer2.ExoPlayer exoPlayer;
	private ContentPlayerListener exoPlayerListener;

	/**
	 * Set by both constructors, so it is non-null in every instance. Methods such as
	 * getStateBundle dereference it without a check.
	 */
	private AdsConfigurator nskConfiguration;
	// Слушатель событий конфигурации
	private final ConfiguratorListener iConfPreparedListener = new AdsLogSink(this);

	// Слушатель событий плеера манифеста
	private final ManifestListener iPlayerManifestListener = (positionMs, manifest) -> onManifestReceived(manifest, positionMs);

	// Писатель лога пришедших блоков. Отработка событий начала и конца блока заставки,
	// рекламы и отыгранного контента
	private final PlayerListener iAdsBlockPlaying = new AdsLogSink(this);

	/**
	 * Each listener role gets its own AdsLogSink built over this instance, rather than sharing one
	 * sink object.
	 */
	private final MonitoringListener IMonitoringInterface = new AdsLogSink(this);

	private final TrackerListener IEventInterface = new AdsLogSink(this);

	private final LogListener iLogPublic = new AdsLogSink(this);

	/**
	 * The static accessors below read or write private fields of the given instance directly, with
	 * no null or state checks.
	 */
	public static Handler getEventDelayHandler(NskAds ads) {
		return ads.eventDelayHandler;
	}

	public static AdsPlaybackController getMainAdsManager(NskAds ads) {
		return ads.mainAdsManager;
	}

	public static NskAdsListener getNskAdsListener(NskAds ads) {
		return ads.nskAdsListener;
	}

	public static AdsConfigurator getNskConfiguration(NskAds ads) {
		return ads.nskConfiguration;
	}

	public static NskMonitoringListener getNskMonitoringListener(NskAds ads) {
		return ads.nskMonitoringListener;
	}

	public static SdkMode getSdkMode(NskAds ads) {
		return ads.sdkMode;
	}

	public static void setEventDelayHandler(NskAds ads, Handler eventDelayHandler) {
		ads.eventDelayHandler = eventDelayHandler;
	}

	public static void setSdkMode(NskAds ads, SdkMode sdkMode) {
		ads.sdkMode = sdkMode;
	}

	public static void setSessionStartTime(NskAds ads, long sessionStartTime) {
		ads.sessionStartTime = sessionStartTime;
	}

	public static void setTimeLastPauserollBlockFinish(NskAds ads, long timeLastPauserollBlockFinish) {
		ads.timeLastPauserollBlockFinish = timeLastPauserollBlockFinish;
	}

	public static void setTimeLastPrerollBlockFinish(NskAds ads, long timeLastPrerollBlockFinish) {
		ads.timeLastPrerollBlockFinish = timeLastPrerollBlockFinish;
	}

	/**
	 * Static entry point that forwards to the private initMyTracker. The context must be an
	 * Activity.
	 */
	public static void initMyTracker(NskAds ads, Context context, String OAID) {
		ads.initMyTracker(context, OAID);
	}

	/**
	 * Needs a loaded configuration, because configuration and dataAds are read without null
	 * checks. It requires both a positive pause-roll id and a non-empty pause-roll ad list; for
	 * example, id 3 with 0 ads gives false.
	 */
	private boolean isCanPauserollStart() {
		int pauserollId = nskConfiguration.configuration.pauseroll();
		int pauserollsCount = nskConfiguration.dataAds.getAdListSize(AdType.PAUSE_ROLL);
		return (pauserollId > 0) && (pauserollsCount > 0);
	}

	/**
	 * Example: "x<Binary>ABC</Binary>y" splits into "x" and "ABC</Binary>y", then into "ABC" and
	 * "y", so the result is "ABC". With no start tag the result is null. With "<Binary></Binary>"
	 * the inner split of "</Binary>" drops all trailing empty strings and leaves an empty array,
	 * so the length check returns "".
	 */
	private static String extractBinaryPayload(String content) {
		String[] parts = content.split(BINARY_START_TAG);
		if (parts.length < 2) {
			return null;
		}
		String[] inner = parts[1].split(BINARY_END_TAG);
		return inner.length > 0 ? inner[0] : "";
	}

	/**
	 * Decodes the event bytes as UTF-8 and keeps only the Binary payload. It pairs the event with
	 * the entry at the same index in presentationTimesUs, plus the stream timescale and the event
	 * duration. It returns null when there is no start tag, and the caller then skips that event.
	 */
	private static ManifestAdEntry getDashDataObject(EventStream eventStream, int eventId, long publishTimeMs, long timeShiftMs, long syncTimeUtcMs) {
		EventMessage eventMessage = eventStream.events[eventId];
		String content = new String(eventMessage.messageData, StandardCharsets.UTF_8);
		String parsedEventMessage = extractBinaryPayload(content);
		if (parsedEventMessage == null) {
			return null;
		}
		return new ManifestAdEntry(
				publishTimeMs,
				timeShiftMs,
				eventMessage.id,
				eventStream.presentationTimesUs[eventId],
				eventStream.timescale,
				eventMessage.durationMs,
				parsedEventMessage,
				syncTimeUtcMs
		);
	}
	/**
	 * Same steps as getDashDataObject, applied to the Media3 manifest and emsg classes. Those
	 * classes live in different packages from the ExoPlayer 2 ones, so they need separate code.
	 */
	private static ManifestAdEntry getMedia3DashDataObject(androidx.media3.exoplayer.dash.manifest.EventStream eventStream, int eventId, long publishTimeMs, long timeShiftMs, long syncTimeUtcMs) {
		androidx.media3.extractor.metadata.emsg.EventMessage eventMessage = eventStream.events[eventId];
		String content = new String(eventMessage.messageData, StandardCharsets.UTF_8);
		String parsedEventMessage = extractBinaryPayload(content);
		if (parsedEventMessage == null) {
			return null;
		}
		return new ManifestAdEntry(
				publishTimeMs,
				timeShiftMs,
				eventMessage.id,
				eventStream.presentationTimesUs[eventId],
				eventStream.timescale,
				eventMessage.durationMs,
				parsedEventMessage,
				syncTimeUtcMs
		);
	}
	/**
	 * Called only by the Builder constructor, after the three parameter fields are assigned. It
	 * builds the configurator from their bundles and attaches the listener fields. The Bundle
	 * constructor repeats the listener wiring itself.
	 */
	private void initConfiguration() {
		nskConfiguration = new AdsConfigurator(globalParams.getGlobalParamsBundle(),
				networkTimeouts.getNetworkTimeoutsBundle(), everestParams);

		nskConfiguration.confPreparedListener = iConfPreparedListener;
		nskConfiguration.eventInterface = IEventInterface;
		nskConfiguration.monitoringInterface = IMonitoringInterface;
	}

	/**
	 * The context is cast to Activity, so any other Context throws ClassCastException. The custom
	 * user id is set before initTracker, and the launch and login events are sent after it.
	 */
	private void initMyTracker(Context context, String OAID) {
		MyTracker.getTrackerParams().setCustomUserId(OAID);
		MyTracker.getTrackerConfig();
		MyTracker.initTracker(SDK_KEY, ((Activity) context).getApplication());
		MyTracker.trackLaunchManually((Activity) context);
		MyTracker.trackLoginEvent(OAID, "");
	}

	/**
	 * Example: a limit of 30 gives 30000 ms; if the last pause-roll block ended 10000 ms ago,
	 * 10000 > 30000 is false and pause-roll is refused. The comparison is strict, and the result
	 * is false when either the configurator or its configuration is null.
	 */
	private boolean isPauserollAllowByFrequencyLimit() {
		boolean result = false;
		if (nskConfiguration != null) {
			Configuration configuration = nskConfiguration.configuration;
			if (configuration != null) {
				long frequencyLimitMs = configuration.pauserollFrequencyLimit() * 1000L;
				long timeFromLastTrigger = System.currentTimeMillis() - timeLastPauserollBlockFinish;
				if (timeFromLastTrigger > frequencyLimitMs) result = true;
			}
		}
		return result;
	}

	/**
	 * Same strict rule as the pause-roll check, using prerollFrequencyLimit and
	 * timeLastPrerollBlockFinish. For example, a limit of 0 allows a pre-roll whenever at least 1
	 * ms has passed since the last block ended.
	 */
	private boolean isPrerollAllowByFrequencyLimit() {
		boolean result = false;
		if (nskConfiguration != null) {
			Configuration configuration = nskConfiguration.configuration;
			if (configuration != null) {
				long frequencyLimitMs = configuration.prerollFrequencyLimit() * 1000L;
				long timeFromLastTrigger = System.currentTimeMillis() - timeLastPrerollBlockFinish;
				if (timeFromLastTrigger > frequencyLimitMs) result = true;
			}
		}
		return result;
	}

	/**
	 * Shared by both pre-roll and pause-roll. adStartDelay is converted to milliseconds and
	 * compared with the time since sessionStartTime; for example, a delay of 5 means 5000 ms, and
	 * 6000 ms elapsed gives true. It is false when the configuration is absent.
	 */
	private boolean isPrerollOrPauserollAllowByAdDeniedTimeout() {
		boolean result = false;
		if (nskConfiguration != null) {
			Configuration configuration = nskConfiguration.configuration;
			if (configuration != null) {
				long addeniedTimeoutMs = configuration.adStartDelay() * 1000L;
				long timeFromSdkStart = System.currentTimeMillis() - sessionStartTime;
				if (timeFromSdkStart > addeniedTimeoutMs) result = true;
			}
		}
		return result;
	}

	/**
	 * The lmt value is always stored. The advertising id replaces gaid and sets the ifa type to
	 * "gaid" when lmt is "0" or when no Huawei OAID is stored; with an OAID present and lmt other
	 * than "0", the OAID stays in use. If the configurator was waiting for the id, the flag is
	 * cleared before onAdvertisingReady is called, so that call is not repeated.
	 */
	private void onAdvertisingIdFetched(final AdvertisingIdTool.Advertising advertising) {
		final String advertisingId = advertising.advertisingId();
		final String lmt = advertising.lmt();

		AdsConfigurator configurator = nskConfiguration;
		GlobalParamsSdk currentGp = configurator.globalParamsSdk;

		currentGp.setLmt(lmt);
		if (lmt.equals("0") || currentGp.getHuaweiOaid().isEmpty()) {
			currentGp.setGaid(advertisingId);
			currentGp.setIfaType("gaid");
		}
		if (configurator.advertisingPending) {
			configurator.advertisingPending = false;
			configurator.onAdvertisingReady();
		}
	}

	private void onManifestReceived(Object manifest, long syncTimeUtcMs) {
		// The same listener serves registerPlayer (ExoPlayer 2) and registerMedia3Player.
		if (manifest instanceof androidx.media3.exoplayer.hls.HlsManifest || manifest instanceof androidx.media3.exoplayer.dash.manifest.DashManifest) {
			// Any other object goes to setManifest, which handles the ExoPlayer 2 types and
			// ignores objects that are not manifests.
			setMedia3Manifest(manifest, syncTimeUtcMs);
			return;
		}
		setManifest(manifest, syncTimeUtcMs);
	}

	/**
	 * Tears down in a fixed order: pending runnable, mid-roll, pre-roll, pause-roll, then
	 * CONTENT_END. Only after that is the controller dropped, so every later public call that
	 * checks mainAdsManager becomes a no-op. The configurator is kept; only its refresh timer is
	 * cancelled. Last, the listener registerPlayer or registerMedia3Player added is removed.
	 */
	private void unregisterSdk() {
		if (mainAdsManager != null) {
			// The handler is removed and cleared only when a pending runnable exists as well.
			if (mainAdsManager.handler != null && mainAdsManager.pendingRunnable != null) {
				mainAdsManager.handler.removeCallbacks(mainAdsManager.pendingRunnable);
				mainAdsManager.handler = null;
			}

			// The begin-pending flag is cleared before stopAdBlock, so stopping the block does not
			// leave a content-begin step waiting.
			mainAdsManager.midrollController.controller.contentBeginPending = false;
			mainAdsManager.midrollController.stopAdBlock();

			mainAdsManager.prerollController.preRollAd.contentBeginPending = false;
			// Only a visible pre-roll is reset. isEnabled is turned back on after resetAll so the
			// same controller can be used again.
			if (mainAdsManager.prerollController.visible) {
				mainAdsManager.prerollController.visible = false;
				mainAdsManager.prerollController.preRollAd.resetAll();
				mainAdsManager.prerollController.preRollAd.isEnabled = true;
			}

			mainAdsManager.pauserollController.adManager.contentBeginPending = false;
			if (mainAdsManager.pauserollController.visible){
				mainAdsManager.pauserollController.visible = false;
				mainAdsManager.pauserollController.adManager.resetAll();
				mainAdsManager.pauserollController.adManager.isEnabled = true;
				EpgDownloader epgDownloader = AdsConfigurator.epgDownloader;
				// preloadPauseAds points the EPG downloader at this pause-roll controller. The
				// listener is cleared only if it still points there, so a listener set by anything
				// else is left alone.
				if (epgDownloader.listener == mainAdsManager.pauserollController) {
					epgDownloader.listener = null;
				}
			}

			// contentEndSent makes CONTENT_END go out at most once per controller, even if the
			// host also sent it earlier.
			if (!mainAdsManager.contentEndSent){
				mainAdsManager.contentEndSent = true;
				AdsConfigurator.sendEvent(TrackerEnum.CONTENT_END,null,null);
			}

			mainAdsManager = null;
		}
		if (nskConfiguration != null) {
			if (nskConfiguration.timer != null) {
				nskConfiguration.timer.cancel();
			}
		}
		if (media3Player != null && media3PlayerListener != null) {
			media3Player.removeListener(media3PlayerListener);
		}
		media3Player = null;
		media3PlayerListener = null;
		if (exoPlayer != null && exoPlayerListener != null) {
			exoPlayer.removeListener(exoPlayerListener);
		}
		exoPlayer = null;
		exoPlayerListener = null;
	}

	/**
	 * FORCED_RELEASE is sent before teardown, so it always comes before any CONTENT_END sent by
	 * unregisterSdk.
	 */
	public void forceRelease() {
		AdsConfigurator.sendEvent(TrackerEnum.FORCED_RELEASE, null, null);
		unregisterSdk();
	}

	/*
	 * upid - Идентификатор для монетизации видео по вызову по требованию. Цифровой идентификатор ASCII.
	 * adBlockId - Идентификатор рекламной паузы. Цифровой идентификатор ASCII
	 */
	public boolean forceShowMidroll(long currentVideoPosition, long playerPosition, int upid, int adBlockId) {
		// Returns true in EXTERNAL_CONTROL mode whenever mid-roll ads exist, including when no
		// break is scheduled because adsLoaded or adsReady is already set. It returns false when
		// uninitialized, in another mode, or with no mid-roll ads. In another mode it calls
		// nskAdsListener, so a listener must be set first. An upid of 42 is stored as "42".
		if (mainAdsManager != null) {
			if (sdkMode == SdkMode.EXTERNAL_CONTROL) {
				if (nskConfiguration.dataAds.getAdListSize(AdType.MID_ROLL) > 0) {
					if (mainAdsManager.midrollController != null) {
						if (!mainAdsManager.adsLoaded && !mainAdsManager.adsReady) {
							MidrollAdManager midrollAdManager = mainAdsManager.midrollController.controller;
							if (midrollAdManager != null) {
								midrollAdManager.upid = String.valueOf(upid);
							}
							if (midrollAdManager != null) {
								midrollAdManager.adBlockId = adBlockId;
							}
							if (midrollAdManager != null) {
								midrollAdManager.lastPositionMs = 0;
								midrollAdManager.contentPositionMs = playerPosition;
							}
							// The scheduler and its cue store are created in
							// initializationsAdsLogic, so they exist here even before any stream
							// cue has arrived.
							CueScheduler cueScheduler = mainAdsManager.midrollController.manifest;
							cueScheduler.scheduleBreak(new AdCue
									(
											"test",
											System.currentTimeMillis(),
											currentVideoPosition,
											playerPosition,
											String.valueOf(upid),
											adBlockId,
											7,
											new ArrayList<>(),
											false)
							);
						}
					}
					return true;
				}
			} else {
				nskAdsListener.onConfigurationError("forceShowMidroll disabled in configuration!");
			}
		}
		return false;
	}

	/*
	 * upid - Идентификатор для монетизации видео по вызову по требованию. Цифровой идентификатор ASCII.
	 * adBlockId - Идентификатор рекламной паузы. Цифровой идентификатор ASCII
	 */

	public void forceStartPreload(long playerPosition, int upid, int adBlockId) {
		// Setting adsLoaded makes a later forceShowMidroll skip scheduling its own break until
		// that flag is cleared elsewhere. Errors go to nskAdsListener, which must not be null.
		if (mainAdsManager != null) {
			if (sdkMode == SdkMode.EXTERNAL_CONTROL) {
				if (mainAdsManager.midrollController != null) {
					mainAdsManager.adsLoaded = true;
					MidrollAdManager midrollAdManager = mainAdsManager.midrollController.controller;
					if (midrollAdManager != null) {
						midrollAdManager.upid = String.valueOf(upid);
					}
					if (midrollAdManager != null) {
						midrollAdManager.adBlockId = adBlockId;
					}
					if (midrollAdManager != null) {
						midrollAdManager.lastPositionMs = 0;
						midrollAdManager.contentPositionMs = playerPosition;
					}
					mainAdsManager.midrollController.scheduleAdBreak(Long.MAX_VALUE);
				}
			} else {
				nskAdsListener.onConfigurationError("forceStartPreload disabled in configuration!");
			}
		} else {
			nskAdsListener.onConfigurationError("mainAdsManager not initialized!");
		}
	}

	/**
	 * The result arrives asynchronously through onAdvertisingIdFetched, which updates the
	 * configurator's global parameters.
	 */
	public void getAdvertisingId(Context context) {
		new AdvertisingIdTool(context, this::onAdvertisingIdFetched).fetchAdvertisingId();
	}

	/**
	 * Snapshots the configurator's identifiers, flags, timeouts and config URL, plus
	 * timeContentStart. The Bundle constructor accepts the result. A null nscId is stored as "" so
	 * the bundle never holds null for it. mainAdsManager is not needed here.
	 */
	public Bundle getStateBundle() {
		Bundle bundle = new Bundle();
		bundle.putString("SSID_FIELD", AdsConfigurator.ssid);
		GlobalParamsSdk gp = nskConfiguration.globalParamsSdk;
		bundle.putString("GAID_FIELD", gp.getGaid());
		bundle.putString("HUAWEI_OAID_FIELD", gp.getHuaweiOaid());
		bundle.putString("LMT_FIELD", gp.getLmt());
		bundle.putString("IFA_TYPE_FIELD", gp.getIfatype());
		bundle.putString("DEVICE_TYPE_FIELD", gp.getDeviceType());
		bundle.putString("BUNDLE_ID_FIELD", gp.getBundleId());
		bundle.putString("UID_FIELD", gp.getUid());
		bundle.putBoolean("DEBUG_ENVIRONMENT_FIELD", gp.getDebugEnvironment());
		bundle.putBoolean("EXTENDED_LOGGING_FIELD", gp.getExtendedLogging());
		NetworkTimeoutsSdk timeouts = nskConfiguration.networkTimeoutsSdk;
		bundle.putString("TIME_UNIT_CONNECT_FIELD", timeouts.getTimeUnitConnect().name());
		bundle.putString("TIME_UNIT_WRITE_FIELD", timeouts.getTimeUnitWrite().name());
		bundle.putString("TIME_UNIT_READ_FIELD", timeouts.getTimeUnitRead().name());
		bundle.putInt("CONNECT_TIMEOUT_FIELD", timeouts.getConnectTimeout());
		bundle.putInt("WRITE_TIMEOUT_FIELD", timeouts.getWriteTimeout());
		bundle.putInt("READ_TIMEOUT_FIELD", timeouts.getReadTimeout());
		String nscId = AdsConfigurator.nscId;
		bundle.putString("NSC_ID_FIELD", nscId == null ? "" : nscId);
		bundle.putLong(TIME_CONTENT_START_TAG, timeContentStart);
		bundle.putString("CONFIG_URL_FIELD", nskConfiguration.configUrl);
		return bundle;
	}

	/**
	 * AdsConfigurator.trackerEvents must be non-null at this point. initializationsAdsLogic sets
	 * it to null, and loadAndShowPrerolls checks it before use.
	 */
	public HashMap<TrackerEnum, ArrayList<String>> getTrackerUrlMap() {
		return AdsConfigurator.trackerEvents.hash.getTrackerEnumStringHashMap(nskConfiguration.globalParamsSdk);
	}

	/**
	 * The context must be an Activity because it is cast for the weak reference. This method
	 * fetches an advertising id when neither gaid nor Huawei OAID is stored, detects the platform,
	 * fixes a device id, and builds the controller and its three ad parts around one shared
	 * container and cue tracker. It then initializes MobileAds, publishes mainAdsManager, and
	 * returns a full-size layout holding the ad views.
	 */
	public RelativeLayout initializationsAdsLogic(Context context){
		GlobalParamsSdk gp = nskConfiguration.globalParamsSdk;
		if (gp.getGaid().isEmpty() && gp.getHuaweiOaid().isEmpty()) {

			getAdvertisingId(context.getApplicationContext());
		}

		// TV if the UI mode type is television, or normal mode with a large or xlarge screen
		android.content.res.Configuration configuration = context.getResources().getConfiguration();
		// Masking keeps only the UI mode type bits. A television UI gives ANDROID_TV; a normal UI
		// gives ANDROID_TV only for large or xlarge screens; every other case gives ANDROID.
		int uiModeType = configuration.uiMode & android.content.res.Configuration.UI_MODE_TYPE_MASK;
		if (uiModeType == android.content.res.Configuration.UI_MODE_TYPE_TELEVISION) {
			AdsConfigurator.isAndroidTv = true;
			AdsConfigurator.platformType = PlatformType.ANDROID_TV;
			AdsConfigurator.daPlatformType = DaPlatformType.DA_ANDROID_TV;
		} else if (uiModeType == android.content.res.Configuration.UI_MODE_TYPE_NORMAL) {
			int screenSize = configuration.screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK;
			if (screenSize == android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE || screenSize == android.content.res.Configuration.SCREENLAYOUT_SIZE_XLARGE) {
				AdsConfigurator.isAndroidTv = true;
				AdsConfigurator.platformType = PlatformType.ANDROID_TV;
				AdsConfigurator.daPlatformType = DaPlatformType.DA_ANDROID_TV;
			} else {
				AdsConfigurator.isAndroidTv = false;
				AdsConfigurator.platformType = PlatformType.ANDROID;
				AdsConfigurator.daPlatformType = DaPlatformType.DA_ANDROID;
			}
		} else {
			AdsConfigurator.isAndroidTv = false;
			AdsConfigurator.platformType = PlatformType.ANDROID;
			AdsConfigurator.daPlatformType = DaPlatformType.DA_ANDROID;
		}

		// Device id: the stored one, else derived from ANDROID_ID, else random; then stored
		if (ScteUtils.deviceId == null) {
			// Double-checked locking on ScteUtils.class. The inner check stops two threads from
			// both deriving an id and storing different values.
			synchronized (ScteUtils.class) {
				if (ScteUtils.deviceId == null) {
					SharedPreferences sharedPreferences = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
					String storedId = sharedPreferences.getString("device_id", null);
					if (storedId != null) {
						ScteUtils.deviceId = UUID.fromString(storedId);
					} else {
						String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
						if (androidId != null && !androidId.isEmpty()) {
							// A name-based UUID from the same android_id string is always the
							// same, so the id stays stable if the preference file is cleared. A
							// random UUID is used only when android_id is null or empty.
							ScteUtils.deviceId = UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8));
						} else {
							ScteUtils.deviceId = UUID.randomUUID();
						}
						sharedPreferences.edit()
								.putString("device_id", ScteUtils.deviceId.toString()).apply();
					}
				}
			}
		}
		AdsConfigurator.deviceId = ScteUtils.deviceId.toString();

		// Every state flag and timer is set explicitly, so a new controller starts idle with ads
		// disabled until loadAndShowPrerolls or the pause-roll methods enable them.
		AdsPlaybackController manager = new AdsPlaybackController();
		manager.prerollEnabled = false;
		manager.pauserollEnabled = false;
		manager.contentPaused = false;
		manager.midrollEnabled = false;
		manager.midrollActive = false;
		manager.prerollStarted = false;
		manager.pauserollStarted = false;
		manager.adsReady = false;
		manager.adsLoaded = false;
		manager.contentEndSent = false;
		manager.contentPausedFlag = false;
		manager.prerollResumePending = false;
		manager.prerollResumeRequested = false;
		manager.midrollResumeRequested = false;
		manager.midrollStartTime = 0;
		manager.midrollDuration = 0;
		manager.adsEnabled = false;

		ImaSdkInitializer.instance.initialize(context);

		// Cleared on every initialization. loadAndShowPrerolls skips its first-play event while
		// this is null.
		AdsConfigurator.trackerEvents = null;

		// The caller's context keeps the Activity strongly reachable during this call, so each
		// get() below returns it.
		Reference<Activity> activityReference = new WeakReference<Activity>((Activity) context);
		manager.adsBase = new VastAdContainer(activityReference.get());

		// Each ad part gets the shared container and cue tracker, a back-reference to its
		// controller, and a callback wrapping the playback controller.
		PreRollAdListener prerollController = new PreRollAdListener();
		prerollController.preRollAd = new PreRollAd(activityReference.get(), prerollController,
				manager.adsBase.container, AdType.PRE_ROLL, manager.adsBase.cueTracker);
		manager.prerollController = prerollController;
		prerollController.clip = new PreRollCallback(manager);

		MidRollAdManager midrollController = new MidRollAdManager();
		midrollController.ready = false;
		midrollController.controller = new MidrollAdManager(activityReference.get(), midrollController,
				manager.adsBase.container, AdType.MID_ROLL, manager.adsBase.cueTracker);
		if (midrollController.manifest == null) {
			CueScheduler cueScheduler = new CueScheduler();
			// The cue store exists from the start, so a forced break (forceShowMidroll) can be
			// scheduled before any stream cue arrived.
			cueScheduler.cueStore = new CueManager(cueScheduler);
			midrollController.manifest = cueScheduler;
			// All five player slots point to the same mid-roll controller. setDashObject and
			// setHlsManifest proceed only while primaryPlayer is non-null.
			cueScheduler.primaryPlayer = midrollController;
			cueScheduler.secondaryPlayer = midrollController;
			cueScheduler.player = midrollController;
			cueScheduler.tertiaryPlayer = midrollController;
			cueScheduler.fallbackPlayer = midrollController;
		}
		manager.midrollController = midrollController;
		midrollController.clip = new MidRollCallback(manager);

		PauseRollController pauserollController = new PauseRollController();
		pauserollController.pending = false;
		pauserollController.adManager = new PauseRollAdManager(activityReference.get(), pauserollController,
				manager.adsBase.container, AdType.PAUSE_ROLL, manager.adsBase.cueTracker);
		manager.pauserollController = pauserollController;
		pauserollController.clip = new PauseRollCallback(manager);

		MobileAds.initialize(
				activityReference
						.get()
						.getApplication(), new DecoderInfoProvider());

		// Assigned only after all three parts are built, so the null checks in the public methods
		// pass only once the parts exist.
		mainAdsManager = manager;

		ScteUtils.logger = iLogPublic;
		manager.scheduleTimeout();

		AdsPlaybackController adsManager = mainAdsManager;
		VastAdContainer adsBase = adsManager.adsBase;
		// RelativeLayout draws children in the order they were added, so the shared ad container,
		// added last, sits above both Yandex layouts.
		RelativeLayout layout = new RelativeLayout(adsBase.context);
		layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		layout.setId(View.generateViewId());
		layout.setTag("adsView");
		// Both casts require cueTracker.cues and cueTracker.owner to be YandexAdViewLayout
		// instances; otherwise they throw ClassCastException.
		layout.addView((RelativeLayout) ((YandexAdViewLayout) adsBase.cueTracker.cues).layout);
		layout.addView((RelativeLayout) ((YandexAdViewLayout) adsBase.cueTracker.owner).layout);
		layout.addView(adsBase.container);
		adsManager.adContainer = layout;
		return layout;
	}



	// Устаревший
	@Deprecated
	public void instantShowMidroll(long playerPosition, int upid, int adBlockId) {
		// Starts a block only when adsReady is set, and clears the flag first so a second call
		// cannot start the block again. Unlike forceShowMidroll, it reads dataAds before checking
		// mainAdsManager, so it needs a loaded configuration.
		if (sdkMode == SdkMode.EXTERNAL_CONTROL) {
			int midrollsCount = nskConfiguration.dataAds.getAdListSize(AdType.MID_ROLL);
			if (mainAdsManager != null && (midrollsCount > 0)) {
				if (mainAdsManager.midrollController != null) {
					if (mainAdsManager.adsReady) {
						mainAdsManager.adsReady = false;
						MidrollAdManager midrollAdManager = mainAdsManager.midrollController.controller;
						if (midrollAdManager != null) {
							midrollAdManager.upid = String.valueOf(upid);
						}
						if (midrollAdManager != null) {
							midrollAdManager.adBlockId = adBlockId;
						}
						if (midrollAdManager != null) {
							midrollAdManager.lastPositionMs = 0;
							midrollAdManager.contentPositionMs = playerPosition;
						}
						mainAdsManager.midrollController.startAdBlock();
					}
				}
			}
		} else {
			nskAdsListener.onConfigurationError("instantShowMidroll disabled in configuration!");
		}
	}



	/**
	 * Checks in priority order pre-roll, pause-roll, mid-roll, so if two are visible pre-roll
	 * wins. It returns null when nothing is visible or the SDK is uninitialized.
	 */
	public AdType isAdsPlaying() {
		AdType adsPlaying = null;
		if (mainAdsManager != null) {
			if (mainAdsManager.prerollController != null && mainAdsManager.prerollController.visible) {
				adsPlaying = AdType.PRE_ROLL;
			} else if (mainAdsManager.pauserollController != null && mainAdsManager.pauserollController.visible) {
				adsPlaying = AdType.PAUSE_ROLL;
			} else if (mainAdsManager.midrollController != null && mainAdsManager.midrollController.visible) {
				adsPlaying = AdType.MID_ROLL;
			}
		}
		return adsPlaying;
	}

	/**
	 * Any exception is caught and gives false, including a null mainAdsManager. The first call
	 * after tracker events exist sends FIRST_PLAY_OR_AD once, gated by adsEnabled. It records
	 * timeContentStart through the AdsLogSink that loadConfiguration installs as playerListener,
	 * so loadConfiguration must run first or the cast fails. Example: both time checks pass,
	 * preroll id 2 and 3 ads lead to onAdBlockStart(2, limit), which returns true.
	 */
	public boolean loadAndShowPrerolls() {
		boolean result = false;
		try {
			AdsPlaybackController adsManager = mainAdsManager;
			if (AdsConfigurator.trackerEvents != null) {
				if (!adsManager.adsEnabled) {
					AdsConfigurator.sendEvent(TrackerEnum.FIRST_PLAY_OR_AD, null, null);
					NskAds ads = ((AdsLogSink) adsManager.playerListener).ads;
					if (ads.timeContentStart == 0) {
						ads.timeContentStart = System.currentTimeMillis();
					}
					adsManager.adsEnabled = true;
				}
			}
			int prerollId = 0;
			int prerollsCount = 0;
			int repeatThreshold = 0;
			boolean isPrerollAllowed = isPrerollAllowByFrequencyLimit();
			boolean isPrerollOrPauserAllowedByTimeout = isPrerollOrPauserollAllowByAdDeniedTimeout();
			if (isPrerollAllowed && isPrerollOrPauserAllowedByTimeout) {
				prerollId = nskConfiguration.configuration.preroll();
				prerollsCount = nskConfiguration.dataAds.getAdListSize(AdType.PRE_ROLL);
				repeatThreshold = nskConfiguration.configuration.prerollDurationLimit();
				if (prerollId > 0 && prerollsCount > 0) {
					mainAdsManager.onAdBlockStart(prerollId, repeatThreshold);
					result = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public void loadConfiguration(final String string) {
		if (mainAdsManager != null) {
			// Resetting these flags and installing iAdsBlockPlaying puts the controller in the
			// state loadAndShowPrerolls expects, including the AdsLogSink cast.
			mainAdsManager.adBlockPending = false;
			mainAdsManager.adsEnabled = false;
			mainAdsManager.playerListener = iAdsBlockPlaying;
		}
		AdsConfigurator.configParam = string;
		// The parameter is applied first. The three loaded flags are cleared afterwards, so the
		// configuration, ad data and stub map count as not yet loaded until the new request
		// finishes.
		AdsConfigurator.applyConfiguration();
		nskConfiguration.configurationLoaded = false;
		nskConfiguration.dataAdsLoaded = false;
		nskConfiguration.stubMapLoaded = false;
		String nscId = AdsConfigurator.nscId;
		// A non-empty nscId triggers a network request with the same string. Otherwise the
		// configurator continues directly through onAdvertisingReady.
		if (nscId != null && !nscId.isEmpty()) {
			nskConfiguration.requestConfiguration(string);
			return;
		}
		nskConfiguration.onAdvertisingReady();
	}

	public void onAdClickedExit() {
		if (mainAdsManager != null) {
			// Leaving an ad click is reported like a pause: true is passed, the same value onPause
			// uses, while onResume passes false.
			mainAdsManager.onContentPlayingChanged(true);
		}
	}

	public void onPause() {
		AdsPlaybackController adsManager = mainAdsManager;
		if (adsManager != null) {
			adsManager.onContentPlayingChanged(true);
		}
	}

	/**
	 * The menu key ends content and sends CONTENT_END; any other source sends PAUSE_END.
	 */
	public void onPauseButtonClicked(boolean isKeyCodeMenu) {
		if (isKeyCodeMenu) {
			AdsConfigurator.sendEvent(TrackerEnum.CONTENT_END, null, null);
		} else {
			AdsConfigurator.sendEvent(TrackerEnum.PAUSE_END, null, null);
		}
	}

	public void onResume() {
		AdsPlaybackController adsManager = mainAdsManager;
		if (adsManager != null) {
			adsManager.onContentPlayingChanged(false);
		}
	}

	/**
	 * Returns true whenever pause-roll can start, even when no preparation was needed. Preparation
	 * happens only when an ad block is pending and neither pre-roll nor pause-roll is enabled.
	 * retryCount receives the pause-roll id and remainingTime receives the duration limit.
	 * Exceptions are caught and give false.
	 */
	public boolean preloadPauseAds() {
		boolean result = false;
		try {
			if (isCanPauserollStart()) {
				AdsPlaybackController adsManager = mainAdsManager;
				int pauserollId = nskConfiguration.configuration.pauseroll();
				int repeatThreshold = nskConfiguration.configuration.pauserollDurationLimit();
				boolean isMidrollOrPauser = adsManager.adBlockPending
						&& !adsManager.prerollEnabled && !adsManager.pauserollEnabled;
				//Prepare to pauseroll if needed
				if (isMidrollOrPauser) {
					adsManager.midrollController.updateBlocking(false);
					PauseRollController pauserollController = adsManager.pauserollController;
					BaseAdManager baseAdManager = pauserollController.adManager;
					baseAdManager.isEnabled = true;
					baseAdManager.retryCount = pauserollId;
					baseAdManager.remainingTime = repeatThreshold;
					pauserollController.pending = true;
					// Routes EPG downloader results to this pause-roll controller. unregisterSdk
					// detaches it again if it is still attached.
					AdsConfigurator.epgDownloader.listener = pauserollController;
					AdsConfigurator.applyConfiguration();
				}
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Call after the configuration and ad data have loaded. It does nothing when uninitialized.
	 * Every ad part receives the shared DataAds and fresh handlers. Pre-roll and mid-roll also get
	 * a new StubManager linked both ways to the manager; pause-roll gets none.
	 */
	public void prepareDataAds() {
		AdsPlaybackController manager = mainAdsManager;
		if (manager == null) return;
		DataAds dataAds = nskConfiguration.dataAds;
		StubMap stubMap = nskConfiguration.stubMap;
		String sessionKey = nskConfiguration.sessionKey;

		// preroll
		BaseAdManager prerollAd = manager.prerollController.preRollAd;
		prerollAd.setDataAds(dataAds);
		prerollAd.initHandlers();
		PreRollAd preRollAd = manager.prerollController.preRollAd;
		System.currentTimeMillis();
		StubManager prerollStub = new StubManager(preRollAd.context, stubMap);
		preRollAd.stubPlayer = prerollStub;
		prerollStub.listener = preRollAd;

		// midroll
		MidrollAdManager midrollAd = manager.midrollController.controller;
		System.currentTimeMillis();
		midrollAd.setDataAds(dataAds);
		midrollAd.initHandlers();
		System.currentTimeMillis();
		// handler2 and the progress runnable are created only if absent, so repeated calls keep
		// the existing ones. The handler runs on the main looper.
		if (midrollAd.handler2 == null) {
			midrollAd.handler2 = new Handler(Looper.getMainLooper());
		}
		if (midrollAd.pendingRunnable == null) {
			midrollAd.pendingRunnable = new ProgressRunnable(midrollAd, 0);
		}
		System.currentTimeMillis();
		StubManager midrollStub = new StubManager(midrollAd.context, stubMap);
		midrollAd.stubPlayer = midrollStub;
		midrollStub.listener = midrollAd;
		// sessionKey must be non-null. When it is empty, the mid-roll keeps its previous
		// sessionId.
		if (!sessionKey.isEmpty()) {
			midrollAd.sessionId = sessionKey;
		}

		// pauseroll
		BaseAdManager pauseRollAd = manager.pauserollController.adManager;
		pauseRollAd.setDataAds(dataAds);
		pauseRollAd.initHandlers();
	}

	// Устаревший
	@Deprecated
	public void registerMedia3Player(ExoPlayer player, PlayerView playerView) {
		AdsPlaybackController manager = mainAdsManager;
		if (manager != null) {
			// Routes manifests to onManifestReceived. Only the latest player and listener pair is
			// stored, so unregisterSdk removes only the listener added by the last registration.
			// Nothing happens before initializationsAdsLogic.
			manager.adEventListener = iPlayerManifestListener;
			ExoPlayerListener contentListener = new ExoPlayerListener(manager, player);
			player.addListener(contentListener);
			media3Player = player;
			media3PlayerListener = contentListener;

		}
	}

	// Устаревший
	@Deprecated
	public void registerPlayer(com.google.android.exoplayer2.ExoPlayer player, com.google.android.exoplayer2.ui.PlayerView view) {
		AdsPlaybackController manager = mainAdsManager;
		if (manager != null) {
			manager.adEventListener = iPlayerManifestListener;
			ContentPlayerListener playerListener = new ContentPlayerListener(manager, player);
			player.addListener(playerListener);
			exoPlayer = player;
			exoPlayerListener = playerListener;
		}
	}

	/**
	 * Example: timeShiftMs -5 becomes 0; presentationTimeUs 90000 divided by timescale 1000 gives
	 * 90 by integer division; realTime is 90. With publishTimeMs 40 and offsetMs 20, the break
	 * start is 90 - 60 = 30, which is positive. A timescale of 0 throws ArithmeticException. It
	 * throws IllegalStateException when uninitialized.
	 */
	public void setDashObject(ManifestAdEntry manifestAd) {
		if (mainAdsManager != null) {
			if (mainAdsManager.midrollController != null) {
				CueScheduler cueScheduler = mainAdsManager.midrollController.manifest;
				if (cueScheduler != null) {
					if (cueScheduler.primaryPlayer != null) {
						long locTimeShift = manifestAd.timeShiftMs;
						if (locTimeShift <= 0) {
							locTimeShift = 0;
						}

						long locScte35Pts = manifestAd.presentationTimeUs / manifestAd.timescale;
						long realTimeMs = locTimeShift + locScte35Pts;
						long locContentEventTimeMs = manifestAd.publishTimeMs + manifestAd.offsetMs;
						long locBreakStartTimeMs = realTimeMs - locContentEventTimeMs;

						// A task is scheduled only for a sync time different from the scheduler's
						// last one, with a positive break start and duration.
						if ((manifestAd.syncTime != cueScheduler.lastSyncTime) && (locBreakStartTimeMs > 0) && (manifestAd.durationMs > 0)) {
							// Create and schedule a check task for the new manifestAd
							new CueCheckTask(cueScheduler).execute(manifestAd);
						}
					}
				}
			}
		} else {
			throw new IllegalStateException("Nsk Sdk not initialized correctly");
		}
	}

	/**
	 * The HLS tag list and time go to a DispatchTask that runs on the scheduler's executor. Unlike
	 * the register methods, which skip quietly, this throws when the SDK is uninitialized.
	 */
	public void setHlsManifest(ArrayList<String> html, long timeMs) {
		if (mainAdsManager != null) {
			if (mainAdsManager.midrollController != null) {
				CueScheduler cueScheduler = mainAdsManager.midrollController.manifest;
				if (cueScheduler != null) {
					if (cueScheduler.primaryPlayer != null) {
						DispatchTask scanner = new DispatchTask(cueScheduler, html, timeMs, 0);
						cueScheduler.executor.execute(scanner);
					}
				}
			}
		} else {
			throw new IllegalStateException("Nsk Sdk not initialized correctly");
		}
	}

	public void setManifest(Object manifest, long syncTimeUtcMs) {
		if (manifest instanceof HlsManifest) {
			HlsManifest hlsManifest = (HlsManifest) manifest;
			// The tags are copied into a new list, so the task works on a snapshot of the playlist
			// tags.
			ArrayList<String> lst = new ArrayList<>(hlsManifest.mediaPlaylist.tags);
			setHlsManifest(lst, syncTimeUtcMs);
		} else if (manifest instanceof DashManifest) {
			DashManifest dashManifest = (DashManifest) manifest;
			// Every event of every stream in every period is converted. A time-shift depth that is
			// not positive is treated as 0, and events without a Binary payload are skipped.
			for (int i = 0; i < dashManifest.getPeriodCount(); i++) {
				Period period = dashManifest.getPeriod(i);
				for (int j = 0; j < period.eventStreams.size(); j++) {
					EventStream eventStream = period.eventStreams.get(j);
					for (int k = 0; k < eventStream.events.length; k++) {
						long timeShift = 0;
						if (dashManifest.timeShiftBufferDepthMs > 0) timeShift = dashManifest.timeShiftBufferDepthMs;

						ManifestAdEntry manifestAd = getDashDataObject(eventStream, k, dashManifest.publishTimeMs, timeShift, syncTimeUtcMs);

						if (manifestAd != null) {
							setDashObject(manifestAd);
						}
					}
				}
			}
		}  else if (manifest instanceof androidx.media3.exoplayer.hls.HlsManifest || manifest instanceof androidx.media3.exoplayer.dash.manifest.DashManifest){
			// Media3 manifests are refused here. Objects of any other type fall through and are
			// ignored.
			throw new IllegalStateException("Manifest from Media3 should be used, not Exoplayer2! Use setMedia3Manifest() instead of setManifest()");
		}
	}

	/**
	 * Mirror of setManifest for Media3 classes. It refuses ExoPlayer 2 manifests and ignores any
	 * other object.
	 */
	public void setMedia3Manifest(Object manifest, long syncTimeUtcMs) {
		if (manifest instanceof androidx.media3.exoplayer.hls.HlsManifest) {
			androidx.media3.exoplayer.hls.HlsManifest hlsManifest = (androidx.media3.exoplayer.hls.HlsManifest) manifest;
			ArrayList<String> lst = new ArrayList<>(hlsManifest.mediaPlaylist.tags);
			setHlsManifest(lst, syncTimeUtcMs);

		} else if (manifest instanceof androidx.media3.exoplayer.dash.manifest.DashManifest) {
			androidx.media3.exoplayer.dash.manifest.DashManifest dashManifest = (androidx.media3.exoplayer.dash.manifest.DashManifest) manifest;
			for (int i = 0; i < dashManifest.getPeriodCount(); i++) {
				androidx.media3.exoplayer.dash.manifest.Period period = dashManifest.getPeriod(i);
				for (int j = 0; j < period.eventStreams.size(); j++) {
					androidx.media3.exoplayer.dash.manifest.EventStream eventStream = period.eventStreams.get(j);
					for (int k = 0; k < eventStream.events.length; k++) {
						long timeShift = 0;
						if (dashManifest.timeShiftBufferDepthMs > 0) timeShift = dashManifest.timeShiftBufferDepthMs;

						ManifestAdEntry manifestAd = getMedia3DashDataObject(eventStream, k, dashManifest.publishTimeMs, timeShift, syncTimeUtcMs);

						if (manifestAd != null) {
							setDashObject(manifestAd);
						}
					}
				}
			}
		} else if (manifest instanceof HlsManifest || manifest instanceof DashManifest){
			throw new IllegalStateException("Manifest from Exoplayer2 should be used, not Media3! Use setManifest() instead of setMedia3Manifest()");
		}
	}

	/**
	 * Both setters write the same field, so the last listener set replaces the earlier one.
	 */
	public void setNskAdsExtendedListener(NskAdsExtendedListener listener) {
		this.nskAdsListener = listener;
	}

	public void setNskAdsListener(NskAdsListener listener) {
		this.nskAdsListener = listener;
	}

	public void setNskMonitoringListener(NskMonitoringListener listener) {
		this.nskMonitoringListener = listener;
	}

	/**
	 * All three checks are evaluated. On success pause-roll is enabled and isBlockEnded is called
	 * on its manager; otherwise it is disabled and onLoadFailed is called. It returns false
	 * without either call when uninitialized.
	 */
	public boolean showPauseAds() {
		boolean result = false;
		if (mainAdsManager == null) return result;
		boolean isPausserollAllowByFrequencyLimit = isPauserollAllowByFrequencyLimit();
		boolean isPauserollAllowedByDeniedBlockTimeout = isPrerollOrPauserollAllowByAdDeniedTimeout();
		boolean isCanPauserollStart = isCanPauserollStart();
		if (isPausserollAllowByFrequencyLimit && isPauserollAllowedByDeniedBlockTimeout && isCanPauserollStart) {
			result = true;
			mainAdsManager.pauserollEnabled = true;
			mainAdsManager.pauserollController.adManager.isBlockEnded();
		} else {
			mainAdsManager.pauserollEnabled = false;
			mainAdsManager.pauserollController.adManager.onLoadFailed();
		}

		return result;
	}

	/**
	 * Adds a content listener to the Media3 player and sends its manifests through
	 * onManifestReceived. It does nothing before initializationsAdsLogic.
	 */
	public void registerMedia3Player(ExoPlayer player) {
		AdsPlaybackController manager = mainAdsManager;
		if (manager != null) {
			manager.adEventListener = iPlayerManifestListener;
			ExoPlayerListener contentListener = new ExoPlayerListener(manager, player);
			player.addListener(contentListener);
			media3Player = player;
			media3PlayerListener = contentListener;

		}
	}

	/**
	 * ExoPlayer 2 counterpart of registerMedia3Player, with the same single stored player and
	 * listener pair.
	 */
	public void registerPlayer(com.google.android.exoplayer2.ExoPlayer player) {
		AdsPlaybackController manager = mainAdsManager;
		if (manager != null) {
			manager.adEventListener = iPlayerManifestListener;
			ContentPlayerListener playerListener = new ContentPlayerListener(manager, player);
			player.addListener(playerListener);
			exoPlayer = player;
			exoPlayerListener = playerListener;
		}
	}
	/**
	 * Same gating as the deprecated overload, but the mid-roll upid, block id and positions keep
	 * their previous values.
	 */
	public void instantShowMidroll() {
		if (sdkMode == SdkMode.EXTERNAL_CONTROL) {
			int midrollsCount = nskConfiguration.dataAds.getAdListSize(AdType.MID_ROLL);
			if (mainAdsManager != null && (midrollsCount > 0)) {
				if (mainAdsManager.midrollController != null) {
					if (mainAdsManager.adsReady) {
						mainAdsManager.adsReady = false;
						mainAdsManager.midrollController.startAdBlock();
					}
				}
			}
		} else {
			nskAdsListener.onConfigurationError("instantShowMidroll disabled in configuration!");
		}
	}

	// Устаревший
	@Deprecated
	public void forceStartPreload() {
		// Same as the other overload, except no ids or positions are written before scheduling.
		if (mainAdsManager != null) {
			if (sdkMode == SdkMode.EXTERNAL_CONTROL) {
				if (mainAdsManager.midrollController != null) {
					mainAdsManager.adsLoaded = true;
					mainAdsManager.midrollController.scheduleAdBreak(Long.MAX_VALUE);
				}
			} else {
				nskAdsListener.onConfigurationError("forceStartPreload disabled in configuration!");
			}
		} else {
			nskAdsListener.onConfigurationError("mainAdsManager not initialized!");
		}
	}

	/**
	 * The three parameter fields must be assigned before initConfiguration, which reads their
	 * bundles.
	 */
	public NskAds(NskAds.Builder ABuilder) {
		this.globalParams = Builder.getGlobalParams(ABuilder);
		this.networkTimeouts = Builder.getNetworkTimeouts(ABuilder);
		this.everestParams = Builder.getEverestParams(ABuilder);

		initConfiguration();
	}

	public static final class Builder {
		private final GlobalParams globalParams;
		private NetworkTimeouts networkTimeouts;
		private EverestParams everestParams;

		/**
		 * Default network timeouts come from an empty NetworkTimeouts.Builder, and everestParams
		 * stays null unless set.
		 */
		public Builder(GlobalParams params) {
			networkTimeouts = new NetworkTimeouts.Builder().build();
			everestParams = null;
			this.globalParams = params;
		}

		public Builder setNetworkTimeouts(NetworkTimeouts value) {
			this.networkTimeouts = value;
			return this;
		}

		public Builder setEverestParams(EverestParams value) {
			this.everestParams = value;
			return this;
		}

		/**
		 * Static getters let the NskAds constructor read the Builder's private fields.
		 */
		public static GlobalParams getGlobalParams(NskAds.Builder instance) {
			return instance.globalParams;
		}

		public static NetworkTimeouts getNetworkTimeouts(NskAds.Builder instance) {
			return instance.networkTimeouts;
		}

		public static EverestParams getEverestParams(NskAds.Builder instance) {
			return instance.everestParams;
		}

		public NskAds build() {
			return new NskAds(this);
		}
	}

	/**
	 * Rebuilds from a bundle made by getStateBundle. The whole bundle goes to AdsConfigurator, and
	 * timeContentStart defaults to 0 when the key is absent. The parameter fields are null here,
	 * so initConfiguration is not called and the listener wiring is repeated instead.
	 */
	public NskAds(Bundle bundle) {
		this.globalParams = null;
		this.networkTimeouts = null;
		this.everestParams = null;
		this.timeContentStart = bundle.getLong(TIME_CONTENT_START_TAG, 0);

		this.nskConfiguration = new AdsConfigurator(bundle);
		this.nskConfiguration.confPreparedListener = iConfPreparedListener;
		this.nskConfiguration.eventInterface = IEventInterface;
		this.nskConfiguration.monitoringInterface = IMonitoringInterface;
	}
}
