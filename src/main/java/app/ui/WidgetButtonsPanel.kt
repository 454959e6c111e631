package app.ui

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.util.CommonUtils
import app.widget.WidgetController
import com.solmeto.app.SolmeToApp

/**
 * The floating widget's button row (the window's lower part while the widget is expanded): the
 * numbered buttons slide in when it expands; a press fires the rules' "button_press" trigger of that
 * number and collapses the widget.
 */
@Composable
fun WidgetButtonsPanel(context: Context) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomEnd) {
        CommonUtils.SlidingButtonRow(WidgetController.expandedState.value, WidgetController.widgetScaleState.value) { index ->
            (context.applicationContext as? SolmeToApp)?.automationRuleEngine?.onButtonPress(index)
            WidgetController.collapse()
        }
    }
}
