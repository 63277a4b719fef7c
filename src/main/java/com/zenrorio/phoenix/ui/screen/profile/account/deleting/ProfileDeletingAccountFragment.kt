/*
 * Shows the account-deletion screen, with an info list and cancel, confirm and bottom buttons
 * whose clicks are each handed to DeleteAccountClickHandler with a distinct number. A dialog
 * answer with request code REQUEST_CODE_CANCEL_DELETE and the positive button arrives over
 * EventBus while the fragment is started. That answer launches the confirmation contract, whose
 * result also goes to DeleteAccountClickHandler.
 */
package com.zenrorio.phoenix.ui.screen.profile.account.deleting

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.FmtProfileDeletingAccountBinding
import valvovia.DeleteAccountClickHandler
import valvovia.DeleteAccountInfoAdapter
import valvovia.DialogActionEvent
import valvovia.MultiResultContract
import valvovia.handleBackPressed
import valvovia.hidePlayer
import valvovia.popBackStack
import valvovia.setOnSafeClickListener
import by.kirich1409.viewbindingdelegate.viewBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProfileDeletingAccountFragment : Fragment(R.layout.fmt_profile_deleting_account) {
    private val viewBinding: FmtProfileDeletingAccountBinding by viewBinding(FmtProfileDeletingAccountBinding::bind)

    /**
     * Registered while the fragment is constructed, as the Activity Result API requires, so that
     * onDialogAction can launch it later.
     */
    private val deleteConfirmLauncher = registerForActivityResult(MultiResultContract(4)) {
        DeleteAccountClickHandler(this, 4).invoke(it)
    }

    /**
     * EventBus registration spans onStart to onStop, so a dialog answer posted while the fragment
     * is stopped is never handled.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        hidePlayer(this, true)

        with(viewBinding) {
            pageHeader.handleBackPressed(this@ProfileDeletingAccountFragment::popBackStack)
            tariffDeleteAccountList.adapter = DeleteAccountInfoAdapter(0)

            /* <editor-fold desc="Блок кнопок">*/
            with(buttonCancel) {
                setOnSafeClickListener(this) { DeleteAccountClickHandler(this@ProfileDeletingAccountFragment, 0).invoke(it) }
            }

            with(buttonOk) {
                // Asks first: the dialog cannot be cancelled.
                setOnSafeClickListener(this) { DeleteAccountClickHandler(this@ProfileDeletingAccountFragment, 1).invoke(it) }
            }

            // To the profile's main screen, when this destination has that action.
            setOnSafeClickListener(bottomBlock.button) { DeleteAccountClickHandler(this@ProfileDeletingAccountFragment, 2).invoke(it) }
            /* </editor-fold>*/
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDialogAction(action: DialogActionEvent) {
        // Negative and neutral answers, and events with any other request code, fall through
        // without any action.
        when (action.requestCode) {
            REQUEST_CODE_CANCEL_DELETE -> {
                when (action.resultCode) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        // The positive button ("Удалить") goes on to the delete confirmation, and
                        // the contract takes no input.
                        deleteConfirmLauncher.launch(Unit)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        with(viewBinding) {
            // Detaching the adapter when the view goes away lets the adapter and the destroyed
            // RecyclerView be released separately.
            tariffDeleteAccountList.adapter = null
        }
    }

    companion object {
        private const val REQUEST_CODE_CANCEL_DELETE = 4444
    }
}
