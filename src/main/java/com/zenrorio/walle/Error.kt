/*
 * One error entry: a numeric code plus title and detail text.
 */
package com.zenrorio.walle

class Error{
    var code: Int = 0
    var title: String = ""
    var detail: String = ""
}
