package valvovia

import android.content.Context
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/** Sign-in parameters kept for the session (preferences "user-data", key "login-params"). */
class UserStore(private val context: Context, private val json: Json) {

    /** Replaces the stored parameters; the start sequence stores an empty set on every start. */
    fun saveLoginParams(params: ResultsResponse) {
        context.getSharedPreferences("user-data", Context.MODE_PRIVATE).edit()
            .putString("login-params", json.encodeToString(ResultsResponse.serializer(), params)).commit()
    }
}

/** Sign-in parameters of the last sign-in result; empty when nobody signed in in this run. */
@Serializable
class ResultsResponse
