package valvovia

/**
 * Parameters of the config manager's `start_params` group that the app keeps (ApiConfig.startParams),
 * keyed by the config parameter's code. Each backend's base URL is one of them.
 */
enum class StartParam(val code: String) {
    MDS_URL("mds_url"),
    MOBILE_API_URL("mobile_api_url"),
    ESB_URL("esb_url"),
}
