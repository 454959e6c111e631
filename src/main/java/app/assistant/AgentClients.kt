package app.assistant

import android.content.Context
import okhttp3.OkHttpClient

/** The contact lookup the agent's tools are given (switch id 57). */
class ToolState(val context: Context)

/** The charger search client the agent's tools are given (switch id 59). */
class ApiClient(val http: OkHttpClient)

/** The z.ai search client the agent's tools are given (switch id 60). */
class ApiHttpClient(val http: OkHttpClient)
