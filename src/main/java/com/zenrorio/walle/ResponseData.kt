/*
 * Mutable response holder; returnValue stays -1 and body empty until assigned.
 */
package com.zenrorio.walle

data class ResponseData (var returnValue: Int = -1,
                         var body: String = "",
                         var headers: HashMap<String, String> = hashMapOf()
)
