/*
 * Builds one value on demand. The work is chosen by an integer case number fixed at construction
 * and reads two untyped inputs, a receiver and an extra. Most cases cast the receiver to a
 * fragment and the extra to a holder object, take a view model store and creation extras, take the
 * Koin scope from the receiver, and pass all of them with a view model class to ph0.T. The other
 * cases merge default type qualifiers, resolve a function by its JVM signature, turn type
 * arguments into projections, or generate synthetic members. Nothing is cached, so every invoke
 * call repeats the work, and an input of the wrong type for its case fails at its cast with
 * ClassCastException.
 */
@file:OptIn(KoinInternalApi::class)

package valvovia

import androidx.fragment.app.Fragment
import com.zenrorio.phoenix.ui.screen.channels.ChannelsFragment
import com.zenrorio.phoenix.ui.screen.feed.cursorpagination.continueWatching.ContinueWatchingFeedFragment
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.collectionItems.CollectionItemFeedFragment
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.default_.DefaultFeedFragment
import com.zenrorio.phoenix.ui.screen.main.fragment.CollectionCategoriesFragment
import com.zenrorio.phoenix.ui.screen.profile.payment.replenishbalance.choicecard.ChoiceCardReplenishFragment
import kotlin.reflect.KTypeProjection
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

/**
 * Lazy value initializers grouped in one class; [caseId] selects which value is produced
 * from [receiver] and [extra].
 */
class LazyValueProducer(val caseId: Int, val receiver: Any, val extra: Any?) : () -> Any? {

    /**
     * The result type is Any?, so callers must cast it back to what their case produces. The only
     * literal null returned comes from case 28, when a variance ordinal falls outside 0 to 2.
     */
    override fun invoke(): Any? {
        // Any case number other than 0 to 28, including a negative one, falls to the else branch,
        // which expects a SyntheticMemberScope receiver. A new case therefore needs an unused
        // explicit number, or its inputs will be cast as for else.
        return when (caseId) {
            // View models scoped to the hosting activity
            0 -> {
                // Cases 0 to 4 share one shape and differ only in the view model class. Each needs
                // a ChannelDetailsFragment receiver and a ChannelDetailsOwnerProducer extra.
                val fragment = receiver as ChannelDetailsFragment
                // The owner comes from the holder's fragment through L(). Both the store and the
                // creation extras handed on below are read from that owner, not from the receiver.
                val owner = (extra as ChannelDetailsOwnerProducer).fragment.L()
                val viewModelStore = owner.viewModelStore
                val defaultViewModelCreationExtras = owner.defaultViewModelCreationExtras
                // The Koin scope passed on belongs to the receiver fragment, a different object
                // from the owner whose store is used.
                val scope = fragment.getKoinScope()
                // The fourth and sixth arguments are null here and in every view model case of
                // this when. With caseId 0 the class passed is ChannelInfoViewModel, and the same
                // call with another class gives cases 1 to 4.
                ph0.T(ChannelInfoViewModel::class, viewModelStore, defaultViewModelCreationExtras, null, scope, null)
            }

            1 -> {
                val fragment = receiver as ChannelDetailsFragment
                val owner = (extra as ChannelDetailsOwnerProducer).fragment.L()
                val viewModelStore = owner.viewModelStore
                val defaultViewModelCreationExtras = owner.defaultViewModelCreationExtras
                val scope = fragment.getKoinScope()
                ph0.T(ChannelDetailsViewModel::class, viewModelStore, defaultViewModelCreationExtras, null, scope, null)
            }

            2 -> {
                val fragment = receiver as ChannelDetailsFragment
                val owner = (extra as ChannelDetailsOwnerProducer).fragment.L()
                val viewModelStore = owner.viewModelStore
                val defaultViewModelCreationExtras = owner.defaultViewModelCreationExtras
                val scope = fragment.getKoinScope()
                ph0.T(PlayerStateViewModel::class, viewModelStore, defaultViewModelCreationExtras, null, scope, null)
            }

            // Case ids are not unique per class. MainSharedViewModel is built by cases 3, 11, 14
            // and 18, PlayerStateViewModel by 2 and 12, PlayerControlsSharedViewModel by 4 and 8,
            // and CollectionsViewModel by 17, 21 and 26, each from its own receiver and holder.
            3 -> {
                val fragment = receiver as ChannelDetailsFragment
                val owner = (extra as ChannelDetailsOwnerProducer).fragment.L()
                val viewModelStore = owner.viewModelStore
                val defaultViewModelCreationExtras = owner.defaultViewModelCreationExtras
                val scope = fragment.getKoinScope()
                ph0.T(MainSharedViewModel::class, viewModelStore, defaultViewModelCreationExtras, null, scope, null)
            }

            4 -> {
                val fragment = receiver as ChannelDetailsFragment
                val owner = (extra as ChannelDetailsOwnerProducer).fragment.L()
                val viewModelStore = owner.viewModelStore
                val defaultViewModelCreationExtras = owner.defaultViewModelCreationExtras
                val scope = fragment.getKoinScope()
                ph0.T(PlayerControlsSharedViewModel::class, viewModelStore, defaultViewModelCreationExtras, null, scope, null)
            }

            // Cases 5 to 12 need a DetailsPlayerControlsFragment receiver and a
            // PlayerControlsOwnerProducer extra, and otherwise follow the same owner-derived
            // pattern as cases 0 to 4.
            5 -> {
                val fragment = receiver as DetailsPlayerControlsFragment
                val owner = (extra as PlayerControlsOwnerProducer).fragment.L()
                val viewModelStore = owner.viewModelStore
                val defaultViewModelCreationExtras = owner.defaultViewModelCreationExtras
                val scope = fragment.getKoinScope()
                ph0.T(PlayerControlsViewModel::class, viewModelStore, defaultViewModelCreationExtras, null, scope, null)
            }

            6 -> {
                val fragment = receiver as DetailsPlayerControlsFragment
                val owner = (extra as PlayerControlsOwnerProducer).fragment.L()
                val viewModelStore = owner.viewModelStore
                val defaultViewModelCreationExtras = owner.defaultViewModelCreationExtras
                val scope = fragment.getKoinScope()
                ph0.T(PlayerOptionsViewModel::class, viewModelStore, defaultViewModelCreationExtras, null, scope, null)
            }

            7 -> {
                val fragment = receiver as DetailsPlayerControlsFragment
                val owner = (extra as PlayerControlsOwnerProducer).fragment.L()
                val viewModelStore = owner.viewModelStore
                val defaultViewModelCreationExtras = owner.defaultViewModelCreationExtras
                val scope = fragment.getKoinScope()
                ph0.T(PlayerSettingsViewModel::class, viewModelStore, defaultViewModelCreationExtras, null, scope, null)
            }

            // Case 8 names the same class as case 4 but reaches it from a
            // DetailsPlayerControlsFragment and its holder instead.
            8 -> {
                val fragment = receiver as DetailsPlayerControlsFragment
                val owner = (extra as PlayerControlsOwnerProducer).fragment.L()
                val viewModelStore = owner.viewModelStore
                val defaultViewModelCreationExtras = owner.defaultViewModelCreationExtras
                val scope = fragment.getKoinScope()
                ph0.T(PlayerControlsSharedViewModel::class, viewModelStore, defaultViewModelCreationExtras, null, scope, null)
            }

            9 -> {
                val fragment = receiver as DetailsPlayerControlsFragment
                val owner = (extra as PlayerControlsOwnerProducer).fragment.L()
                val viewModelStore = owner.viewModelStore
                val defaultViewModelCreationExtras = owner.defaultViewModelCreationExtras
                val scope = fragment.getKoinScope()
                ph0.T(PlayerActionsViewModel::class, viewModelStore, defaultViewModelCreationExtras, null, scope, null)
            }

            10 -> {
                val fragment = receiver as DetailsPlayerControlsFragment
                val owner = (extra as PlayerControlsOwnerProducer).fragment.L()
                val viewModelStore = owner.viewModelStore
                val defaultViewModelCreationExtras = owner.defaultViewModelCreationExtras
                val scope = fragment.getKoinScope()
                ph0.T(PlayerProgressViewModel::class, viewModelStore, defaultViewModelCreationExtras, null, scope, null)
            }

            11 -> {
                val fragment = receiver as DetailsPlayerControlsFragment
                val owner = (extra as PlayerControlsOwnerProducer).fragment.L()
                val viewModelStore = owner.viewModelStore
                val defaultViewModelCreationExtras = owner.defaultViewModelCreationExtras
                val scope = fragment.getKoinScope()
                ph0.T(MainSharedViewModel::class, viewModelStore, defaultViewModelCreationExtras, null, scope, null)
            }

            12 -> {
                val fragment = receiver as DetailsPlayerControlsFragment
                val owner = (extra as PlayerControlsOwnerProducer).fragment.L()
                val viewModelStore = owner.viewModelStore
                val defaultViewModelCreationExtras = owner.defaultViewModelCreationExtras
                val scope = fragment.getKoinScope()
                ph0.T(PlayerStateViewModel::class, viewModelStore, defaultViewModelCreationExtras, null, scope, null)
            }

            // Case 13 still takes the owner from L(), unlike case 14, which has the same
            // ChannelsFragment receiver and ChannelsOwnerProducer extra.
            13 -> {
                val fragment = receiver as ChannelsFragment
                val owner = (extra as ChannelsOwnerProducer).fragment.L()
                val viewModelStore = owner.viewModelStore
                val defaultViewModelCreationExtras = owner.defaultViewModelCreationExtras
                val scope = fragment.getKoinScope()
                ph0.T(ChannelsViewModel::class, viewModelStore, defaultViewModelCreationExtras, null, scope, null)
            }

            // View models scoped to the fragment itself
            14 -> {
                // From case 14 on, the fragment-scoped pattern reads the store straight from the
                // holder's fragment with no L() step, while the creation extras come from the
                // receiver rather than from the holder.
                val fragment: Fragment = receiver as ChannelsFragment
                val viewModelStore = (extra as ChannelsOwnerProducer).fragment.viewModelStore
                // Because of this mix, the store and the extras may belong to different fragments
                // whenever the holder's fragment is not the receiver.
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = fragment.getKoinScope()
                ph0.T(MainSharedViewModel::class, viewModelStore, defaultViewModelCreationExtras, null, scope, null)
            }

            // Case 15 follows case 14's shape for a ChoiceCardReplenishFragment receiver and a
            // ChoiceCardOwnerProducer extra.
            15 -> {
                val fragment: Fragment = receiver as ChoiceCardReplenishFragment
                val viewModelStore = (extra as ChoiceCardOwnerProducer).fragment.viewModelStore
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = fragment.getKoinScope()
                ph0.T(ChoiceCardReplenishViewModel::class, viewModelStore, defaultViewModelCreationExtras, null, scope, null)
            }

            16 -> {
                // Case 16 returns to the owner-derived shape, but its holder is generic. The
                // holder's target is cast to ContentFragment before L() is called, so a target of
                // any other type fails here.
                val fragment = receiver as ContentFragment
                val owner = ((extra as FragmentOwnerProducer).target as ContentFragment).L()
                val viewModelStore = owner.viewModelStore
                val defaultViewModelCreationExtras = owner.defaultViewModelCreationExtras
                val scope = fragment.getKoinScope()
                ph0.T(ContentViewModel::class, viewModelStore, defaultViewModelCreationExtras, null, scope, null)
            }

            // Cases 17 to 19 share a CollectionCategoriesFragment receiver and holder and differ
            // only in the class: CollectionsViewModel, MainSharedViewModel and
            // CategoriesViewModel.
            17 -> {
                val fragment: Fragment = receiver as CollectionCategoriesFragment
                val viewModelStore = (extra as CollectionCategoriesOwnerProducer).fragment.viewModelStore
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = fragment.getKoinScope()
                ph0.T(CollectionsViewModel::class, viewModelStore, defaultViewModelCreationExtras, null, scope, null)
            }

            18 -> {
                val fragment: Fragment = receiver as CollectionCategoriesFragment
                val viewModelStore = (extra as CollectionCategoriesOwnerProducer).fragment.viewModelStore
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = fragment.getKoinScope()
                ph0.T(MainSharedViewModel::class, viewModelStore, defaultViewModelCreationExtras, null, scope, null)
            }

            19 -> {
                val fragment: Fragment = receiver as CollectionCategoriesFragment
                val viewModelStore = (extra as CollectionCategoriesOwnerProducer).fragment.viewModelStore
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = fragment.getKoinScope()
                ph0.T(CategoriesViewModel::class, viewModelStore, defaultViewModelCreationExtras, null, scope, null)
            }

            // Cases 20 and 21 use CollectionItemFeedFragment with the same fragment-scoped shape.
            20 -> {
                val fragment: Fragment = receiver as CollectionItemFeedFragment
                val viewModelStore = (extra as CollectionItemFeedOwnerProducer).fragment.viewModelStore
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = fragment.getKoinScope()
                ph0.T(CollectionItemsViewModel::class, viewModelStore, defaultViewModelCreationExtras, null, scope, null)
            }

            21 -> {
                val fragment: Fragment = receiver as CollectionItemFeedFragment
                val viewModelStore = (extra as CollectionItemFeedOwnerProducer).fragment.viewModelStore
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = fragment.getKoinScope()
                ph0.T(CollectionsViewModel::class, viewModelStore, defaultViewModelCreationExtras, null, scope, null)
            }

            22 -> {
                // Cases 22 and 23 return merged default type qualifiers and differ only in where
                // the annotations come from: a descriptor's annotations here, and the extra itself
                // in case 23.
                val context = receiver as ResolverContext
                val annotations = (extra as AnnotatedDescriptor).annotations
                // The resolver comes from the context's components and the defaults from the value
                // of its LazyHolder. Each is cast to the type mergeDefaultQualifiers takes, so a
                // components or holder object of another type fails at these casts.
                AnnotationQualifierResolver.mergeDefaultQualifiers(
                    (context.components as ResolverComponents).qualifierResolver as AnnotationQualifierResolver,
                    (context.defaultQualifiersLazy as LazyHolder).value as TypeQualifiers,
                    annotations
                )
            }

            23 -> {
                val context = receiver as ResolverContext
                // Here the extra must already be an AnnotationList, not an object that holds one.
                val annotations = extra as AnnotationList
                AnnotationQualifierResolver.mergeDefaultQualifiers(
                    (context.components as ResolverComponents).qualifierResolver as AnnotationQualifierResolver,
                    (context.defaultQualifiersLazy as LazyHolder).value as TypeQualifiers,
                    annotations
                )
            }

            // Cases 24 and 25 use a ContinueWatchingFeedFragment with its holder and differ only
            // in the class. Case 26 repeats the shape for DefaultFeedFragment and
            // CollectionsViewModel.
            24 -> {
                val fragment: Fragment = receiver as ContinueWatchingFeedFragment
                val viewModelStore = (extra as ContinueWatchingOwnerProducer).fragment.viewModelStore
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = fragment.getKoinScope()
                ph0.T(ContinueWatchingViewModel::class, viewModelStore, defaultViewModelCreationExtras, null, scope, null)
            }

            25 -> {
                val fragment: Fragment = receiver as ContinueWatchingFeedFragment
                val viewModelStore = (extra as ContinueWatchingOwnerProducer).fragment.viewModelStore
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = fragment.getKoinScope()
                ph0.T(WatchProgressViewModel::class, viewModelStore, defaultViewModelCreationExtras, null, scope, null)
            }

            26 -> {
                val fragment: Fragment = receiver as DefaultFeedFragment
                val viewModelStore = (extra as DefaultFeedOwnerProducer).fragment.viewModelStore
                val defaultViewModelCreationExtras = fragment.defaultViewModelCreationExtras
                val scope = fragment.getKoinScope()
                ph0.T(CollectionsViewModel::class, viewModelStore, defaultViewModelCreationExtras, null, scope, null)
            }

            // Finds the single function of the container whose JVM signature matches
            27 -> {
                // The function's container and its JVM signature string drive the search, and the
                // extra gives the name to look for.
                val function = receiver as ReflectFunction
                val name = extra as String
                val container = function.container
                val signature = function.signature
                // "<init>" is the JVM name for constructors, so that name searches the container's
                // constructors. Any other name searches the container's functions of that name.
                val candidates = if (name == "<init>") {
                    container.constructorDescriptors().r0()
                } else {
                    container.functionsNamed(MemberName.identifier(name))
                }
                // Each candidate's signature is mapped and compared as a string, so a match must
                // be exact, character for character.
                val matchingFunctions = candidates.filter {
                    SignatureMapper.mapSignature(it).asString() == signature
                }
                // Exactly one match is required, and both zero and two or more matches throw. For
                // example, three overloads of a name with none matching throw with all three
                // rendered, one per line.
                if (matchingFunctions.size != 1) {
                    // Every candidate, matched or not, is rendered into the message so the error
                    // shows what was found. With no candidates the string is empty and the message
                    // ends with " no members found".
                    val functionsString = candidates.joinToString("\n", transform = DescriptorRenderers.renderFunction)
                    throw ReflectionResolutionError(
                        "Function '$name' (JVM signature: $signature) not resolved in $container:" +
                            (if (functionsString.length == 0) " no members found" else "\n" + functionsString)
                    )
                }
                // Reached only when the list holds exactly one element.
                matchingFunctions.h0()
            }

            // Type arguments of the type as type projections
            28 -> {
                // The extra is cast to a nullable function, but only whether it is null is used;
                // the function itself is never called.
                val reflectType = receiver as ReflectType
                val computeJavaType = extra as (() -> Any?)?
                val typeArguments = reflectType.type.typeArguments()
                // A type with no arguments yields an empty list at once, without building any
                // producer.
                if (typeArguments.isEmpty()) {
                    emptyList<KTypeProjection>()
                } else {
                    typeArguments.mapIndexed { index, item ->
                        val typeArgument = item as TypeArgument
                        // A null extra gives each argument a null javaTypeProducer. Otherwise
                        // every argument gets its own TypeArgumentProducer carrying its index,
                        // built over a TypeValueProducer for the outer reflectType.
                        val javaTypeProducer = if (computeJavaType == null) {
                            null
                        } else {
                            TypeArgumentProducer(index, 0, TypeValueProducer(reflectType, 1))
                        }
                        // A star argument becomes KTypeProjection.STAR with no type, and its
                        // producer goes unused.
                        if (typeArgument.isStar()) {
                            KTypeProjection.STAR
                        } else {
                            // A non-star argument must have a type, and the !! throws
                            // NullPointerException if type() returns null.
                            val argumentType = ReflectType(typeArgument.type()!!, javaTypeProducer, false)
                            // Ordinal 0 maps to invariant, 1 to contravariant (in) and 2 to
                            // covariant (out). For example, an argument whose variance has ordinal
                            // 2 yields KTypeProjection.covariant of its type. Reordering the
                            // variance enum would change this mapping.
                            when (typeArgument.variance().ordinal) {
                                0 -> KTypeProjection.invariant(argumentType)
                                1 -> KTypeProjection.contravariant(argumentType)
                                2 -> KTypeProjection.covariant(argumentType)
                                else -> {
                                    WhenBranches.unmatched()
                                    // mapIndexed is inline, so this return leaves invoke itself.
                                    // The whole call yields null instead of a list, and later
                                    // arguments are not mapped.
                                    return null
                                }
                            }
                        }
                    }
                }
            }

            else -> {
                // The else branch generates members for the scope's owner descriptor under the
                // given key, using the synthetic resolver from the scope's shared components.
                val scope = receiver as SyntheticMemberScope
                // The generated result is cast to Iterable before r0() is applied, so a result
                // that is not iterable throws ClassCastException.
                val key = extra as MemberNameKey
                ((scope.scopeContext.sharedComponents as ScopeComponents).syntheticResolver
                    .generateMembers(scope.ownerDescriptor, key) as Iterable<*>).r0()
            }
        }
    }
}
