@file:Suppress("UNCHECKED_CAST")

package app.settings.links

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.settings.SettingsUiState
import app.settings.content.CardContent
import app.settings.localizedLabel
import com.solmeto.app.R
import settings.SettingAction

/**
 * Cards with one link, [kind] as the callers pass it: 4 the app (its version; opens its page in the system settings),
 * 5 the voice-control key (opens the key capture through [third], a MutableState), 6 the contacts permission (asks
 * for it through the launcher in [first]; [third] holds whether it is granted).
 */
fun LinkCardContent(first: Any?, kind: Int, third: Any?): Any {
    val content: @Composable ColumnScope.() -> Unit = {
        Column(Modifier.padding(horizontal = 12.dp, vertical = 4.dp)) {
            when (kind) {
                4 -> {
                    val context = third as Context
                    SettingAction(stringResource(R.string.screens_app_info), (first as SettingsUiState).appVersion, "›", {
                        context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    })
                }
                5 -> {
                    val code = (first as SettingsUiState).voiceKeycode
                    SettingAction(stringResource(R.string.screens_voice_key), "",
                        if (code > 0) localizedLabel(code, currentComposer) else "›", { (third as MutableState<Any?>).value = true })
                }
                else -> {
                    val granted = (third as MutableState<Any?>).value == true
                    SettingAction(stringResource(R.string.screens_contacts), "", if (granted) "✓" else "›", {
                        (first as ManagedActivityResultLauncher<String, *>).launch(Manifest.permission.READ_CONTACTS)
                    }, !granted)
                }
            }
        }
    }
    return CardContent(content as Any)
}
