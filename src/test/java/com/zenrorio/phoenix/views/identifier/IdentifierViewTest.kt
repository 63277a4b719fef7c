/*
 * Robolectric tests of IdentifierView. Each case builds a fresh view through typed, puts text into
 * its edit field, and then checks three things: the text as the field shows it, what getValue
 * returns, and the error the surrounding layout shows.
 */
package com.zenrorio.phoenix.views.identifier

import android.app.Application
import android.view.ContextThemeWrapper
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.zenrorio.tricoloronline.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The sign-in identifier input: the first character picks the phone or the ID mask; an incomplete value is refused. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IdentifierViewTest {

    private fun typed(text: String): IdentifierView {
        // Material widgets such as TextInputLayout will not inflate without a Material-derived
        // theme, so the application context is wrapped in the app theme. The attribute set is
        // null.
        val view = IdentifierView(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), null)
        // setText goes through the field's text watchers like typing does, so the mask is applied
        // before any assertion reads the field.
        view.findViewById<EditText>(R.id.identifier_edit_text).setText(text)
        return view
    }

    @Test
    fun aPhoneTypedWithItsTrunkDigitIsMaskedAndGivenWithoutPrefix() {
        // The leading 8 is replaced by +7 in the shown mask, and getValue keeps only the ten
        // digits after it.
        val view = typed("89990001122")
        assertEquals("+7 (999) 000-11-22", view.findViewById<EditText>(R.id.identifier_edit_text).text.toString())
        assertEquals("9990001122", view.getValue())
    }

    @Test
    fun anIdOfTwelveDigitsIsAccepted() {
        // Twelve digits that do not start a phone come back from getValue exactly as typed.
        assertEquals("123456789012", typed("123456789012").getValue())
    }

    @Test
    fun anIncompletePhoneIsRefusedWithItsError() {
        val view = typed("+7999")
        // "+7999" holds only three digits of the number, so getValue returns null and puts its
        // message on identifier_layout instead.
        assertNull(view.getValue())
        assertEquals("Введите номер полностью", view.findViewById<TextInputLayout>(R.id.identifier_layout).error.toString())
    }
}
