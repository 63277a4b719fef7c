/*
 * Loads the genre list once, from init, and publishes it through the genres LiveData as Loading,
 * then Success or Error. It also tracks the selected position. On success, position is set to the
 * index of genreId in the list before the list is posted. setSelectedPosition lets the UI
 * overwrite that position later.
 */
package com.zenrorio.phoenix.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.util.architecture.BaseViewModel
import common.Resource
import genre.GenreListInteractor
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import results.Result

class GenreHostViewModel(
    private val genreId: String,
    private val genreListInteractor: GenreListInteractor,
) : BaseViewModel() {

    val genres = MutableLiveData<Resource<List<Entity.Genre>>>()

    init {
        loadGenres()
    }

    var position: Int = 0


    fun setSelectedPosition(position: Int) {
        this.position = position
    }

    private fun loadGenres() {
        // Set synchronously through value, before the coroutine starts.
        genres.value = Resource.Loading()
        viewModelScope.launch {
            // Cancellation is rethrown so the coroutine can stop; any other error becomes a failure
            val genresResult = try {
                Result.Success(genreListInteractor.load())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.Failure(e)
            }
            if (genresResult is Result.Success) {
                val genres = genresResult.value
                // If load returns null, nothing is posted and genres stays at Loading.
                if (genres != null) {
                    // indexOfFirst gives -1 when no genre has an id equal to genreId, so position
                    // becomes -1.
                    val position = genres.indexOfFirst { genreId == it.id }
                    this@GenreHostViewModel.position = position
                    this@GenreHostViewModel.genres.value = Resource.Success(genres)
                }
            }
            val error = genresResult.exceptionOrNull()
            if (error != null) {
                this@GenreHostViewModel.genres.value = Resource.Error(error)
            }
        }
    }
}
