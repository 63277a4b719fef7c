/*
 * Holds an audio track's optional name, its id and a selection flag, with hashing and text form
 * written out by hand.
 */
package valvovia

data class AudioTrackItem(val name: String?, val id: String, val isSelected: Boolean) {
    override fun hashCode(): Int {
        // A null name contributes 0 to the hash.
        val nameHash = if (this.name == null) 0 else this.name.hashCode()
        return this.isSelected.hashCode() + (nameHash * 31 + this.id.hashCode()) * 31
    }

    override fun toString(): String {
        return "AudioTrackItem(name=" + this.name + ", id=" + this.id + ", isSelected=" + this.isSelected + ")"
    }
}
