/*
 * Returns one value from a UserRecommendationFeedFragment, chosen by index. Cases 0 to 3 return
 * members of the fragment's getViewBinding14() result, case 4 returns a dimension in pixels, and
 * any other index returns a Koin parameter holder wrapping fragment.b0().
 */
package valvovia;

import android.content.res.Resources;

import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.userRecommendations.UserRecommendationFeedFragment;

import kotlin.jvm.functions.Function0;
import org.koin.core.parameter.ParametersHolderKt;

public final class RecommendationFeedProvider implements Function0 {
    public final int index;
    public final UserRecommendationFeedFragment fragment;

    public RecommendationFeedProvider(UserRecommendationFeedFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int index = this.index;
        UserRecommendationFeedFragment fragment = this.fragment;
        // The index order does not follow member order: 0 gives first, 1 third, 2 fourth and 3
        // second. Changing an index therefore changes which value a caller receives.
        switch (index) {
            case 0:
                ContentSource[] contentSourceArr = UserRecommendationFeedFragment.viewBindingProperties;
                return fragment.getViewBinding14().first;
            case 1:
                ContentSource[] contentSourceArr2 = UserRecommendationFeedFragment.viewBindingProperties;
                return fragment.getViewBinding14().third;
            case 2:
                ContentSource[] contentSourceArr3 = UserRecommendationFeedFragment.viewBindingProperties;
                return fragment.getViewBinding14().fourth;
            case 3:
                ContentSource[] contentSourceArr4 = UserRecommendationFeedFragment.viewBindingProperties;
                return fragment.getViewBinding14().second;
            case 4:
                ContentSource[] contentSourceArr5 = UserRecommendationFeedFragment.viewBindingProperties;
                // getDimensionPixelSize returns an int, which is boxed to Integer as the Object
                // result. The resources come from fragment.i().
                Resources resources = fragment.i();
                return resources.getDimensionPixelSize(com.zenrorio.tricoloronline.mobile.R.dimen.widget_film_vertical_width);
            default:
                ContentSource[] contentSourceArr6 = UserRecommendationFeedFragment.viewBindingProperties;
                return ParametersHolderKt.parametersOf(fragment.b0());
        }
    }
}
