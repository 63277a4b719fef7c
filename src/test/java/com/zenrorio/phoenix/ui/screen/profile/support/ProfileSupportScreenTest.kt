/*
 * Opens the support destination of the profile graph and checks three things: its Compose items,
 * that the FAQ item leads to the FAQ categories, and that writing and calling support start mail
 * and dial intents. nodes flattens the screen's semantics tree depth first, so texts come out in
 * screen order and a node can be picked by its text and tapped through its OnClick action. Koin is
 * stopped after each test, so the next test starts without the previous test's container.
 */
package com.zenrorio.phoenix.ui.screen.profile.support

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import com.zenrorio.phoenix.App
import com.zenrorio.tricoloronline.mobile.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The support screen: its items, the FAQ it opens, and writing and calling support. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ProfileSupportScreenTest {
    @After
    fun tearDown() = stopKoin()

    /**
     * Every node of the destination's semantics tree, parents before children.
     */
    private fun nodes(view: android.view.View): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) { out += node; node.children.forEach(::walk) }
        // The first child of the destination's root view must be a Compose view. The unmerged tree
        // keeps each text on its own node.
        walk(((view as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)
        return out
    }

    /**
     * Returns null for nodes with no text, which mapNotNull then drops. Several text parts are
     * joined with commas.
     */
    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    @Test
    fun theSupportScreenListsItsItemsAndOpensTheFaq() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar) }.setup().get()
        val host = NavHostFragment.create(R.navigation.profile)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        host.navController.navigate(R.id.profileSupportFragment)
        // Idling lets the navigation finish before the view is read.
        shadowOf(Looper.getMainLooper()).idle()
        val view = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        // The back label and the title come first, then the four items in screen order.
        assertEquals(listOf("Назад", "Поддержка", "Написать в поддержку", "Позвонить в поддержку", "Вопросы и ответы", "О приложении"), nodes(view).mapNotNull { it.text() })
        nodes(view).first { it.text() == "Вопросы и ответы" }.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.faqCategoryFragment, host.navController.currentDestination!!.id)
    }

    @Test
    fun writingAndCallingSupportOpenTheMailAndTheDialler() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar) }.setup().get()
        val host = NavHostFragment.create(R.navigation.profile)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        host.navController.navigate(R.id.profileSupportFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val view = host.childFragmentManager.primaryNavigationFragment!!.requireView()

        nodes(view).first { it.text() == "Написать в поддержку" }.config[SemanticsActions.OnClick].action!!.invoke()
        // Robolectric records the intent the tap started without launching anything, and
        // nextStartedActivity takes it off that record.
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // EXTRA_EMAIL holds exactly one address, the support_mail_text string.
        assertEquals(listOf(activity.getString(R.string.support_mail_text)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        // The message body carries the app version.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("v.2.14.0.3076"))

        nodes(view).first { it.text() == "Позвонить в поддержку" }.config[SemanticsActions.OnClick].action!!.invoke()
        val call = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, call.action)
        // The number is sent as a tel URI.
        assertEquals("tel", call.data!!.scheme)
        // Its scheme-specific part is the support_mobile_number string unchanged.
        assertEquals(activity.getString(R.string.support_mobile_number), call.data!!.schemeSpecificPart)
    }
}
