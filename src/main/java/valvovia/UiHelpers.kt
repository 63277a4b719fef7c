package valvovia

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import androidx.work.impl.WorkDatabase
import androidx.work.impl.background.systemjob.SystemJobService
import com.google.android.exoplayer2.util.Util
import com.zenrorio.network.payment.PaymentMethod
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.ui.global.exceptions.EntityListException
import com.zenrorio.phoenix.util.statistics.purchases.StatisticsPaymentMethodType
import com.zenrorio.tricoloronline.mobile.R
import java.io.Closeable
import java.io.IOException
import java.io.Serializable
import java.lang.reflect.Method
import java.util.Arrays
import java.util.Objects
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.sequences.Sequence
import okhttp3.ResponseBody
import retrofit2.Response
import kotlinx.coroutines.Dispatchers

object UiHelpers {

    /**
     * Starts as null and is a var, so outside code can replace it at any time and readers must
     * handle null.
     */
    @JvmField
    var sharedInstance: SharedInstance? = null

    @JvmField
    val composableLambda: ComposableLambdaHolder

    /**
     * A bare object used only as a monitor identity; because it is created once, all code that
     * synchronizes on it contends on the same lock.
     */
    @JvmField
    val lock: Any

    /**
     * Created once in init; the string passed in is its name.
     */
    @JvmField
    val resolutionAnchorProvider: NamedProvider

    /**
     * Monitor for getViewModelScope; holding it across the read-then-create sequence is what keeps
     * two threads from each storing a different scope into the same tags.
     */
    @JvmField
    val viewModelScopeLock: SyncLock

    /**
     * The vals above have no initializers, so each must be assigned exactly once here; Kotlin runs
     * this block when the object is first accessed, before any method can read them.
     */
    init {
        val body = ComposeLambdas(25)
        composableLambda = ComposableLambdaHolder(body, 210148896, false)
        lock = Any()
        resolutionAnchorProvider = NamedProvider("ResolutionAnchorProvider", 2)
        viewModelScopeLock = SyncLock(0)
    }

    /**
     * Invokes the content directly with the caller's composer and a fixed flags value of 1,
     * without opening a group of its own, so any groups content creates belong to the caller's
     * current group.
     */
    @JvmStatic
    fun invokeComposable(composer: UiComposer, content: (UiComposer, Int) -> Unit) {
        content.invoke(composer, 1)
    }

    /**
     * Checks only whether the node's semantics configuration holds the flag key; the stored value
     * is never read, so any value stored under it counts as present.
     */
    @JvmStatic
    fun hasFlagKey(node: SemanticsNodeRef): Boolean {
        val config = node.config()
        val key = SemanticsKeys.flagKey
        return config.props.contains(key)
    }

    /**
     * Returns true only for a type that is not marked nullable, whose classifier is a KClassRef,
     * and for which KClassUtils.primitiveJavaClass returns a class other than void. Any nullable
     * type, non-class classifier or null lookup gives false. getJavaClassOrNull relies on the
     * negation of this test.
     */
    @JvmStatic
    fun hasNonVoidJavaClass(kType: KTypeRef): Boolean {
        if (!kType.isMarkedNullable()) {
            val kClass = kType.classifier() as? KClassRef
            val javaClass = if (kClass != null) KClassUtils.primitiveJavaClass(kClass) else null
            if (javaClass != null && javaClass != Void.TYPE) {
                return true
            }
        }
        return false
    }

    /**
     * Compares the code point's Unicode general category against the seven punctuation categories:
     * connector, dash, start, end, initial quote, final quote and other. For example '-' (dash)
     * and '!' (other) give true, while '+' (a math symbol) and '$' (a currency symbol) give false.
     * Taking an Int code point rather than a Char lets supplementary characters be classified too.
     */
    @JvmStatic
    fun isPunctuationCodePoint(codePoint: Int): Boolean {
        val type = Character.getType(codePoint)
        return type == Character.CONNECTOR_PUNCTUATION.toInt() ||
                type == Character.DASH_PUNCTUATION.toInt() ||
                type == Character.END_PUNCTUATION.toInt() ||
                type == Character.FINAL_QUOTE_PUNCTUATION.toInt() ||
                type == Character.INITIAL_QUOTE_PUNCTUATION.toInt() ||
                type == Character.OTHER_PUNCTUATION.toInt() ||
                type == Character.START_PUNCTUATION.toInt()
    }

    /**
     * True when every value parameter has INSTANCE kind, which also holds when there are none, and
     * the callable's name equals the member name in the containing class's data. If the container
     * is not a ClassContainer, or its class data is missing, containerName is null and the names
     * match only if name is null too.
     */
    @JvmStatic
    fun isAccessorOfContainer(callable: CallableRef): Boolean {
        val parameters = callable.valueParameters() as Iterable<*>
        if (!parameters.all { (it as ParameterRef).kind() == ParameterKind.INSTANCE }) {
            return false
        }
        val name = callable.name
        val container = callable.container() as? ClassContainer
        val containerName = container?.classData()?.memberName
        return name == containerName
    }

    /**
     * Tries three ways in order and returns the first that yields a type: NotNullTypes.make, then
     * rewriting a nullable intersection's members, then a plain copy with nullability turned off.
     * The last step has no null outcome, so some type is always returned.
     */
    @JvmStatic
    fun makeDefinitelyNotNullOrNotNull(type: UnwrappedKType, useCorrectedNullability: Boolean): UnwrappedKType {
        val notNull = NotNullTypes.make(type, useCorrectedNullability)
        if (notNull != null) {
            return notNull
        }
        val intersection = makeIntersectionDefinitelyNotNull(type)
        if (intersection != null) {
            return intersection
        }
        return type.makeNullableAsSpecified(false)
    }

    /**
     * Rewrites an intersection type whose members include nullable types into one whose members
     * are all made not-null, recursing through makeDefinitelyNotNullOrNotNull for each. Returns
     * null when the type is not an intersection or when no member was nullable, which tells the
     * caller to fall through to its last step. Example: an intersection of A? and B becomes one of
     * not-null A and B, with its alternative rewritten the same way.
     */
    @JvmStatic
    fun makeIntersectionDefinitelyNotNull(type: UnwrappedKType): SimpleKType? {
        val constructor = type.typeConstructor() as? IntersectionConstructor
        if (constructor != null) {
            val supertypes = constructor.supertypes as Iterable<*>
            val list = ArrayList<Any?>(CollectionHelpers.sizeOrDefault(supertypes, 10))
            // Tracks whether any member was nullable; only then is a new constructor built,
            // otherwise null is returned and the original type stays in use.
            var changed = false
            for (element in supertypes) {
                var supertype = element as KTypeBase
                if (TypeNullability.isNullable(supertype)) {
                    // The recursive call passes false for useCorrectedNullability regardless of
                    // the caller's original choice.
                    supertype = makeDefinitelyNotNullOrNotNull(supertype.unwrap(), false)
                    changed = true
                }
                list.add(supertype)
            }
            val result: IntersectionConstructor?
            if (!changed) {
                result = null
            } else {
                // The alternative is carried over to the new constructor, made not-null first if
                // it is nullable; a null alternative stays null.
                var alternative: KTypeBase? = constructor.alternative
                if (alternative != null) {
                    if (TypeNullability.isNullable(alternative)) {
                        alternative = makeDefinitelyNotNullOrNotNull(alternative.unwrap(), false)
                    }
                }
                list.isEmpty()
                // A LinkedHashSet keeps the members in their original order while dropping any
                // that compare equal after rewriting.
                val set = LinkedHashSet<Any?>(list)
                set.hashCode()
                result = IntersectionConstructor(set)
                result.alternative = alternative
            }
            if (result != null) {
                return result.createType()
            }
        }
        return null
    }

    /**
     * Any exception thrown while decoding or casting, not only a parse error, is swallowed and
     * turns into null, so callers cannot tell malformed JSON from other failures.
     */
    @JvmStatic
    fun parseFeedResponse(text: String, parser: JsonParser): FeedResponse? {
        return runCatching {
            parser.decode(text, FeedResponse.serializer() as Deserializer) as FeedResponse
        }.getOrNull()
    }

    /**
     * Collects the nearest focus nodes below target, sorts them by placement and tries them from
     * last to first, returning true as soon as one is focusable and backwardFocusSearch on it
     * succeeds. Nodes are reached through the 0x400 kind bit: subtrees whose aggregate child kind
     * set lacks it are passed over, and once a node carrying the bit is handled its own
     * descendants are not collected, so nested focus nodes are left to the recursive search.
     * Target must be attached; otherwise NodeChecks.fail is called before traversal.
     */
    @JvmStatic
    fun searchChildrenBackward(target: FocusNode, callback: CapturingLambda): Boolean {
        // Holds the collected candidates; it grows on demand and only its first count entries are
        // meaningful.
        var items = arrayOfNulls<Any>(16)
        if (!target.node.isAttached) {
            NodeChecks.fail("visitChildren called on an unattached node")
        }
        // Explicit stack of subtrees still to visit, seeded with self.child when it exists and
        // otherwise with the children NodeUtils.addChildren pushes for self.
        val branches = NodeVector(0, arrayOfNulls<UiNode>(16))
        val self = target.node
        val firstChild = self.child
        if (firstChild == null) {
            NodeUtils.addChildren(branches, self)
        } else {
            branches.add(firstChild)
        }
        var count = 0
        // Depth-first loop: pops the most recently pushed subtree until the stack is empty.
        while (true) {
            var size = branches.size
            if (size == 0) {
                break
            }
            size--
            val removed = branches.removeAt(size) as UiNode
            // When the popped node's aggregate child kind set lacks the bit, walking its chain
            // would find nothing, so only its children are pushed.
            if ((removed.aggregateChildKindSet and 0x400) == 0) {
                NodeUtils.addChildren(branches, removed)
                continue
            }
            var branch: UiNode? = removed
            // Walks down the child chain to the first node carrying the bit; the break below stops
            // after that node, so nothing further along this chain is collected.
            while (branch != null) {
                if ((branch.kindSet and 0x400) != 0) {
                    var stack: NodeVector? = null
                    while (branch != null) {
                        // A FocusNode is stored directly; when full, the array grows to max(next,
                        // 2 × length), so the 17th node grows 16 slots to 32.
                        if (branch is FocusNode) {
                            val next = count + 1
                            if (items.size < next) {
                                val length = items.size
                                val grown = arrayOfNulls<Any>(Math.max(next, length * 2))
                                System.arraycopy(items, 0, grown, 0, length)
                                items = grown
                            }
                            items[count] = branch
                            count = next
                        } else if ((branch.kindSet and 0x400) != 0 && branch is DelegatingUiNode) {
                            // A delegating node is unwrapped: with exactly one matching delegate,
                            // that delegate replaces branch and is re-examined through continue;
                            // with two or more, the first match and every later one are pushed on
                            // a local stack and popped one at a time below.
                            var delegate = branch.delegate
                            var matches = 0
                            while (delegate != null) {
                                if ((delegate.kindSet and 0x400) != 0) {
                                    if (++matches == 1) {
                                        branch = delegate
                                    } else {
                                        if (stack == null) {
                                            stack = NodeVector(0, arrayOfNulls<UiNode>(16))
                                        }
                                        if (branch != null) {
                                            stack.add(branch)
                                            branch = null
                                        }
                                        stack.add(delegate)
                                    }
                                }
                                delegate = delegate.child
                            }
                            if (matches == 1) {
                                continue
                            }
                        }
                        // Takes the next pending delegate, or null when the local stack is empty
                        // or was never created, which ends this chain.
                        branch = NodeUtils.popOrNull(stack)
                    }
                    break
                }
                branch = branch.child
            }
        }
        // Only the filled prefix is sorted; entries past count are null.
        @Suppress("UNCHECKED_CAST")
        Arrays.sort(items, 0, count, FocusComparators.byPlacement as Comparator<Any?>)
        // Scans from the end so candidates placed last are offered first, matching the backward
        // direction.
        var index = count - 1
        if (index < items.size) {
            while (index >= 0) {
                val candidate = items[index] as FocusNode
                if (SharedUtils.isFocusable(candidate) && backwardFocusSearch(candidate, callback)) {
                    return true
                }
                index--
            }
        }
        return false
    }

    /**
     * Same collection and sorting as searchChildrenBackward, but candidates are tried from first
     * to last and each goes through forwardFocusSearch. The traversal loop is repeated in
     * searchChildrenBackward and searchChildrenInDirection, so a change to how nodes are collected
     * has to be made in all three to keep the directions consistent.
     */
    @JvmStatic
    fun searchChildrenForward(target: FocusNode, callback: CapturingLambda): Boolean {
        var items = arrayOfNulls<Any>(16)
        if (!target.node.isAttached) {
            NodeChecks.fail("visitChildren called on an unattached node")
        }
        val branches = NodeVector(0, arrayOfNulls<UiNode>(16))
        val self = target.node
        val firstChild = self.child
        if (firstChild == null) {
            NodeUtils.addChildren(branches, self)
        } else {
            branches.add(firstChild)
        }
        var count = 0
        while (true) {
            var size = branches.size
            if (size == 0) {
                break
            }
            size--
            val removed = branches.removeAt(size) as UiNode
            // Pruning and chain walk match searchChildrenBackward: a popped node without the bit
            // in its aggregate set only contributes its children.
            if ((removed.aggregateChildKindSet and 0x400) == 0) {
                NodeUtils.addChildren(branches, removed)
                continue
            }
            var branch: UiNode? = removed
            while (branch != null) {
                if ((branch.kindSet and 0x400) != 0) {
                    var stack: NodeVector? = null
                    while (branch != null) {
                        if (branch is FocusNode) {
                            val next = count + 1
                            if (items.size < next) {
                                val length = items.size
                                val grown = arrayOfNulls<Any>(Math.max(next, length * 2))
                                System.arraycopy(items, 0, grown, 0, length)
                                items = grown
                            }
                            items[count] = branch
                            count = next
                        } else if ((branch.kindSet and 0x400) != 0 && branch is DelegatingUiNode) {
                            // Delegates are unwrapped as in the backward search: a single match
                            // replaces the node, several are queued on a local stack.
                            var delegate = branch.delegate
                            var matches = 0
                            while (delegate != null) {
                                if ((delegate.kindSet and 0x400) != 0) {
                                    if (++matches == 1) {
                                        branch = delegate
                                    } else {
                                        if (stack == null) {
                                            stack = NodeVector(0, arrayOfNulls<UiNode>(16))
                                        }
                                        if (branch != null) {
                                            stack.add(branch)
                                            branch = null
                                        }
                                        stack.add(delegate)
                                    }
                                }
                                delegate = delegate.child
                            }
                            if (matches == 1) {
                                continue
                            }
                        }
                        branch = NodeUtils.popOrNull(stack)
                    }
                    break
                }
                branch = branch.child
            }
        }
        @Suppress("UNCHECKED_CAST")
        Arrays.sort(items, 0, count, FocusComparators.byPlacement as Comparator<Any?>)
        // Ascending order: the first focusable candidate whose forward search succeeds ends the
        // search with true; if none does, the result is false.
        for (index in 0 until count) {
            val candidate = items[index] as FocusNode
            if (SharedUtils.isFocusable(candidate) && forwardFocusSearch(candidate, callback)) {
                return true
            }
        }
        return false
    }

    /**
     * Reads the related entity id from the relationship matching the type; "ip_vod" reads vod.item
     * rather than a data field. Any other or null type, or a missing link anywhere along the path,
     * gives "" instead of null. Example: type "promotion" on an item with no promotion
     * relationship returns "".
     */
    @JvmStatic
    fun getRelationId(item: FeedItem, type: String?): String {
        if (type == "channel") {
            return item.relationships?.channel?.data?.id ?: ""
        }
        if (type == "ip_vod") {
            return item.relationships?.vod?.item?.id ?: ""
        }
        if (type == "promotion") {
            return item.relationships?.promotion?.data?.id ?: ""
        }
        if (type == "broadcastprogram") {
            return item.relationships?.broadcast?.data?.id ?: ""
        }
        return ""
    }

    /**
     * Mirror of getRelationId for the relationship's type field, but only promotion,
     * broadcastprogram and channel are covered; "ip_vod" and every other type give "".
     */
    @JvmStatic
    fun getRelationType(item: FeedItem, type: String?): String {
        if (type == "promotion") {
            return item.relationships?.promotion?.data?.type ?: ""
        }
        if (type == "broadcastprogram") {
            return item.relationships?.broadcast?.data?.type ?: ""
        }
        if (type == "channel") {
            return item.relationships?.channel?.data?.type ?: ""
        }
        return ""
    }

    /**
     * The nullable value goes into JsonLiteral unchanged and the key is always put, so a null
     * Boolean is stored as a literal holding null.
     */
    @JvmStatic
    fun putBoolean(builder: JsonBuilder, key: String, value: Boolean?) {
        builder.put(key, JsonLiteral(value, false))
    }

    /**
     * Returns a launcher that stays the same instance across recompositions while its registration
     * is recreated whenever the registry, key, contract or callback state changes. The remembered
     * slots are read in a fixed order: key factory, holder, launcher, registration, effect. Each
     * rememberedValue call reads the next slot, so reordering them, or reading one only on some
     * paths, would hand later reads the wrong objects. onResult is passed through
     * rememberUpdatedState and that state, not the raw lambda, is captured by the registration.
     */
    @JvmStatic
    fun rememberResultLauncher(
        contract: ActivityContract,
        onResult: Function1<*, *>,
        composer: UiComposer,
        changed: Int
    ): ManagedLauncher? {
        NodeUtils.rememberUpdatedState(contract, composer)
        val currentOnResult = NodeUtils.rememberUpdatedState(onResult, composer)
        // No inputs are passed to rememberSaveable, so the saved key is not regenerated because of
        // changed inputs.
        val inputs = arrayOfNulls<Any>(0)
        var keyFactory = composer.rememberedValue()
        val empty = ComposerConstants.empty
        if (keyFactory === empty) {
            keyFactory = KeyFactoryLambda(2)
            composer.updateRememberedValue(keyFactory)
        }
        // The request key comes from rememberSaveable, so it is kept when state is restored and
        // re-registration uses the same key.
        val key = SaveableUtils.rememberSaveable(inputs, keyFactory as Function0<*>, composer) as String
        // First choice for the owner is the composition local.
        var owner = composer.consume(ResultOwnerLocals.localOwner) as ResultRegistryOwner?
        if (owner == null) {
            // Each branch opens a replace group with its own key, which keeps the composer's slot
            // structure aligned whichever way the owner was found.
            composer.startReplaceGroup(1213380307)
            var context: Context? = composer.consume(AndroidLocals.localContext) as Context
            // Falls back to unwrapping the context: each ContextWrapper that is not an owner is
            // replaced by its baseContext until one implements ResultRegistryOwner. Reaching a
            // context that is not a ContextWrapper ends the search with null.
            while (true) {
                if (context is ContextWrapper) {
                    if (context !is ResultRegistryOwner) {
                        context = context.baseContext
                        continue
                    }
                } else {
                    context = null
                }
                owner = context as ResultRegistryOwner?
                break
            }
        } else {
            composer.startReplaceGroup(1213379439)
        }
        composer.endGroup(false)
        if (owner != null) {
            // Registry of the owner found above; its identity is one of the registration's and the
            // effect's keys.
            val activityResultRegistry = owner.activityResultRegistry
            var holderValue = composer.rememberedValue()
            if (holderValue === empty) {
                holderValue = LauncherHolder()
                composer.updateRememberedValue(holderValue)
            }
            val holder = holderValue as LauncherHolder
            var launcherValue = composer.rememberedValue()
            if (launcherValue === empty) {
                launcherValue = ManagedLauncher(holder)
                composer.updateRememberedValue(launcherValue)
            }
            val launcher = launcherValue as ManagedLauncher
            // Registration is rebuilt when any of holder, registry, key, contract or the callback
            // state instance is reported changed, or on first composition.
            val registrationChanged = composer.changedInstance(holder) or composer.changedInstance(activityResultRegistry) or
                    composer.changed(key) or composer.changedInstance(contract) or composer.changed(currentOnResult)
            var registrationValue = composer.rememberedValue()
            if (registrationChanged || registrationValue === empty) {
                registrationValue = RegisterLambda(holder, activityResultRegistry, key, contract, currentOnResult, 0)
                composer.updateRememberedValue(registrationValue)
            }
            val register = registrationValue as Function1<*, *>
            // The effect holder is keyed on fewer inputs than the registration: registry, key and
            // contract only, so a new callback state alone does not replace it.
            val effectChanged = composer.changed(activityResultRegistry) or composer.changed(key) or composer.changed(contract)
            var effectValue = composer.rememberedValue()
            if (effectChanged || effectValue === empty) {
                effectValue = EffectHolder(register)
                composer.updateRememberedValue(effectValue)
            }
            val effect = effectValue as EffectHolder
            // The same launcher instance is returned every time, so callers can keep it across
            // recompositions.
            return launcher
        }
        // The failure comes only after every lookup has returned nothing.
        error("No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner")
        return null
    }

    /**
     * Rebuilds a simple type with new arguments and attributes, returning the same instance when
     * the list is empty and the attributes are the type's own. Empty arguments mean keep the
     * existing ones and change only attributes; the attributes test is by identity, so an equal
     * but distinct attributes object still causes a rebuild.
     */
    @JvmStatic
    fun replaceArgumentsAndAttributes(
        type: SimpleKType,
        arguments: List<Any?>,
        attributes: TypeAttributesRef
    ): SimpleKType {
        if (arguments.isEmpty() && attributes === type.attributes()) {
            return type
        }
        if (arguments.isEmpty()) {
            return type.replaceAttributes(attributes)
        }
        // Error types are rebuilt through their own constructor with the new arguments, keeping
        // their constructor, scope, kind, nullability and format parameters.
        if (type is ErrorKType) {
            return ErrorKType(
                type.errorConstructor, type.memberScope, type.kind, arguments, type.markedNullable,
                *type.formatParams
            )
        }
        return KTypeFactory.simpleType(arguments, attributes, type.typeConstructor(), type.isMarkedNullable())
    }

    /**
     * mask bit 2 replaces the annotations argument with the type's own. A new type is built only
     * when a non-empty argument list that is not the type's own list was given, or when the
     * annotations differ by identity; otherwise type itself is returned. Example: mask 2 with an
     * empty list returns type unchanged.
     */
    @JvmStatic
    fun replaceType(type: KTypeBase, arguments: List<Any?>, annotations: AnnotationsRef?, mask: Int): KTypeBase? {
        var newAnnotations = annotations
        if ((mask and 2) != 0) {
            newAnnotations = type.annotations
        }
        if (!arguments.isEmpty() && arguments !== type.arguments() || newAnnotations !== type.annotations) {
            // An empty CompositeAnnotations is swapped for the shared empty instance before the
            // attributes are rebuilt.
            val attributes = CommonExtensions.replaceAnnotations(
                type.attributes(),
                if (newAnnotations is CompositeAnnotations && newAnnotations.isEmpty()) AnnotationsDefaults.empty else newAnnotations
            )
            val unwrapped = type.unwrap()
            // A flexible type is rebuilt with both bounds receiving the same arguments and
            // attributes.
            if (unwrapped is FlexibleKType) {
                return KTypeFactory.flexibleType(
                    replaceArgumentsAndAttributes(unwrapped.lowerBound, arguments, attributes),
                    replaceArgumentsAndAttributes(unwrapped.upperBound, arguments, attributes)
                )
            }
            if (unwrapped is SimpleKType) {
                return replaceArgumentsAndAttributes(unwrapped, arguments, attributes)
            }
            throw NoWhenBranchMatchedException()
            return null
        }
        return type
    }

    /**
     * mask bit 1 keeps the type's own arguments and bit 2 its own attributes in place of the
     * passed ones. With mask 3 on a type without arguments, the fast path in
     * replaceArgumentsAndAttributes returns the type itself.
     */
    @JvmStatic
    fun replaceSimpleType(type: SimpleKType, arguments: List<Any?>, attributes: TypeAttributesRef, mask: Int): SimpleKType {
        return replaceArgumentsAndAttributes(
            type,
            if ((mask and 1) != 0) type.arguments() else arguments,
            if ((mask and 2) != 0) type.attributes() else attributes
        )
    }

    /**
     * Offers target's children that come after focused, in one direction, to the search, using the
     * same collection and placement sort as the other child searches. Direction 1 scans forward
     * and 2 backward; any other value raises an error after the children are collected. Target
     * must be the active parent, otherwise an error is raised instead. Example: sorted children A,
     * F, B with F focused: direction 1 tries only B, direction 2 tries only A.
     */
    @JvmStatic
    fun searchChildrenInDirection(target: FocusNode, focused: FocusNode, direction: Int, callback: CapturingLambda): Boolean {
        if (target.focusState() == FocusStage.ActiveParent) {
            var items = arrayOfNulls<Any>(16)
            if (!target.node.isAttached) {
                NodeChecks.fail("visitChildren called on an unattached node")
            }
            val branches = NodeVector(0, arrayOfNulls<UiNode>(16))
            val self = target.node
            val firstChild = self.child
            if (firstChild == null) {
                NodeUtils.addChildren(branches, self)
            } else {
                branches.add(firstChild)
            }
            // found is set only by the ancestor walk below; the child collection never touches it.
            var count = 0
            var found: UiNode? = null
            while (true) {
                var size = branches.size
                if (size == 0) {
                    break
                }
                size--
                val removed = branches.removeAt(size) as UiNode
                // Same pruning as the other two child searches.
                if ((removed.aggregateChildKindSet and 0x400) == 0) {
                    NodeUtils.addChildren(branches, removed)
                    continue
                }
                var branch: UiNode? = removed
                while (branch != null) {
                    if ((branch.kindSet and 0x400) != 0) {
                        var stack: NodeVector? = null
                        while (branch != null) {
                            if (branch is FocusNode) {
                                val next = count + 1
                                if (items.size < next) {
                                    val length = items.size
                                    val grown = arrayOfNulls<Any>(Math.max(next, length * 2))
                                    System.arraycopy(items, 0, grown, 0, length)
                                    items = grown
                                }
                                items[count] = branch
                                count = next
                            } else if ((branch.kindSet and 0x400) != 0 && branch is DelegatingUiNode) {
                                var delegate = branch.delegate
                                var matches = 0
                                while (delegate != null) {
                                    if ((delegate.kindSet and 0x400) != 0) {
                                        if (++matches == 1) {
                                            branch = delegate
                                        } else {
                                            if (stack == null) {
                                                stack = NodeVector(0, arrayOfNulls<UiNode>(16))
                                            }
                                            if (branch != null) {
                                                stack.add(branch)
                                                branch = null
                                            }
                                            stack.add(delegate)
                                        }
                                    }
                                    delegate = delegate.child
                                }
                                if (matches == 1) {
                                    continue
                                }
                            }
                            branch = NodeUtils.popOrNull(stack)
                        }
                        break
                    }
                    branch = branch.child
                }
            }
            @Suppress("UNCHECKED_CAST")
            Arrays.sort(items, 0, count, FocusComparators.byPlacement as Comparator<Any?>)
            if (direction != 1) {
                if (direction != 2) {
                    error("This function should only be used for 1-D focus search")
                    return false
                }
                // Backward scan from the last index down to 0; each candidate met after focused is
                // offered through backwardFocusSearch.
                val range = RangeHelpers.until(0, count)
                val first = range.first
                var last = range.last
                if (first <= last) {
                    // passed flips once focused has been seen, and it is checked before that test,
                    // so focused itself and everything before it in scan order are never offered.
                    var passed = false
                    while (true) {
                        if (passed) {
                            val candidate = items[last] as FocusNode
                            if (SharedUtils.isFocusable(candidate) && backwardFocusSearch(candidate, callback)) {
                                return true
                            }
                        }
                        if (items[last] == focused) {
                            passed = true
                        }
                        // The loop ends at the first index of the range; an empty range, when
                        // count is 0, is ruled out by the first <= last test above.
                        if (last == first) {
                            break
                        }
                        last--
                    }
                }
            } else {
                // Forward scan from index 0; after focused is seen, each later candidate is
                // offered through forwardFocusSearch.
                val range = RangeHelpers.until(0, count)
                var first = range.first
                val last = range.last
                if (first <= last) {
                    var passed = false
                    while (true) {
                        if (passed) {
                            val candidate = items[first] as FocusNode
                            if (SharedUtils.isFocusable(candidate) && forwardFocusSearch(candidate, callback)) {
                                return true
                            }
                        }
                        if (items[first] == focused) {
                            passed = true
                        }
                        if (first == last) {
                            break
                        }
                        first++
                    }
                }
            }
            // When nothing later in the backward direction took focus, target itself is offered to
            // the callback, but only if it can focus and some focus node exists above it.
            // Direction 1 never enters this branch and returns false.
            if (direction != 1 && target.focusProperties().canFocus) {
                if (!target.node.isAttached) {
                    NodeChecks.fail("visitAncestors called on an unattached node")
                }
                // Ancestor walk: within each layout node it follows parent links upward and, at
                // each node with the bit, looks for a FocusNode, unwrapping delegates as in the
                // child collection. The first FocusNode found stops the whole walk through the
                // labeled break.
                var parentNode: UiNode? = target.node.parent
                var layoutNode: UiLayoutNode? = NodeUtils.requireLayoutNode(target)
                ancestors@ while (layoutNode != null) {
                    if (((layoutNode.nodes.head as UiNode).aggregateChildKindSet and 0x400) != 0) {
                        while (parentNode != null) {
                            if ((parentNode.kindSet and 0x400) != 0) {
                                var node: UiNode? = parentNode
                                var stack: NodeVector? = null
                                while (node != null) {
                                    if (node is FocusNode) {
                                        found = node
                                        break@ancestors
                                    }
                                    if ((node.kindSet and 0x400) != 0 && node is DelegatingUiNode) {
                                        var delegate = node.delegate
                                        var matches = 0
                                        while (delegate != null) {
                                            if ((delegate.kindSet and 0x400) != 0) {
                                                if (++matches == 1) {
                                                    node = delegate
                                                } else {
                                                    if (stack == null) {
                                                        stack = NodeVector(0, arrayOfNulls<UiNode>(16))
                                                    }
                                                    if (node != null) {
                                                        stack.add(node)
                                                        node = null
                                                    }
                                                    stack.add(delegate)
                                                }
                                            }
                                            delegate = delegate.child
                                        }
                                        if (matches == 1) {
                                            continue
                                        }
                                    }
                                    node = NodeUtils.popOrNull(stack)
                                }
                            }
                            parentNode = parentNode.parent
                        }
                    }
                    // Moves to the parent layout node and continues from the tail of its node
                    // chain; with no parent layout node the walk ends, and a parent whose chain is
                    // null leaves parentNode null for that step.
                    layoutNode = layoutNode.parentNode()
                    if (layoutNode != null) {
                        val chain = layoutNode.nodes
                        if (chain != null) {
                            parentNode = chain.tail as ChainTail
                            continue
                        }
                    }
                    parentNode = null
                }
                // No focus ancestor means the callback is not invoked and false is returned.
                if (found == null) {
                    return false
                }
                return callback.invoke(target) as Boolean
            }
            return false
        }
        // Reached only when target is not the active parent; callers must check its focus state
        // first.
        error("This function should only be used within a parent that has focus.")
        return false
    }

    /**
     * Highlights the first case-insensitive occurrence of each term in text with that term's span;
     * a term that does not occur is skipped, and later repeats of a term stay plain. Example: text
     * "Cat and cat" with term "CAT" gets one span covering characters 0 to 2 only.
     */
    @JvmStatic
    fun highlightMatches(text: String, terms: List<*>): SpannableString {
        val string = SpannableString.valueOf(text)
        val ranges = ArrayList<HighlightRange>()
        for (element in terms) {
            val term = element as HighlightTerm
            val index = text.indexOf(term.text, 0, true)
            // indexOf returns -1 when the term is absent; that is mapped to null so no range is
            // built.
            val found: Int? = if (index < 0) null else index
            var range: HighlightRange? = null
            if (found != null) {
                // The range's last value is set to start + length, so bounds.last below serves
                // directly as the exclusive span end; a 3-letter match at 4 gives 4..7, covering
                // characters 4 to 6.
                range = HighlightRange(IntRange(found, term.text.length + found), term.span)
            }
            if (range != null) {
                ranges.add(range)
            }
        }
        // Spans are applied in a second pass over the collected ranges, in term order.
        for (range in ranges) {
            val bounds = range.range
            // 17: inclusive start, exclusive end
            string.setSpan(range.span, bounds.first, bounds.last, 17)
        }
        return string
    }

    /**
     * Returns a Typeface that fakes the bold or italic the loaded font lacks, or font itself when
     * nothing needs faking or font is not a Typeface. Weight is synthesized only when synthesis
     * bit 1 is set, the requested weight differs from the font's, the request is at least semiBold
     * and the font's own weight is below semiBold. Style is synthesized when bit 2 is set and
     * style is nonzero. Example: asking for bold from a regular font synthesizes weight; asking
     * for any weight below semiBold never does.
     */
    @JvmStatic
    fun applyFontSynthesis(synthesis: Int, font: Any?, fontRef: FontRef, weight: TextWeight, style: Int): Any? {
        if (font !is Typeface) {
            return font
        }
        var typefaceStyle = 0
        val synthesizeWeight = if ((synthesis and 1) != 0 && fontRef.weight != weight) {
            val semiBold = TextWeight.semiBold
            weight.compareTo(semiBold) >= 0 && fontRef.weight.value.compareTo(semiBold.value) < 0
        } else {
            false
        }
        val synthesizeStyle = (synthesis and 2) != 0 && style != 0
        if (!synthesizeStyle && !synthesizeWeight) {
            return font
        }
        // Before API 28 only the Typeface style constants are available: 1 bold, 2 italic, 3 both.
        // Only style value 1 counts as italic here.
        if (Build.VERSION.SDK_INT < 28) {
            val italic = synthesizeStyle && style == 1
            if (italic && synthesizeWeight) {
                typefaceStyle = 3
            } else if (synthesizeWeight) {
                typefaceStyle = 1
            } else if (italic) {
                typefaceStyle = 2
            }
            return Typeface.create(font, typefaceStyle)
        }
        // From API 28 an exact weight can be requested; the font's own weight is kept when only
        // italic is synthesized, and the boolean passed says whether italic is wanted.
        val targetWeight = if (synthesizeWeight) weight.value else fontRef.weight.value
        if (synthesizeStyle) {
            if (style == 1) {
                typefaceStyle = 1
            }
        }
        return TypefaceHelper.create(font, targetWeight, typefaceStyle != 0)
    }

    /**
     * Builds a section only when item.relationships.contents.entries exists; any missing level
     * returns null. Ids of the entries that pass RelationLambda(22) decide which related items
     * belong to the section; those items are filtered by a lambda bound to the id set, mapped with
     * one bound to type, sorted with ListLambda(7) and copied into the section. Missing id and
     * title become "" and a missing rank 0; a null related list gives an empty section.
     */
    @JvmStatic
    fun toFeedSection(item: FeedItem, type: EntityType, related: List<*>?, config: SectionConfig?): FeedSection? {
        val relationships = item.relationships
        if (relationships != null) {
            val contents = relationships.contents
            if (contents != null) {
                val entries = contents.entries
                if (entries != null) {
                    val relations = SequenceHelpers.filter(IterableSequence(entries, 1), RelationLambda(22))
                    // A HashSet, so repeated ids collapse into one and membership tests do not
                    // depend on the number of entries.
                    val ids = HashSet<Any?>()
                    val iterator = FilteringIterator(relations)
                    while (iterator.hasNext()) {
                        ids.add((iterator.next() as RelationData).id)
                    }
                    val id = item.id ?: ""
                    val attrs = item.attributes
                    val title = attrs?.title ?: ""
                    val rank = attrs?.rank ?: 0
                    val sectionItems: ArrayList<Any?>
                    if (related != null) {
                        val mapped = SequenceHelpers.map(
                            SequenceHelpers.filter(IterableSequence(related, 1), BoundFeedLambda(ids, 23)),
                            BoundFeedLambda(type, 22)
                        )
                        val comparator = ListLambda(7)
                        sectionItems = ArrayList()
                        val sorted = SequenceHelpers.toMutableList(mapped)
                        ListSorting.sortWith(comparator, sorted)
                        for (element in sorted) {
                            sectionItems.add(element)
                        }
                    } else {
                        sectionItems = ArrayList()
                    }
                    return FeedSection(id, title, rank, sectionItems, type, config?.layout)
                }
            }
        }
        return null
    }

    /**
     * Returns a lazy sequence: nothing is mapped until it is iterated. Null when the response has
     * no items list.
     */
    @JvmStatic
    fun mapFeedItems(response: FeedResponse): MappingSequence? {
        val items = response.items
        if (items != null) {
            return SequenceHelpers.map(IterableSequence(items, 1), ResponseMappingLambda(response, 0))
        }
        return null
    }

    /**
     * Copies attributes into a ChannelInfo with defaults for gaps: channel number -1, id "",
     * locked, favorite and hd false, position 0. The rating is copied into a new RatingInfo rather
     * than shared, and source is passed through as given.
     */
    @JvmStatic
    fun toChannelInfo(item: FeedItem, position: Int?, source: String?): ChannelInfo {
        val attrs = item.attributes
        val channelNumber = attrs?.channelNumber ?: -1
        val title = attrs?.title
        val id = item.id ?: ""
        val logo = attrs?.logoUrl
        val subtitle = attrs?.subtitle
        val locked = attrs?.isLocked ?: false
        val icon = attrs?.iconUrl
        val genre = attrs?.genre
        val rating = attrs?.rating
        val ratingCopy = if (rating != null) RatingInfo(rating.source, rating.value, rating.votes) else null
        val category = attrs?.category
        val favorite = attrs?.isFavorite ?: false
        val hd = attrs?.isHd ?: false
        val positionValue = position ?: 0
        return ChannelInfo(
            id, logo, icon, title, channelNumber, locked, ratingCopy, source, subtitle, genre, category, hd,
            favorite, positionValue, 760
        )
    }

    /**
     * Maps each item through a lambda bound to type, optionally keeps only those passing
     * ListLambda(8), and collects the result into a list. A null response or items list gives
     * EmptyLists.instance, never null.
     */
    @JvmStatic
    fun toEntities(response: FeedResponse?, type: EntityType?, filtered: Boolean): List<*> {
        val items = response?.items
        val list = if (items != null) {
            var sequence: Sequence<*> = SequenceHelpers.map(IterableSequence(items, 1), BoundFeedLambda(type, 22))
            if (filtered) {
                val selector = ListLambda(8)
                sequence = ConditionalSequence(sequence, selector, 1)
            }
            SequenceHelpers.toList(sequence)
        } else {
            null
        }
        return list ?: EmptyLists.instance
    }

    /**
     * Unpacks mask: bit 1 drops the type to null instead of VodCollectionFeed, bit 2 turns
     * filtering on. Example: mask 2 means type VodCollectionFeed and filtered true; mask 1 means
     * null type and no filtering.
     */
    @JvmStatic
    fun toEntitiesWithDefaults(response: FeedResponse?, mask: Int): List<*> {
        val type = EntityType.VodCollectionFeed
        return toEntities(response, if ((mask and 1) != 0) null else type, (mask and 2) != 0)
    }

    /**
     * Same mask layout as toEntitiesWithDefaults, but the unmasked type is the caller's. The
     * Retrofit body is cast to FeedResponse, so a non-null body of another type throws
     * ClassCastException.
     */
    @JvmStatic
    fun toEntitiesFromResponse(response: Response<*>, type: EntityType?, mask: Int): List<*> {
        val entityType = if ((mask and 1) != 0) null else type
        val filtered = (mask and 2) != 0
        return toEntities(response.body() as FeedResponse?, entityType, filtered)
    }

    @JvmStatic
    fun throwIllegalArgument(index: Int) {
        val args = arrayOfNulls<Any>(3)
        if (index != 1 && index != 2) {
            if (index != 3) {
                args[0] = "propertyDescriptor"
            } else {
                args[0] = "memberDescriptor"
            }
        } else {
            args[0] = "companionObject"
        }
        args[1] = "kotlin/reflect/jvm/internal/impl/load/java/DescriptorsJvmAbiUtil"
        if (index != 1) {
            if (index != 2) {
                if (index != 3) {
                    args[2] = "isPropertyWithBackingFieldInOuterClass"
                } else {
                    args[2] = "hasJvmFieldAnnotation"
                }
            } else {
                args[2] = "isMappedIntrinsicCompanionObject"
            }
        } else {
            args[2] = "isClassCompanionObjectWithBackingFieldsInOuter"
        }
        val message = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", *args)
        throw IllegalArgumentException(message)
    }

    /**
     * Only the first API error is used; a null response, null errors or an empty list give an
     * exception with null message and error code, while the given code is still set.
     */
    @JvmStatic
    fun createEntityListException(response: FeedResponse?, code: Int): EntityListException {
        val error = response?.errors?.firstOrNull() as ApiError?
        return EntityListException(error?.message, code, error?.code)
    }

    /**
     * Shows a confirmation dialog for turning off autopayment, with the message built from the
     * method kind's string, the method's description and a question mark. Each parameter adds a
     * change state to dirty: the higher bit when the composer reports a change, the lower when
     * not. The body may be skipped only when every parameter is in its unchanged state, i.e.
     * (dirty and 0x93) equals 0x92; otherwise shouldExecute is told work is needed. Confirm runs
     * onConfirm, while Cancel and dismissal both run onDismiss.
     */
    @JvmStatic
    fun AutopaymentUnsetDialog(
        method: PaymentMethod,
        onConfirm: () -> Unit,
        onDismiss: () -> Unit,
        composer: UiComposer,
        changed: Int
    ) {
        composer.startRestartGroup(1482657404)
        val dirty = (if (composer.changed(method)) 4 else 2) or changed or
                (if (composer.changedInstance(onConfirm)) 32 else 16) or
                (if (composer.changedInstance(onDismiss)) 256 else 128)
        if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
            val textRes: Int
            if (method is CardMethod) {
                textRes = R.string.card_autopayment_unset
            } else {
                // Only card and SBP methods are supported; any other PaymentMethod subtype throws
                // NoWhenBranchMatchedException.
                if (method !is SbpMethod) {
                    throw NoWhenBranchMatchedException()
                    return
                }
                textRes = R.string.sbp_autopayment_unset
            }
            // The description follows the string after a space, while the question mark is
            // appended with no space before it.
            val message = ComposeHelpers.stringResource(textRes, composer) + " " + PaymentFormat.describe(method) +
                    ComposeHelpers.stringResource(R.string.msg_question_mark, composer)
            val neutral = DialogColors.neutral
            // Both buttons use the neutral colors; dirty and 0x380 passes onDismiss's change bits
            // through at 128/256, combined with the fixed bits 0x8040.
            AlertDialogs.show(
                message, DialogButton(R.string.action_ok, neutral, onConfirm), onDismiss, null,
                DialogButton(R.string.action_cancel, neutral, onDismiss), composer, dirty and 0x380 or 0x8040, 8
            )
        } else {
            composer.skipToGroupEnd()
        }
        // A non-null scope means this group can be restarted on its own; the lambda stored there
        // re-calls the dialog with the captured arguments.
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.updateBlock = RestartLambda(method, onConfirm, onDismiss, changed, 8)
        }
    }

    /**
     * Builds the exception from the error body of a failed response. A missing body, a failure in
     * body.string() or unparseable JSON all lead to createEntityListException with a null feed, so
     * the response code is kept even when the details are lost. body.string() consumes the OkHttp
     * ResponseBody, which can be read only once, so nothing else should read it afterwards.
     */
    @JvmStatic
    fun parseEntityListException(response: Response<*>, parser: JsonParser): EntityListException {
        val body: ResponseBody? = response.errorBody()
        var feed: FeedResponse? = null
        if (body != null) {
            val text = runCatching { body.string() }.getOrNull()
            if (text != null) {
                feed = parseFeedResponse(text, parser)
            }
        }
        return createEntityListException(feed, response.code())
    }

    /**
     * Asks for confirmation before deleting a payment method, choosing the question text by method
     * kind, by whether autopayment is on and, when it is, by hasSubscriptions. The delete button
     * uses destructive colors and runs onConfirm; Cancel and dismissal run onDismiss. Skipping
     * follows the same pattern as AutopaymentUnsetDialog over four parameters: (dirty and 0x493)
     * must equal 0x492.
     */
    @JvmStatic
    fun DeleteMethodDialog(
        method: PaymentMethod,
        hasSubscriptions: Boolean,
        onConfirm: () -> Unit,
        onDismiss: () -> Unit,
        composer: UiComposer,
        changed: Int
    ) {
        composer.startRestartGroup(30703435)
        val dirty = (if (composer.changed(method)) 4 else 2) or changed or
                (if (composer.changedBoolean(hasSubscriptions)) 32 else 16) or
                (if (composer.changedInstance(onConfirm)) 256 else 128) or
                (if (composer.changedInstance(onDismiss)) 2048 else 1024)
        if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
            val resources = composer.consume(AndroidLocals.localResources) as Resources
            val message: String
            if (method is CardMethod) {
                // suffix is the method's description joined with the question mark; each branch
                // prefixes it with a different string and a space.
                val suffix = TextJoin.join(PaymentFormat.describe(method), resources.getString(R.string.msg_question_mark))
                message = if (!method.isAutopayment) {
                    StringConcat.join3(resources.getString(R.string.card_action_delete), " ", suffix)
                } else if (hasSubscriptions) {
                    StringConcat.join3(resources.getString(R.string.card_action_delete_text), " ", suffix)
                } else {
                    StringConcat.join3(resources.getString(R.string.card_action_delete_text2), " ", suffix)
                }
            } else {
                if (method !is SbpMethod) {
                    throw NoWhenBranchMatchedException()
                    return
                }
                val suffix = TextJoin.join(PaymentFormat.describe(method), resources.getString(R.string.msg_question_mark))
                // A card without autopayment uses one delete string before the suffix, while SBP
                // without autopayment inserts the separate sbp string, giving delete string, sbp
                // string and suffix separated by spaces.
                message = if (!method.isAutopayment) {
                    resources.getString(R.string.sbp_action_delete) + " " + resources.getString(R.string.sbp) +
                            " " + suffix
                } else if (hasSubscriptions) {
                    StringConcat.join3(resources.getString(R.string.sbp_action_delete_text), " ", suffix)
                } else {
                    StringConcat.join3(resources.getString(R.string.sbp_action_delete_text2), " ", suffix)
                }
            }
            val destructive = DialogColors.destructive
            val deleteButton = DialogButton(R.string.action_delete, destructive, onConfirm)
            val neutral = DialogColors.neutral
            // Shifting dirty right by 3 moves onDismiss's change bits from 1024/2048 down to
            // 128/256, the position they have in AutopaymentUnsetDialog, before masking with
            // 0x380.
            AlertDialogs.show(
                message, deleteButton, onDismiss, null, DialogButton(R.string.action_cancel, neutral, onDismiss),
                composer, dirty shr 3 and 0x380 or 0x8040, 8
            )
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.updateBlock = DeleteDialogRestart(method, hasSubscriptions, onConfirm, onDismiss, changed)
        }
    }

    /**
     * Copies a program source into a ProgramInfo, wraps it in a ProgramState with the given key,
     * and derives its time flags from the wall clock. Missing start and end become -1, a missing
     * update time 0 and missing channel or program ids "". started is true once now reaches start,
     * so a missing start of -1 always counts as started; isLive needs start <= now <= end.
     * Example: start 1000, end 2000 and now 1500 give both true; now 2500 leaves started true and
     * isLive false.
     */
    @JvmStatic
    fun toProgramState(source: ProgramSource, key: String): ProgramState {
        val id = source.id
        val title = source.title
        val channelId = source.channelId() ?: ""
        val start = source.startTime() ?: -1L
        val end = source.endTime() ?: -1L
        val description = source.description
        val imageUrl = source.imageUrl()
        val episodeNumber = source.episodeNumber()
        val updatedAt = source.updatedAt() ?: 0L
        val programId = source.programId() ?: ""
        val recordable = source.isRecordable()
        val archive = source.hasArchive()
        val blocked = source.isBlocked()
        val archiveExpiresAt = source.archiveExpiresAt()
        val seasonCount = source.seasonCount()
        val episodeCount = source.episodeCount()
        val ageLimit = source.ageLimit()
        val info = ProgramInfo(
            id, title, channelId, start, end, description, imageUrl, programId, episodeNumber, updatedAt, archive,
            recordable, blocked, archiveExpiresAt, seasonCount, episodeCount, ageLimit
        )
        val state = ProgramState(key, info, false, false, null)
        val currentTimeMillis = System.currentTimeMillis()
        state.started = currentTimeMillis >= start
        val now = System.currentTimeMillis()
        state.isLive = start <= now && now <= info.endTime
        return state
    }

    /**
     * Shows an error dialog with a fixed title and a message picked by error kind (setting
     * autopayment, unsetting it, or deleting the method) and by method kind, followed by a space
     * and the description of error.paymentMethod(). The only button is Close, and both it and
     * dismissal run onClose. Unsupported error or method subtypes throw
     * NoWhenBranchMatchedException.
     */
    @JvmStatic
    fun PaymentErrorDialog(error: PaymentError, onClose: () -> Unit, composer: UiComposer, changed: Int) {
        composer.startRestartGroup(-1355037779)
        val dirty = (if (composer.changed(error)) 4 else 2) or changed or
                (if (composer.changedInstance(onClose)) 32 else 16)
        if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
            val title = ComposeHelpers.stringResource(R.string.error_header, composer)
            val resources = composer.consume(AndroidLocals.localResources) as Resources
            val string: String
            if (error is SetAutopaymentError) {
                val method = error.method
                if (method is CardMethod) {
                    string = resources.getString(R.string.error_header_text2)
                } else {
                    if (method !is SbpMethod) {
                        throw NoWhenBranchMatchedException()
                        return
                    }
                    string = resources.getString(R.string.sbp_autopayment_set_error)
                }
            } else if (error is UnsetAutopaymentError) {
                val method = error.method
                if (method is CardMethod) {
                    string = resources.getString(R.string.error_header_text)
                } else {
                    if (method !is SbpMethod) {
                        throw NoWhenBranchMatchedException()
                        return
                    }
                    string = resources.getString(R.string.sbp_autopayment_unset_error)
                }
            } else {
                if (error !is DeleteMethodError) {
                    throw NoWhenBranchMatchedException()
                    return
                }
                val method = error.method
                if (method is CardMethod) {
                    string = resources.getString(R.string.card_delete_fail_text)
                } else {
                    if (method !is SbpMethod) {
                        throw NoWhenBranchMatchedException()
                        return
                    }
                    string = resources.getString(R.string.sbp_delete_fail_text)
                }
            }
            val message = StringConcat.concat3(string, " ", PaymentFormat.describe(error.paymentMethod()))
            val neutral = DialogColors.neutral
            // Shifting dirty left by 3 moves onClose's change bits from 16/32 to 128/256, the same
            // position the other dialogs pass.
            AlertDialogs.show(
                message, DialogButton(R.string.action_close, neutral, onClose), onClose, title, null, composer,
                0x40 or (dirty shl 3 and 0x380), 16
            )
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.updateBlock = ErrorDialogRestart(error, onClose, changed, 0)
        }
    }

    /**
     * Missing id, title and image become "" and a missing rank 0; note the constructor takes rank
     * first and id third.
     */
    @JvmStatic
    fun toChannelCard(item: FeedItem): ChannelCard {
        val id = item.id ?: ""
        val attrs = item.attributes
        val title = attrs?.title ?: ""
        val rank = attrs?.rank ?: 0
        val image = attrs?.imageUrl ?: ""
        return ChannelCard(rank, title, id, image)
    }

    /**
     * Hosts a navigation graph for a closable flow. A saveable state from FactoryLambda(12) and a
     * NavigationState saved with a custom saver are remembered first; then the handler and the
     * graph builder lambdas are remembered, each rebuilt when its captured inputs change. The
     * rememberedValue calls must stay in the same order between compositions, since each one reads
     * the next slot.
     */
    @JvmStatic
    fun NavigationScreen(onClose: () -> Unit, composer: UiComposer, changed: Int) {
        composer.startRestartGroup(1504335136)
        val dirty = changed or (if (composer.changedInstance(onClose)) 4 else 2)
        // The body may be skipped only when the low two bits of dirty equal 2; any other pattern
        // tells shouldExecute that work is needed.
        if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
            val inputs = arrayOfNulls<Any>(0)
            var stateFactory = composer.rememberedValue()
            val empty = ComposerConstants.empty
            if (stateFactory === empty) {
                stateFactory = FactoryLambda(12)
                composer.updateRememberedValue(stateFactory)
            }
            val state = SaveableUtils.rememberSaveable(inputs, stateFactory as Function0<*>, composer) as MutableStateRef
            val navigators = arrayOfNulls<NavigatorRef>(0)
            val context = composer.consume(AndroidLocals.localContext) as Context
            val navigatorInputs = Arrays.copyOf(navigators, 0)
            val saveLambda = SaverLambda(0.toByte(), 10)
            val restoreLambda = ContextBoundLambda(context, 1)
            val saver = SaverImpl(24, saveLambda, restoreLambda)
            val contextChanged = composer.changedInstance(context)
            var initializer = composer.rememberedValue()
            // The initializer captures context, so it is replaced when a different context
            // instance is reported; the saver's restore lambda also captures context.
            if (contextChanged || initializer === empty) {
                initializer = ContextInitLambda(context, 4)
                composer.updateRememberedValue(initializer)
            }
            val navigation = SaveableUtils.rememberSaveableWithSaver(
                navigatorInputs, saver, initializer as Function0<*>, composer, 0, 4
            ) as NavigationState
            // onClose counts as changed when its state field, dirty and 0xe, equals 4, the value
            // set when the composer reported a new instance.
            val onCloseChanged = (dirty and 0xe) == 4
            val handlerChanged = composer.changed(state) or onCloseChanged or composer.changedInstance(navigation)
            var handlerValue = composer.rememberedValue()
            if (handlerChanged || handlerValue === empty) {
                handlerValue = CapturingLambda(onClose, navigation, state, 10)
                composer.updateRememberedValue(handlerValue)
            }
            val handler = handlerValue as Function1<*, *>
            val destination = StartDestination.INSTANCE
            val builderChanged = composer.changed(handler) or composer.changedInstance(navigation) or composer.changed(state)
            var builderValue = composer.rememberedValue()
            if (builderChanged || builderValue === empty) {
                // The builder captures the handler, so a new handler also yields a new builder and
                // the host receives the updated lambda.
                builderValue = CapturingLambda(handler, navigation, state, 11)
                composer.updateRememberedValue(builderValue)
            }
            NavHostHelpers.host(
                navigation, destination, null, null, null, null, null, null, null, builderValue as Function1<*, *>,
                composer, 48
            )
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.updateBlock = ScreenRestartLambda(onClose, changed, 0)
        }
    }

    /**
     * Builds a recommendation entity with the fixed source tag "channel_recommendations" and
     * refresh 5; a missing channel id or name becomes "" and a missing age limit -1. URIs, preview
     * text, position, source and selection come from recommended, while favorite and the channel
     * object come from the channel.
     */
    @JvmStatic
    fun toRecommendedChannelEntity(recommended: RecommendedChannel): ChannelEntity {
        val channel = recommended.channel
        val id = channel.channelId() ?: ""
        val name = channel.name ?: ""
        val number = channel.number()
        val logo = channel.logo()
        val ageLimit = channel.ageLimit() ?: -1
        val position = recommended.position
        val logoUri = recommended.logoUri
        val backgroundUri = recommended.backgroundUri
        val previewUri = recommended.previewUri
        val previewText = recommended.previewText
        val source = recommended.source
        val selected = recommended.isSelected
        val favorite = channel.isFavorite()
        return ChannelEntity(
            id, name, number, logo, null, "channel_recommendations", 5L, channel, ageLimit, position, logoUri,
            backgroundUri, previewUri, previewText, source, selected, favorite, 256
        )
    }

    /**
     * Draws an outlined text field: resolves defaults, picks the text color, and hands everything
     * to OutlinedFieldContent inside a provider for the selection colors. The caller's values are
     * kept only when bit 0 of changed is set and the composer's defaults are still valid.
     * Otherwise style comes from the local text style, interaction is new, shape and border are
     * the defaults, padding is 16 horizontal with 8 vertical when a placeholder exists and 16 all
     * round when not, and enabled becomes true.
     */
    @JvmStatic
    fun OutlinedField(
        value: FieldValue,
        modifier: UiModifier,
        enabled: Boolean,
        style: TextStyleRef,
        interaction: FieldInteraction,
        placeholder: PlaceholderSlot?,
        keyboardOptions: KeyboardOptionsRef,
        keyboardActions: KeyboardActionsRef,
        visualTransformation: VisualTransformRef,
        shape: ShapeRef,
        border: BorderRef,
        colors: FieldColors,
        padding: PaddingRef,
        composer: UiComposer,
        changed: Int
    ) {
        composer.startRestartGroup(-1717599650)
        // A parameter's state is compared only when the caller left its bits at 0; otherwise the
        // caller's bits are kept.
        var dirty = if ((changed and 6) == 0) (if (composer.changed(value)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
        }
        var dirtyDefaults = dirty or 0xd80
        if ((changed and 0x6000) == 0) {
            dirtyDefaults = dirty or 0x2d80
        }
        if ((0x30000 and changed) == 0) {
            dirtyDefaults = dirtyDefaults or 0x10000
        }
        val dirty0 = 0x36c00000 or (if ((0x180000 and changed) == 0) {
            dirtyDefaults or (if (composer.changedInstance(placeholder)) 1048576 else 524288)
        } else {
            dirtyDefaults
        })
        // keyboardOptions and colors are compared unconditionally; every other slot in dirty1 and
        // dirty2 is filled with constant bits.
        val dirty1 = (if (composer.changed(keyboardOptions)) 16384 else 8192) or 0x36db0db6
        val dirty2 = (if (composer.changed(colors)) 256 else 128) or 0x6412
        var enabledOut: Boolean
        val interactionOut: FieldInteraction
        val shapeOut: ShapeRef
        val borderOut: BorderRef
        val styleOut: TextStyleRef
        val paddingOut: PaddingRef
        // The body runs when any of the three dirty words differs from its unchanged pattern under
        // its mask; only when all match may the group be skipped.
        if (composer.shouldExecute(
                dirty0 and 1,
                (dirty0 and 0x12492493) != 306783378 || (dirty1 and 0x12492493) != 306783378 || (dirty2 and 0x2493) != 9362
            )
        ) {
            composer.startDefaults()
            var enabledValue = true
            val shapeValue: ShapeRef
            // With valid defaults, skipToGroupEnd skips the defaults group and the caller's values
            // are copied as resolved.
            if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipToGroupEnd()
                enabledValue = enabled
                styleOut = style
                interactionOut = interaction
                shapeValue = shape
                borderOut = border
                paddingOut = padding
            } else {
                styleOut = composer.consume(TextLocals.localTextStyle) as TextStyleRef
                interactionOut = FieldInteraction()
                shapeValue = Shapes.defaultShape(composer)
                borderOut = Borders.create(BorderDefaults.thin, composer)
                paddingOut = if (placeholder != null) PaddingValues4(16.0f, 8.0f, 16.0f, 8.0f) else PaddingValues4(16.0f, 16.0f, 16.0f, 16.0f)
            }
            composer.endDefaults()
            composer.startReplaceGroup(1230824445)
            // The interaction source is remembered in its own replace group so the same instance
            // survives recomposition; it feeds the focus check below and the inner content.
            var interactionsValue = composer.rememberedValue()
            if (interactionsValue === ComposerConstants.empty) {
                interactionsValue = MutableInteractions()
                composer.updateRememberedValue(interactionsValue)
            }
            val interactions = interactionsValue as MutableInteractions
            composer.endGroup(false)
            composer.startReplaceGroup(-1345763848)
            var color = styleOut.color()
            // A style color equal to 16L is replaced by a state color: disabled when not enabled,
            // else focused or unfocused from the remembered interactions. Focus is collected only
            // inside this branch, so a style with another color never reads focus state.
            if (color == 16L) {
                val focused = StateModifiers.collectIsFocused(interactions, composer, 0).value as Boolean
                if (!enabledValue) {
                    color = colors.disabledColor
                } else if (focused) {
                    color = colors.focusedColor
                } else {
                    color = colors.unfocusedColor
                }
            }
            composer.endGroup(false)
            val mergedStyle = styleOut.merge(TextStyleRef(color, 0L, null, 0L, 0, 0, 0L, 16777214))
            enabledOut = enabledValue
            shapeOut = shapeValue
            CompositionProviders.provide(
                SelectionLocals.local.provides(colors.selectionColors),
                LambdaMemo.rememberLambda(
                    484558238,
                    OutlinedFieldContent(
                        modifier, colors, value, enabledOut, visualTransformation, interactions, interactionOut,
                        placeholder, paddingOut, keyboardOptions, mergedStyle, keyboardActions, shapeOut, borderOut
                    ),
                    composer
                ),
                composer,
                56
            )
        } else {
            composer.skipToGroupEnd()
            // When skipped, the caller's values are reported as resolved, so the restart lambda
            // receives them unchanged.
            enabledOut = enabled
            styleOut = style
            interactionOut = interaction
            shapeOut = shape
            borderOut = border
            paddingOut = padding
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            // The restart lambda receives the resolved values, not the raw parameters, so a later
            // restart sees the defaults chosen in this pass.
            scope.updateBlock = OutlinedFieldRestart(
                value, modifier, enabledOut, styleOut, interactionOut, placeholder, keyboardOptions, keyboardActions,
                visualTransformation, shapeOut, borderOut, colors, paddingOut, changed
            )
        }
    }

    /**
     * Converts one feed item into the entity for its resolved type, or null for types without a
     * branch. The key is the item's entityType, except that "ip_vod" defers to subtype when
     * present and a missing entityType falls back to subtype, then kind, then "DEFAULT". Branches
     * default rank to 0 and refresh to 5 unless attributes supply them, parse startTime with
     * toLongOrNull (null if unparseable), and may enrich the entity from a matching item in
     * related. Example: entityType "ip_vod" with subtype "vod_movie" resolves through
     * EntityType.fromKey("vod_movie").
     */
    @JvmStatic
    fun toEntity(item: FeedItem, related: List<*>?, useImage: Boolean): Entity? {
        var rank = 0
        // A boxed 0, passed as the position to toChannelInfo for embedded channels.
        val zero: Int? = 0
        val attrs = item.attributes
        val relationships = item.relationships
        val type: EntityType?
        if (attrs != null) {
            var key = attrs.entityType
            val subtype = attrs.subtype
            if (key == "ip_vod") {
                key = subtype ?: "ip_vod"
            } else if (key == null) {
                key = subtype ?: attrs.kind ?: "DEFAULT"
            }
            // Null attributes give a null type, which falls to the else branch and returns null.
            type = EntityType.fromKey(key)
        } else {
            type = null
        }
        val channelKey = "channel"
        var refresh = 5L
        val fallback = ""
        when (type) {
            EntityType.Promotion -> {
                // The id comes from the relationship named by the item's own entityType, so an
                // entityType that getRelationId does not handle gives "".
                val id = getRelationId(item, attrs?.entityType)
                if (attrs != null) {
                    val value = attrs.rank
                    if (value != null) {
                        rank = value
                    }
                }
                val image = attrs?.imageUrl ?: ""
                val description = attrs?.description ?: ""
                val typeKey = attrs?.entityType ?: ""
                val start = attrs?.startTime?.let { CommonFactories.toLongOrNull(it) }
                if (attrs != null) {
                    val interval = attrs.refreshInterval
                    if (interval != null) {
                        refresh = interval
                    }
                }
                val promo = PromoEntity(id, "", rank, image, start, typeKey, refresh, description, "", "", "")
                val relatedType = getRelationType(item, attrs?.entityType)
                // The first related item with the promotion's relation type and id fills title,
                // subtitle, button text and link; without a match they stay "" as constructed.
                if (related != null) {
                    val match = related.firstOrNull {
                        val candidate = it as FeedItem
                        candidate.type == relatedType && candidate.id == promo.entityId
                    } as FeedItem?
                    if (match != null) {
                        val matchAttrs = match.attributes
                        promo.title = matchAttrs?.promoTitle ?: ""
                        promo.subtitle = matchAttrs?.subtitle ?: ""
                        promo.buttonText = matchAttrs?.buttonText ?: ""
                        promo.linkUrl = matchAttrs?.linkUrl ?: fallback
                    }
                }
                return promo
            }
            EntityType.BroadcastProgram -> {
                val id = getRelationId(item, attrs?.entityType)
                val displayName = attrs?.displayName ?: ""
                if (attrs != null) {
                    val value = attrs.rank
                    if (value != null) {
                        rank = value
                    }
                }
                val image = attrs?.imageUrl ?: ""
                val description = attrs?.description ?: ""
                val typeKey = attrs?.entityType ?: ""
                val start = attrs?.startTime?.let { CommonFactories.toLongOrNull(it) }
                if (attrs != null) {
                    val interval = attrs.refreshInterval
                    if (interval != null) {
                        refresh = interval
                    }
                }
                // The channel id is always read through the channel relationship, whatever
                // entityType says.
                val channelId = getRelationId(item, "channel")
                val broadcast = BroadcastEntity(
                    id, displayName, rank, image, start, typeKey, refresh, null, channelId, null, description, null,
                    null, null, null, null, null, null, null, null, null, null, null, null, null
                )
                val relatedType = getRelationType(item, attrs?.entityType)
                if (related != null) {
                    // Matched by relation type and broadcast id; the fields it supplies overwrite
                    // the constructor's values, and a missing description falls back to "".
                    val match = related.firstOrNull {
                        val candidate = it as FeedItem
                        candidate.type == relatedType && candidate.id == id
                    } as FeedItem?
                    if (match != null) {
                        val matchAttrs = match.attributes
                        broadcast.description = matchAttrs?.description ?: fallback
                        broadcast.episodeNumber = matchAttrs?.episodeNumber
                        broadcast.number = matchAttrs?.number
                        broadcast.startsAt = matchAttrs?.startsAt?.let { CommonFactories.toLongOrNull(it) }
                        broadcast.endsAt = matchAttrs?.endsAt?.let { CommonFactories.toLongOrNull(it) }
                        broadcast.imageUrl = matchAttrs?.imageUrl
                        broadcast.seasonCount = matchAttrs?.seasonCount
                        broadcast.episodeCount = matchAttrs?.episodeCount
                        broadcast.ageLimit = matchAttrs?.ageLimit
                    }
                }
                if (related != null) {
                    // Channel details come from a related item of type "channels" whose id equals
                    // the channel id, built with position 0 and no source.
                    val channelMatch = related.firstOrNull {
                        val candidate = it as FeedItem
                        candidate.type == "channels" && candidate.id == broadcast.channelId
                    } as FeedItem?
                    if (channelMatch != null) {
                        broadcast.channel = toChannelInfo(channelMatch, zero, null)
                    }
                }
                if (related != null) {
                    // A related "programs" item sharing the broadcast id supplies programId
                    // through its program relationship.
                    val programMatch = related.firstOrNull {
                        val candidate = it as FeedItem
                        candidate.type == "programs" && candidate.id == id
                    } as FeedItem?
                    if (programMatch != null) {
                        broadcast.programId = programMatch.relationships?.program?.data?.id
                    }
                }
                return broadcast
            }
            EntityType.Channel -> {
                // Reads the "channel" relationship when entityType is missing; the type key falls
                // back to kind and then "".
                val key = attrs?.entityType ?: "channel"
                val id = getRelationId(item, key)
                val channelRank = attrs?.rank ?: 0
                val title = attrs?.title ?: ""
                val image = attrs?.imageUrl ?: ""
                val typeKey = attrs?.entityType ?: attrs?.kind ?: ""
                val start = attrs?.startTime?.let { CommonFactories.toLongOrNull(it) }
                if (attrs != null) {
                    val interval = attrs.refreshInterval
                    if (interval != null) {
                        refresh = interval
                    }
                }
                val favorite = attrs?.isFavorite ?: false
                val channel = ChannelEntity(
                    id, title, channelRank, image, start, typeKey, refresh, null, 0, 0, null, null, null, null, null,
                    false, favorite, 262016
                )
                // The relation type lookup also uses "channel" when entityType is missing, so
                // matching works for items without one.
                val relatedType = getRelationType(item, attrs?.entityType ?: channelKey)
                if (related != null) {
                    val match = related.firstOrNull {
                        val candidate = it as FeedItem
                        candidate.type == relatedType && candidate.id == channel.entityId
                    } as FeedItem?
                    if (match != null) {
                        val matchAttrs = match.attributes
                        channel.title = matchAttrs?.title ?: fallback
                        channel.channelNumber = matchAttrs?.channelNumber ?: 0
                        channel.channel = toChannelInfo(match, zero, null)
                        channel.isFavorite = if (matchAttrs != null) matchAttrs.isFavorite else rank != 0
                    }
                }
                return channel
            }
            EntityType.VodMovie, EntityType.VodSerial -> {
                val key = attrs?.entityType ?: "ip_vod"
                val id = getRelationId(item, key)
                val title = getDisplayTitle(item)
                if (attrs != null) {
                    val value = attrs.rank
                    if (value != null) {
                        rank = value
                    }
                }
                // useImage selects imageUrl, which may be null; otherwise the vertical image is
                // used with "" as fallback.
                val image = if (useImage) attrs?.imageUrl else (attrs?.verticalImageUrl ?: "")
                val description = attrs?.description ?: ""
                val typeKey = attrs?.entityType ?: "ip_vod"
                val start = attrs?.startTime?.let { CommonFactories.toLongOrNull(it) }
                if (attrs != null) {
                    val interval = attrs.refreshInterval
                    if (interval != null) {
                        refresh = interval
                    }
                }
                return VodEntity(id, title, rank, image, start, typeKey, refresh, description, attrs?.contentTag)
            }
            // Seasons and episodes get a card entity with no description, otherwise built like
            // movies and series.
            EntityType.VodSeason, EntityType.VodEpisode -> {
                val key = attrs?.entityType ?: "ip_vod"
                val id = getRelationId(item, key)
                val title = getDisplayTitle(item)
                if (attrs != null) {
                    val value = attrs.rank
                    if (value != null) {
                        rank = value
                    }
                }
                val image = if (useImage) attrs?.imageUrl else (attrs?.verticalImageUrl ?: fallback)
                val typeKey = attrs?.entityType ?: "ip_vod"
                val start = attrs?.startTime?.let { CommonFactories.toLongOrNull(it) }
                if (attrs != null) {
                    val interval = attrs.refreshInterval
                    if (interval != null) {
                        refresh = interval
                    }
                }
                return VodCardEntity(id, title, rank, image, start, typeKey, refresh, attrs?.contentTag)
            }
            EntityType.ContentLink -> {
                // Content links take their id from linkedContent rather than through
                // getRelationId, and their title from targetTitle.
                val targetId = relationships?.linkedContent?.data?.id ?: ""
                val targetTitle = attrs?.targetTitle ?: ""
                if (attrs != null) {
                    val value = attrs.rank
                    if (value != null) {
                        rank = value
                    }
                }
                val image = attrs?.imageUrl ?: ""
                val typeKey = attrs?.entityType ?: fallback
                val start = attrs?.startTime?.let { CommonFactories.toLongOrNull(it) }
                if (attrs != null) {
                    val interval = attrs.refreshInterval
                    if (interval != null) {
                        refresh = interval
                    }
                }
                return ContentLinkEntity(targetId, targetTitle, rank, image, typeKey, start, refresh)
            }
            EntityType.Collection -> {
                // Feed kind and title are copied from the related item named by linkedTarget's
                // type and id, and are "" when related is null or has no match.
                val targetId = relationships?.linkedTarget?.data?.id ?: ""
                val targetType = relationships?.linkedTarget?.data?.type ?: ""
                val match = related?.firstOrNull {
                    val candidate = it as FeedItem
                    candidate.type == targetType && candidate.id == targetId
                } as FeedItem?
                val feedKind = match?.attributes?.feedKind ?: ""
                val title = match?.attributes?.title ?: ""
                if (attrs != null) {
                    val value = attrs.rank
                    if (value != null) {
                        rank = value
                    }
                }
                val image = attrs?.imageUrl ?: ""
                val typeKey = attrs?.entityType ?: ""
                if (attrs != null) {
                    val interval = attrs.refreshInterval
                    if (interval != null) {
                        refresh = interval
                    }
                }
                return CollectionEntity(feedKind, title, rank, image, typeKey, refresh)
            }
            else -> return null
        }
    }

    /**
     * Composes the field's slot layout: one layout node whose children are the container and a box
     * per present slot, each tagged with a layout id ("Leading", "Trailing", "Prefix", "Suffix",
     * "Label", "Hint", "TextField", "Supporting") for FieldMeasurePolicy to place. Each optional
     * slot opens a replace group with its own key whether or not it is present, so the slot table
     * keeps the same shape as slots come and go. modifier is fixed to EmptyModifier.instance, so
     * every layout id and padding modifier starts from an empty chain.
     */
    @JvmStatic
    fun FieldLayout(
        textField: ComposableLambdaHolder,
        label: ((UiComposer, Int) -> Unit)?,
        placeholder: PlaceholderSlot?,
        leading: ((UiComposer, Int) -> Unit)?,
        trailing: ((UiComposer, Int) -> Unit)?,
        prefix: ((UiComposer, Int) -> Unit)?,
        suffix: ((UiComposer, Int) -> Unit)?,
        singleLine: Boolean,
        interaction: FieldInteraction,
        labelProgress: LabelProgress,
        container: ComposableLambdaHolder,
        supporting: ((UiComposer, Int) -> Unit)?,
        padding: PaddingRef,
        composer: UiComposer,
        changed: Int,
        changed1: Int
    ) {
        val centerAlignment = Alignments.center
        val startAlignment = Alignments.centerStart
        composer.startRestartGroup(-1086465551)
        val modifier = EmptyModifier.instance
        // Each parameter's state is compared only when the caller left its bits at 0; states are
        // packed into dirty for the first ten parameters and into dirty1 for the last four.
        var dirty = if ((changed and 6) == 0) changed or (if (composer.changed(modifier)) 4 else 2) else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changedInstance(textField)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.changedInstance(label)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.changedInstance(placeholder)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composer.changedInstance(leading)) 16384 else 8192)
        }
        if ((0x30000 and changed) == 0) {
            dirty = dirty or (if (composer.changedInstance(trailing)) 131072 else 65536)
        }
        if ((0x180000 and changed) == 0) {
            dirty = dirty or (if (composer.changedInstance(prefix)) 1048576 else 524288)
        }
        if ((0xc00000 and changed) == 0) {
            dirty = dirty or (if (composer.changedInstance(suffix)) 8388608 else 4194304)
        }
        if ((0x6000000 and changed) == 0) {
            dirty = dirty or (if (composer.changedBoolean(singleLine)) 67108864 else 33554432)
        }
        if ((changed and 0x30000000) == 0) {
            dirty = dirty or (if (composer.changed(interaction)) 536870912 else 268435456)
        }
        // labelProgress is compared by value unless bit 8 of changed1 asks for an instance
        // comparison.
        var dirty1 = if ((changed1 and 6) == 0) {
            changed1 or (if (if ((changed1 and 8) == 0) composer.changed(labelProgress) else composer.changedInstance(labelProgress)) 4 else 2)
        } else {
            changed1
        }
        if ((changed1 and 0x30) == 0) {
            dirty1 = dirty1 or (if (composer.changedInstance(container)) 32 else 16)
        }
        if ((changed1 and 0x180) == 0) {
            dirty1 = dirty1 or (if (composer.changedInstance(supporting)) 256 else 128)
        }
        if ((changed1 and 0xc00) == 0) {
            dirty1 = dirty1 or (if (composer.changed(padding)) 2048 else 1024)
        }
        if (composer.shouldExecute(dirty and 1, (dirty and 0x12492493) != 306783378 || (dirty1 and 0x493) != 1170)) {
            val styleLineHeight = (composer.consume(ThemeLocals.localTypography) as ThemeTypography).bodyStyle.paragraphStyle.lineHeight
            val fallbackLineHeight = TextUnits.fallbackLineHeight
            // Uses fallbackLineHeight unless the style's line height has 4294967296L in its
            // 0xff00000000L field; the chosen height is converted to pixels with the local density
            // and halved for the policy.
            val lineHeight = if ((styleLineHeight and 0xff00000000L) != 4294967296L) fallbackLineHeight else styleLineHeight
            val halfLineHeight = (composer.consume(CompositionLocals.localDensity) as DensityRef).toPx(lineHeight) / 2.0f
            val progressBits = dirty1 and 0xe
            // The measure policy is rebuilt when padding, interaction, singleLine or labelProgress
            // is reported changed, or when the half line height differs from the remembered float.
            val policyChanged = ((dirty1 and 0x1c00) == 2048) or
                    (((dirty and 0x70000000) == 536870912) or ((dirty and 0xe000000) == 67108864) or
                            (progressBits == 4 || ((dirty1 and 8) != 0 && composer.changed(labelProgress)))) or
                    composer.changedFloat(halfLineHeight)
            var policyValue = composer.rememberedValue()
            val empty = ComposerConstants.empty
            if (policyChanged || policyValue === empty) {
                policyValue = FieldMeasurePolicy(singleLine, interaction, labelProgress, padding, halfLineHeight)
                composer.updateRememberedValue(policyValue)
            }
            val policy = policyValue as FieldMeasurePolicy
            val layoutDirection = composer.consume(CompositionLocals.localLayoutDirection) as LayoutDirectionRef
            val keyHash = KeyHashes.current(composer)
            val localMap = composer.currentLocalMap()
            val materialized = LayoutHelpers.materializeModifier(composer, modifier)
            // Root node: reused when the composer is not inserting, created from UiLayoutNode's
            // factory otherwise; the setters then apply policy, locals, key hash and modifier, the
            // hash only when inserting or when it differs from the remembered one.
            composer.startReusableNode()
            val nodeFactory = UiLayoutNode.constructorFactory
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = NodeSetters.measurePolicy
            ComposeHelpers.set(policy, setMeasurePolicy, composer)
            val setLocalMap = NodeSetters.localMap
            ComposeHelpers.set(localMap, setLocalMap, composer)
            val setKeyHash = NodeSetters.keyHash
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                NodeHashes.apply(keyHash, composer, keyHash, setKeyHash)
            }
            val setModifier = NodeSetters.modifier
            ComposeHelpers.set(materialized, setModifier, composer)
            // The container is composed first, so it is the first child of the layout node.
            container.invoke(composer, dirty1 shr 3 and 0xe)
            val minSize = MinSizeModifier.instance
            // Leading slot: a centered box with a minimum size, composed with the slot's own
            // change bits shifted down to the flag position.
            if (leading != null) {
                composer.startReplaceGroup(-1445181094)
                val leadingId = CommonExtensions.layoutId(modifier, "Leading")
                val leadingModifier = leadingId.then(minSize)
                val leadingPolicy = BoxPolicies.boxPolicy(centerAlignment, false)
                val leadingHash = KeyHashes.current(composer)
                val leadingLocals = composer.currentLocalMap()
                val leadingMaterialized = LayoutHelpers.materializeModifier(composer, leadingModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                ComposeHelpers.set(leadingPolicy, setMeasurePolicy, composer)
                ComposeHelpers.set(leadingLocals, setLocalMap, composer)
                if (composer.inserting || composer.rememberedValue() != leadingHash) {
                    NodeHashes.apply(leadingHash, composer, leadingHash, setKeyHash)
                }
                ComposeHelpers.set(leadingMaterialized, setModifier, composer)
                leading.invoke(composer, dirty shr 12 and 0xe)
                composer.endGroup(true)
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(-1444935078)
                composer.endGroup(false)
            }
            if (trailing != null) {
                composer.startReplaceGroup(-1444892360)
                val trailingId = CommonExtensions.layoutId(modifier, "Trailing")
                val trailingModifier = trailingId.then(minSize)
                val trailingPolicy = BoxPolicies.boxPolicy(centerAlignment, false)
                val trailingHash = KeyHashes.current(composer)
                val trailingLocals = composer.currentLocalMap()
                val trailingMaterialized = LayoutHelpers.materializeModifier(composer, trailingModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                ComposeHelpers.set(trailingPolicy, setMeasurePolicy, composer)
                ComposeHelpers.set(trailingLocals, setLocalMap, composer)
                if (composer.inserting || composer.rememberedValue() != trailingHash) {
                    NodeHashes.apply(trailingHash, composer, trailingHash, setKeyHash)
                }
                ComposeHelpers.set(trailingMaterialized, setModifier, composer)
                trailing.invoke(composer, dirty shr 15 and 0xe)
                composer.endGroup(true)
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(-1444644422)
                composer.endGroup(false)
            }
            // Start and end padding resolve against the layout direction, then shrink by the icon
            // padding when a leading or trailing slot is present, clamped at 0. With an icon
            // padding of 12, for instance, start 16 becomes 4 and start 8 becomes 0.
            var startPadding = LayoutHelpers.startPadding(padding, layoutDirection)
            var endPadding = LayoutHelpers.endPadding(padding, layoutDirection)
            val iconPadding = SharedDefaults.iconPadding(composer)
            if (leading != null) {
                startPadding -= iconPadding
                if (startPadding < 0.0f) {
                    startPadding = 0.0f
                }
            }
            if (trailing != null) {
                endPadding -= iconPadding
                if (endPadding < 0.0f) {
                    endPadding = 0.0f
                }
            }
            // Prefix and suffix get a minimum height of 24; the prefix takes the start padding
            // plus 2 toward the text, the suffix 2 toward the text plus the end padding.
            if (prefix != null) {
                composer.startReplaceGroup(-1443868027)
                val prefixModifier = LayoutHelpers.padding(
                    SizeModifiers.wrapContentHeight(SizeModifiers.heightIn(CommonExtensions.layoutId(modifier, "Prefix"), 24.0f, 0.0f, 2)),
                    startPadding, 0.0f, 2.0f, 0.0f, 10
                )
                val prefixPolicy = BoxPolicies.boxPolicy(startAlignment, false)
                val prefixHash = KeyHashes.current(composer)
                val prefixLocals = composer.currentLocalMap()
                val prefixMaterialized = LayoutHelpers.materializeModifier(composer, prefixModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                ComposeHelpers.set(prefixPolicy, setMeasurePolicy, composer)
                ComposeHelpers.set(prefixLocals, setLocalMap, composer)
                if (composer.inserting || composer.rememberedValue() != prefixHash) {
                    NodeHashes.apply(prefixHash, composer, prefixHash, setKeyHash)
                }
                ComposeHelpers.set(prefixMaterialized, setModifier, composer)
                prefix.invoke(composer, dirty shr 18 and 0xe)
                composer.endGroup(true)
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(-1443540326)
                composer.endGroup(false)
            }
            if (suffix != null) {
                composer.startReplaceGroup(-1443497081)
                val suffixModifier = LayoutHelpers.padding(
                    SizeModifiers.wrapContentHeight(SizeModifiers.heightIn(CommonExtensions.layoutId(modifier, "Suffix"), 24.0f, 0.0f, 2)),
                    2.0f, 0.0f, endPadding, 0.0f, 10
                )
                val suffixPolicy = BoxPolicies.boxPolicy(startAlignment, false)
                val suffixHash = KeyHashes.current(composer)
                val suffixLocals = composer.currentLocalMap()
                val suffixMaterialized = LayoutHelpers.materializeModifier(composer, suffixModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                ComposeHelpers.set(suffixPolicy, setMeasurePolicy, composer)
                ComposeHelpers.set(suffixLocals, setLocalMap, composer)
                if (composer.inserting || composer.rememberedValue() != suffixHash) {
                    NodeHashes.apply(suffixHash, composer, suffixHash, setKeyHash)
                }
                ComposeHelpers.set(suffixMaterialized, setModifier, composer)
                suffix.invoke(composer, dirty shr 21 and 0xe)
                composer.endGroup(true)
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(-1443171302)
                composer.endGroup(false)
            }
            // The label is padded on both sides with the adjusted paddings.
            val labelPadding = LayoutHelpers.padding(modifier, startPadding, 0.0f, endPadding, 0.0f, 10)
            if (label != null) {
                composer.startReplaceGroup(-1442671489)
                val labelId = CommonExtensions.layoutId(modifier, "Label")
                // The progress lambda is rebuilt only when labelProgress is reported changed; it
                // reaches the layer block as a function, so the value is read when that block runs
                // rather than here.
                val progressChanged = progressBits == 4 || ((dirty1 and 8) != 0 && composer.changedInstance(labelProgress))
                var progressValue = composer.rememberedValue()
                if (progressChanged || progressValue === empty) {
                    progressValue = LabelProgressLambda(labelProgress, 21)
                    composer.updateRememberedValue(progressValue)
                }
                val progress = progressValue as Function0<*>
                val labelModifier = SizeModifiers.wrapContentHeight(StateModifiers.layerBlock(labelId, LayerLambda(progress, 11))).then(labelPadding)
                val labelPolicy = BoxPolicies.boxPolicy(startAlignment, false)
                val labelHash = KeyHashes.current(composer)
                val labelLocals = composer.currentLocalMap()
                val labelMaterialized = LayoutHelpers.materializeModifier(composer, labelModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                ComposeHelpers.set(labelPolicy, setMeasurePolicy, composer)
                ComposeHelpers.set(labelLocals, setLocalMap, composer)
                if (composer.inserting || composer.rememberedValue() != labelHash) {
                    NodeHashes.apply(labelHash, composer, labelHash, setKeyHash)
                }
                ComposeHelpers.set(labelMaterialized, setModifier, composer)
                label.invoke(composer, dirty shr 6 and 0xe)
                composer.endGroup(true)
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(-1442276518)
                composer.endGroup(false)
            }
            // Hint and text field share this padding: start padding only when no prefix takes it,
            // end padding only when no suffix does.
            val fieldPadding = LayoutHelpers.padding(
                SizeModifiers.wrapContentHeight(SizeModifiers.heightIn(modifier, 24.0f, 0.0f, 2)),
                if (prefix == null) startPadding else 0.0f, 0.0f,
                if (suffix == null) endPadding else 0.0f, 0.0f, 10
            )
            if (placeholder != null) {
                composer.startReplaceGroup(-1441906533)
                // The placeholder receives its modifier instead of being wrapped in a box here, so
                // it lays itself out under the "Hint" id.
                placeholder.invoke(CommonExtensions.layoutId(modifier, "Hint").then(fieldPadding), composer, dirty shr 6 and 0x70)
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(-1441815238)
                composer.endGroup(false)
            }
            val textFieldModifier = CommonExtensions.layoutId(modifier, "TextField").then(fieldPadding)
            // The text field box is the only one built with true as the second boxPolicy argument.
            val textFieldPolicy = BoxPolicies.boxPolicy(startAlignment, true)
            val textFieldHash = KeyHashes.current(composer)
            val textFieldLocals = composer.currentLocalMap()
            val textFieldMaterialized = LayoutHelpers.materializeModifier(composer, textFieldModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            ComposeHelpers.set(textFieldPolicy, setMeasurePolicy, composer)
            ComposeHelpers.set(textFieldLocals, setLocalMap, composer)
            if (composer.inserting || composer.rememberedValue() != textFieldHash) {
                NodeHashes.apply(textFieldHash, composer, textFieldHash, setKeyHash)
            }
            ComposeHelpers.set(textFieldMaterialized, setModifier, composer)
            // The TextField node is always present, so it has no replace group; endGroup(true)
            // closes the node opened by startReusableNode.
            textField.invoke(composer, dirty shr 3 and 0xe)
            composer.endGroup(true)
            if (supporting != null) {
                composer.startReplaceGroup(-1441566587)
                // Supporting text sits in a box at least 16 high with 16 horizontal and 4 top
                // padding.
                val supportingModifier = LayoutHelpers.paddingOf(
                    SizeModifiers.wrapContentHeight(SizeModifiers.heightIn(CommonExtensions.layoutId(modifier, "Supporting"), 16.0f, 0.0f, 2)),
                    PaddingValues4(16.0f, 4.0f, 16.0f, 0.0f)
                )
                val supportingPolicy = BoxPolicies.boxPolicy(startAlignment, false)
                val supportingHash = KeyHashes.current(composer)
                val supportingLocals = composer.currentLocalMap()
                val supportingMaterialized = LayoutHelpers.materializeModifier(composer, supportingModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                ComposeHelpers.set(supportingPolicy, setMeasurePolicy, composer)
                ComposeHelpers.set(supportingLocals, setLocalMap, composer)
                if (composer.inserting || composer.rememberedValue() != supportingHash) {
                    NodeHashes.apply(supportingHash, composer, supportingHash, setKeyHash)
                }
                ComposeHelpers.set(supportingMaterialized, setModifier, composer)
                supporting.invoke(composer, dirty1 shr 6 and 0xe)
                composer.endGroup(true)
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(-1441177382)
                composer.endGroup(false)
            }
            // Closes the root layout node opened before the container.
            composer.endGroup(true)
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.updateBlock = FieldLayoutRestart(
                textField, label, placeholder, leading, trailing, prefix, suffix, singleLine, interaction,
                labelProgress, container, supporting, padding, changed, changed1
            )
        }
    }

    /**
     * Returns the Java class of a value class type: always when the type is not nullable, and when
     * nullable only if the underlying type is non-null and hasNonVoidJavaClass is false for it. A
     * null type, a non-class classifier, a non-value class or any other nullable case gives null.
     */
    @JvmStatic
    fun getJavaClassOrNull(kType: KTypeRef?): Class<*>? {
        val classifier = kType?.classifier()
        val kClass = classifier as? KClassRef
        if (kType != null && kClass != null && kClass.isValue()) {
            if (!InlineClassTypes.isNullable(kType)) {
                return KClassUtils.javaClassOf(kClass)
            }
            val underlying = InlineClassTypes.unwrapInlineType(kType)
            if (underlying != null && !InlineClassTypes.isNullable(underlying) && !hasNonVoidJavaClass(underlying)) {
                return KClassUtils.javaClassOf(kClass)
            }
        }
        return null
    }

    /**
     * A type whose unwrapped form is not simple goes to TypeErrors.fail with the type and the
     * message.
     */
    @JvmStatic
    fun asSimpleType(type: KTypeBase): SimpleKType? {
        val unwrapped = type.unwrap()
        val simple = unwrapped as? SimpleKType
        if (simple != null) {
            return simple
        }
        TypeErrors.fail(type, "This is should be simple type: ")
        return null
    }

    /**
     * Converts a stories response into groups of pages with buttons, with no lenient defaults: a
     * null items list, an item without attributes, or any required attribute that is null fails
     * through !! or error. A button with an unknown target type, or an "app_section" whose value
     * has no entry in ButtonMappings.sections, ends the whole conversion with null after
     * ButtonFailures.unknownField receives the details.
     */
    @JvmStatic
    fun toStoryGroups(response: FeedResponse): ArrayList<Any?>? {
        val items = response.items!!
        val groups = ArrayList<Any?>(CollectionHelpers.sizeOrDefault(items, 10))
        for (element in items) {
            val feedItem = element as FeedItem
            val attrs = feedItem.attributes
            if (attrs != null) {
                val id = feedItem.id!!
                val title = attrs.storyTitle!!
                // Story duration is built from whole seconds; storyDurationSeconds must be
                // non-null.
                val duration = DurationUnits.ofInt(attrs.storyDurationSeconds!!, TimeUnitRef.SECONDS)
                val viewed: Boolean = attrs.isViewed!!
                val pinned: Boolean = attrs.isPinned!!
                val autoplay: Boolean = attrs.isAutoplay!!
                val pagesData = attrs.storyPages as Iterable<*>
                val pages = ArrayList<Any?>(CollectionHelpers.sizeOrDefault(pagesData, 10))
                for (pageElement in pagesData) {
                    val page = pageElement as PageData
                    val pageId = page.pageId
                    val pageTitle = page.title
                    val pageDuration = page.duration
                    val imageUrl = page.imageUrl
                    val videoUrl = page.videoUrl
                    val text = page.text
                    val isVideo = page.isVideo
                    val buttonsData = page.buttons as Iterable<*>
                    val buttons = ArrayList<Any?>(CollectionHelpers.sizeOrDefault(buttonsData, 10))
                    for (buttonElement in buttonsData) {
                        val button = buttonElement as ButtonData
                        val label = button.label
                        val value = button.value
                        val targetType = button.targetType
                        val action: ButtonAction
                        // external_link and store_link open value as a link; "app_section" with
                        // value "login_page" maps to the login action; other "app_section" values
                        // look up a screen; the remaining target types map to detail screens with
                        // value passed along.
                        if (targetType != "external_link" && targetType != "store_link") {
                            if (targetType == "app_section" && value == "login_page") {
                                action = LoginAction.instance
                            } else if (targetType != "app_section") {
                                val screen: ScreenType
                                when (targetType) {
                                    "service_package" -> screen = ScreenType.SubscriptionDetails
                                    "vod_movie" -> screen = ScreenType.FilmDetails
                                    "vod_serial_with_season" -> screen = ScreenType.SeriesDetails
                                    "channel" -> screen = ScreenType.Channel
                                    "vod_serial_without_season" -> screen = ScreenType.SeriesWithoutSeasonsDetails
                                    else -> {
                                        ButtonFailures.unknownField(
                                            "Failed to process button ", button,
                                            " as deep link, unknown 'target-type' field ", targetType
                                        )
                                        return null
                                    }
                                }
                                action = ScreenAction(value, screen)
                            } else {
                                val screen = ButtonMappings.sections.get(value) as ScreenType?
                                if (screen == null) {
                                    ButtonFailures.unknownField("Failed to process button ", button, " as deep link, unknown 'value' field ", value)
                                    return null
                                }
                                action = ScreenAction(null, screen)
                            }
                        } else {
                            action = LinkAction(value)
                        }
                        // Each button keeps its raw label, target type and value alongside the
                        // computed action.
                        buttons.add(StoryButton(label, targetType, value, action))
                    }
                    pages.add(StoryPage(pageId, pageTitle, pageDuration, imageUrl, videoUrl, text, isVideo, buttons))
                }
                groups.add(StoryGroup(id, title, duration, viewed, pinned, autoplay, pages))
                continue
            }
            error("Required value was null.")
            return null
        }
        return groups
    }

    /**
     * Searches backward from target and its focused descendants, invoking callback on the node
     * that should take focus. Ordinals 0 and 2 search target's children from last to first;
     * ordinal 3 does the same and then offers target itself if it can focus; ordinal 1 must have
     * an active child, otherwise an error is raised. Children are offered before their parent, the
     * reverse of forwardFocusSearch.
     */
    @JvmStatic
    fun backwardFocusSearch(target: FocusNode, callback: CapturingLambda): Boolean {
        val ordinal = target.focusState().ordinal
        if (ordinal != 0) {
            if (ordinal == 1) {
                // For an active parent: if the active child is itself an active parent, search
                // inside it first, then its earlier siblings, then the child itself if it can
                // focus. If the child has ordinal 0 or 2, only earlier siblings are searched;
                // ordinal 3 is reported as an error.
                val child = SharedUtils.activeChild(target)
                if (child != null) {
                    val childOrdinal = child.focusState().ordinal
                    if (childOrdinal != 0) {
                        if (childOrdinal == 1) {
                            return backwardFocusSearch(child, callback) ||
                                    generateAndSearchChildren(target, child, 2, callback) ||
                                    child.focusProperties().canFocus && (callback.invoke(child) as Boolean)
                        }
                        if (childOrdinal != 2) {
                            if (childOrdinal != 3) {
                                throw NoWhenBranchMatchedException()
                                return false
                            }
                            error("ActiveParent must have a focusedChild")
                            return false
                        }
                    }
                    return generateAndSearchChildren(target, child, 2, callback)
                }
                error("ActiveParent must have a focusedChild")
                return false
            }
            if (ordinal != 2) {
                if (ordinal != 3) {
                    throw NoWhenBranchMatchedException()
                    return false
                }
                // Ordinal 3: children from last to first, then target itself only if it can focus.
                return searchChildrenBackward(target, callback) ||
                        (if (target.focusProperties().canFocus) callback.invoke(target) as Boolean else false)
            }
        }
        return searchChildrenBackward(target, callback)
    }

    /**
     * Missing id, title and channel or program ids become ""; missing or unparseable start, end
     * and update times become 0; the other fields stay null when absent.
     */
    @JvmStatic
    fun toProgramInfo(item: FeedItem): ProgramInfo {
        val id = item.id ?: ""
        val relationships = item.relationships
        val attrs = item.attributes
        val title = attrs?.title ?: ""
        val channelId = relationships?.channel?.data?.id ?: ""
        val start = attrs?.startsAt?.let { CommonFactories.toLongOrNull(it) } ?: 0L
        val end = attrs?.endsAt?.let { CommonFactories.toLongOrNull(it) } ?: 0L
        val description = attrs?.description
        val imageUrl = attrs?.imageUrl
        val programId = relationships?.program?.data?.id ?: ""
        val episodeNumber = attrs?.episodeNumber
        val updatedAt = attrs?.updatedAt?.let { CommonFactories.toLongOrNull(it) } ?: 0L
        val archive = attrs?.hasArchive
        val recordable = attrs?.isRecordable
        val blocked = attrs?.isBlocked
        val archiveExpiresAt = attrs?.archiveExpiresAt?.let { CommonFactories.toLongOrNull(it) }
        val seasonCount = attrs?.seasonCount
        val episodeCount = attrs?.episodeCount
        val ageLimit = attrs?.ageLimit
        return ProgramInfo(
            id, title, channelId, start, end, description, imageUrl, programId, episodeNumber, updatedAt, archive,
            recordable, blocked, archiveExpiresAt, seasonCount, episodeCount, ageLimit
        )
    }

    /**
     * A null key always throws, with a message built from the value; a non-null key with a null
     * value throws naming the key. When both are non-null it returns normally.
     */
    @JvmStatic
    fun checkEntryNotNull(key: Any?, value: Any?) {
        if (key != null) {
            if (value == null) {
                throw NullPointerException("null value in entry: $key=null")
            }
            return
        }
        throw NullPointerException(BundleHelpers.concatValue(value, "null key in entry: null="))
    }

    /**
     * Maps every item eagerly into a list sized from the items; a missing body or items list gives
     * EmptyLists.instance.
     */
    @JvmStatic
    fun toProgramInfos(response: Response<*>): List<*> {
        val feed = response.body() as FeedResponse?
        val items = feed?.items
        val list = if (items != null) {
            val result = ArrayList<Any?>(CollectionHelpers.sizeOrDefault(items, 10))
            for (element in items) {
                result.add(toProgramInfo(element as FeedItem))
            }
            result
        } else {
            null
        }
        if (list == null) {
            return EmptyLists.instance
        }
        return list
    }

    /**
     * Zero passes; the message names the label and the offending value, e.g. "size cannot be
     * negative but was: -1".
     */
    @JvmStatic
    fun requireNonNegative(value: Int, label: String) {
        require(value >= 0) { "$label cannot be negative but was: $value" }
    }

    /**
     * Lazy like mapFeedItems, but an absent body or items list gives EmptySequences.instance
     * instead of null.
     */
    @JvmStatic
    fun toFeedSequence(response: Response<*>): Sequence<*> {
        val feed = response.body() as FeedResponse?
        val items = feed?.items
        val sequence = if (items != null) {
            SequenceHelpers.map(IterableSequence(items, 1), RelationLambda(23))
        } else {
            null
        }
        return sequence ?: EmptySequences.instance
    }

    /**
     * Null is allowed and ignored. Only IOException is swallowed; runtime exceptions from close
     * still reach the caller.
     */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (_: IOException) {
            // ignore
        }
    }

    /**
     * Missing vod id, display name and image become "", a missing rank 0 and a missing refresh
     * interval 5; entity type and subtype stay null when absent.
     */
    @JvmStatic
    fun toVodItem(item: FeedItem): VodItemEntity {
        val relationships = item.relationships
        val attrs = item.attributes
        val vodId = relationships?.vod?.item?.id ?: ""
        val displayName = attrs?.displayName ?: ""
        val rank: Int? = attrs?.rank ?: 0
        val image = attrs?.imageUrl ?: ""
        val start = attrs?.startTime?.let { CommonFactories.toLongOrNull(it) }
        val refresh = attrs?.refreshInterval ?: 5L
        val typeKey = attrs?.entityType
        val subtype = attrs?.subtype
        return VodItemEntity(vodId, displayName, rank, image, start, refresh, typeKey, subtype)
    }

    /**
     * Sums lengths as a Long so a total above Int.MAX_VALUE is noticed: toInt wraps it, the round
     * trip differs, and checkFits receives false. Example: two arrays of 1,500,000,000 bytes total
     * 3,000,000,000, which does not survive the conversion. Arrays are copied in argument order;
     * with no arguments the result is an empty array.
     */
    @JvmStatic
    fun concatArrays(vararg arrays: ByteArray): ByteArray {
        var totalLength = 0L
        for (array in arrays) {
            totalLength += array.size.toLong()
        }
        val length = totalLength.toInt()
        ArgChecks.checkFits(
            "the total number of elements (%s) in the arrays must fit in an int",
            totalLength,
            totalLength == length.toLong()
        )
        val mergedArray = ByteArray(length)
        var index = 0
        for (array in arrays) {
            System.arraycopy(array, 0, mergedArray, index, array.size)
            index += array.size
        }
        return mergedArray
    }

    /**
     * Each item is mapped with a lambda bound to the response and flag; items mapped to null are
     * dropped. A null items list gives EmptyLists.instance.
     */
    @JvmStatic
    fun toVodItems(response: FeedResponse, flag: Boolean): List<*> {
        val items = response.items
        if (items != null) {
            val list = SequenceHelpers.toList(
                SequenceHelpers.filterNotNull(
                    SequenceHelpers.map(IterableSequence(items, 1), FlaggedLambda(response, flag, 3))
                )
            )
            if (list != null) {
                return list
            }
        }
        return EmptyLists.instance
    }

    /**
     * Returns caller unchanged unless some parameter type or the return type is an inline class
     * type; only then is it wrapped in InlineClassAwareCaller with list and isDefault.
     */
    @JvmStatic
    fun wrapInlineClassCaller(
        list: List<*>,
        caller: CallerRef,
        descriptor: CallableDescriptor,
        isDefault: Boolean
    ): CallerRef {
        val parameters = descriptor.parameters as Iterable<*>
        if (!parameters.any { InlineClassTypes.isInlineClassType((it as ParameterRef).type()) } &&
            !InlineClassTypes.isInlineClassType(descriptor.returnType)
        ) {
            return caller
        }
        return InlineClassAwareCaller(list, caller, descriptor, isDefault)
    }

    /**
     * Util.scaleLargeTimestamp computes (currentTicks - anchorTicks) × 1,000,000 / periodMs while
     * avoiding overflow, and startTicks is added to that. Example: current 5000, anchor 2000 and
     * periodMs 1000 give startTicks + 3,000,000.
     */
    @JvmStatic
    fun computeScaledTimestamp(periodMs: Int, startTicks: Long, currentTicks: Long, anchorTicks: Long): Long {
        val timeBase = 1_000_000L
        val scaledIndex = Util.scaleLargeTimestamp(currentTicks - anchorTicks, timeBase, periodMs.toLong())
        return startTicks + scaledIndex
    }

    /**
     * Builds a WorkManager runtime: task executor, database with migrations, trackers, processor
     * and two schedulers, returned together. The boolean resource workmanager_test_configuration
     * selects an unnamed database that allows main-thread queries; otherwise the database is named
     * "androidx.work.workdb" and opened through a custom open helper factory.
     */
    @JvmStatic
    fun createWorkRuntime(context: Context, config: WorkConfig): WorkRuntime {
        val taskExecutor = WorkTaskExecutor(config.executor)
        val applicationContext = context.applicationContext
        val serialExecutor = taskExecutor.serialExecutor
        val clock = config.clock
        val builder: DatabaseBuilder
        if (context.resources.getBoolean(R.bool.workmanager_test_configuration)) {
            // The null third argument gives this database no file name.
            builder = DatabaseBuilder(applicationContext, WorkDatabase::class.java, null)
            builder.allowMainThreadQueries = true
        } else {
            builder = SharedUtils.databaseBuilder(applicationContext, WorkDatabase::class.java, "androidx.work.workdb")
            builder.openHelperFactory = OpenHelperFactoryLambda(applicationContext, 25)
        }
        // Database queries use the task executor's serial executor in both configurations.
        builder.queryExecutor = serialExecutor
        val callback = CleanupCallback()
        builder.callbacks.add(callback)
        // Migrations are registered in version order; RescheduleMigration entries name their from
        // and to versions, except one built from the context alone.
        builder.addMigration(Migrations.toVersion2)
        builder.addMigration(RescheduleMigration(applicationContext, 2, 3))
        builder.addMigration(Migrations.toVersion4)
        builder.addMigration(Migrations.toVersion5)
        builder.addMigration(RescheduleMigration(applicationContext, 5, 6))
        builder.addMigration(Migrations.toVersion7)
        builder.addMigration(Migrations.toVersion8)
        builder.addMigration(Migrations.toVersion9)
        builder.addMigration(RescheduleMigration(applicationContext))
        builder.addMigration(RescheduleMigration(applicationContext, 10, 11))
        builder.addMigration(Migrations.toVersion12)
        builder.addMigration(Migrations.toVersion13)
        builder.addMigration(Migrations.laterMigration)
        builder.addMigration(Migrations.latestMigration)
        builder.addMigration(RescheduleMigration(applicationContext, 21, 22))
        builder.requireMigration = false
        builder.allowDestructiveDowngrade = true
        builder.dropAllTables = true
        val database = builder.build() as WorkDatabase
        val trackers = Trackers(Objects.requireNonNull(context.applicationContext), taskExecutor)
        val processor = WorkProcessor(context.applicationContext, config, taskExecutor, database)
        val defaults = WorkRuntimeDefaults.instance
        val schedulerVersion = SchedulerConstants.version
        val jobScheduler = JobSchedulerImpl(context, database, config)
        // Enables the SystemJobService component before the schedulers are built.
        PackageHelpers.setComponentEnabled(context, SystemJobService::class.java, true)
        LoggerHolder.get()
        // Two schedulers: the JobSchedulerImpl and a GreedySchedulerImpl sharing trackers,
        // processor and executor.
        val schedulers = ListFactories.listOf(
            arrayOf<SchedulerRef>(
                jobScheduler,
                GreedySchedulerImpl(context, config, trackers, processor, LaunchTracker(processor, taskExecutor), taskExecutor)
            )
        ) as List<*>
        return WorkRuntime(context.applicationContext, config, taskExecutor, database, schedulers, processor, trackers)
    }

    /**
     * Missing id, title and channel id become "", a missing rank 0 and premiere false; timestamps
     * are parsed with toLongOrNull and stay null when missing or unparseable. imageUrl fills two
     * argument positions.
     */
    @JvmStatic
    fun toProgramDetails(item: FeedItem): ProgramDetailsEntity {
        val id = item.id ?: ""
        val relationships = item.relationships
        val attrs = item.attributes
        val title = attrs?.title ?: ""
        val rank = attrs?.rank ?: 0
        val number = attrs?.number
        val kind = attrs?.kind
        val channelId = relationships?.channel?.data?.id ?: ""
        val broadcastId = relationships?.broadcast?.data?.id
        val ageRatingText = attrs?.ageRatingText
        var premiere = false
        if (attrs != null) {
            val value = attrs.isPremiere
            if (value != null) {
                premiere = value
            }
        }
        val imageUrl = attrs?.imageUrl
        val image = attrs?.imageUrl
        val start = attrs?.startsAt?.let { CommonFactories.toLongOrNull(it) }
        val end = attrs?.endsAt?.let { CommonFactories.toLongOrNull(it) }
        val updatedAt = attrs?.updatedAt?.let { CommonFactories.toLongOrNull(it) }
        val programId = relationships?.program?.data?.id
        val recordable = attrs?.isRecordable
        val archive = attrs?.hasArchive
        val blocked = attrs?.isBlocked
        val archiveExpiresAt = attrs?.archiveExpiresAt?.let { CommonFactories.toLongOrNull(it) }
        val seasonCount = attrs?.seasonCount
        val episodeCount = attrs?.episodeCount
        val ageLimit = attrs?.ageLimit
        return ProgramDetailsEntity(
            id, title, rank, imageUrl, updatedAt, premiere, ageRatingText, kind, number, image, null, start, end,
            channelId, null, broadcastId, null, programId, archive, recordable, blocked, archiveExpiresAt,
            seasonCount, episodeCount, ageLimit
        )
    }

    /**
     * Appends after the existing elements, so the callback element sits at the end of the
     * modifier's chain.
     */
    @JvmStatic
    fun addEventCallback(modifier: UiModifier, callback: Function1<*, *>): UiModifier {
        return modifier.then(EventCallbackElement(callback))
    }

    /**
     * Requires a response item with attributes, otherwise raises "Required value was null.";
     * several attributes are also required through !!. Color entries go through Color.parseColor,
     * which throws IllegalArgumentException for an unrecognized string. Both maps keep insertion
     * order, and a later entry with a repeated key replaces the earlier value.
     */
    @JvmStatic
    fun toStoriesConfig(response: ConfigResponse): StoriesConfig? {
        val item = response.item
        if (item != null) {
            val attrs = item.attributes
            if (attrs != null) {
                val colorEntries = attrs.colorEntries as Iterable<*>
                val colorsCapacity = MapCapacity.forSize(CollectionHelpers.sizeOrDefault(colorEntries, 10))
                // Capacity is raised to at least 16.
                val colorsSize = if (colorsCapacity < 16) 16 else colorsCapacity
                val colors = LinkedHashMap<Any?, Any?>(colorsSize)
                for (element in colorEntries) {
                    val entry = element as ColorEntry
                    colors.put(entry.key, ColorSpec(entry.label, Color.parseColor(entry.hex)))
                }
                val pollInterval = DurationUnits.ofInt(attrs.pollIntervalSeconds!!, TimeUnitRef.SECONDS)
                val enabled = attrs.isEnabled
                val title = attrs.configTitle
                val subtitle = attrs.configSubtitle
                val configItems = attrs.configItems
                val pairEntries = attrs.configPairs as Iterable<*>
                val pairsCapacity = MapCapacity.forSize(CollectionHelpers.sizeOrDefault(pairEntries, 10))
                val pairsSize = if (pairsCapacity >= 16) pairsCapacity else 16
                val pairs = LinkedHashMap<Any?, Any?>(pairsSize)
                for (element in pairEntries) {
                    val entry = element as PairEntry
                    pairs.put(entry.key, entry.value)
                }
                val delaySeconds: Long = attrs.delaySeconds!!
                val unit = TimeUnitRef.SECONDS
                val delay = DurationUnits.ofLong(delaySeconds, unit)
                val timeout = DurationUnits.ofLong(attrs.timeoutSeconds!!, unit)
                val interval = DurationUnits.ofDouble(attrs.intervalSeconds!!, unit)
                val url = attrs.configUrl!!
                val version = attrs.configVersion
                val sections = attrs.configSections!!
                val extras = attrs.configExtras
                val textPrimary = attrs.textPrimary
                val textSecondary = attrs.textSecondary
                val textAccent = attrs.textAccent
                val textFooter = attrs.textFooter
                val cooldownSeconds = attrs.cooldownSeconds
                // Cooldown and idle stay null when absent, unlike delay, timeout and interval,
                // which are required.
                val cooldown: DurationValue? = if (cooldownSeconds != null) DurationUnits.ofLong(cooldownSeconds, unit) else null
                val idleSeconds = attrs.idleSeconds
                val idle: DurationValue? = if (idleSeconds != null) DurationUnits.ofLong(idleSeconds, unit) else null
                val mode = attrs.configMode
                val limit = attrs.configLimit
                val retry = attrs.configRetry
                val showBadge = attrs.showBadge
                val badgeText = attrs.badgeText
                return StoriesConfig(
                    colors, pollInterval, enabled, title, subtitle, configItems, pairs, delay, timeout, interval, url,
                    version, sections, extras, textPrimary, textSecondary, textAccent, textFooter, idle, cooldown,
                    mode, limit, retry, showBadge, badgeText
                )
            }
            error("Required value was null.")
            return null
        }
        error("Required value was null.")
        return null
    }

    /**
     * Same append-at-end behavior as addEventCallback, with a change callback element.
     */
    @JvmStatic
    fun addChangeCallback(modifier: UiModifier, callback: Function1<*, *>): UiModifier {
        return modifier.then(ChangeCallbackElement(callback))
    }

    /**
     * The Long packs two Float bit patterns, the first value in the high 32 bits and the second in
     * the low 32. Equal values print the circular form with one value, otherwise the elliptical
     * form with both; NaN never equals itself, so NaN values always print elliptical.
     */
    @JvmStatic
    fun describeCornerRadius(bits: Long): String {
        val high = (bits shr 32).toInt()
        val x = java.lang.Float.intBitsToFloat(high)
        val low = (bits and 0xffffffffL).toInt()
        if (x == java.lang.Float.intBitsToFloat(low)) {
            return StringConcat.concat3(
                "CornerRadius.circular(", UiMath.toDecimalString(java.lang.Float.intBitsToFloat(high)), ")"
            )
        }
        return StringConcat.concat5(
            "CornerRadius.elliptical(", UiMath.toDecimalString(java.lang.Float.intBitsToFloat(high)), ", ",
            UiMath.toDecimalString(java.lang.Float.intBitsToFloat(low)), ")"
        )
    }

    /**
     * Same append-at-end behavior as addEventCallback, with a properties callback element.
     */
    @JvmStatic
    fun addPropertiesCallback(modifier: UiModifier, callback: Function1<*, *>): UiModifier {
        return modifier.then(PropertiesCallbackElement(callback))
    }

    /**
     * Copies playback-related attributes into ContentDetails; missing tags become an empty set,
     * offers are mapped with the given context, and scale is wrapped as a Float. The arguments
     * left null here are not filled from the item.
     */
    @JvmStatic
    fun toContentDetails(item: FeedItem, offerContext: OfferContext): ContentDetails {
        val attrs = item.attributes
        val tags = attrs?.tags ?: EmptySets.instance
        val contentUrl = attrs?.contentUrl
        val license = attrs?.license
        val drmProtected = attrs?.isDrmProtected
        val audioTracks = attrs?.audioTracks
        val drmScheme = attrs?.drmScheme
        val aspectRatio = attrs?.aspectRatio
        val live = attrs?.isLive
        val offers = attrs?.offers?.let { OfferMappers.map(it, offerContext) }
        val scale = attrs?.scale?.let { ScaleValue(it.toFloat()) }
        val previewUrl = attrs?.previewUrl
        val trailerUrl = attrs?.trailerUrl
        return ContentDetails(
            null, tags, contentUrl, license, null, null, drmScheme, aspectRatio, offers, scale, drmProtected, null,
            null, audioTracks, null, live, null, null, null, null, null, null, null, null, false, previewUrl,
            trailerUrl, 33511473
        )
    }

    /**
     * Plain value equality of the two Longs.
     */
    @JvmStatic
    fun isSameReference(left: Long, right: Long): Boolean = left == right

    /**
     * Error types are returned as they are; every other type is wrapped so it carries the
     * abbreviation.
     */
    @JvmStatic
    fun withAbbreviation(type: SimpleKType, abbreviation: SimpleKType): SimpleKType {
        if (SharedDefaults.isErrorType(type)) {
            return type
        }
        return AbbreviatedKType(type, abbreviation)
    }

    /**
     * Forward counterpart of backwardFocusSearch: an active parent first searches inside its
     * active child, then the siblings after it via generateAndSearchChildren. Ordinal 3 offers
     * target itself if it can focus and otherwise searches its children; ordinals 0 and 2 search
     * the children. Parents are offered before their children, the opposite of the backward order.
     */
    @JvmStatic
    fun forwardFocusSearch(target: FocusNode, callback: CapturingLambda): Boolean {
        val ordinal = target.focusState().ordinal
        if (ordinal != 0) {
            if (ordinal == 1) {
                val child = SharedUtils.activeChild(target)
                if (child != null) {
                    return forwardFocusSearch(child, callback) || generateAndSearchChildren(target, child, 1, callback)
                }
                error("ActiveParent must have a focusedChild")
                return false
            }
            if (ordinal != 2) {
                if (ordinal == 3) {
                    if (target.focusProperties().canFocus) {
                        return callback.invoke(target) as Boolean
                    }
                    return searchChildrenForward(target, callback)
                }
                throw NoWhenBranchMatchedException()
                return false
            }
        }
        return searchChildrenForward(target, callback)
    }

    /**
     * The message is formatted with String.format rules only when the condition fails.
     */
    @JvmStatic
    fun requireArgument(condition: Boolean, format: String, vararg args: Any?) {
        if (!condition) {
            @Suppress("AvoidVarargSpread")
            throw IllegalArgumentException(format.format(*args))
        }
    }

    /**
     * Reads navigation arguments for payment result statistics, checking in order: the key is
     * present, the type can be stored in a Bundle, the value is non-null, and "message" is
     * present. Each failed step raises an error with its own message. The type check accepts
     * Parcelable or Serializable; Java enums are Serializable, so enum types pass. message itself
     * may still be null if it was stored as null.
     */
    @JvmStatic
    fun parseStatisticsArgs(bundle: Bundle): PaymentResultArgs? {
        if (BundleHelpers.containsArgument(bundle, PaymentResultArgs::class.java, "statisticsPaymentMethodType")) {
            if (!Parcelable::class.java.isAssignableFrom(StatisticsPaymentMethodType::class.java) &&
                !Serializable::class.java.isAssignableFrom(StatisticsPaymentMethodType::class.java)
            ) {
                UnsupportedTypes.fail(
                    StatisticsPaymentMethodType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
                return null
            }
            val type = bundle.get("statisticsPaymentMethodType") as StatisticsPaymentMethodType?
            if (type != null) {
                if (bundle.containsKey("message")) {
                    val message = bundle.getString("message")
                    return PaymentResultArgs(type, message)
                }
                error("Required argument \"message\" is missing and does not have an android:defaultValue")
                return null
            }
            error("Argument \"statisticsPaymentMethodType\" is marked as non-null but was passed a null value.")
            return null
        }
        error("Required argument \"statisticsPaymentMethodType\" is missing and does not have an android:defaultValue")
        return null
    }

    /**
     * First offers target's other children in direction through searchChildrenInDirection; if none
     * takes focus, falls back to UiMath.searchBeyondBounds with a lambda capturing the active
     * node, target, focused, direction and callback. A null result from that is treated as false.
     */
    @JvmStatic
    fun generateAndSearchChildren(target: FocusNode, focused: FocusNode, direction: Int, callback: CapturingLambda): Boolean {
        if (searchChildrenInDirection(target, focused, direction, callback)) {
            return true
        }
        val active = ((NodeUtils.requireOwner(target) as OwnerView).focusOwner as FocusOwnerRef).activeFocusNode()
        val result = UiMath.searchBeyondBounds(
            target, direction, BeyondBoundsLambda(active, target, focused, direction, callback, 1)
        ) as Boolean?
        if (result != null) {
            return result
        }
        return false
    }

    /**
     * Finds the item with the given id and maps its feed kind to an entity type by FeedKind
     * ordinal: 0 HomePageContinueWatching, 1 FavoriteChannels, 2 UserRecommendation. A null or
     * empty list, a null or empty id, no matching item, or a kind key with no FeedKind entry all
     * give EntityType.Default.
     */
    @JvmStatic
    fun resolveEntityType(id: String?, items: List<*>?): EntityType? {
        val collection = items as Collection<*>?
        if (collection != null && !collection.isEmpty() && id != null && id.length != 0) {
            val match = items.firstOrNull { (it as FeedItem).id == id } as FeedItem?
            if (match != null) {
                val key = match.attributes?.feedKind ?: ""
                val kind = FeedKind.entries.firstOrNull { it.key == key }
                if (kind != null) {
                    val ordinal = kind.ordinal
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal == 2) {
                                return EntityType.UserRecommendation
                            }
                            throw NoWhenBranchMatchedException()
                            return null
                        }
                        return EntityType.FavoriteChannels
                    }
                    return EntityType.HomePageContinueWatching
                }
            }
        }
        return EntityType.Default
    }

    /**
     * Looks up a declared no-argument method named "unbox-impl" on the class itself;
     * getDeclaredMethod does not search superclasses. When it is missing,
     * KotlinReflectionErrors.fail receives the class and descriptor and the method returns null
     * after it.
     */
    @JvmStatic
    fun findUnboxMethod(clazz: Class<*>, descriptor: CallableDescriptor): Method? {
        val obfuscatedName = "unbox-impl"
        return try {
            clazz.getDeclaredMethod(obfuscatedName)
        } catch (e: NoSuchMethodException) {
            KotlinReflectionErrors.fail("No unbox method found in inline class: ", clazz, " (calling ", descriptor)
            null
        }
    }

    /**
     * Items of type "service-package-feed-items" use title, all others displayName; missing
     * attributes or a missing title give "".
     */
    @JvmStatic
    fun getDisplayTitle(item: FeedItem): String {
        val type = item.type
        val isServicePackage = type == "service-package-feed-items"
        val attrs = item.attributes
        var title: String? = null
        if (!isServicePackage) {
            if (attrs != null) {
                title = attrs.displayName
            }
        } else if (attrs != null) {
            title = attrs.title
        }
        if (title == null) {
            return ""
        }
        return title
    }

    /**
     * Returns the scope stored in tags under the view-model scope key, creating and storing one on
     * first use. The whole check-and-create runs under viewModelScopeLock, so concurrent first
     * calls share one scope. The context is the main immediate dispatcher plus a SupervisorJob, so
     * one failing child does not cancel the others; when the main dispatcher cannot be obtained,
     * EmptyCoroutineContext is used instead.
     */
    @JvmStatic
    fun getViewModelScope(tags: ViewModelTags): CloseableScope {
        return synchronized(viewModelScopeLock) {
            var scope = tags.get("androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY") as CloseableScope?
            if (scope == null) {
                var context: CoroutineContext
                try {
                    context = Dispatchers.Main.immediate
                } catch (e: DispatcherUnavailableError) {
                    context = EmptyCoroutineContext
                } catch (e: IllegalStateException) {
                    context = EmptyCoroutineContext
                }
                scope = CloseableScope(context.plus(CommonFactories.supervisorJob()))
                // Stored back into tags so later calls, made under the same lock, find it instead
                // of creating another.
                tags.set("androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY", scope)
            }
            scope
        }
    }
}
