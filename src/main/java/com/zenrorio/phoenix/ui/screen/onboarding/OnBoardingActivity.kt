/*
 * Hosts OnBoardingFragment as the whole window content of this activity.
 */
package com.zenrorio.phoenix.ui.screen.onboarding

import android.os.Bundle

import valvovia.BaseActivity

class OnBoardingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // First creation only: on recreation the fragment manager restores the fragment, and
        // adding it again would duplicate it.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(android.R.id.content, OnBoardingFragment.newInstance())
            transaction.commit()
        }
    }
}
