package com.zenrorio.mobilecmlib.network

import valvovia.kke
import valvovia.wbe

class UrlBuilder(
    private val serverAddress: String
) {

    fun build(path: Path, params: List<QueryParam>): String {

        val httpUrlBuilder = kke.d(serverAddress)
        wbe.e(httpUrlBuilder, path.str.Z('/'))
        // Each Param name is lowercased into its query key. For example, APP_TYPE becomes
        // app_type.
        params.L().forEach { (name, value) ->
            httpUrlBuilder.j.f(name.name.lowercase(), value)
        }
        return httpUrlBuilder.c()
    }
}
