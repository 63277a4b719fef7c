/*
 * Holds keyboard settings as integer codes and nullable flags, with value equality, hashing and a
 * readable string form. Capitalization -1, keyboard type 0 and IME action -1 count as unset, and
 * isDefault is true only when every field is at its unset value. getImeActionOrDefault turns an
 * unset IME action into 1.
 */
package valvovia

class KeyboardOptions(
    @JvmField val capitalization: Int,
    @JvmField val autoCorrectEnabled: Boolean?,
    @JvmField val keyboardType: Int,
    @JvmField val imeAction: Int,
    @JvmField val showKeyboardOnFocus: Boolean?,
    @JvmField val hintLocales: LocaleList?
) {

    /**
     * For example, imeAction 6 yields 6, while -1 yields 1.
     */
    fun getImeActionOrDefault(): Int {
        var action: ImeAction? = ImeAction(imeAction)
        // -1 marks an unspecified action, which falls back to the default one
        if (imeAction == -1) {
            action = null
        }
        if (action != null) {
            return action.value
        }
        return 1
    }

    fun isDefault(): Boolean {
        return capitalization == -1 && autoCorrectEnabled == null && keyboardType == 0 && imeAction == -1 && showKeyboardOnFocus == null && hintLocales == null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is KeyboardOptions) {
            return false
        }
        if (capitalization != other.capitalization) {
            return false
        }
        if (autoCorrectEnabled != other.autoCorrectEnabled) {
            return false
        }
        if (keyboardType != other.keyboardType) {
            return false
        }
        if (imeAction != other.imeAction) {
            return false
        }
        if (showKeyboardOnFocus != other.showKeyboardOnFocus) {
            return false
        }
        return hintLocales == other.hintLocales
    }

    override fun hashCode(): Int {
        // Folds the fields in declaration order with multiplier 31, with null flags and locales
        // counting as 0; keyboardType and imeAction are mixed in through Outlines.hashInt.
        val hc = capitalization.hashCode() * 31
        val result = (hc + (autoCorrectEnabled?.hashCode() ?: 0)) * 31
        val result2 = Outlines.hashInt(keyboardType, result, 31)
        val result3 = Outlines.hashInt(imeAction, result2, 961)
        val result4 = (result3 + (showKeyboardOnFocus?.hashCode() ?: 0)) * 31
        return result4 + (hintLocales?.hashCode() ?: 0)
    }

    override fun toString(): String {
        val formatCapitalization = KeyboardCapitalization.toString(capitalization)
        val formatKeyboardType = KeyboardType.toString(keyboardType)
        val formatImeAction = ImeAction.toString(imeAction)
        return "KeyboardOptions(capitalization=" + formatCapitalization + ", autoCorrectEnabled=" + autoCorrectEnabled + ", keyboardType=" + formatKeyboardType + ", imeAction=" + formatImeAction + ", platformImeOptions=nullshowKeyboardOnFocus=" + showKeyboardOnFocus + ", hintLocales=" + hintLocales + ")"
    }
}
