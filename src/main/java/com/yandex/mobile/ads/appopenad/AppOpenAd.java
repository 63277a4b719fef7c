/*
 * Wraps an object built by ow from a ba_2 behind a public ad API, calling threadGuard.a() at the
 * start of each method before touching loader. loadAd and show do not act directly but pass
 * lambdas to dispatcher.a. The show path calls loader.b() only after loader.a(), the same check
 * isLoaded returns, is true.
 */
package com.yandex.mobile.ads.appopenad;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.impl.ba_2;
import com.yandex.mobile.ads.impl.jw_2;
import com.yandex.mobile.ads.impl.kv_2;
import com.yandex.mobile.ads.impl.m80;
import com.yandex.mobile.ads.impl.o80;
import com.yandex.mobile.ads.impl.ow;
import com.yandex.mobile.ads.impl.s50;

final class AppOpenAd extends kv_2 {

    @NonNull
    private final o80 threadGuard;
    @NonNull
    private final jw_2<AppOpenAdEventListener> loader;
    @NonNull
    private final m80 dispatcher = new m80();

    AppOpenAd(@NonNull final Context context) {
        super(context);

        threadGuard = new o80(context);
        // Called once in the constructor, before loader is built, and again at the start of every
        // method.
        threadGuard.a();

        loader = new ow<>(new ba_2()).a(context);
    }

    public void destroy() {
        threadGuard.a();

        // Runs before loader.c(), so it acts on the dispatcher before the loader is torn down.
        dispatcher.a();

        loader.c();
    }

    public boolean isLoaded() {
        threadGuard.a();

        return loader.a();
    }

    public void loadAd(@NonNull final AdRequest adRequest) {
        threadGuard.a();

        // loadAdInternal runs only when dispatcher invokes this lambda, not within this call.
        dispatcher.a(() -> {
            loadAdInternal(adRequest);
        });
    }

    public void setAdUnitId(@NonNull final String adUnitId) {
        threadGuard.a();

        loader.b(adUnitId);
    }

    public void setAppOpenAdEventListener(final AppOpenAdEventListener eventListener) {
        threadGuard.a();

        loader.b(eventListener);
    }

    void setShouldOpenLinksInApp(final boolean shouldOpenLinksInApp) {
        threadGuard.a();

        loader.setShouldOpenLinksInApp(shouldOpenLinksInApp);
    }

    public void show() {
        threadGuard.a();

        dispatcher.a(() -> {
            showLoadedAd();
        });
    }

    private void loadAdInternal(final AdRequest adRequest) {
        loader.a(adRequest);
    }

    private void showLoadedAd() {
        // When false, loader.b() is skipped and only a message is logged.
        if (loader.a()) {
            loader.b();
        } else {
            s50.a("Failed to show not loaded ad", new Object[0]);
        }
    }

}
