/*
 * Converts AdSdkDataExtra to and from a three-element kotlinx.serialization structure.
 * Deserializing reads elements in whatever order the decoder reports them and records each index
 * it sees in a bit mask. That mask goes to the constructor together with the decoded values.
 * Serializing writes an element only when the format asks for defaults or the value differs from
 * its default. The serializers for elements 1 and 2 come from the class's lazySerializers array,
 * which both directions share.
 */
package valvovia

object AdSdkDataExtraSerializer : GeneratedSerializer<AdBundleItem.AdSdkData.AdSdkDataExtra> {
  override val descriptor: SerialDescriptor =
    PluginGeneratedSerialDescriptor(
        "com.zenrorio.phoenix.core.model.api.channels.advertisement.AdBundleItem.AdSdkData.AdSdkDataExtra",
        this,
        3,
      )
      .apply {
        // All three elements are flagged optional, so input may omit any of them; the strings are
        // the wire keys.
        addElement("ad-vendor-client-id", true)
        addElement("ad-params", true)
        addElement("ad-sdk-vendor", true)
      }

  override fun childSerializers(): Array<out KSerializer<*>> {
    return arrayOf(
      StringAdapter.nullable,
      AdBundleItem.AdSdkData.AdSdkDataExtra.lazySerializers[1].value,
      AdBundleItem.AdSdkData.AdSdkDataExtra.lazySerializers[2].value.nullable,
    )
  }

  override fun deserialize(decoder: Decoder): AdBundleItem.AdSdkData.AdSdkDataExtra {
    val input = decoder.beginStructure(descriptor)
    val serializers = AdBundleItem.AdSdkData.AdSdkDataExtra.lazySerializers
    var index: Int
    // Bit i set means element i was read, so input holding only "ad-params" gives 0b10. The mask
    // is passed as the first constructor argument so absent elements can be told apart from read
    // ones.
    var bitMask = 0
    var obj0: Any? = null
    var obj1: Any? = null
    var obj2: Any? = null
    var more = true

    while (more) {
      index = input.decodeElementIndex(descriptor)
      when (index) {
        -1 -> more = false
        0 -> {
          // If a key repeats, the decoder gets the earlier value as previousValue and the last
          // read is kept.
          obj0 = input.decodeNullableSerializableElement(descriptor, 0, StringAdapter, obj0)
          bitMask = bitMask or 0b1
        }
        1 -> {
          obj1 = input.decodeSerializableElement(descriptor, 1, serializers[1].value, obj1)
          bitMask = bitMask or 0b10
        }
        2 -> {
          obj2 =
            input.decodeNullableSerializableElement(descriptor, 2, serializers[2].value, obj2)
          bitMask = bitMask or 0b100
        }
        else -> throwUnknownIndex(index)
      }
    }
    input.endStructure(descriptor)

    return AdBundleItem.AdSdkData.AdSdkDataExtra(
      bitMask,
      obj0 as String?,
      obj1 as Map<String, String>?,
      obj2 as AdSdkDataExtraVendor?,
    )
  }

  override fun serialize(encoder: Encoder, value: AdBundleItem.AdSdkData.AdSdkDataExtra) {
    val output: CompositeEncoder = encoder.beginStructure(descriptor)
    // The defaults checked here are null for elements 0 and 2 and an empty map for element 1. With
    // default-encoding off, a value with all three at default writes an empty structure.
    if (output.shouldEncodeElementDefault(descriptor, 0) || value.adVendorClientId != null) {
      output.encodeNullableSerializableElement(descriptor, 0, StringAdapter, value.adVendorClientId)
    }
    if (
      output.shouldEncodeElementDefault(descriptor, 1) ||
        value.adParams != emptyMap<String, String>()
    ) {
      output.encodeSerializableElement(
        descriptor,
        1,
        AdBundleItem.AdSdkData.AdSdkDataExtra.lazySerializers[1].value,
        value.adParams,
      )
    }
    if (
      output.shouldEncodeElementDefault(descriptor, 2) || value.adSdkVendor != null
    ) {
      output.encodeNullableSerializableElement(
        descriptor,
        2,
        AdBundleItem.AdSdkData.AdSdkDataExtra.lazySerializers[2].value,
        value.adSdkVendor,
      )
    }
    output.endStructure(descriptor)
  }
}
