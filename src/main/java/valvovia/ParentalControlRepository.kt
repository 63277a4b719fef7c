package valvovia

import android.content.Context

/**
 * The application's context, held for the purchase screens that start and stop the SBP purchase
 * service (NewSbpPurchaseService) through it, whichever screen is in front when it ends.
 */
class ParentalControlRepository(val context: Context)
