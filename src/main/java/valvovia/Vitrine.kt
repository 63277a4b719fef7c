/*
 * Immutable record of one ad event at an ad position, with request and creative numbers plus
 * optional error and creative source details.
 */
package valvovia

internal data class Vitrine(
    override val event: AdEventKind,
    override val campaignId: String?,
    override val bannerId: String?,
    override val adPosition: AdPosition,
    val adRequestNum: Int,
    val creativeNum: Int,
    val isNoBanner: Boolean?,
    val errorCode: String?,
    val errorText: String?,
    val vastUrl: String?,
    val creativeSrcUrl: String?,
    val creativeSrcType: String?,
) : VitrineInfo
