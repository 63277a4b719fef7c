package web

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import common.Resource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/** Asks once, when made, for the address of the page its screen opens ([requestUrl]). */
abstract class BaseWebViewModel : ViewModel() {
    /** Loading, then the address or the error; cleared once the screen has opened the page. */
    val url = MutableLiveData<Resource<String>?>(Resource.loading())

    protected abstract suspend fun requestUrl(): String

    protected fun load() {
        viewModelScope.launch {
            url.value = try {
                Resource.success(requestUrl())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Resource.error(e)
            }
        }
    }
}
