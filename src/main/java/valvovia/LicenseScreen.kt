/*
 * Shows a licence text as a Compose screen and hands it to LicenseActivity as a plain Function2
 * content callback. The view model comes from Koin, made with the licence type and campaign id
 * read from the activity's intent. LicenseScreen starts the view model's loading once, turns its
 * LiveData result into Compose state, and draws a back link, an optional title, the text or an
 * error line, and an optional button. The button sets RESULT_OK and finishes the activity; the
 * back link goes through the back dispatcher.
 */
package valvovia

import android.app.Activity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.lifecycle.Observer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenrorio.phoenix.ui.screen.license.LicenseActivity
import com.zenrorio.phoenix.viewmodel.LicenseViewModel
import com.zenrorio.tricoloronline.mobile.R
import common.Resource
import license.LicenseType
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

/** The licence screen of [activity]: the text of the type its intent names (LICENSE_TYPE, CAMPAIGN_ID). */
class LicenseScreenContent(private val activity: LicenseActivity, private val id: Int) : Function2<Composer, Int, Unit> {
    /**
     * The cast throws ClassCastException if contentLazy holds anything other than a
     * LicenseViewModel.
     */
    private val content: @Composable () -> Unit = {
        LicenseScreen(activity.contentLazy.value as LicenseViewModel, { activity.onBackPressedDispatcher.onBackPressed() }) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }

    /**
     * The unchecked cast lets invoke pass its composer and change flags straight to the composable
     * lambda.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as Function2<Composer, Int, Unit>).invoke(composer, changed)
    }

    companion object {
        /** The screen's view model, made with the licence type and campaign of the activity's intent. */
        @JvmStatic
        fun viewModelOf(activity: LicenseActivity): LicenseViewModel = activity.getViewModel {
            // Missing extras yield null for both the licence type and the campaign id, and the
            // view model is built with those nulls.
            @Suppress("DEPRECATION")
            parametersOf(activity.intent?.getSerializableExtra("LICENSE_TYPE") as LicenseType?, activity.intent?.getStringExtra("CAMPAIGN_ID"))
        }
    }
}

@Composable
fun LicenseScreen(viewModel: LicenseViewModel, onBack: () -> Unit, onButton: () -> Unit) {
    // Keyed on the view model, so proceed runs once per view model instance and runs again only if
    // a different one is passed.
    LaunchedEffect(viewModel) { viewModel.proceed() }
    // Starts at null and stays null until the LiveData emits. The observer is removed on dispose,
    // so it does not outlive the composition.
    val result by produceState<Resource<String>?>(null, viewModel) {
        val observer = Observer<Resource<String>> { value = it }
        viewModel.result.observeForever(observer)
        awaitDispose { viewModel.result.removeObserver(observer) }
    }
    Column(Modifier.padding(16.dp)) {
        BasicText(stringResource(R.string.faq_back), Modifier.clickable(onClick = onBack).padding(vertical = 8.dp))
        viewModel.titleResId?.let { BasicText(stringResource(it), Modifier.padding(vertical = 8.dp)) }
        // Null and any other state, such as loading, draw nothing here. A Success with null data
        // draws an empty text.
        when (val shown = result) {
            is Resource.Success -> BasicText(shown.data.orEmpty(), Modifier.padding(vertical = 8.dp))
            is Resource.Error -> BasicText(stringResource(R.string.unexpected_error), Modifier.padding(vertical = 8.dp))
            else -> Unit
        }
        viewModel.buttonTextResId?.let { BasicText(stringResource(it), Modifier.clickable(onClick = onButton).padding(vertical = 8.dp)) }
    }
}
