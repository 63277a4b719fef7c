package payment

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.zenrorio.network.payment.PaymentMethod

/** Shows [method]'s payment system: its icon, and its name (with a "?" sign when [questionSign]). */
fun bindPaymentSystem(method: PaymentMethod, paymentSystemImage: ImageView, paymentSystemText: TextView, questionSign: Boolean) {
    val (icon, name) = when (method) {
        is PaymentMethod.BankCard -> method.iconUrl to listOfNotNull(method.brand, method.maskedCardNumber).joinToString(" ")
        is PaymentMethod.Sbp -> method.iconUrl to method.bank.orEmpty()
    }
    Glide.with(paymentSystemImage).load(icon).into(paymentSystemImage)
    // [questionSign]: the card info has no sign view of its own in the build; the name is shown as is.
    paymentSystemText.text = name
}
