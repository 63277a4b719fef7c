package valvovia

/** What the account deleting screen (DeletingAccountActivity) answers its caller, in its "result" extra. */
enum class DeletingResult {
    Success,
    Error,
}
