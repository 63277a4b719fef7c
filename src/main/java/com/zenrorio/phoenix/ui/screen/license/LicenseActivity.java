package com.zenrorio.phoenix.ui.screen.license;

import android.os.Bundle;
import androidx.activity.compose.ComponentActivityKt;

import org.koin.java.KoinJavaComponent;
import profilestatistics.ProfileStatisticsManager;
import valvovia.BaseSessionActivity;
import valvovia.ContentSlot;
import valvovia.LicenseScreenContent;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class LicenseActivity extends BaseSessionActivity {
    /** Opens the licence text [type] through the fragment's [launcher], which hears its close. */
    public static void start(android.content.Context context, license.LicenseType type, androidx.fragment.app.Fragment fragment,
                             androidx.activity.result.ActivityResultLauncher<android.content.Intent> launcher) {
        launcher.launch(new android.content.Intent(context, LicenseActivity.class).putExtra("LICENSE_TYPE", type));
    }

    /**
     * Opens the licence text [type] with a campaign's [campaignId] (ActionHandler3 9, 25): mask bits 4, 8 and 0x10 drop
     * the campaign id, launcher and options; without a launcher the activity starts from [context].
     */
    public static void startLicenseActivity(android.content.Context context, license.LicenseType type, String campaignId,
                                            androidx.activity.result.ActivityResultLauncher<android.content.Intent> launcher, Object options, int mask) {
        if ((mask & 4) != 0) campaignId = null;
        if ((mask & 8) != 0) launcher = null;
        android.content.Intent intent = new android.content.Intent(context, LicenseActivity.class).putExtra("LICENSE_TYPE", type).putExtra("CAMPAIGN_ID", campaignId);
        if (launcher != null) launcher.launch(intent);
        else context.startActivity(intent);
    }

    public static final int DEFAULT_CODE = 0;
    public final Lazy stateLazy;
    public final Lazy contentLazy;

    public LicenseActivity() {
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.NONE;
        // Both lazies use the same LazyThreadSafetyMode, and their initializers keep a reference to this
        // activity.
        stateLazy = LazyKt.lazy(mode, () -> KoinJavaComponent.get(ProfileStatisticsManager.class));
        contentLazy = LazyKt.lazy(mode, () -> LicenseScreenContent.viewModelOf(this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There is no savedInstanceState check, so the content is set again on every creation.
        LicenseScreenContent content = new LicenseScreenContent(this, 16);
        // 1858259519 is the composable group key
        ComponentActivityKt.setContent(this, null, new ContentSlot(content, 1858259519, true));
    }
}
