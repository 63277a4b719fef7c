/*
 * Watches a content URI and, on each change notification, reads the device's audio capabilities
 * again from the receiver's context and passes them to that receiver. The resolver and settingsUri
 * are only stored; onChange does not read them.
 */
package valvovia;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.audio.AudioCapabilities;
import com.google.android.exoplayer2.audio.AudioCapabilitiesReceiver;

public final class AudioCapabilitiesObserver extends ContentObserver {
    public final AudioCapabilitiesReceiver receiver;
    public final ContentResolver resolver;
    public final Uri settingsUri;

    public AudioCapabilitiesObserver(AudioCapabilitiesReceiver receiver, Handler handler, ContentResolver resolver, Uri settingsUri) {
        // The handler passed to ContentObserver decides which thread onChange runs on.
        super(handler);
        this.receiver = receiver;
        this.resolver = resolver;
        this.settingsUri = settingsUri;
    }

    @Override
    public final void onChange(boolean selfChange) {
        // selfChange is ignored: every notification triggers a fresh capability read.
        AudioCapabilitiesReceiver audioCapabilitiesReceiver = this.receiver;
        audioCapabilitiesReceiver.onNewAudioCapabilities(AudioCapabilities.getCapabilities(audioCapabilitiesReceiver.context));
    }
}
