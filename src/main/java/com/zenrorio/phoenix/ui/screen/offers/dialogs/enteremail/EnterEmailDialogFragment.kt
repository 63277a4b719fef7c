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

import valvovia.BaseDialogFragment
import valvovia.ClickListener
import valvovia.Errors
import valvovia.FieldTextWatcher
import valvovia.FragmentOwnerProducer
import valvovia.LazyMode
import valvovia.LazyValue
import valvovia.LazyFactory2
import valvovia.SaveClickAction
import valvovia.TextViewsBinding
import valvovia.ViewExtensions
import valvovia.ViewFinder
import valvovia.ViewModelProducer
import valvovia.ViewUtils

/**
 * Email entry dialog. It builds its own view and wires the save and close actions to that view.
 */
class EnterEmailDialogFragment : BaseDialogFragment() {

    /**
     * Created on first read, not when the fragment is constructed.
     */
    val viewModel: LazyValue

    init {
        val ownerProducer = FragmentOwnerProducer(this, 4)
        viewModel = LazyFactory2.create(LazyMode.NONE, ViewModelProducer(1, this, ownerProducer))
    }

    /**
     * All five views must exist in the inflated layout, including the title, which is never used
     * afterwards. If one is missing, the error names the first one missing.
     */
    override fun onCreateDialog(): Dialog? {
        val builder = AlertDialog.Builder(
            requireContext(),
            ViewUtils.resolveThemeResource(
                requireContext(),
                R.attr.alertDialogStyle,
                R.style.AlertDialogsStyleDark
            )
        )
        // Inflated with no parent because the dialog receives the view through setView, not
        // through a container.
        val view: View = layoutInflater.inflate(R.layout.dlg_fragment_enter_email, null, false)

        // Tracks the id of the view being looked up, for the error message below
        var id = R.id.close
        // The lookups run in a fixed order, and id is set before each one, so the message names
        // the first view that is absent.
        val close = ViewFinder.findChildViewById(view, R.id.close) as Button?
        if (close != null) {
            id = R.id.editTextEmail
            val editTextEmail = ViewFinder.findChildViewById(view, R.id.editTextEmail) as CustomEditText?
            if (editTextEmail != null) {
                id = R.id.editTextLayout
                val editTextLayout = ViewFinder.findChildViewById(view, R.id.editTextLayout) as TextInputLayout?
                if (editTextLayout != null) {
                    id = R.id.save
                    val save = ViewFinder.findChildViewById(view, R.id.save) as Button?
                    if (save != null) {
                        id = R.id.title
                        // The title is only checked for presence; the binding does not keep it.
                        if ((ViewFinder.findChildViewById(view, R.id.title) as TextView?) != null) {
                            // The cast requires the layout's root element to be a
                            // ConstraintLayout.
                            val root = view as ConstraintLayout
                            val binding = TextViewsBinding(root, close, editTextEmail, editTextLayout, save)
                            builder.setView(root)
                            editTextEmail.addTextChangedListener(FieldTextWatcher(0, this, binding))
                            ViewExtensions.setOnDebouncedClick(save, SaveClickAction(29, binding, this))
                            close.setOnClickListener(ClickListener(this, 6))
                            return builder.create()
                        }
                    }
                }
            }
        }
        // Reached only when one of the required views is missing.
        Errors.raise("Missing required view with ID: " + view.resources.getResourceName(id))
        return null
    }

}
