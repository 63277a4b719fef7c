/*
 * One query pair, destructured into name and value by UrlBuilder.
 */
package com.zenrorio.mobilecmlib.network

data class QueryParam(
    val name: Param, val value: String
)
