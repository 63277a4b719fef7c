package valvovia

import com.zenrorio.phoenix.core.drm.DrmInteractor

/** Outcome of the start sequence (DrmStartupInteractor.loadDrmState). */
sealed interface DrmStateResult

/** Start may go on; the checks that need a connection were skipped or passed without a session. */
data object ResultSuccess : DrmStateResult

/** The device is offline. */
data object ResultOffline : DrmStateResult

/** The config manager did not give the config; [code] is its message code (CmMessage.code). */
data class ResultConfigError(val code: Int) : DrmStateResult

/** The DRM session could not be opened. */
data class ResultDrmError(val error: DrmInteractor.CreateSessionException) : DrmStateResult

/** The DRM session is open; [config] is the onboarding to show first, if any. */
data class ResultSession(val config: OnboardingConfig?) : DrmStateResult
