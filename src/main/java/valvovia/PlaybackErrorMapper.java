/*
 * Turns a playback failure and the current connection type into a PlaybackError for display. The
 * checks run top to bottom and the first match wins, so their order decides which message appears.
 * Player exceptions are split further by subtype. Each result carries the cause, a message (a
 * string resource or raw text), an optional drawable, a code, a BlockReason and extra detail. A
 * Throwable that matches no check and is not a PlayerException yields an empty PlaybackError with
 * no cause.
 */
package valvovia;

import com.zenrorio.phoenix.interactors.vod.LoadNextEpisodeException;
import com.zenrorio.phoenix.interactors.vod.NotSupportTargetActionException;
import com.zenrorio.phoenix.ui.global.exceptions.NoInternetException;
import com.zenrorio.tricoloronline.mobile.R;
import com.zenrorio.videoplayer.core.PlayerException;
import com.zenrorio.videoplayer.core.SlowInternetState;

import java.util.Objects;

import kotlin.jvm.internal.Reflection;
import kotlin.NoWhenBranchMatchedException;
import kotlin.text.StringsKt;

public final class PlaybackErrorMapper {

    static {
        // Evaluated once when the class is loaded.
        Reflection.getOrCreateKotlinClass(PlaybackErrorMapper.class).getSimpleName();
    }

    /**
     * Both arguments are dereferenced first, so a null argument throws NullPointerException before
     * any mapping.
     */
    public final PlaybackError mapError(ConnectionType connectionType, Throwable th) {
        connectionType.getClass();
        th.getClass();
        Objects.toString(connectionType);
        Objects.toString(th);
        // Parental-stop and next-episode failures are tested before the connection type, so they
        // win even when the connection is NoMds or NoInternet.
        if (th instanceof ParentalStopException) {
            return new PlaybackError(th, new ResourceErrorMessage(R.string.vod_parent_stop), 0, null, null, null);
        }
        if (th instanceof LoadNextEpisodeException) {
            return new PlaybackError(th, new ResourceErrorMessage(R.string.start_err_text_nogsop_nostb), 0, null, null, null);
        }
        // NoMds and NoInternet are tested before the DRM, Wi-Fi and set-top-box types, so a
        // connection problem takes precedence over those exceptions.
        if (connectionType == ConnectionType.NoMds) {
            return new PlaybackError(th, new ResourceErrorMessage(R.string.start_err_text_nogsop_nostb), 0, null, null, null);
        }
        if (connectionType == ConnectionType.NoInternet || (th instanceof NoInternetException) || (th instanceof OfflineException)) {
            return new PlaybackError(th, new ResourceErrorMessage(R.string.onairtv_err_ott_nointernet), 0, null, null, null);
        }
        if (th instanceof DrmError) {
            DrmError drmError = (DrmError) th;
            th.getMessage();
            // The message comes from LabelResolver using the unauthorized-error resource and the
            // exception message; the numeric DRM code is passed as text with BlockReason.Drm.
            return new PlaybackError(th, LabelResolver.resolve(R.string.ott_channel_unauthorized_error, th.getMessage()), 0, String.valueOf(drmError.getCode()), BlockReason.Drm, null);
        }
        if (th instanceof WifiRequiredException) {
            return new PlaybackError(th, new ResourceErrorMessage(R.string.onairtv_info_connect_to_wifi), 0, null, null, null);
        }
        if (th instanceof StbUnavailableException) {
            return new PlaybackError(th, new ResourceErrorMessage(R.string.start_err_text_nogsop_nostb), 0, null, null, null);
        }
        if (th instanceof PlayerException) {
            PlayerException playerException = (PlayerException) th;
            if (playerException instanceof PlayerException.DrmException) {
                PlayerException.DrmException drmException = (PlayerException.DrmException) playerException;
                String str = drmException.errorDetail;
                // A missing errorDetail leaves the message null instead of substituting a
                // resource.
                return new PlaybackError(playerException, str != null ? new TextErrorMessage(str) : null, 0, String.valueOf(drmException.errorCode), BlockReason.Drm, null);
            }
            if (playerException instanceof PlayerException.ExoPlayerException) {
                PlayerException.ExoPlayerException exoPlayerException = (PlayerException.ExoPlayerException) playerException;
                String str2 = exoPlayerException.errorType;
                // Only the network-connection-failed error type maps to the no-internet text; any
                // other type shows the unknown-error text, and the type string itself becomes the
                // code.
                ResourceErrorMessage resourceErrorMessage = str2.equals("ERROR_CODE_IO_NETWORK_CONNECTION_FAILED") ? new ResourceErrorMessage(R.string.onairtv_err_ott_nointernet) : new ResourceErrorMessage(R.string.player_unknown_error);
                String str3 = exoPlayerException.errorInfo;
                return new PlaybackError(playerException, resourceErrorMessage, 0, str2, BlockReason.PlayerInternal, str3 != null ? new TextErrorMessage(str3) : null);
            }
            // A PlayerException subtype other than the three handled here throws
            // NoWhenBranchMatchedException.
            if (!(playerException instanceof PlayerException.LoadTimeoutException)) {
                throw new NoWhenBranchMatchedException();
            }
            SlowInternetState slowInternetState = ((PlayerException.LoadTimeoutException) playerException).slowInternet;
            // With no slow-internet state, the unknown-error text and the loading icon are used.
            // With a state, its slow flag picks one of the two low-speed texts and the
            // slow-internet icon is shown. For example, slow=true gives low_speed_player_error
            // with v_ic_slow_internet_error.
            int i2 = slowInternetState != null ? slowInternetState.slow ? R.string.low_speed_player_error : R.string.low_speed_alter_player_error : R.string.player_unknown_error;
            ResourceErrorMessage resourceErrorMessage2 = new ResourceErrorMessage(i2);
            int i3 = slowInternetState != null ? R.drawable.v_ic_slow_internet_error : R.drawable.v_ic_loading_error;
            BlockReason blockReason = BlockReason.PlayerLongBuffering;
            return new PlaybackError(playerException, resourceErrorMessage2, i3, null, blockReason, null);
        }
        // API, timeout, NamedFailure and unsupported-action failures continue below; anything else
        // gets an empty error with no cause.
        if (!(th instanceof ApiResponseException) && !(th instanceof ApiTimeoutException) && !(th instanceof NamedFailure) && !(th instanceof NotSupportTargetActionException)) {
            return new PlaybackError(null, null, 0, null, null, null);
        }
        String message = th.getMessage();
        // A non-blank message is shown as raw text; a null or blank one falls back to the
        // unexpected-error resource.
        if (message != null && !StringsKt.isBlank(message)) {
            return new PlaybackError(th, new TextErrorMessage(message), 0, null, null, null);
        }
        return new PlaybackError(th, new ResourceErrorMessage(R.string.unexpected_error), 0, null, null, null);
    }
}
