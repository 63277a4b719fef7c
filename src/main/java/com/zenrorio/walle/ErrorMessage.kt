/*
 * Error reply whose type defaults to error, holding an array of Error entries.
 */
package com.zenrorio.walle

class ErrorMessage {
    var messageType: String = "error"
    var errors: Array<Error> = emptyArray()
}
