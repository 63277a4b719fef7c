package nsk.ads.sdk.library.adsmanagment;

import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import com.yandex.mobile.ads.common.InitializationListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Decoder lists for MIME types other than AVC pass through from MediaCodecUtil unchanged.
 */
public final class DecoderInfoProvider implements InitializationListener, MediaCodecSelector {
    @Override
    public List<androidx.media3.exoplayer.mediacodec.MediaCodecInfo> getDecoderInfos(String str, boolean requiresSecure, boolean requiresTunneling) throws MediaCodecUtil.DecoderQueryException {
        List<androidx.media3.exoplayer.mediacodec.MediaCodecInfo> decoderInfos = MediaCodecUtil.getDecoderInfos(str, requiresSecure, requiresTunneling);
        // AVC decoders are tried in reverse order
        if ("video/avc".equals(str)) {
            // Reversing a copy leaves MediaCodecUtil's list untouched, and it works even if that list
            // cannot be modified.
            ArrayList arrayList = new ArrayList(decoderInfos);
            Collections.reverse(arrayList);
            return arrayList;
        }
        return decoderInfos;
    }
}
