package valvovia

/** An ad's own view (the VAST player, VPAID and MRAID views) as the header-bidding ad loader keeps it. */
interface AdProvider
