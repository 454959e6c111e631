package app.ui

import android.view.KeyEvent
import com.solmeto.app.R

/** The names the settings show for key codes a steering-wheel key can send (localizedLabel); others show their number. */
object KeyCodeNames {
    @JvmField
    val names: Map<Int, Int> = mapOf(
        KeyEvent.KEYCODE_CALL to R.string.screens_key_call,
        KeyEvent.KEYCODE_ENDCALL to R.string.screens_key_endcall,
        KeyEvent.KEYCODE_VOLUME_UP to R.string.screens_key_volume_up,
        KeyEvent.KEYCODE_VOLUME_DOWN to R.string.screens_key_volume_down,
        KeyEvent.KEYCODE_VOLUME_MUTE to R.string.screens_key_volume_mute,
        KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE to R.string.screens_key_media_play_pause,
        KeyEvent.KEYCODE_MEDIA_NEXT to R.string.screens_key_media_next,
        KeyEvent.KEYCODE_MEDIA_PREVIOUS to R.string.screens_key_media_previous,
        KeyEvent.KEYCODE_VOICE_ASSIST to R.string.screens_key_voice_assist,
    )
}
