package valvovia

/**
 * The three backends the Retrofit APIs talk to; each takes its base URL from the `start_params`
 * config (ApiConfig.startParams):
 * - Mds: content and catalog (JSON:API),
 * - MobileApi: payments, legal texts, promo codes,
 * - Esb: push, messages, Google billing verification.
 */
enum class ApiEnvironment(val startParam: StartParam) {
    Mds(StartParam.MDS_URL),
    MobileApi(StartParam.MOBILE_API_URL),
    Esb(StartParam.ESB_URL),
}
