/*
 * Kotlin function reference that binds an inflated season layout to an FmtSeasonBinding. invoke
 * looks up the episodes list, the loading container, the progress bar and the status text by id,
 * in that order. It returns a binding made of the episodes list, the loading container and the
 * status text. The first view found missing stops the lookup and raises a NullPointerException
 * that names its resource. BINDER is the shared instance and describes
 * FmtSeasonBinding.bind(View).
 */
package valvovia;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrorio.tricoloronline.mobile.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SeasonBinder extends FunctionReferenceImpl implements Function1 {
    public static final SeasonBinder BINDER = new SeasonBinder(1, FmtSeasonBinding.class, "bind", "bind(Landroid/view/View;)Lcom/zenrorio/tricoloronline/mobile/databinding/FmtSeasonBinding;", 0);

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        View p0 = (View) obj;
        int i;
        RecyclerView episodes = (RecyclerView) ChildViews.findById(p0, R.id.episodes);
        if (episodes != null) {
            LinearLayout loading = (LinearLayout) ChildViews.findById(p0, R.id.loading);
            if (loading != null) {
                // The progress bar is only checked for presence and is not passed to the binding.
                if (((ProgressBar) ChildViews.findById(p0, R.id.progressBar)) != null) {
                    TextView progressStatus = (TextView) ChildViews.findById(p0, R.id.progressStatus);
                    if (progressStatus != null) {
                        // The root is cast to FrameLayout, so a root of any other type throws
                        // ClassCastException even when every child view exists.
                        FrameLayout sheetContainer = (FrameLayout) p0;
                        return new FmtSeasonBinding(episodes, loading, progressStatus);
                    }
                    i = R.id.progressStatus;
                } else {
                    i = R.id.progressBar;
                }
            } else {
                i = R.id.loading;
            }
        } else {
            i = R.id.episodes;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(p0.getResources().getResourceName(i)));
    }

    public SeasonBinder(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }
}
