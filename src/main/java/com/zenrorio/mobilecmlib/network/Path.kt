/*
 * Endpoint paths; UrlBuilder drops the leading slash and appends each segment to the server
 * address.
 */
package com.zenrorio.mobilecmlib.network

enum class Path(val str: String) {
    OPERATOR_INFO("/api/v2/operator"),
    OPERATORS_LIST("/api/v2/operators/list"),
    CONFIG_PARAMS("/api/v2/config_params/operators"),
    NUMERIC_MESSAGES("/api/v2/message/codes"),
    SYMBOLIC_MESSAGES("/api/v2/message/texts")
}
