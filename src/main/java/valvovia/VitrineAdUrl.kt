/*
 * Pairs an ad URL with an optional SCTE-35 UPID; a null UPID hashes as 0, and toString lists the
 * url first.
 */
package valvovia

data class VitrineAdUrl(val scte35Upid: Int?, override val url: String) : UrlHolder {
    override fun hashCode(): Int {
        return this.scte35Upid.hashCode() + this.url.hashCode() * 31
    }

    override fun toString(): String {
        return "Vitrine(url=" + this.url + ", scte35Upid=" + this.scte35Upid + ")"
    }
}
