/*
 * Runs one of twenty-three behaviours from a single invoke, chosen by kind, and casts the two
 * captured values and the argument to the types that branch expects, so a mismatched value fails
 * with ClassCastException. Several kinds add the second value to a list or binder owned by the
 * first and return a DisposeHandle holding both. Several run SQL or an insert adapter on the
 * SqliteConnection passed in, and kind 13 turns a bracketed URL macro into an encoded parameter.
 * Kind 3 builds a kind 6 instance, so events from its source run inline on the subscribing thread
 * or are launched through the scope. Any kind outside 0 to 21 reaches the final view-composition
 * branch.
 */
package valvovia

import android.net.Uri
import android.os.Build
import android.os.Looper
import android.view.View

import androidx.fragment.app.Fragment

import com.zenrorio.phoenix.ui.screen.details.TvStreamingActivity
import com.zenrorio.phoenix.ui.screen.film.VodDetailsFragment
import com.zenrorio.walle.DrmResult
import com.zenrorio.walle.Walle
import kotlinx.coroutines.launch

// Shared lambda body; [kind] selects which behaviour runs on the two captured values.
@Suppress("UNCHECKED_CAST")
class MultiStepLambda(val kind: Int, val first: Any?, val second: Any?) : Function1<Any?, Any?> {

    /**
     * Returns Unit for most kinds, a handle object for the registering kinds, the changed-row
     * count for kind 18 and the encoded string for kind 13.
     */
    override fun invoke(obj: Any?): Any? {
        when (this.kind) {
            0 -> {
                val typeInfo = this.first as TypeInfo
                val moduleFactory = this.second as ModuleFactory4
                val queue = obj as ActionQueue
                // The task is only wrapped and appended to the queue's actions here; nothing in
                // this branch runs it.
                val task = TypeResolutionTask(typeInfo, moduleFactory, null)
                queue.actions.add(ActionWrapper(task))
                return Unit
            }
            // Applies the captured function to the argument and sends its result into the captured
            // channel.
            1 -> {
                (this.first as Channel2).send((this.second as DispatchFunction2).invoke(obj))
                return Unit
            }
            2 -> {
                val scope = this.first as CoroutineScope
                val chain = this.second as SignalChain
                val ticket = obj as Ticket
                // UNDISPATCHED start makes SeekJob begin running on the calling thread, up to its
                // first suspension, before launch returns.
                scope.launch(start = CoroutineStart.UNDISPATCHED, block = SeekJob(chain, null))
                return BranchWatcher4(3)
            }
            3 -> {
                val source = this.first as EventSource
                val scope = this.second as CoroutineScope
                val ticket = obj as Ticket
                // The thread is captured now, at subscription time, so the kind 6 callback later
                // compares against the subscriber's thread, not the event's.
                val thread = Thread.currentThread()
                source.subscribe(ThreadCallback(MultiStepLambda(6, thread, scope)))
                return DispatchRunnable4(source, 10)
            }
            4 -> {
                val chain = this.first as SignalChain
                val child = this.second as SignalChain
                val ticket = obj as Ticket
                // The child is appended without a duplicate check; the returned handle keeps both
                // the chain and that child.
                chain.chains.add(child)
                return DisposeHandle(7, chain, child)
            }
            5 -> {
                val chain = this.first as SignalChain
                val subscriber = this.second as Subscriber
                val ticket = obj as Ticket
                chain.subscribers.add(subscriber)
                return DisposeHandle(8, chain, subscriber)
            }
            6 -> {
                val thread = this.first
                val scope = this.second as CoroutineScope
                val function0 = obj as Function0<*>
                // Run directly on the owning thread, otherwise hop over through the scope.
                if (thread === Thread.currentThread()) {
                    function0.invoke()
                } else {
                    // Launched with the default start; this branch returns Unit without waiting
                    // for the function to run.
                    scope.launch(block = SuspendTask2(function0, null, 23))
                }
                return Unit
            }
            7 -> {
                val chain = this.first as SignalChain
                val observer = this.second as Observer
                val ticket = obj as Ticket
                chain.observers.add(observer)
                return DisposeHandle(9, chain, observer)
            }
            8 -> {
                val fragment = this.first as Fragment
                val tvStreamingActivity = this.second as TvStreamingActivity
                val router = obj as ChannelRouter
                // The fragment is attached before open is called, and the activity goes into the
                // ContentCallback.
                router.attach(fragment)
                router.open(false, ContentCallback(tvStreamingActivity, 2))
                return Unit
            }
            9 -> {
                val holder = this.first as VideoDecoderHolder
                val input = this.second as DecodeInput
                val result = obj as DecodeResult
                val lock = holder.lock as DecoderLock
                // Holding the holder's lock across the validity check and the cache write keeps
                // the check and the put or remove together for other code using the same lock.
                synchronized(lock) {
                    val valid = result.isValid()
                    val cache = holder.cache as DecoderCache
                    if (valid) {
                        cache.put(input, result)
                    } else {
                        // An invalid result also drops any earlier entry cached for the same
                        // input.
                        cache.remove(input)
                    }
                }
                return Unit
            }
            10 -> {
                val sql = this.first as String
                val args = this.second as List<String>
                val connection = obj as SqliteConnection
                val statement = connection.prepare(sql)
                // SQLite bind positions start at 1; for args ["a", "b"] the loop binds position 1
                // to "a" and position 2 to "b".
                var index = 1
                try {
                    for (arg in args) {
                        statement.bindText(index, arg)
                        index++
                    }
                    statement.step()
                } finally {
                    // Closing in finally releases the statement even when a bind or step throws.
                    statement.close()
                }
                return Unit
            }
            11 -> {
                val repository = this.first as AccountRepositoryImpl
                val response = this.second as PurchaseResponse
                val connection = obj as SqliteConnection
                repository.insertAdapter.insertInternal(connection, response)
                return Unit
            }
            12 -> {
                val holder = this.first as FloatHolder
                val callback = this.second as Function1<Float, Any?>
                obj as Long
                // The pending value is read and then reset, so each value is delivered once;
                // pending 3.5 calls back with 3.5 and the next call gives 0.0. The Long argument
                // is only checked by the cast.
                val value = holder.pending
                holder.pending = 0.0f
                callback.invoke(value)
                return Unit
            }
            13 -> {
                // Resolves a "[name]" URL macro to its URL-encoded value.
                val provider = this.first as AnalyticsProvider
                val info = this.second as PlaybackInfo?
                val value = (obj as MatchResult).value
                // Only one leading "[" and one trailing "]" are stripped; for a match "[foo]" a
                // macro whose token is "foo" is looked up, and a missing macro falls through to
                // the exception below.
                val macro = UrlMacro.macros.firstOrNull { (it as UrlMacro).token == value.removePrefix("[").removeSuffix("]") } as UrlMacro?
                if (macro != null) {
                    // "0" stays as the result for ordinal 5, and for ordinal 17 when no optional
                    // parameter is set.
                    var param: String? = "0"
                    val environment = provider.environment
                    when (macro.ordinal) {
                        // An eight-digit random number drawn from RandomSource.generator.
                        0 -> param = RandomSource.generator.nextInt(10000000, 99999999).toString()
                        1 -> {
                            if (info == null) {
                                // error throws IllegalStateException, so a null playback info
                                // fails this macro rather than producing a value.
                                error("Required value was null.")
                                return null
                            }
                            param = info.contentId
                        }
                        2 -> {
                            if (info == null) {
                                error("Required value was null.")
                                return null
                            }
                            param = info.session.id
                        }
                        3 -> param = "AndroidXMedia3/1.11.0"
                        4, 12, 13, 14 -> param = ""
                        5 -> {
                        }
                        6 -> param = "com.zenrorio.tricoloronline.mobile"
                        7 -> param = environment.params.mainParams.values.joinToString(",")
                        8 -> param = environment.params.extraParams.values.joinToString(",")
                        9 -> {
                            // A missing preference becomes an empty string, not null.
                            param = provider.preferenceStore.prefs.getString("player_size", null)
                            if (param == null) {
                                param = ""
                            }
                        }
                        10 -> param = Build.MANUFACTURER
                        11 -> param = Build.MODEL
                        15 -> param = "android"
                        16 -> param = provider.customParam
                        17 -> {
                            val optional = provider.optionalParam
                            if (optional != null) {
                                param = optional
                            }
                        }
                        else -> {
                            // An ordinal with no branch ends the lookup with
                            // NoWhenBranchMatchedException.
                            throw NoWhenBranchMatchedException()
                            return null
                        }
                    }
                    if (param != null) {
                        // Uri.encode percent-escapes the value before it is placed into the URL;
                        // for example, a space becomes %20.
                        val encoded = Uri.encode(param)
                        if (encoded != null) {
                            return encoded
                        }
                    }
                }
                // Reached when no macro matches the token; the message carries the raw bracketed
                // match.
                throw Exception(CodegenHelpers.concat("No necessary param pass in ", value))
            }
            14 -> {
                val vodDetailsFragment = this.first as VodDetailsFragment
                val s = this.second as String
                // The same id and flag go both to the favorite store and to the watch controller.
                val booleanValue = obj as Boolean
                (vodDetailsFragment.favoriteViewModel.value as FavoriteStore).setFavorite(s, booleanValue)
                vodDetailsFragment.getWatchController().setWatched(s, booleanValue)
                return Unit
            }
            15 -> {
                // The captured result and callback are passed straight through, together with the
                // new result; Walle's return value is returned as is.
                return Walle.handleForcedTokenResult(this.first as DrmResult, this.second as (DrmResult) -> Unit, obj as DrmResult)
            }
            16 -> {
                val handlerBinder = this.first as HandlerBinder
                val view = this.second as View
                val ticket = obj as Ticket
                // The view is bound before the handle holding the binder and the view is returned.
                handlerBinder.bind(view)
                return DisposeHandle(10, handlerBinder, view)
            }
            17 -> {
                val godObserverService = this.first as GodObserverService
                val record = this.second as ObservedRecord
                val sqliteConnection = obj as SqliteConnection
                // Inserts the record through the service's insert adapter on the connection passed
                // in, not on a connection of its own.
                godObserverService.insertAdapter.insertInternal(sqliteConnection, record)
                return Unit
            }
            18 -> {
                val channelRecord = this.first as ChannelRecord
                val s2 = this.second as String
                val sqliteConnection2 = obj as SqliteConnection
                // The stored state is the integer from WorkStateConverter, bound at position 1,
                // and the id is bound at position 2.
                val prepare = sqliteConnection2.prepare("UPDATE workspec SET state=? WHERE id=?")
                val changed = try {
                    prepare.bindLong(1, WorkStateConverter.stateToInt(channelRecord).toLong())
                    prepare.bindText(2, s2)
                    prepare.step()
                    // The row count is read after step and before close; it is 0 when no row has
                    // that id.
                    ConnectionUtils.changedRowCount(sqliteConnection2)
                } finally {
                    prepare.close()
                }
                return changed
            }
            19 -> {
                val data = this.first as WorkData
                val s4 = this.second as String
                val sqliteConnection3 = obj as SqliteConnection
                val prepare2 = sqliteConnection3.prepare("UPDATE workspec SET output=? WHERE id=?")
                try {
                    // The output is stored as a blob produced by WorkDataSerializer.
                    prepare2.bindBlob(1, WorkDataSerializer.toByteArray(data))
                    prepare2.bindText(2, s4)
                    prepare2.step()
                } finally {
                    prepare2.close()
                }
                return Unit
            }
            20 -> {
                val channelRepository3 = this.first as ChannelRepository3
                val entry = this.second as ChannelEntry
                val sqliteConnection4 = obj as SqliteConnection
                // Like kinds 11, 17 and 21, the insert runs on the caller's connection through
                // insertAdapter.insertInternal.
                channelRepository3.insertAdapter.insertInternal(sqliteConnection4, entry)
                return Unit
            }
            21 -> {
                val componentHolder4 = this.first as ComponentHolder4
                val entry = this.second as ComponentEntry
                val sqliteConnection5 = obj as SqliteConnection
                componentHolder4.insertAdapter.insertInternal(sqliteConnection5, entry)
                return Unit
            }
            else -> {
                // Also handles negative kinds, since every value outside 0 to 21 lands here.
                val owner = this.first as ViewCompositionOwner
                val actionHandler4 = this.second as ActionHandler4
                val owners = obj as ViewTreeOwners
                // A disposed owner ignores the call entirely, including the lastContent update.
                if (!owner.disposed) {
                    val lifecycleOwner = owners.lifecycleOwner()
                    val view = owners.view
                    val lifecycle = lifecycleOwner.lifecycle
                    owner.lastContent = actionHandler4
                    // On the first call no lifecycle is attached yet, so this call only attaches
                    // one and does not set content.
                    if (owner.attachedLifecycle == null) {
                        // Lifecycle observers must be attached on the view's own looper.
                        if (Looper.myLooper() != view.handler.looper) {
                            view.post(DeferredRunnable(27, owner, lifecycle))
                        } else {
                            owner.attachedLifecycle = lifecycle
                            lifecycle.addObserver(owner)
                        }
                    } else if ((lifecycle as LifecycleRegistry).state.compareTo(LifecycleState.CREATED) >= 0) {
                        val composition = owner.composition
                        val content = ComposableContent(owner, owners, actionHandler4, 20)
                        composition.setContent(ActionHandler4(content, -1723985096, true))
                    }
                }
                return Unit
            }
        }
    }
}
