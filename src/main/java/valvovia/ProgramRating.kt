package valvovia

/**
 * A programme card of a feed: its channel (attached after loading, looked up by [channelId]),
 * description, poster, age rating, airing times (epoch ms), show and episode.
 */
interface ProgramRating {
    var channel: TvChannel?
    val channelId: String?
    var description: String
    var posterUrl: String?
    var ageRating: Int?
    var startTime: Long?
    var endTime: Long?
    var showId: String?
    var seasonNumber: Int?
    var episodeNumber: Int?
    var part: Int?
}
