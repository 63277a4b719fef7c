package valvovia

/**
 * Coroutine body bound to an [ItemLoader]. [mode] 0 signals the loader's event channel after a delay,
 * any other value checks the loader's current entity for new episodes.
 */
class DelayedRefreshCoroutine(
    private val owner: ItemLoader,
    private val mode: Int,
) : suspend (LaunchScope) -> Unit {

    override suspend fun invoke(scope: LaunchScope) {
        when (mode) {
            0 -> notifyAfterDelay()
            else -> checkCurrentEntity()
        }
    }

    private suspend fun notifyAfterDelay() {
        // The channel is signalled only after the whole delay has passed.
        ApplicationProvider.delayMillis(WatchProgressMigration.walletUrlUpdateDelay)
        owner.eventChannel.post(Unit)
    }

    private suspend fun checkCurrentEntity() {
        // The entity is read when this runs, not when the coroutine was created.
        val entity = owner.currentEntity()
        owner.checkNewEpisodes(entity)
    }
}
