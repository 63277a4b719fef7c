package valvovia

/** The search statistics events (each sent under its name): what a search showed, the result cards pressed. */
enum class SearchStatisticsEvent {
    SearchResultShow, EmptyResultShow,
    UiBannerChannelPressed, UiBannerPersonPressed, UiBannerProgramPressed, UiBannerVodPressed, UiContentGridScreenShow,
}
