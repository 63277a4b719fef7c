/*
 * Wires the promo code layout to PinCodeActivationViewModel. An input filter drops disallowed
 * characters, the Activate button follows the view model's validity check, and a click logs the
 * code and submits it. The view model's events LiveData then drives the button and the message
 * line through Loading, Success and Error, and errors are logged as well. ScratchCardExplanation
 * supplies only the explanation text, read once when the view is created.
 */
package com.zenrorio.phoenix.ui.screen.profile.pincode

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import com.zenrorio.phoenix.core.network.exception.ApiBodyException
import com.zenrorio.phoenix.ui.global.exceptions.NoInternetException
import com.zenrorio.phoenix.viewmodel.PinCodeActivationViewModel
import com.zenrorio.tricoloronline.mobile.R
import common.Resource
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The promo code screen (deep link `promocode_screen`): the code is typed in (only allowed
 * characters, up to the view model's length), Activate is enabled for a valid length, and the
 * answer shows below: the activation text, or the error's text.
 */
class PinCodeActivationInputFragment : Fragment(R.layout.fmt_pin_code_activation_input) {

    private val viewModel: PinCodeActivationViewModel by viewModel()
    private val explanation: valvovia.ScratchCardExplanation by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val input = view.findViewById<EditText>(R.id.pinCodeEt)
        val button = view.findViewById<Button>(R.id.btnActivate)
        val message = view.findViewById<TextView>(R.id.tvMessage)
        // The service's explanatory text of the promo code (ScratchCardExplanation).
        view.findViewById<TextView>(R.id.tvExplanation).text = (explanation.explanatoryTextState.value as valvovia.ExplanationState).text
        // The view model's own filters run first, then this one, which keeps only the characters
        // isAllowedChar accepts.
        input.filters = viewModel.getInputFilters() + InputFilter { source, start, end, _, _, _ ->
            val kept = source.subSequence(start, end).filter(viewModel::isAllowedChar)
            // Returning null accepts the input unchanged; otherwise the filtered text replaces it.
            // If "-" is not allowed, pasting "AB-12" inserts "AB12".
            if (kept.length == end - start) null else kept
        }
        // The button starts disabled because doAfterTextChanged does not fire for the initial
        // empty text.
        button.isEnabled = false
        input.doAfterTextChanged { button.isEnabled = viewModel.isValidPinCode(it) }
        button.setOnClickListener {
            val code = input.text.toString()
            viewModel.logPromoCodeEntered(code)
            viewModel.activate(code)
        }
        // Each event re-evaluates the button: it is off while Loading, and otherwise on only for a
        // valid current code.
        viewModel.events.observe(viewLifecycleOwner) { resource ->
            button.isEnabled = resource !is Resource.Loading && viewModel.isValidPinCode(input.text)
            // Success shows the answer's message, and a null message leaves the line empty. Error
            // shows errorText. Loading and any other value clear the line.
            message.text = when (resource) {
                is Resource.Success -> resource.data?.message
                is Resource.Error -> errorText(resource.error!!).also {
                    // Only an ApiBodyException adds its code to the log; any other error is logged
                    // with a null code and its text.
                    viewModel.logError((resource.error as? ApiBodyException)?.code, it)
                }
                else -> ""
            }
        }
    }

    /**
     * An ApiBodyException brings its own title for the user; a missing connection and any other
     * failure map to fixed strings.
     */
    private fun errorText(error: Throwable): String = when (error) {
        is ApiBodyException -> error.userTitle
        is NoInternetException -> getString(R.string.guide_string1)
        else -> getString(R.string.unexpected_error)
    }
}
