/*
 * Models one linear ad item as one of two variants: ad SDK data or a plain ad URL. With
 * kotlinx.serialization, each variant's class-level @SerialName is the polymorphic type name used
 * to tell them apart. Each class writes its own Parcelable form by hand, and its CREATOR must read
 * the same fields in the same order. AdSdkData writes its nested AdSdkDataExtra directly into the
 * same parcel, with no marker before it.
 */
package com.zenrorio.phoenix.core.model.api.channels.linearad

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed interface LinearAdItemResp : Parcelable {

    /**
     * The class-level serial name picks this variant when decoding. It is the same string as the
     * property name, but the two play different roles.
     */
    @Serializable
    @SerialName("ad-sdk-data")
    data class AdSdkData(
        @SerialName("ad-sdk-data")
        val extra: AdSdkDataExtra,
        @SerialName("scte35-upid")
        val scte35Upid: String? = null,
    ) : LinearAdItemResp {

        @Serializable
        data class AdSdkDataExtra(
            @SerialName("ad-vendor-client-id")
            val adVendorClientId: String? = null,
            @SerialName("ad-params")
            val adParams: Map<String, String> = emptyMap(),
            @SerialName("ad-sdk-vendor")
            val adSdkVendor: AdSdkVendor? = null
        ) : Parcelable {

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Parcel layout: the client id, the map size, then key and value strings in turn, then
             * a 0/1 presence flag. The vendor's enum name follows only when the flag is 1. For
             * example, two params plus a vendor give string, int 2, four strings, int 1, string.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.apply {
                    writeString(adVendorClientId)
                    writeInt(adParams.size)
                    adParams.forEach { (key, value) ->
                        writeString(key)
                        writeString(value)
                    }
                    // Enums are stored by name, so renaming an AdSdkVendor constant breaks reading
                    // values that were written before the rename.
                    if(adSdkVendor != null) {
                        writeInt(1)
                        writeString(adSdkVendor.name)
                    } else {
                        writeInt(0)
                    }
                }
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<AdSdkDataExtra> {
                    override fun createFromParcel(parcel: Parcel): AdSdkDataExtra {
                        return with(parcel) {
                            val vendorClientId = readString()
                            val adParamsSize = readInt()
                            val adParams = mutableMapOf<String?, String?>()
                            // The call's arguments are evaluated left to right, so the key is read
                            // before the value, as in writeToParcel. If a key repeats, the later
                            // value wins.
                            repeat(adParamsSize) { adParams[readString()] = readString() }
                            // valueOf throws if the stored name is no longer an AdSdkVendor
                            // constant.
                            val adSdkVendor = if(readInt() == 0) null else AdSdkVendor.valueOf(readString()!!)

                            @Suppress("UNCHECKED_CAST")
                            AdSdkDataExtra(
                                adVendorClientId = vendorClientId,
                                adParams = adParams as Map<String, String>,
                                adSdkVendor = adSdkVendor,
                            )
                        }

                    }

                    override fun newArray(size: Int): Array<AdSdkDataExtra?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.apply {
                // The extra's fields are written first, with no wrapper, so the matching CREATOR
                // must read them with AdSdkDataExtra.CREATOR before it reads scte35Upid.
                extra.writeToParcel(this, flags)
                writeString(scte35Upid)
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<AdSdkData> {
                override fun createFromParcel(parcel: Parcel): AdSdkData {
                    return with(parcel) {
                        val extra = AdSdkDataExtra.CREATOR.createFromParcel(this)
                        val scte35Upid = readString()

                        AdSdkData(extra, scte35Upid)
                    }
                }

                override fun newArray(size: Int): Array<AdSdkData?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    @Serializable
    @SerialName("ad-url")
    data class AdUrl(
        @SerialName("ad-url")
        val url: String,
        @SerialName("scte35-upid")
        val scte35Upid: String? = null,
    ) : LinearAdItemResp {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.apply {
                writeString(url)
                writeString(scte35Upid)
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<AdUrl> {
                override fun createFromParcel(parcel: Parcel): AdUrl {
                    // url is a non-null property, so the first string is asserted non-null and
                    // scte35Upid may come back null.
                    return AdUrl(
                        parcel.readString()!!,
                        parcel.readString(),
                    )
                }

                override fun newArray(size: Int): Array<AdUrl?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }

}
