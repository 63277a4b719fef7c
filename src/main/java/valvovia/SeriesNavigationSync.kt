package valvovia

class SeriesNavigationSync(
    private val host: SeriesPlayerFragment,
    private val mode: Int,
) {
    // Mode 0 waits for the navigation overlay before refreshing the series content;
    // any other mode keeps forwarding the player state to the track selection view model.
    suspend fun run() {
        if (mode == 0) syncOverlay() else syncPlayerSettings()
    }

    private suspend fun syncOverlay() {
        val overlay = host.seriesNavigationOverlay
        // Suspends until the overlay's sheet state yields its first mapped value, so refresh never
        // runs before that.
        awaitFirst(MappedFlow(overlay.sheetState, 8))
        host.getSeriesContentViewModel().refresh()
    }

    private suspend fun syncPlayerSettings() {
        val source = host.getPlayerViewModel().state
        val viewModel = host.trackSelectionViewModel.value
        // collect suspends while the source emits, so run does not return during that time.
        source.collect(TrackSelectionCollector(viewModel, 0))
    }
}
