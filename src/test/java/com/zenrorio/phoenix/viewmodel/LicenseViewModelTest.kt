/*
 * Checks the licence flow against a local backend: LicenseViewModel turns a licence type, plus a
 * campaign id for promo rules, into text or an error. It also checks that LicenseActivity's
 * Compose screen shows that text and accepts on its button. proceed() loads the app's parameters,
 * resolves the view model with its Koin parameters, starts it and polls its result. texts()
 * flattens the Compose semantics tree into a map from each visible text to its node, for reading
 * and clicking the screen.
 */
package com.zenrorio.phoenix.viewmodel

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.zenrorio.phoenix.ui.screen.license.LicenseActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import com.zenrorio.phoenix.App
import common.Resource
import license.LicenseType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import valvovia.AppBackend

/** The licence screen: the user agreement and a campaign's rules from the MobileApi backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class LicenseViewModelTest {
    @get:Rule val app = AppBackend()

    /**
     * Unlike the other pollers, this checks the result before idling, so a result already set
     * returns at once. After 200 rounds it returns the current value, and !! throws if that is
     * still null.
     */
    private fun proceed(type: LicenseType?, campaignId: String?): Resource<String> {
        app.loadParams()
        // parametersOf passes the type and campaign id, either possibly null, to the view model's
        // Koin definition in that order.
        val viewModel = GlobalContext.get().get<LicenseViewModel> { parametersOf(type, campaignId) }
        viewModel.proceed()
        repeat(200) {
            val result = viewModel.result.value
            if (result != null && result !is Resource.Loading) return result
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
        return viewModel.result.value!!
    }

    @Test
    fun theUserAgreementAndACampaignsRulesComeFromTheBackend() {
        assertEquals("Пользовательское соглашение: условия просмотра", proceed(LicenseType.USER_AGREEMENT, null).data)
        assertEquals("Акция действует до конца месяца", proceed(LicenseType.PROMO_RULES, "camp-1").data)
    }

    @Test
    fun promoRulesWithoutACampaignAndNoTypeAreErrors() {
        // Promo rules without a campaign, and a missing type, must both end in Error rather than
        // stay Loading.
        assertTrue(proceed(LicenseType.PROMO_RULES, null) is Resource.Error)
        assertTrue(proceed(null, null) is Resource.Error)
    }

    /**
     * Walks the tree depth first and records every Text value. For a repeated text, the linked map
     * keeps the first position but the last node.
     */
    private fun texts(activity: Activity): Map<String, SemanticsNode> {
        val out = linkedMapOf<String, SemanticsNode>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out[it.text] = node }
            node.children.forEach(::walk)
        }
        // Assumes the content view's first child is a ViewGroup whose first child is the Compose
        // root, and the casts throw if the layout differs.
        val content = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        // The unmerged tree keeps each Text node separate instead of folding it into a clickable
        // parent.
        walk((content.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)
        return out
    }

    @Test
    fun theLicenceScreenShowsTheAgreementAndItsButtonAcceptsIt() {
        app.loadParams()
        (RuntimeEnvironment.getApplication() as App).foregroundState.value = true
        val intent = Intent(RuntimeEnvironment.getApplication(), LicenseActivity::class.java).putExtra("LICENSE_TYPE", LicenseType.USER_AGREEMENT)
        val activity = Robolectric.buildActivity(LicenseActivity::class.java, intent).setup().get()
        // The loop never breaks early: once the button and at least four texts are present it only
        // spins through its remaining rounds without idling.
        repeat(200) { if ("Принять" !in texts(activity) || texts(activity).size < 4) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        // Keys follow the depth-first order of the walk, so the expected order is the screen
        // order.
        assertEquals(listOf("Назад", "Пользовательское соглашение", "Пользовательское соглашение: условия просмотра", "Принять"), texts(activity).keys.toList())
        // The button's OnClick action is invoked directly. Accepting must set RESULT_OK and finish
        // the activity.
        texts(activity).getValue("Принять").config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }
}
