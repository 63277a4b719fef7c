package valvovia

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body run for [value]: kind 0 passes the loader's session id and [value] to
 * [VideoSessionLoader.loadSession]; any other kind hands [value] to the loader's optional delay handler.
 */
fun delayedCallCoroutine(loader: VideoSessionLoader, value: Long, kind: Int): suspend CoroutineScope.() -> Unit {
    // sessionId is read when the block runs, not when it is built.
    if (kind == 0) {
        return { loader.loadSession(loader.sessionId, value) }
    }
    return { loader.delayHandler?.onDelay(value) }
}
