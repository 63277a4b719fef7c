/*
 * Suspend function object that, when called with a LaunchScope, runs the stored block in a new
 * StateProducerScope built from the held state and that scope's coroutine context.
 */
package valvovia

internal class ProducerBuilder(
    private val block: suspend StateProducerScope.() -> Unit,
    private val state: ProducedState,
) : suspend (LaunchScope) -> Unit {

    override suspend fun invoke(scope: LaunchScope) {
        StateProducerScope(state, scope.coroutineContext).block()
    }
}
