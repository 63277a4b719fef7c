package core

import androidx.lifecycle.MutableLiveData
import common.Resource

/** A screen's state: loading, a value or an error ([common.Resource]); [E] names the error type the callers expect. */
@Suppress("unused")
typealias MutableResultLiveData<T, E> = MutableLiveData<Resource<T>>
