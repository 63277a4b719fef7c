/*
 * Maps named success outcomes to integer codes; AUTH_LOGIN carries 5004.
 */
package com.zenrorio.walle

enum class SuccessCodes(val value: Int) {
    AUTH_LOGIN(5004),
}
