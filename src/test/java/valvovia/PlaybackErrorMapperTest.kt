/*
 * Calls PlaybackErrorMapper.mapError directly, with no Android runtime or Koin. Each case pairs a
 * connection type with a player exception and checks the returned error's explanation, icon, code
 * or block reason.
 */
package valvovia

import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.videoplayer.core.PlayerException
import com.zenrorio.videoplayer.core.SlowInternetState
import org.junit.Assert.assertEquals
import org.junit.Test

/** A player's error as the PlaybackError the error view shows (PlaybackErrorMapper). */
class PlaybackErrorMapperTest {
    private val mapper = PlaybackErrorMapper()

    @Test
    fun aStreamStallingAtItsLowestQualityShowsTheSlowInternetError() {
        // A load timeout carrying SlowInternetState(true) on wifi maps to the slow-internet
        // message, icon and long-buffering block reason.
        val error = mapper.mapError(ConnectionType.OnlineWifi, PlayerException.LoadTimeoutException(SlowInternetState(true)))
        assertEquals(ResourceErrorMessage(R.string.low_speed_player_error), error.explanation)
        assertEquals(R.drawable.v_ic_slow_internet_error, error.icon)
        assertEquals(BlockReason.PlayerLongBuffering, error.blockReason)
    }

    @Test
    fun withoutInternetAPlayerFailureShowsNoInternet() {
        // With NoInternet as the connection type, a decoding failure still yields the no-internet
        // message.
        val error = mapper.mapError(ConnectionType.NoInternet, PlayerException.ExoPlayerException("ERROR_CODE_DECODING_FAILED", null, null, null))
        assertEquals(ResourceErrorMessage(R.string.onairtv_err_ott_nointernet), error.explanation)
    }

    @Test
    fun theDrmRefusalShowsItsCodeAndDetail() {
        // The DRM error's number 3213 becomes the string code "3213". Its detail text is shown as
        // it stands, wrapped in a TextErrorMessage.
        val error = mapper.mapError(ConnectionType.OnlineWifi, PlayerException.DrmException(3213, "Ключ недоступен", null, null))
        assertEquals(TextErrorMessage("Ключ недоступен"), error.explanation)
        assertEquals("3213", error.code)
        assertEquals(BlockReason.Drm, error.blockReason)
    }
}
