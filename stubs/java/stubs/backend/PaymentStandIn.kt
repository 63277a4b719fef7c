/*
 * STAND-IN (not part of the app): the payment endpoints of the MobileApi backend (under the
 * `/mobile-api/` base that the config manager hands out), served by LocalBackend from
 * stubs/data/payment.json. A caller is known by its token (Authorization, "Bearer " optional):
 * one the sign-in stand-in issued (ShieldStandIn.issuedTokens) names the subscriber's account.
 * MdsUserStandIn reads an account's subscriptions, or those on sale for a guest, for the svod items' actions.
 * State lives in memory and changes only by the calls below:
 *   GET  messages[?key=]                                 text templates (the one under key)
 *   POST example-online/get-offer/{key} {login}           a legal text by its key (404 for an unknown key)
 *   GET  lka/balance?guid=, lka/balance/extra-info?guid= the account's balance / service basket
 *   GET  lka/subscriptions?guid=                         the account's subscriptions (state, dates, offers); a guest's
 *                                                        (no token): those on sale, none held, each asking to sign in (1001)
 *   POST lka/payment/card {bindingId, ServiceBasket}     pay by a bound card: with directPayment (the
 *                                                        default) the card is charged at once, within its
 *                                                        limit (a larger amount is declined); else a bank page
 *   POST lka/payment/new-card {ServiceBasket}            pay by a new card: a bank page that binds it
 *   GET  bank/pay/{id}                                   the bank page: paying it credits the basket's
 *                                                        amounts to the balance (and binds the new card),
 *                                                        then hands back to the return page bank/done
 *   GET/POST payment-methods/v1/subscribers/{login}/paymentMethods    list / add (a bank page to bind;
 *                                                        none once bankCardLimit cards are bound)
 *   PATCH/DELETE .../paymentMethods/{id} {isPreferred}   autopay on or off / remove
 *   GET  bank/bind/{id}                                  the binding page: binding adds the method (then bank/done)
 *   POST scratch-cards/activate {SecretCode}, scratch-cards/info {CardValue}   promo codes: an
 *        unknown code or one already used is refused; an activation spends the code.
 * Orders of offers come over the Esb socket (EsbSocketStandIn hands a `sendOrder` to [payOrder]): the
 * offers are looked up among the account's subscriptions and the films' own offers of the Mds
 * catalogue (MdsUserStandIn.offer; their price is the server's); a bound card is charged at once
 * within its limit (a larger amount is declined), the account's balance when it covers the amount,
 * and a new card or SBP gets a bank page; paid offers make their subscription Active for the offer's duration
 * from now (startDate, endDate, restDays) and no longer on sale (its offers are dropped), or buy their film.
 * Bank pages are plain: opening one stands for the user confirming on the bank's side; an order is
 * paid once at most, and an order of offers paid on its page is confirmed to the Esb socket that sent
 * it ([payOrder]'s onPaid: the Esb's getConfirmation).
 */
package stubs.backend

import java.io.File
import java.net.HttpURLConnection
import java.time.OffsetDateTime
import java.time.Period
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.double
import kotlinx.serialization.json.float
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class PaymentStandIn(private val backend: LocalBackend) {

    private val data: JsonObject by lazy {
        Json.parseToJsonElement(File(backend.dataDir, "payment.json").readText()).jsonObject
    }

    private class Account(var balance: Double, val services: JsonArray, val methods: MutableList<JsonObject>,
        val subscriptions: MutableList<JsonObject> = mutableListOf())

    private val accounts: MutableMap<String, Account> by lazy {
        ConcurrentHashMap(data["accounts"]!!.jsonObject.mapValues { (_, a) ->
            val o = a.jsonObject
            Account(o["balance"]!!.jsonPrimitive.double, o["services"]!!.jsonArray,
                o["paymentMethods"]!!.jsonArray.map { it.jsonObject }.toMutableList(),
                o["subscriptions"]?.jsonArray.orEmpty().map { it.jsonObject }.toMutableList())
        })
    }

    /** Codes still to be used, by code; an activation removes one and keeps its name in [spent]. */
    private val codes by lazy { ConcurrentHashMap(data["promoCodes"]!!.jsonArray.map { it.jsonObject }.associateBy { it.str("code")!! }) }

    /** Bank pages not yet opened: what each one does for which login, and whom it tells once paid. */
    private class Order(val login: String, val amount: Double, val bindType: String?, val offers: List<String> = emptyList(), val paid: () -> Unit = {})
    private val orders = ConcurrentHashMap<String, Order>()

    fun register() {
        backend.route("$BASE/messages") { call ->
            val key = call.query["key"]
            call.respond(HttpURLConnection.HTTP_OK, JsonArray(data["messages"]!!.jsonArray.filter { key == null || it.jsonObject.str("key") == key }).toString())
        }
        backend.route("$BASE/example-online/get-offer/") { call ->
            val text = data["legalTexts"]!!.jsonObject[call.path.substringAfterLast('/')]?.jsonPrimitive?.contentOrNull
            if (text == null) refuse(call, HttpURLConnection.HTTP_NOT_FOUND, "badRequest")
            else call.respond(HttpURLConnection.HTTP_OK, buildJsonObject { put("text", text) }.toString())
        }
        backend.route("$BASE/lka/balance") { balance(it) }
        backend.route("$BASE/lka/subscriptions") { call ->
            if (call.header("Authorization") == null) return@route call.respond(HttpURLConnection.HTTP_OK, JsonArray(subscriptionsOnSale().map { s ->
                JsonObject(s - setOf("startDate", "endDate", "restDays") + mapOf("code" to JsonPrimitive("Inactive"), "errorCode" to JsonPrimitive(1001))) }).toString())
            val login = loginOf(call) ?: return@route refuse(call, HttpURLConnection.HTTP_UNAUTHORIZED, "badToken")
            call.respond(HttpURLConnection.HTTP_OK, JsonArray(accounts[login]?.subscriptions.orEmpty()).toString())
        }
        backend.route("$BASE/lka/payment/") { pay(it) }
        backend.route("$BASE/bank/") { bankPage(it) }
        backend.route("$BASE/payment-methods/v1/subscribers/") { paymentMethods(it) }
        backend.route("$BASE/scratch-cards/") { scratchCard(it) }
    }

    private fun JsonObject.str(key: String) = (this[key] as? JsonPrimitive)?.contentOrNull

    private fun refuse(call: LocalBackend.Call, status: Int, error: String) =
        call.respond(status, buildJsonObject { put("errors", buildJsonArray { add(data["errors"]!!.jsonObject[error]!!) }) }.toString())

    /** The payment methods service answers an error as {code, message}. */
    private fun refuseMethod(call: LocalBackend.Call, status: Int, error: String) = data["errors"]!!.jsonObject[error]!!.jsonObject.let { e ->
        call.respond(status, buildJsonObject { put("code", e["code"]!!.jsonPrimitive.content); put("message", e.str("title")) }.toString())
    }

    private fun loginOf(call: LocalBackend.Call): String? =
        call.header("Authorization")?.removePrefix("Bearer ")?.let { ShieldStandIn.issuedTokens[it] }

    private fun balance(call: LocalBackend.Call) {
        val login = loginOf(call) ?: return refuse(call, HttpURLConnection.HTTP_UNAUTHORIZED, "badToken")
        val account = accounts[login] ?: return call.respond(HttpURLConnection.HTTP_OK, "[]")
        if (call.path.endsWith("/extra-info")) return call.respond(HttpURLConnection.HTTP_OK, account.services.toString())
        call.respond(HttpURLConnection.HTTP_OK, buildJsonArray { add(buildJsonObject { put("Balance", account.balance) }) }.toString())
    }

    private fun pageUrl(kind: String, order: Order): String {
        val id = UUID.randomUUID().toString()
        orders[id] = order
        return "${backend.baseUrl}$BASE/bank/$kind/$id"
    }

    private fun pay(call: LocalBackend.Call) {
        val login = loginOf(call) ?: return refuse(call, HttpURLConnection.HTTP_UNAUTHORIZED, "badToken")
        val account = accounts[login] ?: return refuse(call, HttpURLConnection.HTTP_BAD_REQUEST, "badRequest")
        val body = Json.parseToJsonElement(call.body).jsonObject
        val amount = body["ServiceBasket"]?.jsonArray?.sumOf { it.jsonObject["Amount"]!!.jsonPrimitive.double } ?: 0.0
        if (amount <= 0) return refuse(call, HttpURLConnection.HTTP_BAD_REQUEST, "badRequest")
        val newCard = call.path.endsWith("/new-card")
        val card = account.methods.firstOrNull { it.str("id") == body.str("bindingId") }
        if (!newCard && card == null) return refuse(call, HttpURLConnection.HTTP_NOT_FOUND, "unknownMethod")
        if (card != null && (body["directPayment"] as? JsonPrimitive)?.boolean != false) {
            if (amount > ((card["limit"] as? JsonPrimitive)?.double ?: Double.MAX_VALUE)) return refuse(call, HttpURLConnection.HTTP_PAYMENT_REQUIRED, "cardDeclined")
            synchronized(account) { account.balance += amount }
            return call.respond(HttpURLConnection.HTTP_OK, buildJsonObject { put("Results", String.format(java.util.Locale.ROOT, "Платёж на %.2f ₽ принят", amount)) }.toString())
        }
        val url = pageUrl("pay", Order(login, amount, if (newCard) "BANKCARDPM" else null))
        call.respond(HttpURLConnection.HTTP_OK, buildJsonObject { put("Results", url) }.toString())
    }

    private fun bankPage(call: LocalBackend.Call) {
        if (call.path == "$BASE/bank/done") return call.respond(HttpURLConnection.HTTP_OK, "<html><body>Оплата прошла успешно</body></html>", "text/html; charset=utf-8")
        val order = orders.remove(call.path.substringAfterLast('/'))
            ?: return call.respond(HttpURLConnection.HTTP_NOT_FOUND, "<html><body>Заказ не найден</body></html>", "text/html; charset=utf-8")
        val account = accounts.getOrPut(order.login) { Account(0.0, JsonArray(emptyList()), mutableListOf()) }
        synchronized(account) {
            account.balance += order.amount
            order.bindType?.let { account.methods += newMethod(it) }
            if (order.offers.isNotEmpty()) { account.balance -= order.amount; activate(account, order.offers) }
        }
        order.paid()
        call.exchange.responseHeaders.set("Location", "${backend.baseUrl}$BASE/bank/done")
        call.respond(HttpURLConnection.HTTP_MOVED_TEMP, "")
    }

    /**
     * An order of offers (the Esb's sendOrder) by the user of [token]; the answer is the Esb's message.
     * An order paid later on its bank page hands the Esb's confirmation to [onPaid] then.
     */
    fun payOrder(token: String?, order: JsonObject, onPaid: (JsonObject) -> Unit = {}): JsonObject {
        val login = token?.let { ShieldStandIn.issuedTokens[it] }
        val account = login?.let { accounts[it] }
        val ids = order["offerItems"]?.jsonArray.orEmpty().mapNotNull { it.jsonObject.str("offerId") }
        val offers = ids.mapNotNull { id -> account?.subscriptions?.flatMap { it["offers"]?.jsonArray.orEmpty() }?.firstOrNull { it.jsonObject.str("id") == id }?.jsonObject
            ?: MdsUserStandIn.of(backend).offer(id) }
        fun answer(type: String, status: String, extra: Map<String, String?>) = buildJsonObject {
            put("messageType", type); put("messageId", order.str("messageId")); put("status", status); extra.forEach { (k, v) -> put(k, v) }
        }
        fun refused(error: String) = answer("getOrderResult", "ERROR", mapOf("message" to data["errors"]!!.jsonObject[error]!!.jsonObject.str("title")))
        if (account == null) return refused("badToken")
        if (ids.isEmpty() || offers.size != ids.size) return refused("badRequest")
        val amount = offers.sumOf { it["totalPrice"]!!.jsonPrimitive.double }
        val method = order.str("bindingId")?.let { id -> account.methods.firstOrNull { it.str("id") == id } }
        synchronized(account) {
            when {
                order.str("bankSite") == "ACCOUNT" -> if (account.balance < amount) return refused("cardDeclined") else account.balance -= amount
                order["createBinding"]?.jsonPrimitive?.boolean == true || method?.str("@type") == "SBPPM" -> {
                    val url = pageUrl("pay", Order(login, amount, if (method == null) order.str("bankSite") else null, ids) { onPaid(confirmation(order, offers)) })
                    return answer("getOrderResult", "SUCCESS", mapOf("url" to url))
                }
                method == null -> return refused("unknownMethod")
                amount > ((method["limit"] as? JsonPrimitive)?.double ?: Double.MAX_VALUE) -> return refused("cardDeclined")
            }
            activate(account, ids)
        }
        return confirmation(order, offers)
    }

    /** The Esb's confirmation that [offers] of [order] are paid. */
    private fun confirmation(order: JsonObject, offers: List<JsonObject>): JsonObject {
        return buildJsonObject {
            put("messageType", "getConfirmation"); put("messageId", order.str("messageId"))
            put("contentItems", buildJsonArray { offers.forEach { o -> add(buildJsonObject {
                put("contentCode", o.str("contentCode")); put("status", "SUCCESS")
                put("message", data.str(if (o.str("contentId") == null) "paid" else "paidFilm")!!.replace("#NAME", o.str("contentName").orEmpty()))
            }) } })
        }
    }

    /**
     * The subscriptions that hold any of [offerIds] become Active for the offer's duration from now (their period:
     * start, end, days left) and are no longer on sale (no offers); the films of the others are bought.
     */
    private fun activate(account: Account, offerIds: List<String>) {
        account.subscriptions.replaceAll { s ->
            val sold = s["offers"]?.jsonArray.orEmpty().map { it.jsonObject }.firstOrNull { it.str("id") in offerIds } ?: return@replaceAll s
            val start = OffsetDateTime.now(ZoneOffset.ofHours(3)).truncatedTo(ChronoUnit.SECONDS)
            val end = start.plus(Period.parse(sold.str("duration") ?: "P1M"))
            JsonObject(s + mapOf("code" to JsonPrimitive("Active"), "startDate" to JsonPrimitive(start.toString()), "endDate" to JsonPrimitive(end.toString()),
                "restDays" to JsonPrimitive(ChronoUnit.DAYS.between(start, end)), "offers" to JsonArray(emptyList())))
        }
        offerIds.mapNotNull { MdsUserStandIn.of(backend).offer(it)?.str("contentId") }.forEach { MdsUserStandIn.of(backend).purchase(it) }
    }

    private fun newMethod(type: String): JsonObject = buildJsonObject {
        put("id", "pm-" + UUID.randomUUID().toString().take(8)); put("@type", type); put("isPreferred", false)
        if (type == "SBPPM") put("bank", data.str("sbpBank"))
        else data["newCard"]!!.jsonObject.forEach { (k, v) -> put(k, v) }
    }

    private fun paymentMethods(call: LocalBackend.Call) {
        val login = loginOf(call) ?: return refuseMethod(call, HttpURLConnection.HTTP_UNAUTHORIZED, "badToken")
        val parts = call.path.removePrefix("$BASE/payment-methods/v1/subscribers/").trim('/').split('/')
        if (parts[0] != login) return refuseMethod(call, HttpURLConnection.HTTP_UNAUTHORIZED, "badToken")
        val account = accounts.getOrPut(login) { Account(0.0, JsonArray(emptyList()), mutableListOf()) }
        val id = parts.getOrNull(2)
        synchronized(account) {
            when {
                id == null && call.method == "GET" -> call.respond(HttpURLConnection.HTTP_OK, JsonArray(account.methods).toString())
                id == null && call.method == "POST" -> {
                    val type = Json.parseToJsonElement(call.body).jsonObject.str("@type") ?: return refuseMethod(call, HttpURLConnection.HTTP_BAD_REQUEST, "badRequest")
                    val full = type == "BANKCARDPM" && account.methods.count { it.str("@type") == type } >= data["bankCardLimit"]!!.jsonPrimitive.double
                    val url = if (full) null else pageUrl("bind", Order(login, 0.0, type))
                    call.respond(HttpURLConnection.HTTP_OK, buildJsonObject { put("url", url) }.toString())
                }
                else -> {
                    val index = account.methods.indexOfFirst { it.str("id") == id }
                    if (index < 0) return refuseMethod(call, HttpURLConnection.HTTP_NOT_FOUND, "unknownMethod")
                    if (call.method == "DELETE") account.methods.removeAt(index)
                    else {
                        val on = Json.parseToJsonElement(call.body).jsonObject["isPreferred"]!!.jsonPrimitive.boolean
                        account.methods[index] = JsonObject(account.methods[index] + ("isPreferred" to JsonPrimitive(on)))
                    }
                    call.respond(HttpURLConnection.HTTP_OK, "")
                }
            }
        }
    }

    private fun scratchCard(call: LocalBackend.Call) {
        loginOf(call) ?: return refuse(call, HttpURLConnection.HTTP_UNAUTHORIZED, "badToken")
        val body = Json.parseToJsonElement(call.body).jsonObject
        val code = (body.str("SecretCode") ?: body.str("CardValue")).orEmpty()
        val card = codes[code] ?: return refuse(call, HttpURLConnection.HTTP_NOT_FOUND, "unknownCode")
        if (call.path.endsWith("/info")) return call.respond(HttpURLConnection.HTTP_OK, buildJsonObject { put("VoucherProfileName", card.str("name")) }.toString())
        synchronized(codes) {
            if (codes[code]!!["spent"]!!.jsonPrimitive.boolean) return refuse(call, HttpURLConnection.HTTP_CONFLICT, "spentCode")
            codes[code] = JsonObject(card + ("spent" to JsonPrimitive(true)))
        }
        call.respond(HttpURLConnection.HTTP_OK, buildJsonObject { put("SmartCardId", body.str("DomainCode")); put("ActivationDate", System.currentTimeMillis()) }.toString())
    }

    /** The subscriptions of the subscriber [login]'s account as they stand (lka/subscriptions), or null: no account here. */
    fun subscriptionsOf(login: String?): List<JsonObject>? = login?.let { accounts[it] }?.let { synchronized(it) { it.subscriptions.toList() } }

    /** The subscriptions on sale to anyone (a guest): each one the payment data sells (with offers), as the data gives it. */
    fun subscriptionsOnSale(): List<JsonObject> = data["accounts"]!!.jsonObject.values.flatMap { it.jsonObject["subscriptions"]?.jsonArray.orEmpty() }
        .map { it.jsonObject }.filter { it["offers"]?.jsonArray.orEmpty().isNotEmpty() }.distinctBy { it.str("id") }

    companion object {
        const val BASE = "/mobile-api"
    }
}
