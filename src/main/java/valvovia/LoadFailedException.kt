package valvovia

/** The target actions could not be loaded for another reason than a missing network or Mds (ApiCallUseCase). */
class LoadFailedException : Exception()
