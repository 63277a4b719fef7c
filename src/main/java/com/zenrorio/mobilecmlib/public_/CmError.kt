/*
 * Enumerates the library's error kinds with integer codes and maps a code back to its constant.
 */
package com.zenrorio.mobilecmlib.public_

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zenrorio.mobilecmlib.public.CmError")
enum class CmError(val code: Int) {
    NO_INTERNET(50101),
    BAD_RESPONSE(50102),
    INTERNAL(50103),
    BAD_INPUT(50104),
    NO_SERVER(50105);

    companion object {
        fun from(code: Int): CmError? {
            // An unknown code, such as 0, gives null instead of throwing.
            return values().firstOrNull { it.code == code }
        }
    }
}
