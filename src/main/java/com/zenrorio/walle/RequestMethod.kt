/*
 * Names the four HTTP methods by their wire strings.
 */
package com.zenrorio.walle

enum class RequestMethod(val value: String) {

    POST("POST"),

    GET("GET"),

    PATCH("PATCH"),

    DELETE("DELETE")
}
