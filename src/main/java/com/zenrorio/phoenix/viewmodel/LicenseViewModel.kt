/*
 * Shows the license document chosen by licenseType and checks it through
 * LicenseCheckingInteractor, publishing the outcome in result. titleResId and buttonTextResId map
 * the type to string resources, and give null for a null type or any other type. proceed picks the
 * check: user agreement and privacy policy go to validateLicense, and promo rules go to
 * checkCampaign. Any other type sets an Error at once. Both checks run on the io dispatcher and
 * use postValue, so Loading and then Error or Success reach observers from a background thread.
 */
package com.zenrorio.phoenix.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenrorio.util.architecture.BaseViewModel
import common.AppDispatchers
import common.Resource
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import license.LicenseType
import licensing.LicenseCheckingInteractor
import resources.Strings
import results.Result

class LicenseViewModel(
	private val licenseType: LicenseType?,
	private val campaignId: String?,
	private val licenseCheckingInteractor: LicenseCheckingInteractor,
	private val dispatchers: AppDispatchers,
) : BaseViewModel() {

	val result = MutableLiveData<Resource<String>>()

	val titleResId: Int?
		get() = when (licenseType) {
			LicenseType.USER_AGREEMENT -> Strings.userAgreementTitle
			LicenseType.PRIVACY_POLICY -> Strings.privacyPolicyTitle
			LicenseType.PROMO_RULES -> Strings.promoRulesTitle
			else -> null
		}

	val buttonTextResId: Int?
		get() = when (licenseType) {
			LicenseType.USER_AGREEMENT -> Strings.userAgreementButton
			LicenseType.PRIVACY_POLICY -> Strings.privacyPolicyButton
			LicenseType.PROMO_RULES -> Strings.promoRulesButton
			else -> null
		}

	fun proceed() {
		when (licenseType) {
			LicenseType.USER_AGREEMENT, LicenseType.PRIVACY_POLICY ->
				validateLicense(licenseType)
			LicenseType.PROMO_RULES ->
				checkCampaign()
			else -> {
				// Set through value rather than postValue, so proceed must be called on the main
				// thread.
				result.value = Resource.Error(Exception())
			}
		}
	}

	private fun validateLicense(licenseType: LicenseType) {
		viewModelScope.launch(dispatchers.io()) {
			result.postValue(Resource.Loading())
			// Cancellation is rethrown so the coroutine can stop; any other error becomes a failure
			val resultObj = try {
				Result.Success(licenseCheckingInteractor.validateLicense(licenseType))
			} catch (e: CancellationException) {
				throw e
			} catch (e: Throwable) {
				Result.Failure(e)
			}
			val exception = resultObj.exceptionOrNull()
			if (exception != null) result.postValue(Resource.Error(exception))
			if (resultObj is Result.Success) result.postValue(Resource.Success(resultObj.value))
		}
	}

	private fun checkCampaign() {
		// A null or empty campaignId fails at once, without starting a coroutine or posting
		// Loading.
		if (campaignId.isNullOrEmpty()) result.value = Resource.Error(Exception())
		else {
			viewModelScope.launch(dispatchers.io()) {
				result.postValue(Resource.Loading())
				val resultObj = try {
					Result.Success(licenseCheckingInteractor.checkCampaign(campaignId))
				} catch (e: CancellationException) {
					throw e
				} catch (e: Throwable) {
					Result.Failure(e)
				}
				val exception = resultObj.exceptionOrNull()
				if (exception != null) result.postValue(Resource.Error(exception))
				if (resultObj is Result.Success) result.postValue(Resource.Success(resultObj.value))
			}
		}
	}
}
