/*
 * Wraps a set of account endpoints in callback methods that build a request through the injected
 * RequestHandler, send it, and turn the raw reply into a typed result or a ShieldMessage. A
 * request carries either a serialized body object (login, code or sign-up fields) or, for the
 * token methods, a token query parameter. Every reply then goes through the same status ladder: a
 * missing reply, the no-internet code, OK, NoContent, and any other code read as an error list.
 * The class keeps no state of its own beyond the handler, so the methods do not depend on one
 * another.
 */
package com.zenrorio.shieldauthlib.bss

import com.zenrorio.shieldauthlib.AuthInfo
import com.zenrorio.shieldauthlib.DrmErrorList
import com.zenrorio.shieldauthlib.Logger
import com.zenrorio.shieldauthlib.LoginCode
import com.zenrorio.shieldauthlib.LoginOnly
import com.zenrorio.shieldauthlib.ShieldError
import com.zenrorio.shieldauthlib.ShieldMessage
import com.zenrorio.shieldauthlib.SignUp
import com.zenrorio.shieldauthlib.SignUpConfirm
import com.zenrorio.shieldauthlib.SubscriberInfo
import com.zenrorio.shieldauthlib.SubscriberSearchResult
import com.zenrorio.shieldauthlib.VerificationInfo
import com.zenrorio.shieldauthlib.getShieldMessage
import com.zenrorio.shieldauthlib.network.CommonNetwork
import com.zenrorio.shieldauthlib.network.QueryParameter
import com.zenrorio.shieldauthlib.network.ProbablyNoInternet
import com.zenrorio.shieldauthlib.network.RequestHandler
import io.ktor.client.utils.EmptyContent
import io.ktor.http.HttpStatusCode

import kotlinx.serialization.builtins.nullable


/**
 * Building, sending and the device type all come from the supplied RequestHandler. The class only
 * maps replies into result and message pairs for the caller.
 */
class BssAuth(private val requestHandler: RequestHandler) {

    companion object {
        /**
         * Only the entry log of each method uses this tag. The logs inside the reply callbacks
         * pass their own tag strings.
         */
        private const val TAG = "BssAuth"
    }

    /**
     * Sends the login as a LoginOnly body to the subscriber search path. The completion gets
     * (result, null) on a decoded 200 and (null, message) in every failure branch.
     */
    fun searchSubscriberId(login: String, completion: (SubscriberSearchResult?, ShieldMessage?) -> Unit) {
        Logger.debug(TAG, "searchSubscriberId", "login = '$login'")
        val request = requestHandler.fillRequest(BssPath.SEARCH_SUBSCRIBER, LoginOnly(login))
        requestHandler.request(request) { response ->
            Logger.debug("RequestHandler", "decodeOptionalResponse", "response = '$response'")
            // The whole ladder sits inside try, so a body that is not valid JSON, or that does not
            // match the expected type or the error list, lands in the catch and gives a message
            // instead of escaping into the request handler.
            val result: Pair<SubscriberSearchResult?, ShieldMessage?> = try {
                if (response == null) {
                    Logger.error("RequestHandler", "decodeOptionalResponse", "No response data")
                    // A null reply is reported as INTERNAL, which keeps it apart from the
                    // no-internet status handled next.
                    null to ShieldMessage[ShieldError.INTERNAL]
                } else {
                    // Worked cases: a 200 with a matching JSON object gives (result, null). A 200
                    // whose body is the JSON literal null decodes through the nullable serializer
                    // to (null, null), so a caller can receive neither a result nor a message.
                    val status = HttpStatusCode.fromValue(response.code)
                    // This test runs before OK, so the handler's no-internet code is reported as
                    // NO_INTERNET and its body is never decoded.
                    if (status == HttpStatusCode.ProbablyNoInternet) {
                        null to ShieldMessage[ShieldError.NO_INTERNET]
                    } else if (status == HttpStatusCode.OK) {
                        // success: the body carries the result
                        CommonNetwork.json.decodeFromString(SubscriberSearchResult.serializer().nullable, response.body) to null
                    } else if (status == HttpStatusCode.NoContent) {
                        // No body is decoded for 204, and the caller gets NO_SHIELD, the same
                        // message the catch produces.
                        null to ShieldMessage[ShieldError.NO_SHIELD]
                    } else {
                        Logger.error("RequestHandler", "tryDecodeResponse", "Not OK, trying to parse error json")
                        // Any other status, for example 400 or 500, is expected to carry a
                        // DrmErrorList. getShieldMessage reduces that list to the single message
                        // passed on. If the body is not such a list, the exception goes to the
                        // catch and yields NO_SHIELD.
                        null to CommonNetwork.json.decodeFromString(DrmErrorList.serializer(), response.body).getShieldMessage()
                    }
                }
            } catch (e: Throwable) {
                Logger.error("RequestHandler", "decodeOptionalResponse", "Decoding exception: '$e'")
                // Throwable is caught rather than Exception, so errors raised while decoding also
                // end as NO_SHIELD rather than an uncaught failure.
                null to ShieldMessage[ShieldError.NO_SHIELD]
            }
            // The callback runs outside the try. An exception thrown by the caller's own code is
            // therefore not turned into a second completion call; it propagates to whatever
            // invoked this reply callback.
            completion(result.first, result.second)
        }
    }

    /**
     * Sends the login and code as a LoginCode body to the code sign-in path. A 200 is decoded as
     * AuthInfo, and every other case follows the same ladder as the search.
     */
    fun signInWithVerificationCode(
        login: String,
        code: String,
        completion: (AuthInfo?, ShieldMessage?) -> Unit
    ) {
        // The code is masked in the log, while the login is written as given.
        Logger.debug(TAG, "signInWithVerificationCode", "login = '$login', code = '***'")
        val request = requestHandler.fillRequest(BssPath.SIGN_IN_CODE, LoginCode(login, code))
        requestHandler.request(request) { response ->
            Logger.debug("RequestHandler", "decodeOptionalResponse", "response = '$response'")
            val result: Pair<AuthInfo?, ShieldMessage?> = try {
                if (response == null) {
                    Logger.error("RequestHandler", "decodeOptionalResponse", "No response data")
                    null to ShieldMessage[ShieldError.INTERNAL]
                } else {
                    val status = HttpStatusCode.fromValue(response.code)
                    if (status == HttpStatusCode.ProbablyNoInternet) {
                        null to ShieldMessage[ShieldError.NO_INTERNET]
                    } else if (status == HttpStatusCode.OK) {
                        // success: the body carries the result
                        CommonNetwork.json.decodeFromString(AuthInfo.serializer().nullable, response.body) to null
                    } else if (status == HttpStatusCode.NoContent) {
                        null to ShieldMessage[ShieldError.NO_SHIELD]
                    } else {
                        Logger.error("RequestHandler", "tryDecodeResponse", "Not OK, trying to parse error json")
                        null to CommonNetwork.json.decodeFromString(DrmErrorList.serializer(), response.body).getShieldMessage()
                    }
                }
            } catch (e: Throwable) {
                Logger.error("RequestHandler", "decodeOptionalResponse", "Decoding exception: '$e'")
                null to ShieldMessage[ShieldError.NO_SHIELD]
            }
            completion(result.first, result.second)
        }
    }

    /**
     * Sends only the login to the verification path. A 200 decodes to VerificationInfo, the same
     * reply type signUp returns.
     */
    fun requestVerificationCode(
        login: String,
        completion: (VerificationInfo?, ShieldMessage?) -> Unit
    ) {
        Logger.debug(TAG, "requestVerificationCode", "login = '$login'")
        val request = requestHandler.fillRequest(BssPath.REQUEST_VERIFICATION, LoginOnly(login))
        requestHandler.request(request) { response ->
            Logger.debug("RequestHandler", "decodeOptionalResponse", "response = '$response'")
            val result: Pair<VerificationInfo?, ShieldMessage?> = try {
                if (response == null) {
                    Logger.error("RequestHandler", "decodeOptionalResponse", "No response data")
                    null to ShieldMessage[ShieldError.INTERNAL]
                } else {
                    val status = HttpStatusCode.fromValue(response.code)
                    if (status == HttpStatusCode.ProbablyNoInternet) {
                        null to ShieldMessage[ShieldError.NO_INTERNET]
                    } else if (status == HttpStatusCode.OK) {
                        // success: the body carries the result
                        CommonNetwork.json.decodeFromString(VerificationInfo.serializer().nullable, response.body) to null
                    } else if (status == HttpStatusCode.NoContent) {
                        null to ShieldMessage[ShieldError.NO_SHIELD]
                    } else {
                        Logger.error("RequestHandler", "tryDecodeResponse", "Not OK, trying to parse error json")
                        null to CommonNetwork.json.decodeFromString(DrmErrorList.serializer(), response.body).getShieldMessage()
                    }
                }
            } catch (e: Throwable) {
                Logger.error("RequestHandler", "decodeOptionalResponse", "Decoding exception: '$e'")
                null to ShieldMessage[ShieldError.NO_SHIELD]
            }
            completion(result.first, result.second)
        }
    }

    /**
     * Every field defaults to null, so a caller passes only the identifiers it has. Nulls go
     * unchanged into SignUp together with the handler's device type. What the server receives for
     * a null field depends on how SignUp is serialized, not on this method.
     */
    fun signUp(phone: String? = null,
                login: String? = null,
                password: String? = null,
                email: String? = null,
                id: String? = null,
                completion: (VerificationInfo?, ShieldMessage?) -> Unit) {
        // Only the password is masked. A field left null appears in the log as the text null
        // through the string template.
        Logger.debug(TAG, "signUp", "phone = '$phone', login = '$login', password = '***', " +
                "email = '$email', id = '$id'")
        // The device type is read from the handler when each request is built, not stored by this
        // class.
        val request = requestHandler.fillRequest(
            BssPath.SIGN_UP,
            SignUp(phone, login, password, email, id, requestHandler.deviceType)
        )
        requestHandler.request(request) { response ->
            Logger.debug("RequestHandler", "decodeOptionalResponse", "response = '$response'")
            val result: Pair<VerificationInfo?, ShieldMessage?> = try {
                if (response == null) {
                    Logger.error("RequestHandler", "decodeOptionalResponse", "No response data")
                    null to ShieldMessage[ShieldError.INTERNAL]
                } else {
                    val status = HttpStatusCode.fromValue(response.code)
                    if (status == HttpStatusCode.ProbablyNoInternet) {
                        null to ShieldMessage[ShieldError.NO_INTERNET]
                    } else if (status == HttpStatusCode.OK) {
                        // success: the body carries the result
                        CommonNetwork.json.decodeFromString(VerificationInfo.serializer().nullable, response.body) to null
                    } else if (status == HttpStatusCode.NoContent) {
                        null to ShieldMessage[ShieldError.NO_SHIELD]
                    } else {
                        Logger.error("RequestHandler", "tryDecodeResponse", "Not OK, trying to parse error json")
                        null to CommonNetwork.json.decodeFromString(DrmErrorList.serializer(), response.body).getShieldMessage()
                    }
                }
            } catch (e: Throwable) {
                Logger.error("RequestHandler", "decodeOptionalResponse", "Decoding exception: '$e'")
                null to ShieldMessage[ShieldError.NO_SHIELD]
            }
            completion(result.first, result.second)
        }
    }

    /**
     * Sends the login, the code and the handler's device type as a SignUpConfirm body. A 200
     * decodes to AuthInfo, the same type the code sign-in returns, so both flows end with the same
     * result for the caller.
     */
    fun confirmSignUp(login: String, code: String, completion: (AuthInfo?, ShieldMessage?) -> Unit){
        Logger.debug(TAG, "confirmSignUp", "login = '$login', code = '***'")
        val request = requestHandler.fillRequest(
            BssPath.CONFIRM_SIGN_UP,
            SignUpConfirm(login, code, requestHandler.deviceType)
        )
        requestHandler.request(request) { response ->
            Logger.debug("RequestHandler", "decodeOptionalResponse", "response = '$response'")
            val result: Pair<AuthInfo?, ShieldMessage?> = try {
                if (response == null) {
                    Logger.error("RequestHandler", "decodeOptionalResponse", "No response data")
                    null to ShieldMessage[ShieldError.INTERNAL]
                } else {
                    val status = HttpStatusCode.fromValue(response.code)
                    if (status == HttpStatusCode.ProbablyNoInternet) {
                        null to ShieldMessage[ShieldError.NO_INTERNET]
                    } else if (status == HttpStatusCode.OK) {
                        // success: the body carries the result
                        CommonNetwork.json.decodeFromString(AuthInfo.serializer().nullable, response.body) to null
                    } else if (status == HttpStatusCode.NoContent) {
                        null to ShieldMessage[ShieldError.NO_SHIELD]
                    } else {
                        Logger.error("RequestHandler", "tryDecodeResponse", "Not OK, trying to parse error json")
                        null to CommonNetwork.json.decodeFromString(DrmErrorList.serializer(), response.body).getShieldMessage()
                    }
                }
            } catch (e: Throwable) {
                Logger.error("RequestHandler", "decodeOptionalResponse", "Decoding exception: '$e'")
                null to ShieldMessage[ShieldError.NO_SHIELD]
            }
            completion(result.first, result.second)
        }
    }

    /**
     * The token travels as a query parameter instead of a body. It is masked in the log, and the
     * reply is decoded as SubscriberInfo through the same ladder.
     */
    fun requestSubscriberInfo(token: String, completion: (SubscriberInfo?, ShieldMessage?) -> Unit) {
            Logger.debug(TAG, "requestSubscriberInfo", "token = '***'")
            // An empty token skips the network entirely. A blank but non-empty token such as a
            // single space passes this check and is sent.
            if(token.isNotEmpty()) {
                val request = requestHandler.fillRequest(
                    BssPath.SUBSCRIBER_INFO,
                    additionalParameters = mapOf(QueryParameter.TOKEN to token)
                )
                requestHandler.request(request) { response ->
                    Logger.debug("RequestHandler", "decodeOptionalResponse", "response = '$response'")
                    val result: Pair<SubscriberInfo?, ShieldMessage?> = try {
                        if (response == null) {
                            Logger.error("RequestHandler", "decodeOptionalResponse", "No response data")
                            null to ShieldMessage[ShieldError.INTERNAL]
                        } else {
                            val status = HttpStatusCode.fromValue(response.code)
                            if (status == HttpStatusCode.ProbablyNoInternet) {
                                null to ShieldMessage[ShieldError.NO_INTERNET]
                            } else if (status == HttpStatusCode.OK) {
                                // success: the body carries the result
                                CommonNetwork.json.decodeFromString(SubscriberInfo.serializer().nullable, response.body) to null
                            } else if (status == HttpStatusCode.NoContent) {
                                null to ShieldMessage[ShieldError.NO_SHIELD]
                            } else {
                                Logger.error("RequestHandler", "tryDecodeResponse", "Not OK, trying to parse error json")
                                null to CommonNetwork.json.decodeFromString(DrmErrorList.serializer(), response.body).getShieldMessage()
                            }
                        }
                    } catch (e: Throwable) {
                        Logger.error("RequestHandler", "decodeOptionalResponse", "Decoding exception: '$e'")
                        null to ShieldMessage[ShieldError.NO_SHIELD]
                    }
                    completion(result.first, result.second)
                }
            } else {
                // This completion runs within the call itself, before the method returns, unlike
                // the request path, whose completion runs whenever the handler invokes its
                // callback.
                completion(null, ShieldMessage[ShieldError.ERROR_ACCOUNT_INFO_2])
            }
    }

    /**
     * Only a message is reported. A null message means the server accepted the deletion, and any
     * non-null message is a failure reason.
     */
    fun deleteAccount(token: String, completion: (ShieldMessage?) -> Unit) {
        Logger.debug(TAG, "deleteAccount", "token = '***'")
        if(token.isNotEmpty()) {
            val request = requestHandler.fillRequest(
                BssPath.DELETE_ACCOUNT,
                additionalParameters = mapOf(QueryParameter.TOKEN to token)
            )
            requestHandler.request(request) { response ->
                Logger.debug("RequestHandler", "decodeOptionalResponse", "response = '$response'")
                // The EmptyContent half of this pair is never passed on. A null message alone
                // tells the caller the deletion was accepted.
                val result: Pair<EmptyContent?, ShieldMessage?> = try {
                    if (response == null) {
                        Logger.error("RequestHandler", "decodeOptionalResponse", "No response data")
                        null to ShieldMessage[ShieldError.INTERNAL]
                    } else {
                        val status = HttpStatusCode.fromValue(response.code)
                        if (status == HttpStatusCode.ProbablyNoInternet) {
                            null to ShieldMessage[ShieldError.NO_INTERNET]
                        } else if (status == HttpStatusCode.OK) {
                            // On 200 the body is never read, so whatever the server sends with a
                            // successful deletion is ignored and cannot cause a decoding error.
                            EmptyContent to null
                        } else if (status == HttpStatusCode.NoContent) {
                            // this status also counts as a successful deletion
                            EmptyContent to null
                        } else {
                            Logger.error("RequestHandler", "tryDecodeResponse", "Not OK, trying to parse error json")
                            // Failure replies are still decoded as an error list. A body that does
                            // not parse ends in the catch as NO_SHIELD, the same as in the data
                            // methods.
                            null to CommonNetwork.json.decodeFromString(DrmErrorList.serializer(), response.body).getShieldMessage()
                        }
                    }
                } catch (e: Throwable) {
                    Logger.error("RequestHandler", "decodeOptionalResponse", "Decoding exception: '$e'")
                    null to ShieldMessage[ShieldError.NO_SHIELD]
                }
                // Only the message half of the pair reaches the caller, so both success statuses
                // look identical from outside.
                completion(result.second)
            }
        } else {
            // An empty token gives ERROR_DELETE_ACCOUNT_2 without building or sending a request.
            // The completion runs before the method returns.
            completion(ShieldMessage[ShieldError.ERROR_DELETE_ACCOUNT_2])
        }
    }
}
