package com.zenrorio.phoenix.ui.screen.profile.account.deleting

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.zenrorio.tricoloronline.mobile.R
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.zenrorio.tricoloronline.mobile.databinding.FmtProfileDeletingAccountBinding
import valvovia.DeleteAccountInfoAdapter
import valvovia.DialogActionEvent
import valvovia.MultiResultContract
import valvovia.UIDialog
import valvovia.handleBackPressed
import valvovia.hidePlayer
import valvovia.popBackStack
import valvovia.setOnSafeClickListener
import valvovia.showDialog
import by.kirich1409.viewbindingdelegate.viewBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProfileDeletingAccountFragment : Fragment(R.layout.fmt_profile_deleting_account) {
    private val viewBinding: FmtProfileDeletingAccountBinding by viewBinding(FmtProfileDeletingAccountBinding::bind)

    /**
     * Registered in a property initializer because activity result launchers must be registered
     * before the fragment is created.
     */
    private val deleteConfirmLauncher = registerForActivityResult(MultiResultContract(4)) {

    }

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
            // A new adapter is built for every view; onDestroyView releases it.
            tariffDeleteAccountList.adapter = DeleteAccountInfoAdapter(0)

            /* <editor-fold desc="Блок кнопок">*/
            with(buttonCancel) {
                setOnSafeClickListener(this) {
                    // Cancel behaves the same as the header's back action.
                    popBackStack()
                }
            }

            with(buttonOk) {
                setOnSafeClickListener(this) {
                    // Asks first (DeleteAccountClickHandler kind 1/3): the dialog cannot be cancelled.
                    showDialog(
                        UIDialog(R.string.del_acc_head_agr, R.string.del_acc_txt_agr, R.string.action_cancel, R.string.del_acc_but, REQUEST_CODE_CANCEL_DELETE),
                        "ActionDialogFragment",
                    )
                }
            }

            setOnSafeClickListener(bottomBlock.button) {
                // To the profile's main screen, when this destination has that action (kind 2).
                val navController = findNavController()
                if (navController.currentDestination?.getAction(R.id.actionToProfileMainScreenFragment) != null) {
                    navController.navigate(R.id.actionToProfileMainScreenFragment, bundleOf())
                }
            }
            /* </editor-fold>*/
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDialogAction(action: DialogActionEvent) {
        // Only actions from the cancel-delete dialog are handled; other request codes are ignored.
        when (action.requestCode) {
            REQUEST_CODE_CANCEL_DELETE -> {
                when (action.resultCode) {
                    DialogInterface.BUTTON_NEGATIVE -> {
                        // On this dialog the negative button goes on to the delete confirmation,
                        // and the contract takes no input.
                        deleteConfirmLauncher.launch(Unit)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        with(viewBinding) {
            tariffDeleteAccountList.adapter = null
        }
    }

    companion object {
        private const val REQUEST_CODE_CANCEL_DELETE = 4444
    }
}
