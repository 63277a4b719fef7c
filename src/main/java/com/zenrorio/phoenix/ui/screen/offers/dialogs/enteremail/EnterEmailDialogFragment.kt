/*
 * Shows an alert dialog that asks for an e-mail address. The layout is inflated by hand, and each
 * required child view is looked up in turn; a missing view aborts with an exception. Each edit
 * re-checks the text through the view model, which decides whether save is enabled and the error
 * is shown. A debounced save writes the text into the previous back stack entry and dismisses the
 * dialog. Close only dismisses it.
 */
package com.zenrorio.phoenix.ui.screen.offers.dialogs.enteremail

import android.app.AlertDialog
import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.textfield.TextInputLayout
import com.zenrorio.phoenix.views.CustomEditText
import com.zenrorio.tricoloronline.mobile.R

import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import valvovia.BaseDialogFragment
import valvovia.TextViewsBinding
import valvovia.ViewExtensions
import valvovia.ViewUtils

class EnterEmailDialogFragment : BaseDialogFragment() {

    val viewModel: EnterEmailViewModel by viewModels()

    override fun onCreateDialog(): Dialog {
        val builder = AlertDialog.Builder(
            requireContext(),
            ViewUtils.resolveThemeResource(
                requireContext(),
                R.attr.alertDialogStyle,
                R.style.AlertDialogsStyleDark
            )
        )
        // No parent is passed because the dialog hosts the view through setView rather than a
        // container.
        val view: View = layoutInflater.inflate(R.layout.dlg_fragment_enter_email, null, false)

        // Tracks the id of the view being looked up, for the error message below
        var id = R.id.close
        // The lookups run in a fixed order: close, editTextEmail, editTextLayout, save, then
        // title. id is advanced before each one, so the exception names the first view that is
        // missing.
        val close = ViewBindings.findChildViewById<Button>(view, R.id.close)
        if (close != null) {
            id = R.id.editTextEmail
            val editTextEmail = ViewBindings.findChildViewById<CustomEditText>(view, R.id.editTextEmail)
            if (editTextEmail != null) {
                id = R.id.editTextLayout
                val editTextLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.editTextLayout)
                if (editTextLayout != null) {
                    id = R.id.save
                    val save = ViewBindings.findChildViewById<Button>(view, R.id.save)
                    if (save != null) {
                        id = R.id.title
                        // The title is only checked for presence and is not handed to the binding.
                        if ((ViewBindings.findChildViewById<TextView>(view, R.id.title)) != null) {
                            // The cast assumes the layout's root is a ConstraintLayout; any other
                            // root throws ClassCastException here.
                            val root = view as ConstraintLayout
                            val binding = TextViewsBinding(root, close, editTextEmail, editTextLayout, save)
                            builder.setView(root)
                            editTextEmail.doAfterTextChanged { onEmailChanged(binding, it) }
                            ViewExtensions.setOnDebouncedClick(save) { saveEmail(binding) }
                            close.setOnClickListener { dismiss() }
                            return builder.create()
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null; getResourceName turns the id into its
        // full resource name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /** An address the pattern refuses shows the error and keeps save disabled; an empty field changes nothing. */
    private fun onEmailChanged(binding: TextViewsBinding, editable: android.text.Editable?) {
        // A null or emptied field returns early, so the error and button state from the last
        // non-empty text stay as they were.
        if (editable == null || editable.length == 0) return
        val isEmailValid = viewModel.isEmailValid(editable.toString())
        val layout = binding.emailLayout as TextInputLayout
        // The message is always set; isErrorEnabled alone decides whether it shows, so a valid
        // address hides it.
        layout.error = getString(R.string.payment_offers_err_mail_invalid)
        layout.isErrorEnabled = !isEmailValid
        (binding.submitButton as Button).isEnabled = isEmailValid
    }

    /** The address goes back to the screen that opened the dialog (its back stack entry, under its destination id). */
    private fun saveEmail(binding: TextViewsBinding) {
        // With no previous entry, nothing is saved and the dialog stays open.
        val entry = findNavController().previousBackStackEntry ?: return
        entry.savedStateHandle[entry.destination.id.toString()] = (binding.primary as CustomEditText).text.toString()
        dismiss()
    }
}

/** The e-mail dialog's rule: an address the e-mail pattern accepts. */
class EnterEmailViewModel : androidx.lifecycle.ViewModel() {
    fun isEmailValid(email: String) = android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
