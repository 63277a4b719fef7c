/*
 * Overlay view for a VAST ad player. It inflates its layout, finds its buttons, texts and progress
 * bar, and sends clicks through OverlayClickListener instances tagged 1 to 5. The view is its own
 * coroutine scope, and its context joins the shared dispatcher with a supervisor job, so one
 * failed child job does not cancel the others. launchAdJob starts an ad job on the main dispatcher
 * only when no job is stored and the target view is non-null.
 */
package valvovia;

import kotlinx.coroutines.CoroutineScope;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrorio.tricoloronline.mobile.R;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class VastOverlayView extends FrameLayout implements CoroutineScope {
    public CoroutineJob adJob;
    public final TextView adInfoText;
    public final TextView adTitleText;
    public final ImageView adTuneButton;
    public AlertDialog dialog;
    public final VastOverlayView self;
    public final ImageView closeButton;
    public final TextView countdownText;
    public final TextView eridText;
    public final CoroutineContext context;
    public final TextView openAdButton;
    public final ImageView playButton;
    public final ProgressBar progressBar;
    public VastPlayerCallbacks actionListener;
    public final TextView skipButton;
    public final View touchArea;

    public VastOverlayView(Context context) {
        super(context, null, 0);
        SupervisorJobImpl supervisorJob = SupervisorKt.SupervisorJob(null);
        this.context = DispatcherProvider.dispatcher.plus(supervisorJob);
        LayoutInflater.from(context).inflate(R.layout.vast_overlay_v, this, true);
        this.skipButton = (TextView) findViewById(R.id.skipAdV);
        this.closeButton = (ImageView) findViewById(R.id.closeAdV);
        this.openAdButton = (TextView) findViewById(R.id.openAdV);
        this.adTuneButton = (ImageView) findViewById(R.id.adTuneV);
        this.playButton = (ImageView) findViewById(R.id.playButtonV);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBarV);
        this.touchArea = findViewById(R.id.touchArea);
        this.eridText = (TextView) findViewById(R.id.txt_erid);
        this.adTitleText = (TextView) findViewById(R.id.adTitleV);
        this.countdownText = (TextView) findViewById(R.id.countdownTextV);
        this.adInfoText = (TextView) findViewById(R.id.txt_ad_info);
        // The skip, close and play buttons must exist in the layout, because their listeners are
        // set without null checks.
        this.skipButton.setOnClickListener(new OverlayClickListener(this, 1));
        this.closeButton.setOnClickListener(new OverlayClickListener(this, 2));
        // The open-ad and ad-tune buttons may be missing from the layout, so their listeners are
        // attached only when the view was found.
        if (this.openAdButton != null) {
            this.openAdButton.setOnClickListener(new OverlayClickListener(this, 3));
        }
        if (this.adTuneButton != null) {
            this.adTuneButton.setOnClickListener(new OverlayClickListener(this, 4));
        }
        this.playButton.setOnClickListener(new OverlayClickListener(this, 5));
        // self points back at this view and is what getView returns.
        this.self = this;
    }

    public final void launchAdJob(View target) {
        // Does nothing when a job is already stored or target is null, so repeated calls while
        // adJob is set launch nothing new.
        if (this.adJob == null && target != null) {
            DispatcherContext dispatcher = DispatcherProvider.dispatcher;
            // The job is launched in this scope, but the Dispatchers.getMain() passed here
            // replaces the scope's own dispatcher for this job. The task receives the target and
            // this view.
            this.adJob = BuildersKt.launch(this, Dispatchers.getMain(), CoroutineStart.DEFAULT, new SuspendTask3(target, this, null, 6));
        }
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.context;
    }

    public View getView() {
        return this.self;
    }

    public void setActionListener(VastPlayerCallbacks listener) {
        this.actionListener = listener;
    }
}
