/*
 * Wraps a text field in a decoro mask watcher that picks a phone or ID mask from the first
 * character typed, and drops back to the default mask when every digit is deleted. The watcher
 * callback chooses the mask before each formatting pass and clears the error after it. getValue
 * checks the normalized digits against the phone length and check digit, or the ID lengths of 12
 * or 14, and shows a state-specific error when the value is incomplete. The mask type, the lock,
 * emptyValid and error visibility are saved in IdentifierState and restored from it.
 */
package com.zenrorio.phoenix.views.identifier

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageButton

import com.zenrorio.tricoloronline.mobile.R.id as CommonIds

import config.MaskSettings

import mask.MaskConfig
import mask.MaskType

import com.zenrorio.tricoloronline.mobile.R.attr as Attrs
import com.zenrorio.tricoloronline.mobile.R.color as Colors
import com.zenrorio.tricoloronline.mobile.R.id as Ids
import com.zenrorio.tricoloronline.mobile.R.layout as Layouts
import com.zenrorio.tricoloronline.mobile.R.string as Strings

import ru.tinkoff.decoro.MaskImpl
import ru.tinkoff.decoro.FormattedTextChangeListener
import ru.tinkoff.decoro.watchers.FormatWatcher
import ru.tinkoff.decoro.watchers.MaskFormatWatcher

import valvovia.ThemeUtils

class IdentifierView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private lateinit var identifierLayout: IdentifierTextInputLayout
    private lateinit var identifierEditView: EditText
    private var showError: Boolean = false
    /**
     * When set, the first character typed reapplies the current maskType instead of choosing
     * between phone and ID.
     */
    private var maskLocked: Boolean = false
    private lateinit var errorIcon: AppCompatImageButton
    var maskType: MaskType? = null
        private set
    private var emptyValid: Boolean = false
    /**
     * This initializer runs before init, so installOn in init finds an already built watcher.
     */
    private val watcher = run {
        // maskType is still null here, so the default slots are always used first.
        val mask = MaskImpl.createTerminated(maskType?.slots() ?: MaskConfig.defaultSlots())
        val formatWatcher = MaskFormatWatcher(mask).apply {
            setCallback(object : FormattedTextChangeListener {
                override fun beforeFormatting(prevString: String, newString: String): Boolean {
                    // The first typed character decides between the phone and the ID mask
                    if (
                        prevString.isEmpty() &&
                        !newString.isBlankOrDash() &&
                        (maskType == null || maskLocked)
                    ) {
                        applyMaskForInput(newString)
                        return false
                    }

                    // With a fixed mask the mask is never reset here. clearWatcherIfEmpty handles
                    // that case instead.
                    if (!MaskSettings.isFixedMask()) resetMaskOnDelete(prevString, newString)
                    return false
                }

                override fun onTextFormatted(formatWatcher: FormatWatcher, source: String) {
                    clearWatcherIfEmpty(source)

                    // A restored error is kept for the first formatting pass
                    if (!showError) {
                        setErrorVisible(false)
                    } else {
                        showError = false
                    }
                }
            })
        }

        formatWatcher
    }


    init {
        inflate(context, Layouts.view_identifier, this)
        bindViews()
        isSaveEnabled = true
        errorIcon = findViewById(CommonIds.identifier_icon)

        watcher.installOn(identifierEditView)

        identifierLayout.isErrorEnabled = true
        // showError is false at construction, so this sets the normal icon tint.
        setErrorVisible(showError)
    }

    private fun String.isBlankOrDash(): Boolean {
        return this.isBlank() || this == "-"
    }

    // Falls back to the default mask once every digit has been deleted
    private fun resetMaskOnDelete(prevString: String, newString: String) {
        // The mask resets only when the text got shorter and no digits remain, e.g. deleting the
        // last digit leaves only mask literals.
        if (
            normalizeDigits(newString).isEmpty() &&
            newString.length - prevString.length < 0
        ) {
            // A locked field keeps its maskType even though the default slots come back.
            if (!maskLocked) {
                maskType = null
            }

            watcher.swapMask(MaskImpl.createTerminated(MaskConfig.defaultSlots()))
            watcher.mask.isShowingEmptySlots = true
        }
    }

    private fun isMaskChar(char: Char) = char in MaskSettings.allowedChars()

    private fun clearWatcherIfEmpty(source: String) {
        if (MaskSettings.isFixedMask() && normalizeDigits(source).isEmpty()) {
            watcher.refreshMask()
        }
    }

    private fun applyMaskForInput(value: String) {
        // Only value[0] is checked: a character in allowedChars selects PHONE and anything else
        // selects ID.
        if (!maskLocked) applyMask(if (isMaskChar(value[0])) MaskType.PHONE else MaskType.ID, value)
        else maskType?.let { applyMask(it, value) }
    }

    private fun setErrorVisible(shouldShowError: Boolean) {
        if (shouldShowError) {
            identifierLayout.error = getErrorMessage()
            errorIcon.setColorFilter(ThemeUtils.resolveColor(context, Attrs.colorError, Colors.error))
        } else {
            identifierLayout.error = null
            errorIcon.setColorFilter(ThemeUtils.resolveColor(context, Attrs.colorIconTint, Colors.icon_tint))
        }
    }

    private fun getErrorMessage(): String {
        val rawText = identifierEditView.text.toString()
        val digits = normalizeDigits(rawText)
        // The order matters. With the phone length reached, the error is "invalid". A shorter or
        // longer value starting with the first check digit, or any such value when no check digits
        // are configured, is "incomplete". Otherwise it is "wrong start". A null maskType also
        // falls into these phone branches.
        val resId = when {
            rawText.isEmpty() -> Strings.error_identifier_empty
            maskType == MaskType.ID -> Strings.error_id_invalid
            digits.length == MaskConfig.phoneLength() -> Strings.error_phone_invalid
            MaskSettings.checkDigits().isNotEmpty() && digits.firstOrNull() == MaskSettings.checkDigits().first() -> Strings.error_phone_incomplete
            MaskSettings.checkDigits().isEmpty() -> Strings.error_phone_incomplete
            else -> Strings.error_phone_wrong_start
        }
        return resources.getString(resId)
    }

    // Keeps only digits and, for phones, drops the country prefix or a leading trunk digit
    private fun normalizeDigits(raw: String): String {
        // Only one removal happens: a matched prefix returns early, so the trunk digit is stripped
        // only when the prefix is absent. With a hypothetical prefix "7", "+7 (912)" becomes
        // "7912" and then "912".
        val digitsOnly = raw.replace("\\D".toRegex(), "")
        if (maskType == MaskType.PHONE) {
            val phonePrefix = MaskSettings.phonePrefix()
            if (phonePrefix.isNotEmpty() && digitsOnly.startsWith(phonePrefix)) {
                return digitsOnly.substring(phonePrefix.length, digitsOnly.length)
            }
        }
        if (maskType == MaskType.PHONE && MaskSettings.trunkPrefixChars().isNotEmpty()) {
            val first = digitsOnly.firstOrNull()
            if (first != null && first in MaskSettings.trunkPrefixChars()) {
                return digitsOnly.substring(1, digitsOnly.length)
            }
        }
        return digitsOnly
    }

    /**
     * The current maskType decides the result, not the value itself. For a phone, one prefix is
     * added to digits from which any existing prefix was already stripped.
     */
    private fun formatValue(raw: String): String {
        val digitsOnly = normalizeDigits(raw)
        return when {
            maskType == MaskType.PHONE -> MaskSettings.phonePrefix() + digitsOnly
            else -> digitsOnly
        }
    }
    private fun bindViews() {
        identifierEditView = findViewById(Ids.identifier_edit_text)
        identifierLayout = findViewById(Ids.identifier_layout)
    }

    private fun isValidLength(text: String): Boolean {
        // Only ID values count, measured in normalized digits against validLengths.
        if (maskType != MaskType.ID) return false
        return normalizeDigits(text).length in validLengths
    }

    private fun isComplete(): Boolean {
        val text = identifierEditView.text.toString()
        // An empty field counts as complete only after setEmptyValid(true).
        return isPhoneComplete(text) ||
                isValidLength(text) ||
                emptyValid && text.isEmpty()
    }

    private fun isPhoneComplete(text: String): Boolean {
        if (maskType != MaskType.PHONE) return false

        val digits = normalizeDigits(text)
        if (digits.length != MaskConfig.phoneLength()) return false

        // With no check digits configured, the full length alone is enough.
        if (MaskSettings.checkDigits().isEmpty()) return true

        return digits.first() == MaskSettings.checkDigits().first()
    }

    private fun applyMask(maskType: MaskType, newString: String) {
        // maskType is set before normalizing, so a phone prefix is stripped from the digits
        // inserted into the new mask.
        this.maskType = maskType

        val normalizedNewString = normalizeDigits(newString)
        val mask = MaskImpl.createTerminated(maskType.slots())
        // The mask is prefilled with the normalized digits at its first input slot, and its empty
        // slots are hidden.
        mask.insertAt(mask.initialInputPosition, normalizedNewString, true)
        mask.isShowingEmptySlots = false
        watcher.swapMask(mask)
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        // The error counts as shown while the layout has any error text.
        val isErrorShown = identifierLayout.error != null

        return IdentifierState(
            superState,
            isErrorShown,
            maskLocked,
            emptyValid,
            maskType
        )
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        if (state is IdentifierState) {
            maskLocked = state.isFixedMask
            showError = state.shouldShowError
            emptyValid = state.isEmptyValid
            state.maskType?.let {
                // " " normalizes to no digits, so only the mask type is reinstated.
                applyMask(it, " ")
            }
            super.onRestoreInstanceState(state.superState)
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    fun setEmptyValid(emptyValid: Boolean) {
        this.emptyValid = emptyValid
    }

    /**
     * Returns digits without the phone prefix or trunk digit. If the value is incomplete, it shows
     * the error and returns null.
     */
    fun getValue(): String? {
        return if (isComplete()) {
            normalizeDigits(identifierEditView.text.toString())
        } else {
            setErrorVisible(true)
            null
        }
    }

    fun setValue(value: String?) {
        // A null value leaves the current text unchanged.
        value?.let {
            identifierEditView.setText(formatValue(it))
        }
    }

    companion object {
        /**
         * The allowed normalized digit counts for an ID value.
         */
        private val validLengths = listOf(12, 14)
    }
}
