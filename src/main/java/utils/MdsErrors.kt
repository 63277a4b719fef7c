package utils

import mds.MdsInteractor

/** The error a feed screen shows for [error]: the Mds interactor's mapping (no network, no Mds). */
fun mapMdsError(mdsInteractor: MdsInteractor, error: Throwable): Throwable = mdsInteractor.mapError(error)
