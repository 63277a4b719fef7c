package nsk.ads.sdk.library.adsmanagment;

import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import com.yandex.mobile.ads.common.InitializationListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import valvovia.DecoderSelector;
import valvovia.DecoderUtil;

/**
 * Decoder lists for MIME types other than AVC pass through from DecoderUtil unchanged.
 */
public final class DecoderInfoProvider implements InitializationListener, DecoderSelector {
    @Override
    public List getDecoderInfos(String str, boolean requiresSecure, boolean requiresTunneling) throws MediaCodecUtil.DecoderQueryException {
        List decoderInfos = DecoderUtil.getDecoderInfos(str, requiresSecure, requiresTunneling);
        // AVC decoders are tried in reverse order
        if ("video/avc".equals(str)) {
            // Reversing a copy leaves DecoderUtil's list untouched, and it works even if that list
            // cannot be modified.
            ArrayList arrayList = new ArrayList(decoderInfos);
            Collections.reverse(arrayList);
            return arrayList;
        }
        return decoderInfos;
    }
}
