/*
 * Carries the parameters of a UI analytics event: the required place plus optional content,
 * subscription, person, collection, subtitle, source, quality, voice and timeline fields, all
 * defaulting to null. A secondary constructor builds it with the five fields from
 * monetizationModel through showName always null. toString prints every field under the label
 * ButtonPressed.
 */
package valvovia

/**
 * place is the only parameter without a default, and with 21 positional parameters, named
 * arguments keep calls readable. copy and the componentN functions cover all 21 properties,
 * including those the secondary constructor leaves null.
 */
data class UiEventParams(
    val metadataId: String? = null,
    val contentId: String? = null,
    val place: UiEventPlace,
    val action: String? = null,
    val monetizationModel: String? = null,
    val contentType: String? = null,
    val subscriptionName: String? = null,
    val subscriptionId: String? = null,
    val showName: String? = null,
    val personId: String? = null,
    val personPostId: String? = null,
    val collectionName: String? = null,
    val subtitlesLanguage: String? = null,
    val oldSubtitlesLanguage: String? = null,
    val sourceName: String? = null,
    val oldQuality: String? = null,
    val quality: String? = null,
    val oldVoiceLanguage: String? = null,
    val voiceLanguage: String? = null,
    val timelineChangedFrom: Long? = null,
    val timelineChangedTo: Long? = null,
) {
    /** The form the statistics callers use: fields without monetizationModel..showName, and the defaults mask. */
    constructor(
        metadataId: String?, contentId: String?, place: UiEventPlace, action: String?, personId: String?,
        personPostId: String?, collectionName: String?, subtitlesLanguage: String?, oldSubtitlesLanguage: String?,
        sourceName: String?, oldQuality: String?, quality: String?, oldVoiceLanguage: String?, voiceLanguage: String?,
        timelineChangedFrom: Long?, timelineChangedTo: Long?, @Suppress("UNUSED_PARAMETER") mask: Int,
    ) : this(metadataId, contentId, place, action, null, null, null, null, null, personId, personPostId,
        collectionName, subtitlesLanguage, oldSubtitlesLanguage, sourceName, oldQuality, quality,
        oldVoiceLanguage, voiceLanguage, timelineChangedFrom, timelineChangedTo)

    /**
     * Lists every property in declaration order but labels the output ButtonPressed rather than
     * UiEventParams. equals and hashCode remain the generated ones.
     */
    override fun toString(): String =
        "ButtonPressed(metadataId=$metadataId, contentId=$contentId, place=$place, action=$action" +
            ", monetizationModel=$monetizationModel, contentType=$contentType" +
            ", subscriptionName=$subscriptionName, subscriptionId=$subscriptionId, showName=$showName" +
            ", personId=$personId, personPostId=$personPostId, collectionName=$collectionName" +
            ", subtitlesLanguage=$subtitlesLanguage, oldSubtitlesLanguage=$oldSubtitlesLanguage" +
            ", sourceName=$sourceName, oldQuality=$oldQuality, quality=$quality" +
            ", oldVoiceLanguage=$oldVoiceLanguage, voiceLanguage=$voiceLanguage" +
            ", timelineChangedFrom=$timelineChangedFrom, timelineChangedTo=$timelineChangedTo)"
}
