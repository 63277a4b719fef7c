package valvovia

import android.content.Context
import java.io.Serializable
import org.koin.core.context.GlobalContext

/** Statistics of the home-page cards that open a page outside the app. */
object AnalyticsEvents {
    /** A promotion's page was opened: the promotion and the screen it was opened from. */
    @JvmStatic
    fun handleAction(context: Context, promotion: HomePagePromotion, source: Serializable?) {
        val params = buildMap {
            put("promotionId", AnalyticsValue.ofString(promotion.id))
            put("url", AnalyticsValue.ofString(promotion.externalResourceUrl))
            source?.let { put("source", AnalyticsValue.ofString(it.toString())) }
        }
        GlobalContext.get().get<AnalyticsTracker>().trackEvent("PromotionOpened", params)
    }
}
