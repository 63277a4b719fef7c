package valvovia

/**
 * App helpers: a prefs-file key (MD5), a programme's catch-up, the account's live value and the
 * guide's items.
 */
object PermissionUtils {

    /** MD5 of [value] in lower-case hex (a file-name-safe key, e.g. the domain's prefs file). */
    @JvmStatic
    fun digest(value: String): String =
        java.security.MessageDigest.getInstance("MD5").digest(value.toByteArray()).joinToString("") { "%02x".format(it) }

    /** The programme may be watched from its start: its catch-up is not blacked out. */
    @JvmStatic
    fun hasCatchUp(program: SortableParcelable): Boolean = (program as MdsProgram).blackoutCatchUp != true

    /** The account (personal office) as a live value, loaded from [drmManager] while observed (androidx `liveData`). */
    @JvmStatic
    fun createTask(drmManager: com.zenrorio.phoenix.core.drm.DrmManager): CancellableTask = CancellableTask(1).also { task ->
        val scope = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Main.immediate + kotlinx.coroutines.SupervisorJob())
        task.job = DelayedReset(task, scope, 5000L) { drmManager.syncState() }
    }
    /** The guide's item of a [channelId]'s programme [event] at its start time, marked with [params] (ChannelGuideViewModel). */
    @JvmStatic
    fun createEpgItem(channelId: String, event: SortableParcelable, params: PlayingParams): EpgItemImpl =
        EpgItemImpl(java.time.format.DateTimeFormatter.ofPattern("HH:mm").withZone(java.time.ZoneId.systemDefault())
            .format(java.time.Instant.ofEpochMilli((event as MdsProgram).startTime)), event, false, false, null)
            .also { EpgGuideFlows.mark(it, params) }
}
