/*
 * Lists the application types the library knows, and each one carries an internal query string
 * that is also its serialized name.
 */
package com.zenrorio.mobilecmlib.public_

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zenrorio.mobilecmlib.public.AppType")
enum class AppType(internal val query: String) {
    @SerialName("aptp_ott")
    OTT("aptp_ott"),
    @SerialName("aptp_smh")
    SMART_HOME("aptp_smh"),
    @SerialName("aptp_scr")
    SECOND_SCREEN("aptp_scr"),
    @SerialName("aptp_app")
    APP_PLATFORM("aptp_app"),
    @SerialName("aptp_dvb")
    DVB_DEVICE("aptp_dvb");
}
