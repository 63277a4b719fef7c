/*
 * Retrofit API for TV program data: current and next programs, optionally for one channel, and
 * schedules for a channel over either a day count or a from/to range. Every path fixes
 * page[limit]=all, so each call asks for the whole result in one response. Each method returns a
 * raw Response, so callers must check the HTTP status themselves.
 */
package valvovia

import com.zenrorio.phoenix.core.model.api.feeds.EntityResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface ProgramApi {

    @GET("api/v1/programs/current_next/?page[limit]=all")
    suspend fun getCurrentNext(
        @Query("platform") platform: String,
    ): Response<EntityResponse>

    /**
     * Same endpoint as getCurrentNext, narrowed to one channel through filter[channel].
     */
    @GET("api/v1/programs/current_next/?page[limit]=all")
    suspend fun getCurrentNextByChannel(
        @Query("platform") platform: String,
        @Query("filter[channel]") channelId: String,
    ): Response<EntityResponse>

    /**
     * The range is filter[from] plus a whole number of days.
     */
    @GET("api/v1/programs/?page[limit]=all")
    suspend fun getPrograms(
        @Query("platform") platform: String,
        @Query("filter[channel]") channelId: String,
        @Query("filter[from]") fromTime: String,
        @Query("filter[days]") days: Long,
    ): Response<EntityResponse>

    /**
     * The range is given as two time strings, filter[from] and filter[to], instead of a day count.
     */
    @GET("api/v1/programs/?page[limit]=all")
    suspend fun getProgramsTo(
        @Query("platform") platform: String,
        @Query("filter[channel]") channelId: String,
        @Query("filter[from]") fromTime: String,
        @Query("filter[to]") toTime: String,
    ): Response<EntityResponse>
}
