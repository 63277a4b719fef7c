/*
 * Implements many unrelated callback interfaces in one class, choosing its behavior from the
 * integer kind fixed at construction and the object stored in target. Roles include a spring
 * animation spec, a cache of client availability results, a database driver, a config refresher
 * whose load callbacks schedule the next refresh, player overlay listeners that post seek events,
 * Task listeners that pass completion to a continuation or future, and player bindings that report
 * analytics when playback starts. Each method casts target to the type its role expects without
 * checking kind. A method called on an instance built for a different role fails with a
 * ClassCastException. Where a method branches on kind, it compares one value against all others,
 * as with 5 in onComplete and 7 in the player methods.
 */
package valvovia

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.SparseIntArray
import android.view.MenuItem
import android.view.View
import androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.zenrorio.phoenix.ui.screen.details.TvStreamingActivity
import com.zenrorio.phoenix.ui.screen.player.vod.VodPlayerActivity
import java.io.IOException
import java.lang.ref.WeakReference
import java.time.Duration
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import kotlin.Pair
import nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.LoadErrorEvent

// One class serving several roles; [kind] tells which role this instance plays and what [target] holds.
class TaggedDelegate : OverlayEventsListener, LoaderCallback, DatabaseDriver, OnCompleteListener<Any?>, MenuCallback, VectorAnimationSpec, SeekListener, MessageInfoSource {
	/**
	 * Role selector. The constructors shown fix it to 11 (spring spec), 4 (database), 15 (weak
	 * owner), 18 (consent status) or 21 (concurrent map); in the other constructors the caller
	 * passes it.
	 */
	@JvmField
	val kind: Int
	/**
	 * Role object that each method casts to its own expected type; it is mutable, but no method
	 * shown reassigns it.
	 */
	@JvmField
	var target: Any?

	constructor(f: Float, f2: Float, threshold: AnimVector?) {
		// Chooses one of three animation sets. If threshold is null with f = 1.0 and f2 = 1500.0,
		// the shared default is reused. A non-null threshold gets one spring per component. Any
		// other null-threshold case gets a single spring.
		kind = 11
		val springTable = SpringConstants.table
		target = FloatVectorAnimationSpec(
			if (threshold == null && f == 1.0f && f2 == 1500.0f) SpecProvider2.defaultAnimations
			else if (threshold != null) {
				val animations = MultiSpringAnimations()
				val count: Int = threshold.componentCount()
				val springs = arrayOfNulls<FloatSpring>(count)
				// Example: a threshold with 3 components yields springs[0..2], each built from the
				// same f and f2 but its own componentAt(i).
				for (i in 0..<count) {
					springs[i] = FloatSpring(f, f2, threshold.componentAt(i))
				}
				animations.springs = springs
				animations
			} else {
				val animations = SingleSpringAnimations()
				animations.spring = FloatSpring(f, f2)
				animations
			}
		)
	}

	/**
	 * The flag plays no part; target starts null for whatever role the caller sets.
	 */
	constructor(i: Int, flag: Boolean) : super() {
		kind = i
		target = null
	}

	constructor(o: Any?, i: Int) : super() {
		kind = i
		target = o
	}

	constructor(c: DatabaseOpenHelper) : super() {
		kind = 4
		target = c
	}

	/**
	 * Kind 21 gets a ConcurrentHashMap. Every other kind gets the SparseIntArray that
	 * getClientAvailability reads as its cache.
	 */
	constructor(i: Int) : super() {
		kind = i
		when (kind) {
			21 -> {
				target = ConcurrentHashMap<Any, Any>()
			}
			else -> {
				val dp = PlayServicesAvailability.shared
				target = SparseIntArray()
			}
		}
	}

	constructor(owner: SessionOwner) : super() {
		kind = 15
		// Held weakly, so this delegate does not keep the owner reachable.
		target = WeakReference(owner)
	}

	/**
	 * Level minus one picks the channel: 1 goes to debug, 2 to the error family, 4 to info, 5 to
	 * the warning family, and anything else, including 3, to verbose. Within a family, monitored
	 * wins; otherwise the internal variant is used when external is false.
	 */
	fun log(level: Int, message: String, args: List<*>, monitored: Boolean, external: Boolean) {
		val service = (target as ServiceLogHost).service as MeasurementService
		val logger = service.logger
		MeasurementService.checkInitialized(logger)
		val channel: LogChannel = when (level - 1) {
			0 -> logger.debug
			1 -> if (monitored) logger.errorMonitored else if (!external) logger.errorInternal else logger.error
			3 -> logger.info
			4 -> if (monitored) logger.warningMonitored else if (!external) logger.warningInternal else logger.warning
			else -> logger.verbose
		}
		// One to three args pick the matching overload. Note that logOne and logTwo take args[0]
		// before the message. Empty lists and lists of more than three log only the message,
		// dropping every arg.
		when (args.size) {
			1 -> channel.logOne(args[0], message)
			2 -> channel.logTwo(args[0], message, args[1])
			3 -> channel.logThree(message, args[0], args[1], args[2])
			else -> channel.log(message)
		}
	}

	/**
	 * Returns a cached result keyed by the template's minApkVersion, using -1 in
	 * SparseIntArray.get to mean absent. On a miss it scans for an implied result and otherwise
	 * asks PlayServicesAvailability, storing whatever it gets.
	 */
	fun getClientAvailability(context: Context, dp: MessageTemplates): Int {
		Checks.notNull(context)
		Checks.notNull(dp)
		val i = dp.minApkVersion()
		val array = target as SparseIntArray
		val fault = synchronized(array) {
			array.get(i, -1)
		}
		if (fault != -1) {
			return fault
		}
		// The lookup and the update take the lock separately. Another thread may fill the same key
		// in between, in which case this block just computes and writes it again.
		val c1 = target as SparseIntArray
		synchronized(c1) {
			var i1 = 0
			var i2 = 0
			// A higher minimum version already known to be available means this one is available too.
			while (true) {
				if (i2 >= c1.size()) {
					i1 = -1
					break
				}
				val keyAt = c1.keyAt(i2)
				// Example: the cache holds {20: 0} and 15 is requested. Key 20 > 15 with value 0
				// breaks the loop with i1 still 0, so 0 is cached for 15 without calling check.
				if (keyAt > i && c1.get(keyAt) == 0) {
					break
				}
				i2++
			}
			// No higher key with value 0 was found, so the platform check decides. Non-zero
			// results are cached too and returned on later calls.
			if (i1 == -1) {
				i1 = PlayServicesAvailability.instance.check(i, context)
			}
			c1.put(i, i1)
			return i1
		}
	}

	/**
	 * Target is an array of MessageInfoSource; only its first two entries are asked, in order.
	 */
	override fun isSupported(c: Class<*>): Boolean {
		for (i in 0..<2) {
			if ((target as Array<MessageInfoSource>)[i].isSupported(c)) {
				return true
			}
		}
		return false
	}

	/**
	 * The first of the two sources that supports the class supplies the info. If neither does,
	 * ProtoErrors.unsupported is called with the class name, and null is returned only if that
	 * call comes back.
	 */
	override fun messageInfoFor(c: Class<*>): MessageInfoData? {
		for (i in 0..<2) {
			val source = (target as Array<MessageInfoSource>)[i]
			if (source.isSupported(c)) {
				return source.messageInfoFor(c)
			}
		}
		val name = c.name
		ProtoErrors.unsupported(
			"No factory is available for message type: " + name
		)
		return null
	}

	override fun isInfinite(): Boolean {
		return false
	}

	/**
	 * Once the refresher is no longer active, load callbacks are ignored; otherwise the start is
	 * forwarded with the fixed arguments shown.
	 */
	override fun onLoadStarted(bc: LoadTask, j: Long, j2: Long, i: Int) {
		val task = bc as ParsingLoadTask
		if (!(target as ConfigRefresher).isActive) {
			return
		}
		(target as ConfigRefresher).eventDispatcher.loadStarted(
			ConfigRefresher.eventInfo(task, j, j2),
			8,
			-1,
			null,
			0,
			null,
			-9223372036854775807L,
			-9223372036854775807L,
			i
		)
	}

	/**
	 * Delegates to the FloatVectorAnimationSpec built by the kind 11 constructor, as do the other
	 * animation methods.
	 */
	override fun durationNanos(lt: AnimVector?, lt2: AnimVector?, lt3: AnimVector?): Long {
		return (target as FloatVectorAnimationSpec).durationNanos(lt, lt2, lt3)
	}

	/**
	 * Always returns NO_RETRY, so the loader never retries itself. Any further attempt comes from
	 * the RefreshRunnable posted here after the computed delay.
	 */
	override fun onLoadError(
		bc: LoadTask,
		j: Long,
		j2: Long,
		e: IOException,
		i: Int
	): RetryAction {
		val task = bc as ParsingLoadTask
		val retryAction = TaskLoader.NO_RETRY
		val refresher = target as ConfigRefresher
		if (!refresher.isActive) {
			return retryAction
		}
		// Errors that carry no HTTP status map to Int.MAX_VALUE, so they match neither 410 nor 429
		// and take the refresh-interval path.
		val responseCode = if (e is InvalidResponseCodeException) {
			e.responseCode
		} else {
			Int.MAX_VALUE
		}
		val j3: Long
		// 410 stops refreshing for good; 429 waits for the Retry-After seconds.
		if (responseCode == 410) {
			// Releasing the loader and clearing pending work, with the marker as the delay, means
			// nothing is posted and stopped becomes true.
			refresher.loader.release(null)
			refresher.handler.removePending()
			j3 = -9223372036854775807L
		} else {
			// Default delay in milliseconds, used when no header or config interval overrides it.
			var delayMs = 300000L
			if (responseCode == 429) {
				val list = task.dataSource.responseHeaders.get("Retry-After") as List<*>?
				if (list != null) {
					try {
						// Only the first header value is used. For example, "30" gives 30000 ms. A
						// value that is not a number leaves the 300000 default.
						delayMs = 1000L * (list[0] as String).toLong()
					} catch (unused: NumberFormatException) {
						LogUtil.warn("Retry-After header string doesn't contain a parsable long")
					}
				}
			} else {
				val lastConfig = refresher.lastConfig
				// Reuses the last successfully loaded config's interval when it has one.
				if (lastConfig != null && lastConfig.refreshIntervalMs != -9223372036854775807L) {
					delayMs = lastConfig.refreshIntervalMs
				}
			}
			j3 = delayMs
		}
		if (j3 != -9223372036854775807L) {
			refresher.handler.handler.postDelayed(RefreshRunnable(refresher, 1), j3)
		}
		// Listeners and the event dispatcher both learn whether refreshing has stopped for good.
		val stopped = j3 == -9223372036854775807L
		refresher.listeners.dispatch(
			LoadErrorEvent(
				this,
				e, stopped
			)
		)
		refresher.eventDispatcher.loadError(
			ConfigRefresher.eventInfo(task, j, j2),
			8,
			e,
			stopped
		)
		return retryAction
	}

	override fun endVelocity(lt: AnimVector?, lt2: AnimVector?, lt3: AnimVector?): AnimVector {
		return (target as FloatVectorAnimationSpec).endVelocity(lt, lt2, lt3)
	}

	/**
	 * Seeks to the selected mark if there is one. Dismissing the overlay and clearing the focus
	 * fields happen in either case.
	 */
	override fun onSelectionConfirmed() {
		val host = target as PlayerOverlayFragment
		val e: MarkSelection? = host.overlayViewModel().selectedMark
		val number: Number? = e?.positionMs
		if (number != null) {
			host.playerViewModel().events.post(
				SeekEvent(number.toLong())
			)
		}
		host.overlay.dismiss()
		val viewModel = host.overlayViewModel()
		viewModel.focusedView = null
		viewModel.focusedTarget = null
	}

	/**
	 * s must be non-null. A helper with no database name is in-memory and accepts only ":memory:".
	 * A named helper accepts an exact match or a path with the same last segment, so
	 * "/data/app/x.db" and "x.db" both pass.
	 */
	override fun open(s: String?): DatabaseConnection? {
		s!!
		val helper = target as DatabaseOpenHelper
		val databaseName = helper.getDatabaseName()
		if (databaseName == null) {
			if (s != ":memory:") {
				throw IllegalArgumentException("This driver is configured to open an in-memory database but a file-based named '$s' was requested.")
				return null
			}
		}
		else if (databaseName != s) {
			// Names that differ are still accepted when substringAfterLast with '/' yields the same
			// value for both.
			if (databaseName.substringAfterLast(
					'/',
					databaseName
				) != s.substringAfterLast(
					'/',
					s
				)
			) {
				throw IllegalArgumentException(
					"This driver is configured to open a database named '${helper.getDatabaseName()}' but '$s' was requested."
				)
				return null
			}
		}
		val writeableSQLiteDataBase = helper.getWritableDatabase()
		return OpenHelperConnection(
			writeableSQLiteDataBase
		)
	}

	/**
	 * Stores the config, notifies listeners, resolves the next URI and schedules the next refresh,
	 * all only while the refresher is active.
	 */
	override fun onLoadCompleted(bc: LoadTask, j: Long, j2: Long) {
		val task = bc as ParsingLoadTask
		if (!(target as ConfigRefresher).isActive) {
			return
		}
		val config = task.result as RefreshConfig
		(target as ConfigRefresher).lastConfig = config
		(target as ConfigRefresher).listeners.dispatch(
			TaggedRunnable(
				11,
				this,
				config
			)
		)
		val refresher = target as ConfigRefresher
		var uri: Uri? = refresher.uri
		// The refresher's uri must already be set before the first completed load.
		uri!!
		val callingUri: Uri? = config.location
		if (callingUri != null) {
			val location = callingUri.toString()
			// When the first index from UriHelper.indices is -1, the location is resolved against
			// the current uri; otherwise the location replaces it.
			if (location == null || UriHelper.indices(location)[0] == -1) {
				val uri2 = UriHelper.resolve(uri.toString(), callingUri.toString())
				uri = uri2
			} else {
				uri = callingUri
			}
		}
		refresher.uri = uri
		var j3: Long = config.refreshIntervalMs
		// A config without an interval falls back to 0x493e0 ms, which is 300000, the same default
		// onLoadError uses.
		if (j3 == -9223372036854775807L) {
			j3 = 0x493e0L
		}
		(target as ConfigRefresher).handler.handler.postDelayed(
			RefreshRunnable(target as ConfigRefresher, 0),
			j3
		)
		(target as ConfigRefresher).eventDispatcher.loadCompleted(
			ConfigRefresher.eventInfo(task, j, j2),
			8
		)
	}

	override fun valueFromNanos(j: Long, lt: AnimVector?, lt2: AnimVector?, lt3: AnimVector?): AnimVector {
		return (target as FloatVectorAnimationSpec).valueFromNanos(j, lt, lt2, lt3)
	}

	override fun onMarkClicked(gf: OverlayMark?) {
		val host = target as PlayerOverlayFragment
		val x: Long? = host.overlayViewModel().positionOf(gf)
		if (x != null) {
			val event = MarkSeekEvent(x)
			host.playerViewModel().events.post(event)
		}
	}

	override fun onSeek(j: Long) {
		(target as VodOverlayFragment).playerViewModel().events.post(
			SeekEvent(j)
		)
	}

	/**
	 * Kind 5 resumes a coroutine continuation; every other kind completes a future.
	 */
	override fun onComplete(task: Task<Any?>) {
		when (kind) {
			5 -> {
				val continuation = target as TaskContinuation<Any?>
				val exception = task.exception
				// For a continuation, an exception takes precedence over task.h(). For the future,
				// task.h() is checked first, then success, then exception.
				if (exception == null) {
					if (task.h()) {
						continuation.cancel(null)
						return
					}
					continuation.resumeWith(Result.success(task.result))
					return
				}
				continuation.resumeWith(Result.failure(exception))
			}
			else -> {
				val future = target as TaskFuture<Any?>
				if (task.h()) {
					future.cancel(false)
					return
				}
				if (task.isSuccessful) {
					future.set(task.result)
					return
				}
				val e = task.exception
				if (e != null) {
					future.setException(e)
					return
				}
				// Reached only when the task neither succeeded nor carried an exception.
				FailFast.missingResult()
			}
		}
	}

	/**
	 * Moves overlay focus, then clears the view model's stored focus so it does not outlive the
	 * change.
	 */
	override fun onFocusChanged(view: View?, view2: View?) {
		val host = target as PlayerOverlayFragment
		host.overlay.moveFocus(view, view2)
		val viewModel = host.overlayViewModel()
		viewModel.focusedView = null
		viewModel.focusedTarget = null
	}

	/**
	 * Ignored after the refresher stops, like the other load callbacks.
	 */
	override fun onLoadCanceled(bc: LoadTask, j: Long, j2: Long, released: Boolean) {
		val task = bc as ParsingLoadTask
		if (!(target as ConfigRefresher).isActive) {
			return
		}
		(target as ConfigRefresher).eventDispatcher.loadCanceled(
			ConfigRefresher.eventInfo(task, j, j2),
			8,
			-1,
			null,
			0,
			null,
			-9223372036854775807L,
			-9223372036854775807L
		)
	}

	override fun velocityFromNanos(j: Long, lt: AnimVector?, lt2: AnimVector?, lt3: AnimVector?): AnimVector {
		return (target as FloatVectorAnimationSpec).velocityFromNanos(j, lt, lt2, lt3)
	}

	override fun onMarkSelected(gf: OverlayMark?) {
		val host = target as PlayerOverlayFragment
		val x: Long? = host.overlayViewModel().positionOf(gf)
		if (x != null) {
			val event = MarkSeekEvent(x)
			host.playerViewModel().events.post(event)
		}
	}

	override fun isEnabled(): Boolean {
		return true
	}

	/**
	 * Kind 7 targets the TV streaming activity; any other kind is treated as a VOD binding.
	 */
	fun notifyPlayerUpdate() {
		when (kind) {
			7 -> {
				((target as StreamingBinding).owner.activity as TvStreamingActivity).onPlayerUpdate()
			}
			else -> {
				((target as VodBinding).owner.activity as VodPlayerActivity).onPlayerUpdate()
			}
		}
	}

	/**
	 * Panel id 108 is passed on both paths. A showing overflow menu is closed; otherwise the menu
	 * opens only if onPreparePanel approves.
	 */
	override fun onMenuModeChange(xs: MenuModel?) {
		val host = target as ToolbarMenuHost
		val menuShowing = host.decor.toolbar.isOverflowMenuShowing()
		val callback = host.windowCallback
		if (menuShowing) {
			callback.onPanelClosed(108, xs)
			return
		}
		if (callback.onPreparePanel(0, null, xs)) {
			callback.onMenuOpened(108, xs)
		}
	}

	/**
	 * Kind 7 refreshes the player, sends one-time start analytics, opens the analytics session and
	 * reports a midroll. Other kinds only reset and show VOD controls.
	 */
	fun onPlaybackStarted() {
		when (kind) {
			7 -> {
				val tvStreamingActivity = (target as StreamingBinding).owner.activity as TvStreamingActivity
				tvStreamingActivity.onPlayerUpdate()
				val content = tvStreamingActivity.streamingViewModel().source.currentContent()
				val live = if (tvStreamingActivity.streamingViewModel().isLive()) 1 else 0
				val restarted = tvStreamingActivity.streamingViewModel().restartState.isActive()
				val program = tvStreamingActivity.streamingViewModel().source.currentProgram()
				val playerMode = TvStreamingActivity.playerMode
				val adState = (tvStreamingActivity.streamingViewModel().adController as AdController).adState()
				// Midroll is 1 for a playing midroll that is not a skipped VastAd, or for a
				// pending midroll. Idle gives 0. Any other ad state fails fast and returns before
				// the activity is notified.
				val midroll: Int
				if (adState is AdPlaying) {
					val ad = adState.ad
					if (adState.breakType != AdBreakType.Midroll || ad is VastAd && ad.isSkipped) {
						midroll = 0
					} else {
						midroll = 1
					}
				} else if (adState !is AdPending) {
					if (adState !is AdIdle) {
						FailFast.unexpectedState()
						return
					}
					midroll = 0
				} else if (adState.breakType != AdBreakType.Midroll) {
					midroll = 0
				} else {
					midroll = 1
				}
				val analytics = tvStreamingActivity.analytics()
				val availableExtraSettings = analytics.stats
				val firstContentSent = analytics.firstContentSent
				var sntId: String? = null
				// FirstContentStarted is sent once per analytics object. A restart reports zero
				// buffering count and duration instead of measured stats.
				if (!firstContentSent) {
					val bufferingStats: Pair<*, *> = if (restarted) Pair(0, Duration.ZERO) else analytics.bufferingStats()
					val first = (bufferingStats.first as Number).toInt()
					val duration2 = bufferingStats.second as Duration
					val tracker = analytics.tracker
					val programs = analytics.programs
					val id = content.getId()
					val trailersFilteredArray = (programs as ProgramCache).find(id)
					val showId: String? = if (trailersFilteredArray != null) (trailersFilteredArray as ProgramItem).showId else null
					val bitrate = availableExtraSettings.bitrate()
					val bitrateValue = bitrate ?: 0
					val fullScreen = availableExtraSettings.fullScreen()
					val streamPosition = availableExtraSettings.streamPosition()
					val streamTs = streamPosition ?: 0L
					val subtitleMode = if (availableExtraSettings.subtitlesOn()) 1 else 0
					var firstBuffering = analytics.firstBufferingTime
					if (firstBuffering == null) {
						firstBuffering = Duration.ZERO
					}
					// Mode inverts the live flag: live 1 gives mode 0, and non-live 0 gives mode
					// 1.
					val mode = live xor 1
					val viewId = analytics.viewId
					val contentId = content.contentId()
					val channel = content.channel()
					val contentSntId: String? = if (channel != null) channel.sntId() else null
					val parametersArray = LinkedHashMap<String, Any?>()
					parametersArray.put("bitrate", AnalyticsValue.ofInt(bitrateValue))
					if (fullScreen != null) {
						parametersArray.put("fullScreen", AnalyticsValue.ofInt(if (fullScreen) 1 else 0))
					}
					parametersArray["subtitleMode"] = AnalyticsValue.ofInt(subtitleMode)
					parametersArray.put("streamTs", AnalyticsValue.ofLong(streamTs))
					parametersArray.put("firstBufferingTime", AnalyticsValue.ofLong(firstBuffering!!.toMillis()))
					if (contentId != null) {
						parametersArray.put("contentId", AnalyticsValue.ofString(contentId))
					}
					if (contentSntId != null) {
						parametersArray.put("sntId", AnalyticsValue.ofString(contentSntId))
					}
					if (showId != null) {
						parametersArray.put("showId", AnalyticsValue.ofString(showId))
					}
					parametersArray["mode"] = AnalyticsValue.ofInt(mode)
					parametersArray.put("bufferingSec", AnalyticsValue.ofLong(duration2.toMillis()))
					parametersArray["bufferingCount"] = AnalyticsValue.ofInt(first)
					parametersArray["viewId"] = AnalyticsValue.ofString(viewId)
					tracker.track("FirstContentStarted", parametersArray)
					analytics.firstContentSent = true
				}
				// Outside a restart, clearing midrollSent lets the next midroll be reported again,
				// and a session is opened only if none exists.
				if (!restarted) {
					tvStreamingActivity.analytics().midrollSent = false
					val session = (tvStreamingActivity.streamingViewModel().source.binding as StreamingBinding).session
					tvStreamingActivity.analytics().reportContentStart(content, program, live != 0, session.state)
					val sessionAnalytics = tvStreamingActivity.analytics()
					if (sessionAnalytics.session == null) {
						sessionAnalytics.openSession(program, content, live != 0)
					}
				}
				if (midroll != 0) {
					val midrollAnalytics = tvStreamingActivity.analytics()
					val midrollStats = midrollAnalytics.stats
					// MidrollStarted is sent at most once until the next non-restart start clears
					// midrollSent. Unlike the first event, fields that are absent are left out.
					if (!midrollAnalytics.midrollSent) {
						val bufferingStats: Pair<*, *> = midrollAnalytics.bufferingStats()
						val value2 = (bufferingStats.first as Number).toInt()
						val duration3 = bufferingStats.second as Duration
						val midrollTracker = midrollAnalytics.tracker
						val bitrate = midrollStats.bitrate()
						val fullScreen = midrollStats.fullScreen()
						val number: Number? = midrollStats.streamPosition()
						val subtitleMode = if (midrollStats.subtitlesOn()) 1 else 0
						val viewId = midrollAnalytics.viewId
						val contentId = content.contentId()
						val channel = content.channel()
						if (channel != null) {
							sntId = channel.sntId()
						}
						val parametersArray2 = LinkedHashMap<String, Any?>()
						if (contentId != null) {
							parametersArray2.put("contentId", AnalyticsValue.ofString(contentId))
						}
						if (sntId != null) {
							parametersArray2.put("sntId", AnalyticsValue.ofString(sntId))
						}
						if (bitrate != null) {
							MapHelpers.putInt(bitrate, parametersArray2, "bitrate")
						}
						if (fullScreen != null) {
							parametersArray2.put("fullScreen", AnalyticsValue.ofInt(if (fullScreen) 1 else 0))
						}
						if (number != null) {
							parametersArray2.put("streamTs", AnalyticsValue.ofLong(number.toLong()))
						}
						parametersArray2.put("subtitleMode", AnalyticsValue.ofInt(subtitleMode))
						parametersArray2.put("bufferingSec", AnalyticsValue.ofLong(duration3.toMillis()))
						parametersArray2.put("bufferingCount", AnalyticsValue.ofInt(value2))
						parametersArray2.put("viewId", AnalyticsValue.ofString(viewId))
						midrollTracker.track("MidrollStarted", parametersArray2)
						midrollAnalytics.midrollSent = true
					}
				}
				tvStreamingActivity.onPlaybackStarted()
			}
			else -> {
				val vodPlayerActivity = (target as VodBinding).owner.activity as VodPlayerActivity
				vodPlayerActivity.onPlayerUpdate()
				// During an active restart the progress and controls are left as they are.
				if (!vodPlayerActivity.playerViewModel().restartState.isActive()) {
					vodPlayerActivity.resetProgress()
					vodPlayerActivity.showControls()
				}
				vodPlayerActivity.onPlaybackStarted()
				return
			}
		}
	}

	override fun onMenuItemSelected(xs: MenuModel?, menuItem: MenuItem?): Boolean {
		return false
	}

	override fun onOverlayItem(ef: OverlayItem?) {
		// ef must be non-null.
		ef!!
		(target as PlayerOverlayFragment).overlay.show(ef)
	}

	companion object {
		@JvmStatic
		fun fromConsentCode(str: String?): TaggedDelegate {
			val status = if (TextUtils.isEmpty(str) || str!!.length > 1) {
				ConsentStatus.UNINITIALIZED
			} else {
				ConsentCodes.fromChar(str!![0])
			}
			return TaggedDelegate(
				status,
				18
			)
		}
	}
}
