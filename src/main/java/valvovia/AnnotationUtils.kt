package valvovia

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking as roomPerformBlocking
import androidx.sqlite.SQLiteConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeout
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.reflect.KClass
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/** Kotlin stdlib, kotlinx.coroutines, Room and Koin calls under the names their callers use. */
object AnnotationUtils {
    /** Koin's `resolveViewModel`: the view model of [vmClass] in [owner], made in [serviceResolver]. */
    @JvmStatic
    @OptIn(KoinInternalApi::class)
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> resolveViewModel(
        vmClass: KClass<T>,
        owner: ViewModelStore,
        extras: CreationExtras,
        qualifier: Qualifier? = null,
        serviceResolver: Scope,
        parametersFactory: (() -> Any?)? = null,
    ): T = org.koin.androidx.viewmodel.resolveViewModel(
        vmClass, owner, null, extras, qualifier, serviceResolver, parametersFactory as (() -> ParametersHolder)?
    )

    /** [value] in [unit] as a [Duration] (Kotlin's `Int.toDuration`). */
    @JvmStatic
    @JvmName("toDuration")
    fun toDuration(value: Int, unit: DurationUnit): Duration = value.toDuration(unit)

    /** Room's `performBlocking`: runs [block] on a connection of [database]. */
    @JvmStatic
    fun <R> run(database: RoomDatabase, isReadOnly: Boolean, inTransaction: Boolean, block: (SQLiteConnection) -> R): R =
        roomPerformBlocking(database, isReadOnly, inTransaction, block)

    /** Room's `performBlocking`: runs [block] on a connection of [database]. */
    @JvmStatic
    fun <R> performBlocking(database: RoomDatabase, isReadOnly: Boolean, inTransaction: Boolean, block: (SQLiteConnection) -> R): R =
        roomPerformBlocking(database, isReadOnly, inTransaction, block)

    /** Throws an [IllegalStateException] with [message] (Kotlin's `error`). */
    @JvmStatic
    fun throwIllegalState(message: String): Nothing = throw IllegalStateException(message)

    /** Kotlin's `withTimeout`: runs [block], cancelled after [timeMillis]. */
    suspend fun <T> runWithTimeout(timeMillis: Long, block: suspend CoroutineScope.() -> T): T = withTimeout(timeMillis, block)

    /** Puts [list] into [bundle] under [key] as a string array list. */
    @JvmStatic
    fun putList(bundle: Bundle, key: String, list: List<String>) = bundle.putStringArrayList(key, ArrayList(list))
}
