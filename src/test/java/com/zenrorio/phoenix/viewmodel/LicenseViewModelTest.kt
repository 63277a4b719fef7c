package com.zenrorio.phoenix.viewmodel

import android.os.Looper
import com.zenrorio.phoenix.App
import com.zenrorio.phoenix.core.config.ServerSettings
import common.Resource
import kotlinx.coroutines.runBlocking
import license.LicenseType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.LocalBackend
import valvovia.ConfigLoader2

/** The licence screen's texts: the user agreement and a campaign's rules from the MobileApi backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class LicenseViewModelTest {
    private val backend = LocalBackend().start()

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
        System.clearProperty(ServerSettings.PROPERTY)
    }

    private fun proceed(type: LicenseType?, campaignId: String?): Resource<String> {
        System.setProperty(ServerSettings.PROPERTY, backend.baseUrl)
        runBlocking { GlobalContext.get().get<ConfigLoader2>().loadParams() }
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
        assertTrue(proceed(LicenseType.PROMO_RULES, null) is Resource.Error)
        assertTrue(proceed(null, null) is Resource.Error)
    }
}
