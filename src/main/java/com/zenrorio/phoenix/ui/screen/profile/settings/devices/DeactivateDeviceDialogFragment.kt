/*
 * Shows a confirmation dialog that names the device passed in the navigation arguments. Cancel
 * only closes the dialog; confirming calls the view model's deActivatePortalDevice().
 */
package com.zenrorio.phoenix.ui.screen.profile.settings.devices

import android.app.Dialog

import androidx.navigation.fragment.navArgs

import com.zenrorio.tricoloronline.mobile.R

import androidx.appcompat.app.AlertDialog
import valvovia.BaseDialogFragment
import valvovia.DeactivateDeviceDialogFragmentArgs

import org.koin.androidx.viewmodel.ext.android.viewModel

class DeactivateDeviceDialogFragment : BaseDialogFragment() {

    private val args by navArgs<DeactivateDeviceDialogFragmentArgs>()

    private val viewModel by viewModel<DeactivateDeviceDialogViewModel>()

    override fun onCreateDialog(): Dialog {
        val builder = AlertDialog.Builder(requireContext(), R.style.DeactivateDeviceDialogStyle)
        // The prompt is the resource text, a space, the device name and a question mark, so a
        // device named "Kitchen TV" gives "<resource text> Kitchen TV?".
        val msg = "${getText(R.string.msg_deactivate_device)} ${args.deviceName}?"
        builder.setMessage(msg)
        return builder
            .setNegativeButton(R.string.action_cancel) { _, _ -> }
            .setPositiveButton(R.string.action_deact) { _, _ ->
                viewModel.deActivatePortalDevice()
            }.create()
    }
}
