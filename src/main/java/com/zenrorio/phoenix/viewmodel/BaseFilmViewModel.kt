package com.zenrorio.phoenix.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.util.architecture.BaseViewModel
import filmdetails.FilmDetailsInteractor
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import common.Resource
import common.resourceError
import common.resourceLoading
import common.toResource
import common.updateValue
import vod.VodModel

abstract class BaseFilmViewModel(
    protected val film: Entity,
    protected val filmDetailsInteractor: FilmDetailsInteractor,
) : BaseViewModel() {

    val filmState = MutableLiveData<Resource<VodModel>>()

    /** Set while the film's state may have changed elsewhere (a purchase, the player): the next start reloads it. */
    var needsReload = false

    init {
        // Posted to the main thread: on viewModelScope's Main.immediate the load would start inside this
        // constructor, and a first answer that comes at once would take loadDetails to a subclass's
        // properties before they are initialized.
        viewModelScope.launch(Dispatchers.Main) { loadFilm() }
    }

    fun loadFilm() {
        // Any exception thrown while loading ends up as an error resource rather than escaping the
        // scope.
        viewModelScope.launch(CoroutineExceptionHandler { _, exception -> filmState.postValue(resourceError(exception)) }) {
            filmState.updateValue(resourceLoading())
            filmState.updateValue(
                loadDetails()?.toResource() ?: resourceError(IllegalStateException("Couldn't load data"))
            )
            busy = true
        }
    }

    fun reload() {
        needsReload = false
        loadFilm()
    }

    abstract suspend fun loadDetails(): VodModel?
}
