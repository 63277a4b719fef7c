/*
 * Lists the Porter-Duff compositing and blend modes and maps each constant to Android's platform
 * BlendMode through small helper methods. The switch has a case for all 18 constants, so the
 * default branch is reached only if a constant is added without a matching case.
 */
package valvovia;

import android.graphics.BlendMode;

public enum PorterDuffBlendMode {
    CLEAR,
    SRC,
    DST,
    SRC_OVER,
    DST_OVER,
    SRC_IN,
    DST_IN,
    SRC_OUT,
    DST_OUT,
    SRC_ATOP,
    DST_ATOP,
    XOR,
    DARKEN,
    LIGHTEN,
    MULTIPLY,
    SCREEN,
    ADD,
    OVERLAY;

    /**
     * Returns android.graphics.BlendMode, a class added in API level 29, so this should only be
     * called on that level or newer. CLEAR, SRC and MULTIPLY come from AdBundleCreator; every
     * other constant comes from BlendModeHelper.
     */
    public final BlendMode toBlendMode() {
        switch (this) {
            case CLEAR:
                return AdBundleCreator.clearBlendMode();
            case SRC:
                return AdBundleCreator.srcBlendMode();
            case DST:
                return BlendModeHelper.dstBlendMode();
            case SRC_OVER:
                return BlendModeHelper.srcOverBlendMode();
            case DST_OVER:
                return BlendModeHelper.dstOverBlendMode();
            case SRC_IN:
                return BlendModeHelper.srcInBlendMode();
            case DST_IN:
                return BlendModeHelper.dstInBlendMode();
            case SRC_OUT:
                return BlendModeHelper.srcOutBlendMode();
            case DST_OUT:
                return BlendModeHelper.dstOutBlendMode();
            case SRC_ATOP:
                return BlendModeHelper.srcAtopBlendMode();
            case DST_ATOP:
                return BlendModeHelper.dstAtopBlendMode();
            case XOR:
                return BlendModeHelper.xorBlendMode();
            case DARKEN:
                return BlendModeHelper.darkenBlendMode();
            case LIGHTEN:
                return BlendModeHelper.lightenBlendMode();
            case MULTIPLY:
                return AdBundleCreator.multiplyBlendMode();
            case SCREEN:
                return BlendModeHelper.screenBlendMode();
            case ADD:
                return BlendModeHelper.addBlendMode();
            case OVERLAY:
                return BlendModeHelper.overlayBlendMode();
            default:
                // The null return follows only so the method compiles; if noBranchMatched returns
                // normally, callers receive null.
                BranchErrors.noBranchMatched();
                return null;
        }
    }
}
