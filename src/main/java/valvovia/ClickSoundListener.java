/*
 * Completion callback that plays a click sound on the given view.
 */
package valvovia;

import android.view.View;

public final class ClickSoundListener implements CompletionListener
{
    public final View view;
    
    public ClickSoundListener(final View view) {
        this.view = view;
    }
    
    @Override
    public final void onCompleted() {
        // Sound effect 0 is SoundEffectConstants.CLICK in the Android SDK.
        this.view.playSoundEffect(0);
    }
}
