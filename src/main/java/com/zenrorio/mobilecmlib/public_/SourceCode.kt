/*
 * Enumerates named sources; each constant carries a lowercase string that only code inside this
 * module can read through query.
 */
package com.zenrorio.mobilecmlib.public_

enum class SourceCode(internal val query: String) {
    DRM_LIB("drm_lib"),
    DRM_SERVER("drm_server"),
    SHIELD("shield"),
    SHIELD_LIB("shield_lib"),
    CONFIG_MANAGER("config_manager"),
    CM_LIB("cm_lib"),
    PPS_SERVER("pps_server"),
    PROVIDENCE_SERVER("providence_server"),
    RCAS_SERVER("rcas_server"),
    SCRAMBLER_DREMARK("scrambler_dremark"),
    WEB_CLIENT("web_client"),
    /**
     * Its string is app, not the lowercased constant name.
     */
    APPLICATION("app"),
}
