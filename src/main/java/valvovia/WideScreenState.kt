package valvovia

/** Whether the picture fills a wide screen (cropped) or keeps its proportions. */
data class WideScreenState(val isWideScreen: Boolean) {
    val isEnable: Boolean get() = isWideScreen

    companion object {
        @JvmField
        val DEFAULT = WideScreenState(false)
    }
}
