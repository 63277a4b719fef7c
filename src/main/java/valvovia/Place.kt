package valvovia

/** Where an IPTV event happened; [code] is sent as the event's "source". */
enum class Place(@JvmField val code: Int) {
    InfoPanel(1),
    ContentCard(2),
    Epg(3),
    EpgVideoPlayer(4),
    ChannelAndProgramFeed(5),
}
