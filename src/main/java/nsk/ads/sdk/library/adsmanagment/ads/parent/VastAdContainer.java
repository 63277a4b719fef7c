/*
 * Builds the view holder for a VAST ad: a RelativeLayout that fills its parent and is centred in
 * it. The layout gets a freshly generated view id and the tag "vastContainer" so it can be looked
 * up, plus a CueManager created on the same Context.
 */
package nsk.ads.sdk.library.adsmanagment.ads.parent;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import nsk.ads.sdk.library.adsmanagment.data.cue.CueManager;

public final class VastAdContainer {
    public final Context context;

    public final RelativeLayout container;
    public final CueManager cueTracker;

    public VastAdContainer(Context ctx)
    {
        context = ctx;
        container = new RelativeLayout(ctx);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT , RelativeLayout.TRUE);

        container.setLayoutParams(layoutParams);
        container.setId(View.generateViewId());
        container.setTag("vastContainer");

        cueTracker = new CueManager(ctx);
    }
}
