package ads

/** The marking of an ad (who it comes from), shown over the ad while it plays. */
interface AdSource
