package consent

/** Whether the user gave the sign-in's consent (the user agreement). */
enum class ConsentStatus { UNINITIALIZED, DECLINED }

data class ConsentInfo(val decline: ConsentStatus)
