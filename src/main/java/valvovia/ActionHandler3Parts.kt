package valvovia

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.foundation.gestures.Orientation
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.room.EntityInsertAdapter
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.tricoloronline.mobile.R
import kotlinx.coroutines.flow.MutableStateFlow

// The parts the R8 function-reference bag ActionHandler3 names that stand nowhere else.

/** The lazy list's placement scope (ActionHandler3 0, 18; ListActionLambda): [batching] while a list action places. */
class Response2 {
    var batching: Boolean = false

    /** What each placed request was placed at. */
    val placed = LinkedHashMap<Request2, Long>()

    companion object {
        @JvmStatic
        fun place(scope: Response2, request: Request2, x: Int, y: Int) = placeAtOffset(scope, request, (x.toLong() shl 32) or (y.toLong() and 0xffffffffL))

        @JvmStatic
        fun placeRelative(scope: Response2, request: Request2, x: Int, y: Int) = place(scope, request, x, y)

        @JvmStatic
        fun placeAtOffset(scope: Response2, request: Request2, offset: Long) {
            scope.placed[request] = offset
        }

        @JvmStatic
        fun placeRelativeAtOffset(scope: Response2, request: Request2, offset: Long) = placeAtOffset(scope, request, offset)

        /** Binds [content] to [holder]'s node in [scope] (case 18). */
        @JvmStatic
        fun bindAction(scope: Response2?, holder: NodeHolder?, content: Any?) {
            if (scope != null && holder != null) scope.placed.keys.forEach { it.content = content }
        }
    }
}

/** One measured item a list places (ListActionLambda). */
class Request2 {
    var content: Any? = null
}

/** A group of [requests] placed at [baseOffset] plus their [offsets] (ListActionLambda 1). */
class ItemBucket(@JvmField val requests: List<Request2>, @JvmField val isUp: Boolean, @JvmField val offsets: LongArray) {
    @JvmField
    var position: Int = Int.MIN_VALUE

    @JvmField
    var baseOffset: Long = 0L
}

/** `check(false) { message }`. */
object StateChecks {
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalStateException(message)
}

/** IntOffset's plus on packed offsets (x high, y low 32 bits). */
object OffsetMath {
    @JvmStatic
    fun plus(a: Long, b: Long): Long =
        (((a shr 32) + (b shr 32)) shl 32) or (((a.toInt() + b.toInt()).toLong()) and 0xffffffffL)
}

/** A payment choice's arguments (case 2): [paymentType] 1 is a purchase. */
data class PaymentArgs(val paymentType: Int)

/** `error(message)`. */
object ErrorHelpers {
    @JvmStatic
    fun illegalState(message: String): Nothing = throw IllegalStateException(message)
}

/** Whether a touch goes on to the view (case 4, set on ACTION_DOWN). */
class NotificationBuildHelper {
    var dispatchMode: DispatchMode = DispatchMode.Unknown
}

/** The touch callback of a TouchEventDelegate. */
typealias TouchCallback = (MotionEvent?) -> Boolean

/** A pointer listener (TouchEventDelegate's base). */
interface TouchListener

/** Asks the parent not to intercept touches (TouchEventDelegate.touchHandler). */
class TouchHandler

/** The pointer input of a TouchEventDelegate (its `StateHolder`; that name is the mid-roll player's state here). */
class TouchStateHolder(val delegate: TouchEventDelegate)

/** What an effect (case 5) attaches while it runs. */
class ActionHandlerArg

/** Holds the attached arguments of case 5's effect. */
class ActionHandler5Source {
    val attached = LinkedHashSet<ActionHandlerArg?>()

    fun attach(arg: ActionHandlerArg?) {
        attached.add(arg)
    }

    fun detach(arg: ActionHandlerArg?) {
        attached.remove(arg)
    }
}

/** Case 5's effect result: kind 6 detaches the argument when the effect leaves. */
class ActionHandler5(val kind: Int, val source: ActionHandler5Source, val arg: ActionHandlerArg?) : DisposableEffectResult {
    override fun dispose() {
        if (kind == 6) source.detach(arg)
    }
}

/** An effect's result that does nothing on leaving (case 17). */
class ResultSignal(val kind: Int) : DisposableEffectResult {
    override fun dispose() = Unit
}

/** A Room row of the local table (case 6). */
class LocalEntity

/** The local table's DAO: its upsert adapter (case 6). */
abstract class LocalDao {
    abstract val insertAdapter: EntityInsertAdapter<LocalEntity>
}

/** WorkManager's database: the system-id upsert (case 26). */
abstract class WorkDatabase_Impl {
    abstract val insertAdapter: EntityInsertAdapter<SystemIdInfo>
}

/** The listener of a row's text (case 7). */
typealias OptionClickListener = (String) -> Unit

/** A row of the live overlay whose click plays [channelItem]'s archive (case 8). */
class OverlayHolder(view: View, var channelItem: OverlayItem?) : RecyclerView.ViewHolder(view)

/** The row's item: its [source] holds the overlay. */
class OverlayItem(val source: Any?)

/** The overlay a row belongs to ([state]). */
class OverlaySource(val state: Any?)

/** Plays a programme of the archive (case 8), sent to the live screen. */
data class PlayArchiveEvent(val action: PlayArchiveAction?) : UiPlayerEvents

/** Hands a subscription event on (case 10). */
fun interface SubscriptionEvent {
    fun dispatch(value: Any?)
}

/** Reports an event (case 10). */
fun interface FirebaseTracker {
    fun track(value: Any?)
}

/** A closable run's state (case 11): its [closeCause] and [state], set together under [lock]. */
class ExecutionState {
    val lock = Any()
    var closeCause: Throwable? = null
    val state = MutableStateFlow<Any?>(null)
}

enum class ShutDownType { ShutDown }

/** `Throwable.addSuppressed`. */
object ExceptionUtils {
    @JvmStatic
    fun addSuppressed(cause: Throwable, suppressed: Throwable) = cause.addSuppressed(suppressed)
}

/** The bank's settings (ott.payment.bank.*) of PaymentViewModel's bank info; a missing one reads "". */
class BankSettings(private val texts: MessageTemplates?) {
    fun get(key: String): String = texts?.getString(key).orEmpty()
}

/** The bank's price format: its currency sign. */
class PriceFormat(val currency: String)

/** A state holding a shape transition (case 13). */
class BooleanStateHolder(val state: MutableState<Any?>)

/** A change of shape from [from] to [to] (case 13). */
data class ShapeTransitionImpl(val from: Shape?, val to: Shape?)

/** Scrolls by a delta (case 14). */
fun interface PlaybackController {
    fun scrollBy(source: Int, delta: Offset)
}

/** A scroll's direction (case 14: `orientation`). */
class ScrollingLogic(val orientation: Orientation)

/** A wheel's scroll (case 14): [inverted] flips [delta]. */
class PointerInfo(val inverted: Boolean, val delta: Offset)

/** Offset's times and copy. */
object DependencyGraphFactoryImpl2 {
    @JvmStatic
    fun times(sign: Float, offset: Offset): Offset = offset * sign

    /** copy with [mask] 1 keeping x (y = [value]), 2 keeping y (x = [value]). */
    @JvmStatic
    fun copy(offset: Offset, value: Float, mask: Int): Offset = if (mask and 1 != 0) offset.copy(y = value) else offset.copy(x = value)
}

/** The content of a node (case 18). */
class NodeHolderArg(val content: Any?)

/** Hears a player's full info (case 19). */
fun interface PlayerFullInfoListener {
    fun onPlayerInfoChanged(info: Any?)
}

/** The subscriptions sheet (case 21): [onSelect] takes the subscription a row shows. */
class SubscriptionSheet(val onSelect: (Entity.Subscription?) -> Unit)

/** A list's item key (case 22): [keyOf] of the index and the item. */
class ProfileChannelContainer(val kind: Int, private val keyOf: (Int, Any?) -> Any, private val items: List<*>) : (Int) -> Any {
    override fun invoke(index: Int): Any = keyOf(index, items[index])
}

/** A list's item content type (case 22): none. */
class FutureCallback2(val kind: Int, private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}

/** Case 22's item key: the item itself. */
class ItemKeyMerger(val kind: Int) : (Int, Any?) -> Any {
    override fun invoke(index: Int, item: Any?): Any = item ?: index
}

/** A row of the subscriptions list with its price (case 24). */
class PaymentHolder(view: View) : RecyclerView.ViewHolder(view) {
    val priceLabel: TextView = view.findViewById(R.id.textOfferPrice)
}

/** Shows a price label, or hides it without one. */
object LabelUtils {
    @JvmStatic
    fun setPaymentLabel(view: TextView, label: String?) {
        view.text = label
        view.isVisible = label != null
    }
}

/** Hands a draw scope to its handler (case 27's draw with content). */
class LambdaAdapter(private val handler: (Any?) -> Any?, val kind: Int) : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        handler(scope)
    }
}

/** Draws the content, then [outline] in [color] (case 28). */
object DepthComparator {
    @JvmStatic
    fun drawAt(scope: ContentDrawScope?, outline: Outline?, color: ULong) {
        if (scope == null) return
        scope.drawContent()
        if (outline != null) scope.drawOutline(outline, Color(color))
    }
}

/** FunctionWrapper's function: [get] hands out its value. */
fun interface CallbackFunction : BaseFunction {
    fun get(): Any?
}

/** A function (FunctionWrapper's delegate). */
interface BaseFunction

/** What a FunctionWrapper is called as. */
interface Callback

/** Holds the function a wrapper delegates to. */
interface FunctionDelegateHolder {
    val functionDelegate: BaseFunction
}

/** PendingAction's trigger. */
interface ModuleBlock

/** NodeHolder's node. */
interface BooleanOperation<TSubject, TContext>

/** VersionedObserver's consumer. */
interface Consumer4 {
    fun onChanged(value: Any?)
}

/** VersionedObserver's listener. */
fun interface ObserverWrapper {
    fun accept(value: Any?)
}

/** A list's item content (case 22): [itemContent] of the item at the index. */
class ComposableBlock(private val items: List<*>, private val itemContent: Function2<*, *, *>?) :
    Function4<androidx.compose.foundation.lazy.LazyItemScope, Int, androidx.compose.runtime.Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope, index: Int, composer: androidx.compose.runtime.Composer, changed: Int) {
        (itemContent as Function2<Any?, Any?, Any?>?)?.invoke(items[index], composer)
    }
}

/** Opens a subscription's details (case 23): its id and name, whether it has add-ons. */
data class Group(val serviceId: String, val serviceName: String, val hasAddons: Boolean, val fromOffers: Boolean) : androidx.navigation.NavDirections {
    override val actionId: Int get() = R.id.actionToSubscriptionDetailsFragment
    override val arguments: android.os.Bundle
        get() = androidx.core.os.bundleOf("subscriptionId" to serviceId, "subscriptionName" to serviceName)
}
