/*
 * Exposes FmtAuthenticationBinding.bind as a singleton function object that turns a view into its
 * binding.
 */
package com.zenrorio.phoenix.ui.screen.authentication

import android.view.View
import com.zenrorio.tricoloronline.mobile.databinding.FmtAuthenticationBinding

internal object BindingFunction: (View)->FmtAuthenticationBinding by FmtAuthenticationBinding::bind
