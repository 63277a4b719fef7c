package com.zenrorio.shieldauthlib

import lp.d_2
import mp.s_2

/**
 * Every field has a default, so RequestData() is valid. copy() shares the same mutable maps.
 */
data class RequestData(
    val url: String = "",
    val method: s_2 = s_2.b.c(),
    val body: Any = d_2.a,
    val params: HashMap<String, String> = HashMap(),
    val headers: HashMap<String, String> = HashMap(),
)
