/*
 * Maps failures from creating a DRM session to user-facing error text, either as a nullable string
 * resource id or as an ErrorMessage. Both methods branch on the exception subtype and, for
 * internal session failures, on the numeric DRM error code.
 */
package valvovia;

import com.zenrorio.phoenix.core.drm.DrmInteractor;
import com.zenrorio.tricoloronline.mobile.R;
import kotlin.NoWhenBranchMatchedException;

public abstract class DrmErrorMapper {
    /**
     * Returns a resource id only for an internal session failure with code 13004; every other
     * subtype or code gives null, so callers must handle a missing id.
     */
    public static final Integer toErrorResource(DrmInteractor.CreateSessionException exception) {
        if ((exception instanceof DrmInteractor.CreateSessionException.InternalSessionException) && ((DrmInteractor.CreateSessionException.InternalSessionException) exception).drmException.getCode() == 13004) {
            return Integer.valueOf(R.string.err_gsop_unavailable);
        }
        return null;
    }

    public static final ErrorMessage toErrorMessage(DrmInteractor.CreateSessionException exception) {
        if (exception instanceof DrmInteractor.CreateSessionException.UnknownDomainException) {
            return new ResourceErrorMessage(R.string.err_auth_trouble);
        }
        if (exception instanceof DrmInteractor.CreateSessionException.InternalSessionException) {
            int code = ((DrmInteractor.CreateSessionException.InternalSessionException) exception).drmException.getCode();
            if (code == 5005) {
                return new ResourceErrorMessage(R.string.err_auth_trouble);
            }
            if (code == 13004) {
                return new ResourceErrorMessage(R.string.start_err_text_nogsop_nostb);
            }
            // For any other code the DRM exception's own message is shown, and an empty string is
            // used when it has none.
            String message = ((DrmInteractor.CreateSessionException.InternalSessionException) exception).drmException.getMessage();
            return new TextErrorMessage(message != null ? message : "");
        }
        // Reached for any subtype other than the two checked above, so the call fails instead of
        // returning a message.
        throw new NoWhenBranchMatchedException();
    }
}
