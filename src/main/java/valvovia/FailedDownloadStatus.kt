package valvovia

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Written (the first commit's R8 bag of this name is not in the tree): the two restore steps that
 * ProfileAccountAction launches on the account screen's Google Play view model, run as a coroutine
 * block: 26 loads the account's contacts that the personal office token [value] opens, any other
 * [kind] sends Play's subscriptions to the server with the contacts [value].
 */
class FailedDownloadStatus(private val viewModel: GooglePlayViewModel, private val value: Any?, completion: Continuation<*>?, private val kind: Int) :
    Function2<CoroutineScope, Continuation<Unit>, Any?> {
    private val block: suspend CoroutineScope.() -> Unit = {
        if (kind == 26) viewModel.loadUserData(value as String) else viewModel.restore(value as UserData)
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        (block as Function2<CoroutineScope, Continuation<Unit>, Any?>).invoke(scope, continuation)
}
