package valvovia

/** What the start of a PIN-guarded action asks for, as [PinInstallationChecker] decides it. */
class PinInstallationInteractor {
    sealed interface Result {
        /** A PIN is set (or its state unknown): ask for it. */
        data object InputPinCode : Result
        /** Neither a PIN nor "do not ask": recommend setting one. */
        data object NotifyAboutPinInstallation : Result
        data object None : Result
    }
}
