package com.zenrorio.walle

/**
 * Method codes index methods; codes outside 0 to 3 yield a -1 response.
 */
data class RequestData(
    // Key of methods, 1 is GET
    var method: Int = 1,
    var url: String = "",
    var body: String = "",
    var headers: HashMap<String, String> = hashMapOf()
)
