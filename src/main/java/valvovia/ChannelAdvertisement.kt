/*
 * Holds a channel's preroll, midroll and TVIS URL settings, with value equality over all three
 * nullable fields; toString passes the URL through TvisUrl.describe rather than printing it raw.
 */
package valvovia

class ChannelAdvertisement(val prerollsInfo: PrerollsInfo?, val midrollsInfo: MidrollsInfo?, val tvisUrl: String?) {
    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj !is ChannelAdvertisement) {
            return false
        }
        if (prerollsInfo != obj.prerollsInfo) {
            return false
        }
        if (midrollsInfo != obj.midrollsInfo) {
            return false
        }
        return tvisUrl == obj.tvisUrl
    }

    override fun hashCode(): Int {
        // Null fields hash as 0, so with all three null the result is (0*31 + 0)*31 + 0 = 0.
        var result = (prerollsInfo?.hashCode() ?: 0) * 31
        result = (result + (midrollsInfo?.hashCode() ?: 0)) * 31
        return result + (tvisUrl?.hashCode() ?: 0)
    }

    public override fun toString(): String {
        val url = if (tvisUrl == null) "null" else TvisUrl.describe(tvisUrl)
        return "ChannelAdvertisement(prerollsInfo=$prerollsInfo, midrollsInfo=$midrollsInfo, tvisUrl=$url)"
    }
}
