/*
 * Registers one DrmManager per Koin container, built from the Android context and an AppInfo. It
 * is bound to DrmInteractor as well, so either type resolves to the same instance.
 */
package valvovia

import com.zenrorio.phoenix.core.drm.DrmInteractor
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.walle.AppInfo
import com.zenrorio.walle.AppType
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/** The DRM middleware's manager, one for the process. */
class DrmModule private constructor() {
    companion object {
        @JvmField
        val drm: Module = module {
            single { DrmManager(androidContext(), AppInfo(AppType.AT_OTT, 0, "2.14.0.3076")) } bind DrmInteractor::class
        }
    }
}
