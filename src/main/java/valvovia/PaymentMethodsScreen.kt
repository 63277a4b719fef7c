/*
 * Runs the payment methods screen. ContentLoader holds a state flow that starts as loading; it is
 * refreshed when the view model is made and again when the screen comes back, and
 * PaymentMethodsLoad does the loading. PaymentMethodsFetch wraps one of the two fetches, the
 * balance or the methods, and turns any failure except cancellation into null.
 * PaymentMethodsScreen collects the state and draws the title, the balance, each card and then
 * each SBP row with its autopay line, and an add-card link. Tapping a row opens its details
 * through PaymentMethodDetailsArgs.
 */
package valvovia

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalView
import androidx.navigation.findNavController
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenrorio.network.payment.PaymentMethod
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.phoenix.ui.global.exceptions.NoInternetException
import com.zenrorio.phoenix.ui.screen.profile.payment.paymentmethods.PaymentMethodsFragment
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.util.architecture.UiText
import com.zenrorio.util.architecture.asString
import com.zenrorio.walle.PersonalOfficeInfo
import java.util.concurrent.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** What the payment methods screen shows. */
sealed interface PaymentMethodsUiState
object PaymentMethodsLoading : PaymentMethodsUiState
/**
 * The lists may be null, and methodsCount alone decides the empty message.
 */
data class PaymentMethodsContent(
    val isRefreshing: Boolean,
    val accountText: UiText?,
    val cards: List<PaymentMethodItem>?,
    val sbpItems: List<PaymentMethodItem>?,
    val methodsCount: Int,
) : PaymentMethodsUiState
data class PaymentMethodsError(val isRefreshing: Boolean, val message: UiText) : PaymentMethodsUiState

/** One row of the list: the method's title and whether autopay goes through it. */
data class PaymentMethodItem(val method: PaymentMethod, val title: String, val isAutoPaymentOn: Boolean)

/**
 * Joins brand and masked number with a space and skips nulls: brand "B" and number "**12" give "B
 * **12"; with no brand, the title is just the number.
 */
fun List<PaymentMethod.BankCard>.toCardItems() = map { PaymentMethodItem(it, listOfNotNull(it.brand, it.maskedCardNumber).joinToString(" "), it.isAutoPaymentOn) }
/**
 * An SBP row is titled by its bank; a null bank gives a blank title.
 */
fun List<PaymentMethod.Sbp>.toSbpItems() = map { PaymentMethodItem(it, it.bank.orEmpty(), it.isAutoPaymentOn) }

/** The account line: its balance. */
fun formatAccount(account: UserBalance, strings: StringProvider): UiText =
    UiText.ResourceFormatted(R.string.payment_methods_balance, listOf(account.value))

/** No connection turns any failure into NoInternetException; other failures stay as they are. */
fun mapThrowable(network: NetworkStatusProvider, error: Throwable): Throwable =
    if (!network.isConnected()) NoInternetException() else error

/** Texts of the screen's state (resources of the app). */
class StringProvider(private val context: android.content.Context) {
    fun get(text: UiText): String = text.asString(context)
}

/**
 * The view model of the payment methods screen: loads the balance and the bound methods
 * (PaymentMethodsLoad) when made and whenever [refresh] is called.
 */
class ContentLoader internal constructor(
    val drmManager: DrmManager,
    val stringProvider: StringProvider,
    val errorMapper: NetworkStatusProvider,
    internal val cards: CardBindingInteractor,
    internal val methods: PaymentMethodService,
) : ViewModel() {
    /**
     * It starts as loading, so the screen's effect skips its refresh while the first load has not
     * yet set a state.
     */
    val uiState = MutableStateFlow<PaymentMethodsUiState>(PaymentMethodsLoading)

    init {
        // The first load shows the full loading state and starts at creation, without waiting for
        // the screen to ask.
        refresh(true)
    }

    fun refresh(showFullLoading: Boolean) {
        // coroutineScope keeps this job alive until every child that the load starts in it has
        // finished.
        viewModelScope.launch { coroutineScope { PaymentMethodsLoad(this@ContentLoader, showFullLoading).run(this) } }
    }
}

/** One part of the screen's data: 0 the balance, 1 the payment methods; null when it failed. */
class PaymentMethodsFetch(private val loader: ContentLoader, private val info: PersonalOfficeInfo, private val part: Int) {
    /**
     * Any failure other than cancellation becomes null instead of throwing into the shared scope,
     * so one failing part does not cancel the other running beside it.
     */
    suspend fun run(): Any? = try {
        // Part 0 asks for the balance; any other value, not only 1, asks for the methods by
        // subscriber id and token.
        if (part == 0) loader.cards.fetchUserBalance(info) else loader.methods.getPaymentMethods(info.abonentId, info.token)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        null
    }
}

/** The content of PaymentMethodsFragment (id 0): the screen on the fragment's ContentLoader. */
class PaymentMethodsScreenContent(private val fragment: PaymentMethodsFragment, private val id: Int) : Function2<Composer, Int, Unit> {
    /**
     * The screen takes the fragment's ContentLoader from the fragment's view model store, so the
     * loaded state outlives recomposition and configuration changes.
     */
    private val content: @Composable () -> Unit = { PaymentMethodsScreen(fragment.getViewModel()) }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as Function2<Composer, Int, Unit>).invoke(composer, changed)
    }
}

@Composable
fun PaymentMethodsScreen(loader: ContentLoader) {
    // Reading through collectAsState recomposes the screen on each new uiState value.
    val state by loader.uiState.collectAsState()
    val strings = StringProvider(LocalContext.current)
    // The hosting view is kept so that a tap can find the navigation controller.
    val view = LocalView.current
    // Coming back to the screen (from adding a card) shows the methods as they are now.
    LaunchedEffect(loader) { if (loader.uiState.value !is PaymentMethodsLoading) loader.refresh(false) }
    Column(Modifier.padding(16.dp)) {
        BasicText(strings.get(UiText.Resource(R.string.payment_methods_title)))
        // While loading, only the title shows; an error shows its message in place of the list.
        when (val s = state) {
            is PaymentMethodsLoading -> Unit
            is PaymentMethodsError -> BasicText(strings.get(s.message))
            is PaymentMethodsContent -> {
                s.accountText?.let { BasicText(strings.get(it)) }
                // With a count of 0 and both lists null, only the balance and this line show.
                if (s.methodsCount == 0) BasicText(strings.get(UiText.Resource(R.string.payment_methods_empty)))
                (s.cards.orEmpty() + s.sbpItems.orEmpty()).forEach {
                    // Each row's bundle is built while composing, so a tap opens the method that
                    // this row shows.
                    val details = PaymentMethodDetailsArgs(it.method).toBundle()
                    BasicText(it.title, Modifier.clickable { view.findNavController().navigate(R.id.actionToPaymentMethodDetails, details) })
                    // Under each row, a line says whether autopay is on or off, from the method's
                    // own flag.
                    BasicText(strings.get(UiText.Resource(if (it.isAutoPaymentOn) R.string.payment_methods_autopay_on else R.string.payment_methods_autopay_off)))
                }
                // This link always starts adding a bank card.
                BasicText(strings.get(UiText.Resource(R.string.payment_methods_add_card)),
                    Modifier.clickable { view.findNavController().navigate(ActionToAddPaymentMethodFragment(com.zenrorio.network.payment.PaymentMethodType.BankCard)) })
            }
        }
    }
}
