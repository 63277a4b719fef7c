/*
 * Session source that provides a coroutine Mutex for exclusive sections and an atomic counter.
 * withLock tries the lock without waiting and tells the block whether it got it, while
 * withLockBlock suspends until the lock is free.
 */
package valvovia

import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class LockedCounterSource(s: String) : SessionSource {

  override val context: SessionContext = SessionContextImpl(SessionContextConfig(2, null, 12), 12)

  private val counter = AtomicHolder(3)
  private val mutex = Mutex()

  // Passes whether the lock could be taken without waiting; unlocks only if it was taken.
  override suspend fun <T> withLock(block: suspend (Boolean) -> T): T {
    val locked = mutex.tryLock()
    try {
      return block(locked)
    } finally {
      if (locked) {
        mutex.unlock()
      }
    }
  }

  /**
   * Suspends until the mutex is free and releases it even if block throws.
   */
  override suspend fun <T> withLockBlock(block: suspend () -> T): T {
    return mutex.withLock { block() }
  }

  override fun incrementCounter(request: CounterRequest): Any = (counter.value as AtomicInteger).incrementAndGet()

  override suspend fun getCounter(): Int = (counter.value as AtomicInteger).get()
}
