package valvovia

// Body of the two suspend blocks started for [owner]; [type] selects which one runs.
internal suspend fun fetchCoroutine(type: Int, owner: StartupTasks) {
    val requestContext = owner.components
    // Type 0 starts firstTask; every other value runs secondTask.
    when (type) {
        0 -> {
            val container = requestContext.firstTask
            container.start()
        }
        else -> {
            val context = requestContext.secondTask
            context.perform()
        }
    }
}
