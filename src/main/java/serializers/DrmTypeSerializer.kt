package serializers

import com.zenrorio.phoenix.core.model.api.DrmType

/** DrmType as the server writes it: the constant's name in lower case (e.g. "gs_drm"), read in any case. */
object DrmTypeSerializer : LowerCaseEnumSerializer<DrmType>("serializers.DrmType", DrmType.entries)
