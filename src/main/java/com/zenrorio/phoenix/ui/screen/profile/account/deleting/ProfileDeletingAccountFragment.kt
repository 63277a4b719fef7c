package com.zenrorio.phoenix.ui.screen.profile.account.deleting

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.zenrorio.tricoloronline.mobile.R
import valvovia.DeleteAccountContract
import valvovia.DeleteAccountInfoAdapter
import valvovia.DialogAction
import valvovia.FmtProfileDeletingAccountBinding
import valvovia.go4
import valvovia.handleBackPressed
import valvovia.hidePlayer
import valvovia.otb
import valvovia.popBackStack
import valvovia.setOnSafeClickListener
import by.kirich1409.viewbindingdelegate.viewBinding
import org.greenrobot.eventbus.ThreadMode

class ProfileDeletingAccountFragment : Fragment(R.layout.fmt_profile_deleting_account) {
    private val viewBinding: FmtProfileDeletingAccountBinding by viewBinding(FmtProfileDeletingAccountBinding::bind)

    /**
     * Registered in a property initializer because activity result launchers must be registered
     * before the fragment is created.
     */
    private val deleteConfirmLauncher = registerForActivityResult(DeleteAccountContract(4)) {

    }

    override fun onStart() {
        super.onStart()
        go4.b().k(this)
    }

    override fun onStop() {
        super.onStop()
        go4.b().i(this)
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

                }
            }

            setOnSafeClickListener(bottomBlock.button) {

            }
            /* </editor-fold>*/
        }
    }

    @otb(threadMode = ThreadMode.MAIN)
    fun onDialogAction(action: DialogAction) {
        // Only actions from the cancel-delete dialog are handled; other request codes are ignored.
        when (action.requestCode) {
            REQUEST_CODE_CANCEL_DELETE -> {
                when (action.which) {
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
