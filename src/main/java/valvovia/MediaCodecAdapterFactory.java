/*
 * Chooses between an asynchronous and a synchronous codec adapter for each configuration, based on
 * the SDK level and a device feature.
 */
package valvovia;

import android.content.Context;
import android.os.Build;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import nsk.ads.sdk.library.adsmanagment.data.yandex.YandexAdsHelper;

public final class MediaCodecAdapterFactory implements AdapterFactory {

	public final Context context;

	public MediaCodecAdapterFactory(Context context, int kind) {
		// Kind 1 requires a non-null context and keeps its application context. Other kinds keep
		// the given context as is, even if it is null.
		switch(kind) {
			case 1:
				new ConcurrentHashMap<>();
				Guards.require(context != null, "Context cannot be null");
				this.context = context.getApplicationContext();
				return;
			default:
				this.context = context;
				return;
		}
	}

	@Override
	public CodecAdapter createAdapter(DelayedReset config) throws IOException {
		// The asynchronous adapter is used on SDK 31 and above. On SDK 28 to 30 it is used only
		// when the device reports the named TV-screen feature; a null context skips the feature
		// check.
		if(Build.VERSION.SDK_INT >= 31 || this.context != null && Build.VERSION.SDK_INT >= 28 && this.context.getPackageManager().hasSystemFeature("com.amazon.hardware.tv_screen")) {
			int trackType = MimeTypeUtil.trackTypeOf(((TrackFormat)config.format).mimeType);
			CommonUtils2.logInfo("Creating an asynchronous MediaCodec adapter for track type ".concat(Formatting.trackTypeName(trackType)));
			YandexAdsHelper helper = new YandexAdsHelper(new MediaCodecThreadSupplier(trackType, 1), new MediaCodecThreadSupplier(trackType, 3));
			helper.flag = true;
			return helper.createAdapter(config);
		}
		// All other cases get the synchronous adapter.
		return new SynchronousAdapterFactory(1).createAdapter(config);
	}
}
