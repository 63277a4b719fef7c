/*
 * Implements a zero-argument function whose invoke switches on the integer type to build one of
 * many unrelated values from the same untyped target. The values include alias constructors,
 * supertypes, type scopes, fragment argument bundles, a map hash, view models, UI wrappers and a
 * locked copy of renderer options. Every branch first casts target to the type it expects, so a
 * code paired with the wrong target throws ClassCastException only when invoke runs. The provider
 * stores nothing but its two fields.
 */
package valvovia

import androidx.activity.ComponentActivity
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.Fragment
import com.zenrorio.phoenix.ui.screen.authentication.AuthenticationActivity
import com.zenrorio.phoenix.ui.screen.deeplink.DeepLinkActivity
import com.zenrorio.phoenix.ui.screen.offers.purchase.addcard.AddCardWithPurchaseWebViewFragment
import com.zenrorio.phoenix.ui.screen.profile.account.deleting.DeletingAccountActivity
import com.zenrorio.phoenix.ui.screen.profile.authviacode.AuthViaCodeFragment
import com.zenrorio.phoenix.ui.screen.profile.payment.addmethod.AddCardWebViewFragment
import com.zenrorio.phoenix.ui.screen.profile.payment.addmethod.AddSbpWebViewFragment
import com.zenrorio.phoenix.ui.screen.profile.payment.replenishbalance.addcardwithreplenish.AddCardWithReplenishWebViewFragment
import java.lang.reflect.Type
import java.util.Arrays

/**
 * Provider that serves several unrelated lazy values; [type] selects which one is produced from [target].
 */
class DispatchingProvider(
    @JvmField val target: Any?,
    @JvmField val type: Int,
) : Function0<Any?> {

    /**
     * Only type chooses the branch, and every call recomputes its value because nothing is cached,
     * so a caller that needs one instance must keep what invoke returns.
     */
    override fun invoke(): Any? {
        val target = this.target
        return when (type) {
            0 -> {
                val baseSessionActivity = target as BaseSessionActivity
                // One alias constructor is built per constructor of the underlying class; when no
                // class descriptor is found the result is an empty list rather than null.
                val classDescriptor = baseSessionActivity.findClassDescriptor()
                if (classDescriptor == null) {
                    emptyList<Any>()
                } else {
                    // mapNotNull drops any constructor whose substitutor, substituted form or
                    // value parameters come back null, so the list can be shorter than the
                    // constructor count.
                    classDescriptor.constructors().mapNotNull { constructor ->
                        val storageManager = baseSessionActivity.storageManager
                        val annotations = AnnotationDefaults.EMPTY
                        // The substitutor comes from the expanded type and is null exactly when no
                        // class descriptor is found, which the check below turns into a skipped
                        // constructor.
                        val substitutor = if (baseSessionActivity.findClassDescriptor() == null) {
                            null
                        } else {
                            TypeSubstitutor.create(baseSessionActivity.expandedType())
                        }
                        if (substitutor == null) {
                            return@mapNotNull null
                        }
                        val substitutedConstructor = constructor.substitute(substitutor) ?: return@mapNotNull null
                        // The alias constructor is created before its value parameters because
                        // substituteValueParameters takes it as their owner; it is completed only
                        // by initialize further down.
                        val aliasConstructor = AliasConstructor(
                            storageManager,
                            baseSessionActivity,
                            substitutedConstructor,
                            null,
                            constructor.annotations,
                            constructor.kind,
                            baseSessionActivity.source,
                        )
                        val valueParameters = FunctionDescriptorBase.substituteValueParameters(
                            aliasConstructor,
                            constructor.valueParameters(),
                            substitutor,
                            false,
                            false,
                            null,
                        ) ?: return@mapNotNull null
                        // The return type is the substituted constructor's return type made
                        // non-flexible, with the declaring object's default type attached as its
                        // abbreviation.
                        val returnType = UiHelpers.withAbbreviation(
                            TypeUtils.lowerIfFlexible(substitutedConstructor.returnType.unwrap()),
                            baseSessionActivity.defaultType(),
                        )
                        val receiverParameter = constructor.receiverParameter
                        // A dispatch receiver exists only when the original constructor has one,
                        // and its type is substituted invariantly.
                        val dispatchReceiver = if (receiverParameter != null) {
                            DescriptorFactory.createReceiverParameter(
                                aliasConstructor,
                                substitutor.substitute(receiverParameter.type, Variance.INVARIANT),
                                annotations,
                            )
                        } else {
                            null
                        }
                        val owner = baseSessionActivity.findClassDescriptor()
                        val contextReceivers = if (owner != null) {
                            // Each context receiver keeps its label and gets a positional name;
                            // for example, index 1 becomes RECEIVER_PREFIX followed by _1.
                            constructor.contextReceiverParameters().mapIndexed { index, parameter ->
                                val substitutedType = substitutor.substitute(parameter.type, Variance.INVARIANT)
                                val label = (parameter.receiverValue() as ContextReceiverValue).labelName()
                                val value = ContextReceiverValue(owner, substitutedType, label)
                                val name = Name.identifier(NameConstants.RECEIVER_PREFIX + "_" + index)
                                ReceiverParameter(owner, value, annotations, name)
                            }
                        } else {
                            emptyList()
                        }
                        // initialize runs last, once every part exists; the result is FINAL and
                        // takes the declared type parameters and visibility of the declaring
                        // object.
                        aliasConstructor.initialize(
                            dispatchReceiver,
                            null,
                            contextReceivers,
                            baseSessionActivity.declaredTypeParameters(),
                            valueParameters,
                            returnType,
                            Modality.FINAL,
                            baseSessionActivity.visibility,
                        )
                        aliasConstructor
                    }
                }
            }
            // The supertypes are computed inside this call, not when the provider is constructed.
            1 -> Supertypes((target as AbstractTypeConstructor).computeSupertypes())
            2 -> {
                val pair = target as ValuePair
                // The debug name joins the fixed prefix with the type parameter's name, so a
                // parameter named T gives Scope for type parameter T, and the scope covers that
                // parameter's upper bounds.
                DescriptorFactory.createTypeScope(
                    "Scope for type parameter " + (pair.first as Name).asString(),
                    (pair.second as TypeParameter).upperBounds,
                )
            }
            3 -> {
                val fragment: Fragment = target as AddCardWebViewFragment
                val arguments = fragment.arguments
                // A missing arguments bundle throws IllegalStateException, and the
                // fragment is named in the message. Branches 3 to 6 repeat this check for their
                // own fragment class.
                if (arguments == null) {
                    error("Fragment $fragment has null arguments")
                }
                arguments
            }
            4 -> {
                val fragment: Fragment = target as AddCardWithPurchaseWebViewFragment
                val arguments = fragment.arguments
                if (arguments == null) {
                    error("Fragment $fragment has null arguments")
                }
                arguments
            }
            5 -> {
                val fragment: Fragment = target as AddCardWithReplenishWebViewFragment
                val arguments = fragment.arguments
                if (arguments == null) {
                    error("Fragment $fragment has null arguments")
                }
                arguments
            }
            6 -> {
                val fragment: Fragment = target as AddSbpWebViewFragment
                val arguments = fragment.arguments
                if (arguments == null) {
                    error("Fragment $fragment has null arguments")
                }
                arguments
            }
            7 -> {
                @Suppress("UNCHECKED_CAST")
                val map = target as Map<String, Any>
                // One term is added per entry, so the total does not depend on the map's iteration
                // order.
                var result = 0
                for ((key, value) in map) {
                    // Arrays are hashed by content, so two maps that hold equal arrays hash alike,
                    // which an array's own hashCode would not give.
                    val valueHash = when (value) {
                        is BooleanArray -> Arrays.hashCode(value)
                        is CharArray -> Arrays.hashCode(value)
                        is ByteArray -> Arrays.hashCode(value)
                        is ShortArray -> Arrays.hashCode(value)
                        is IntArray -> Arrays.hashCode(value)
                        is FloatArray -> Arrays.hashCode(value)
                        is LongArray -> Arrays.hashCode(value)
                        is DoubleArray -> Arrays.hashCode(value)
                        is Array<*> -> Arrays.hashCode(value)
                        else -> value.hashCode()
                    }
                    // Example: a key hashing to 97 with Int value 1 gives (97*127) xor 1 = 12319
                    // xor 1 = 12318; Int overflow wraps silently.
                    result += valueHash xor (key.hashCode() * 127)
                }
                result
            }
            8 -> (target as BaseAddCardFragment).L()
            // This branch and those for codes 11, 12, 14 and 18 return target itself; the cast is
            // their only work, and it throws ClassCastException for any other type.
            9 -> target as AuthViaCodeFragment
            10 -> {
                // AuthViewModel is resolved from the activity's own store, default creation extras
                // and scope; codes 21 and 23 do the same for their activities and view-model
                // classes.
                val activity: ComponentActivity = target as AuthenticationActivity
                val viewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                val scope = ScopeUtils.getScope(activity)
                PlatformUtils.resolveViewModel(AuthViewModel::class, viewModelStore, defaultViewModelCreationExtras, null, scope, null)
            }
            11 -> target as BackPressDelegate
            12 -> target as EmailReceiptDialog
            13 -> {
                val presenter = target as FullscreenSheetPresenter
                // The transition is set before the call that takes targetStateId, and the sheet is
                // marked FullyExpanded only after both; the branch yields Unit.
                val motionLayout: MotionLayout = presenter.motionLayout
                motionLayout.setTransition(presenter.transitionId)
                motionLayout.A(presenter.targetStateId)
                presenter.sheetState.value = SheetState.FullyExpanded
                Unit
            }
            14 -> target as ScreenHost
            15 -> {
                val lookup = target as ScopedLookup
                // The key is looked up in the source and whatever is found is resolved in the same
                // step.
                lookup.source.find(lookup.key).resolve()
            }
            16 -> (target as SubstitutedType).projectedType()
            17 -> (target as SeasonsToBuyDialog).L()
            18 -> target as Class<*>
            19 -> (target as ResultHolder2).result as OperationResult
            20 -> {
                // The Java type is produced by computeJavaType during this call and then
                // converted.
                val computeJavaType = (target as KTypeRef).computeJavaType
                var javaType: Type? = null
                if (computeJavaType != null) {
                    javaType = computeJavaType.invoke() as Type
                }
                ReflectTypes.fromJavaType(javaType!!)
            }
            21 -> {
                val activity: ComponentActivity = target as DeepLinkActivity
                val viewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                val scope = ScopeUtils.getScope(activity)
                PlatformUtils.resolveViewModel(DeepLinkViewModel::class, viewModelStore, defaultViewModelCreationExtras, null, scope, null)
            }
            22 -> {
                val colors = (target as ColorTransition).colors
                // The start and end colours are interpolated at the fraction that the DEFAULT
                // easing gives for 0, and the result is wrapped.
                val value = SmartToast.lerp(colors.start, colors.end, Easings.DEFAULT.transform(0.0f))
                Color2(value)
            }
            23 -> {
                val activity: ComponentActivity = target as DeletingAccountActivity
                val viewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                val scope = ScopeUtils.getScope(activity)
                PlatformUtils.resolveViewModel(DrmViewModel::class, viewModelStore, defaultViewModelCreationExtras, null, scope, null)
            }
            // Codes 24 to 28 each wrap the typed target in a new object on every call.
            24 -> FlowSourceBinding(target as FlowSourceHost)
            25 -> AnswerHolder(target as AnswerHost)
            26 -> Caption(target as CaptionHost)
            27 -> ErrorBlocker(target as ErrorBlockerHost)
            28 -> SkipButton(target as SkipButtonHost)
            else -> {
                // Copies the renderer's options, extends the excluded type annotations and locks the copy.
                val source = (target as Renderer).options
                // Any type outside 0 to 28, negatives included, reaches this branch; a fresh
                // options object is filled field by field, and the source renderer's options are
                // only read.
                val options = RendererOptions()
                options.actualPropertiesInPrimaryConstructor = source.actualPropertiesInPrimaryConstructor
                options.alwaysRenderModifiers = source.alwaysRenderModifiers
                options.annotationArgumentsRenderingPolicy = source.annotationArgumentsRenderingPolicy
                options.annotationFilter = source.annotationFilter
                options.boldOnlyForNamesInHtml = source.boldOnlyForNamesInHtml
                options.classWithPrimaryConstructor = source.classWithPrimaryConstructor
                options.classifierNamePolicy = source.classifierNamePolicy
                options.debugMode = source.debugMode
                options.defaultParameterValueRenderer = source.defaultParameterValueRenderer
                options.eachAnnotationOnNewLine = source.eachAnnotationOnNewLine
                options.enhancedTypes = source.enhancedTypes
                options.excludedAnnotationClasses = source.excludedAnnotationClasses
                options.excludedTypeAnnotationClasses = source.excludedTypeAnnotationClasses
                options.includeAdditionalModifiers = source.includeAdditionalModifiers
                options.includePropertyConstant = source.includePropertyConstant
                options.informativeErrorType = source.informativeErrorType
                options.modifiers = source.modifiers
                options.normalizedVisibilities = source.normalizedVisibilities
                options.overrideRenderingPolicy = source.overrideRenderingPolicy
                options.parameterNameRenderingPolicy = source.parameterNameRenderingPolicy
                options.parameterNamesInFunctionalTypes = source.parameterNamesInFunctionalTypes
                options.presentableUnresolvedTypes = source.presentableUnresolvedTypes
                options.propertyAccessorRenderingPolicy = source.propertyAccessorRenderingPolicy
                options.propertyConstantRenderer = source.propertyConstantRenderer
                options.receiverAfterName = source.receiverAfterName
                options.renderAbbreviatedTypeComments = source.renderAbbreviatedTypeComments
                options.renderCompanionObjectName = source.renderCompanionObjectName
                options.renderConstructorDelegationCall = source.renderConstructorDelegationCall
                options.renderConstructorKeyword = source.renderConstructorKeyword
                options.renderDefaultAnnotationArguments = source.renderDefaultAnnotationArguments
                options.renderDefaultModality = source.renderDefaultModality
                options.renderDefaultVisibility = source.renderDefaultVisibility
                options.renderFunctionContracts = source.renderFunctionContracts
                options.renderPrimaryConstructorParametersAsProperties = source.renderPrimaryConstructorParametersAsProperties
                options.renderTypeExpansions = source.renderTypeExpansions
                options.renderUnabbreviatedType = source.renderUnabbreviatedType
                options.secondaryConstructorsAsPrimary = source.secondaryConstructorsAsPrimary
                options.startFromDeclarationKeyword = source.startFromDeclarationKeyword
                options.startFromName = source.startFromName
                options.textFormat = source.textFormat
                options.typeNormalizer = source.typeNormalizer
                options.uninferredTypeParameterAsName = source.uninferredTypeParameterAsName
                options.unitReturnType = source.unitReturnType
                options.valueParametersHandler = source.valueParametersHandler
                options.verbose = source.verbose
                options.withDefinedIn = source.withDefinedIn
                options.withSourceFileForTopLevel = source.withSourceFileForTopLevel
                options.withoutReturnType = source.withoutReturnType
                options.withoutSuperTypes = source.withoutSuperTypes
                options.withoutTypeParameters = source.withoutTypeParameters
                // plus builds a new collection of the copied entries and the two names, so the
                // source's set is left as it was.
                options.excludedTypeAnnotationClasses = options.excludedTypeAnnotationClasses +
                    listOf(FqNames.extensionFunctionType, FqNames.contextFunctionTypeParams)
                // The lock is set only after every field, including the extended exclusions, has
                // been written.
                options.isLocked = true
                Renderer(options)
            }
        }
    }
}
