package common

/**
 * The state of a value that loads: loading (maybe with the value shown so far), loaded, or failed
 * with its error. ViewModels publish it through LiveData; screens read [status], [data], [error].
 */
sealed class Resource<T>(val status: Status, val data: T?, val error: Throwable?) {

    enum class Status { LOADING, SUCCESS, ERROR }

    class Loading<T>(data: T? = null) : Resource<T>(Status.LOADING, data, null)

    class Success<T>(data: T) : Resource<T>(Status.SUCCESS, data, null)

    class Error<T>(error: Throwable, data: T? = null) : Resource<T>(Status.ERROR, data, error)

    val isLoading: Boolean get() = status == Status.LOADING
    val isSuccess: Boolean get() = status == Status.SUCCESS
    val isError: Boolean get() = status == Status.ERROR

    companion object {
        @JvmStatic
        fun <T> loading(data: T? = null): Resource<T> = Loading(data)

        @JvmStatic
        fun <T> success(data: T): Resource<T> = Success(data)

        @JvmStatic
        fun <T> error(error: Throwable, data: T? = null): Resource<T> = Error(error, data)
    }
}

/** The name some callers give the same state. */
typealias Result<T> = Resource<T>

fun <T> resourceLoading(data: T? = null): Resource<T> = Resource.loading(data)
fun <T> resourceSuccess(data: T): Resource<T> = Resource.success(data)
fun <T> resourceError(error: Throwable): Resource<T> = Resource.error(error)
fun <T> resourceOf(data: T): Resource<T> = Resource.success(data)
fun <T> T.toResource(): Resource<T> = Resource.success(this)
fun <T> loadingResource(data: T? = null): Resource<T> = Resource.loading(data)
fun <T> successResource(data: T): Resource<T> = Resource.success(data)
fun <T> errorResource(error: Throwable): Resource<T> = Resource.error(error)

/** Sets the value on the main thread, posts it from any other. */
fun <T> androidx.lifecycle.MutableLiveData<T>.updateValue(value: T) {
    if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) this.value = value else postValue(value)
}
