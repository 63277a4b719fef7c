package com.zenrorio.phoenix.ui.screen.license;

import android.os.Bundle;

import valvovia.ActivityExtrasProducer;
import valvovia.ActivityScopedInitializer;
import valvovia.BaseSessionActivity;
import valvovia.ComposeLambda;
import valvovia.LazyFactory2;
import valvovia.LazyMode;
import valvovia.LazyValue;
import valvovia.LicenseScreenContent;
import valvovia.ScopedViewModelInitializer;
import valvovia.UiUtils;

public final class LicenseActivity extends BaseSessionActivity {
    public static final int DEFAULT_CODE = 0;
    public final LazyValue stateLazy;
    public final LazyValue contentLazy;

    public LicenseActivity() {
        LazyMode mode = LazyMode.NONE;
        // Both lazies use the same LazyMode, and their initializers keep a reference to this
        // activity.
        stateLazy = LazyFactory2.create(mode, new ActivityScopedInitializer(this, 4));
        ActivityExtrasProducer extrasProducer = new ActivityExtrasProducer(this, 27);
        contentLazy = LazyFactory2.create(mode, new ScopedViewModelInitializer(4, this, extrasProducer));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There is no savedInstanceState check, so the content is set again on every creation.
        LicenseScreenContent content = new LicenseScreenContent(this, 16);
        // 1858259519 is the composable group key
        UiUtils.setComposeContent(this, new ComposeLambda(content, 1858259519, true));
    }
}
