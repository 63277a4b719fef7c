package valvovia

/** One ad of an ad server's VAST answer, as the header-bidding ad loader takes it. */
class AdRequest
