/*
 * Query parameter names; UrlBuilder sends each as its lowercased name, e.g. FS_CODE as fs_code.
 */
package com.zenrorio.mobilecmlib.network

enum class Param {
    APP_TYPE,
    APP_TYPE_FILTER,
    PARTNER_CODE,
    PARTNER_FILTER,
    OFFSET,
    LIMIT,
    SOURCE_CODE,
    TAGS_LIST,
    CODES_LIST,
    DEVICE_TYPE,
    FS_CODE
}
