package speech

import android.content.Context
import com.solmeto.app.SingletonCImpl
import com.solmeto.app.SolmeToApp
import com.solmeto.app.voiceRequestHandlerProvider
import kotlinx.coroutines.launch

/** Speaks a text through the app's voice replies (VoiceRequestHandler.speakReply, as the rules' "speak" action does). */
class SpeechHelper private constructor(private val context: Context) {
    fun speak(text: String) {
        val app = context as? SolmeToApp ?: return
        val replies = SingletonCImpl.voiceRequestHandlerProvider(app.generatedComponent() as SingletonCImpl).get()
        app.appScope.launch { replies.speakReply(text) }
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context): SpeechHelper = SpeechHelper(context.applicationContext)
    }
}
