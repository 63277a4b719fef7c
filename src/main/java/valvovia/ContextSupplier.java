/*
 * Supplies one context-bound value per call, chosen by the kind fixed at construction. It can
 * return a data-store file, a theme colour resolved from an attribute and a colour resource, a new
 * image loader, or run a side effect that opens the wireless settings screen. Nothing is cached,
 * so each invoke computes its value again.
 */
package valvovia;

import android.content.Context;
import android.content.Intent;

import com.zenrorio.phoenix.views.LoadingButton;
import com.zenrorio.phoenix.views.swithces.ThreeStateSwitch;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ContextSupplier implements Function0 {
    public final int kind;
    public final Context context;

    public ContextSupplier(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        File configsFile;
        File sessionFile;
        // Kinds 0 and 1 yield File objects, 4 a loader, 5 Unit, and every other kind a resolved
        // colour, so a caller must cast the result by the kind it passed in.
        switch (this.kind) {
            case 0:
                // The path is relative to the data-store directory that the helper resolves from
                // the context; kind 1 uses a sibling file in the same folder.
                configsFile = ContextFiles.dataStoreFile(this.context, "firebaseSessions/sessionConfigsDataStore.data");
                NullChecks.checkNotNull(configsFile);
                return configsFile;
            case 1:
                sessionFile = ContextFiles.dataStoreFile(this.context, "firebaseSessions/sessionDataStore.data");
                NullChecks.checkNotNull(sessionFile);
                return sessionFile;
            case 2: {
                int marker = LoadingButton.INIT_MARKER;
                return ThemeColors.resolveColor(this.context, com.zenrorio.tricoloronline.mobile.R.attr.colorLighten24,
                        com.zenrorio.tricoloronline.mobile.R.color.lighten24);
            }
            case 3: {
                int marker = LoadingButton.INIT_MARKER;
                return ThemeColors.resolveColor(this.context, com.zenrorio.tricoloronline.mobile.R.attr.colorLighten100,
                        com.zenrorio.tricoloronline.mobile.R.color.lighten100);
            }
            case 4:
                return ImageLoaderFactory.createImageLoader(this.context);
            case 5:
                // This kind exists only for its side effect, and it returns Unit because Function0
                // must still hand back an object.
                this.context.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                return Unit.INSTANCE;
            case 6: {
                int marker = ThreeStateSwitch.INIT_MARKER;
                return ThemeColors.resolveColor(this.context, com.zenrorio.tricoloronline.mobile.R.attr.colorLighten60,
                        com.zenrorio.tricoloronline.mobile.R.color.lighten60);
            }
            // Default catches kind 7 and any other value, negatives included, and resolves the
            // same attribute and colour pair as kind 3.
            default: {
                int marker = ThreeStateSwitch.INIT_MARKER;
                return ThemeColors.resolveColor(this.context, com.zenrorio.tricoloronline.mobile.R.attr.colorLighten100,
                        com.zenrorio.tricoloronline.mobile.R.color.lighten100);
            }
        }
    }
}
