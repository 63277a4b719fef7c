/*
 * Adapts one of four method references into a kotlinx FlowCollector, picking the receiver and
 * method by the integer kind fixed at construction. emit casts target and each incoming value to
 * the types that kind expects and forwards the call, so a mismatched target or value fails with
 * ClassCastException. Equality and hashing both go through getFunctionDelegate, so two collectors
 * compare equal exactly when their delegates do.
 */
package valvovia

import com.zenrorio.phoenix.ui.screen.authentication.AuthenticationActivity
import com.zenrorio.util.architecture.State
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector

/**
 * target must have the runtime type matching kind: 0 an AuthenticationActivity, 1 a
 * Provider<Boolean>, 2 a MidRollScheduler, any other value an AtomicReference<ContentModel?>.
 */
class DelegatingAction(
    private val target: Any,
    private val kind: Int,
) : FlowCollector<Any?>, FunctionAdapter {
    override suspend fun emit(value: Any?) {
        // Each branch returns the Unit result of the invoked reference; for example kind 2 with
        // value listOf("a") calls processTags on the scheduler with that list.
        when(kind) {
            0 -> {
                return (
                    target as AuthenticationActivity
                )::processAuthFlowState
                    .invoke(
                        value as State<AuthenticationActivity.AuthFlowState>
                    )
            }
            1 -> {
                return (
                    target as Provider<Boolean>
                )::set
                    .invoke(
                        value as Boolean
                    )
            }
            2 -> {
                return (
                    target as MidRollScheduler
                )::processTags
                    .invoke(
                        value as List<String>
                    )
            }
             else -> {
                // Every kind other than 0, 1 or 2 lands here, so a kind such as 7 is handled as
                // the AtomicReference case.
                return (
                    target as AtomicReference<ContentModel?>
                )::set
                    .invoke(
                        value as ContentModel?
                    )
            }
        }
    }

    /**
     * All four branches are identical: equality holds against any FlowCollector that is also a
     * FunctionAdapter with an equal delegate, not only against another DelegatingAction.
     */
    override fun equals(other: Any?): Boolean =
        when (kind) {
            0 -> {
                other is FlowCollector<*>
                        && other is FunctionAdapter
                        && getFunctionDelegate() == other.getFunctionDelegate()
            }
            1 -> {
                other is FlowCollector<*>
                        && other is FunctionAdapter
                        && getFunctionDelegate() == other.getFunctionDelegate()
            }
            2 -> {
                other is FlowCollector<*>
                        && other is FunctionAdapter
                        && getFunctionDelegate() == other.getFunctionDelegate()
            }
             else -> {
                other is FlowCollector<*>
                        && other is FunctionAdapter
                        && getFunctionDelegate() == other.getFunctionDelegate()
            }
        }

    /**
     * Hashes the same delegate that equals compares, so equal collectors get equal hash codes.
     */
    override fun hashCode(): Int =
        when (kind) {
            0 -> {
                getFunctionDelegate().hashCode()
            }
            1 -> {
                getFunctionDelegate().hashCode()
            }
            2 -> {
                getFunctionDelegate().hashCode()
            }
             else -> {
                getFunctionDelegate().hashCode()
            }
        }

    /**
     * Builds the delegate from the owner class, receiver, method name and JVM descriptor chosen by
     * the same kind that emit switches on.
     */
    override fun getFunctionDelegate(): Function<*> =
        when (kind) {
            0 -> {
                df(
                    2,
                    4,
                    AuthenticationActivity::class.java,
                    target as AuthenticationActivity,
                    "processAuthFlowState",
                    "processAuthFlowState(Lcom/zenrorio/util/architecture/State;)V",
                )
            }
            1 -> {
                df(
                    2,
                    4,
                    Settable::class.java,
                    target as Provider<Boolean>,
                    "set",
                    "set(Ljava/lang/Object;)V",
                )
            }
            2 -> {
                df(
                    2,
                    4,
                    MidRollScheduler::class.java,
                    target as MidRollScheduler,
                    "processTags",
                    "processTags(Ljava/util/List;)V",
                )
            }
             else -> {
                df(
                    2,
                    4,
                    AtomicReference::class.java,
                    target as AtomicReference<ContentModel?>,
                    "set",
                    "set(Ljava/lang/Object;)V",
                )
            }
        }
}
