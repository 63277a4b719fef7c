/*
 * Serves two unrelated roles through four Object-typed fields whose contents depend on the
 * constructor. Built from a Context, it creates a hidden, transparent RelativeLayout holding a
 * centred InstreamAdView, which in turn holds a hidden PlayerView. Built from tracker data, it
 * acts as an OkHttp callback for one tracker request, and a non-2xx reply can be reported to the
 * AdsConfigurator with the stored string, MonitoringParams and status code. Each method casts the
 * fields to the types of one mode, so an instance must only be used in the mode it was built for.
 */
package nsk.ads.sdk.library.adsmanagment.data.yandex.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.media3.ui.PlayerView;

import com.yandex.mobile.ads.instream.player.ad.InstreamAdView;

import java.io.IOException;

import nsk.ads.sdk.library.configurator.AdsConfigurator;
import nsk.ads.sdk.library.configurator.data.MonitoringParams;
import nsk.ads.sdk.library.configurator.enums.TrackerEnum;
import nsk.ads.sdk.library.configurator.trackerevents.TrackerEventSource;
import nsk.ads.sdk.library.configurator.trackerevents.TrackerEvents;


import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class YandexAdViewLayout implements Callback {

    /**
     * adView holds the MonitoringParams or the InstreamAdView, context the TrackerEnum or the
     * Context, layout the String or the RelativeLayout, and playerView the TrackerEventSource or
     * the PlayerView, for tracker mode and view mode respectively.
     */
    public Object adView;
    public final Object context;
    public Object layout;
    public Object playerView;

    /**
     * Tracker mode: no views are built, and buildViews would fail here because context holds a
     * TrackerEnum, not a Context.
     */
    public YandexAdViewLayout(TrackerEventSource trackerEventSource, TrackerEnum trackerEnum, String str, MonitoringParams monitoringParams) {
        this.playerView = trackerEventSource;
        this.context = trackerEnum;
        this.layout = str;
        this.adView = monitoringParams;
    }

    /**
     * Requires context to hold a Context; each run replaces all three view fields with new views
     * and nests the player inside the ad view, and the ad view inside the outer layout.
     */
    public void buildViews() {
        Context context = (Context) this.context;
        this.layout = new RelativeLayout(context);
        ((RelativeLayout) this.layout).setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((RelativeLayout) this.layout).setId(View.generateViewId());
        ((RelativeLayout) this.layout).setVisibility(View.GONE);
        ((RelativeLayout) this.layout).setBackgroundColor(Color.TRANSPARENT);
        ((RelativeLayout) this.layout).setTag("yandexViewsLayout");
        // The ad view fills the width, takes its content height and is centred both ways inside
        // the outer RelativeLayout.
        this.adView = new InstreamAdView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        ((InstreamAdView) this.adView).setLayoutParams(layoutParams);
        ((InstreamAdView) this.adView).setId(View.generateViewId());
        ((InstreamAdView) this.adView).setBackgroundColor(Color.TRANSPARENT);
        ((InstreamAdView) this.adView).setTag("instreamAdView");
        // The player gets the same centred, full-width params and starts GONE like the outer
        // layout, so nothing shows until visibility is changed.
        this.playerView = new PlayerView(context);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        ((PlayerView) this.playerView).setLayoutParams(layoutParams2);
        ((PlayerView) this.playerView).setId(View.generateViewId());
        ((PlayerView) this.playerView).setBackgroundColor(Color.TRANSPARENT);
        ((PlayerView) this.playerView).setVisibility(View.GONE);
        ((InstreamAdView) this.adView).addView((PlayerView) this.playerView);
        ((RelativeLayout) this.layout).addView((InstreamAdView) this.adView);
    }

    @Override // okhttp3.Callback
    public void onFailure(Call call, IOException iOException) {
        TrackerEvents trackerEvents = ((TrackerEventSource) this.playerView).trackerEvents;
        TrackerEnum trackerEnum = (TrackerEnum) this.context;
        if (trackerEvents.listener != null) {
            trackerEnum.name();
            iOException.getMessage();
        }
    }

    @Override // okhttp3.Callback
    public void onResponse(Call call, Response response) throws IOException {
        MonitoringParams monitoringParams = (MonitoringParams) this.adView;
        String str = (String) this.layout;
        boolean isSuccessful = response.isSuccessful();
        TrackerEventSource trackerEventSource = (TrackerEventSource) this.playerView;
        TrackerEvents trackerEvents = trackerEventSource.trackerEvents;
        if (isSuccessful) {
            try {
                TrackerEnum trackerEnum = (TrackerEnum) this.context;
                if (trackerEvents.listener != null) {
                    trackerEnum.name();
                }
            } catch (Exception unused) {
                trackerEvents = trackerEventSource.trackerEvents;
                int code = response.code();
                AdsConfigurator adsConfigurator = trackerEvents.configurator;
                if (adsConfigurator != null) {
                    adsConfigurator.reportTrackerError(monitoringParams, str, code);
                }
            }
            // Both the 2xx branch and the error branch close the response before leaving, which
            // releases the connection.
            response.close();
            return;
        }
        // A non-2xx status such as 404 is reported with that code only when the tracker source has
        // a listener.
        int errorCode = response.code();
        if (trackerEvents.listener != null) {
            trackerEvents.configurator.reportTrackerError(monitoringParams, str, errorCode);
        }
        response.close();
    }

    /**
     * The Context must be stored before buildViews runs, because buildViews reads it back from the
     * context field.
     */
    public YandexAdViewLayout(Context context) {
        this.context = context;
        buildViews();
    }
}
