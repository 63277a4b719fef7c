package serializers

import com.zenrorio.phoenix.core.model.api.EncryptionType

/** EncryptionType as the server writes it: the constant's name in lower case (e.g. "hls_aes"), read in any case. */
object EncryptionTypeSerializer : LowerCaseEnumSerializer<EncryptionType>("serializers.EncryptionType", EncryptionType.entries)
