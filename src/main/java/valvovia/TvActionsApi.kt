package valvovia

/**
 * Retrofit API of the Mds TV actions; the modules bind a ServiceProvider under this type as its
 * qualifier. No caller invokes an endpoint of it yet, so it declares none.
 */
interface TvActionsApi
