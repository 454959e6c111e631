package app.widget

import kotlinx.coroutines.channels.ProducerScope

/*
 * The producer blocks the settings screen hands to callbackFlow, one per widget setting
 * (`callbackFlow(AlphaFlow(widgetPrefs, null))`): each sends its setting's flow (WidgetPrefsFlows.kt)
 * into the producer. The second argument is the lambda's completion, unused here (always null).
 */

class EnabledFlow(private val widgetPrefs: WidgetPrefs, completion: Any?) : suspend (ProducerScope<Boolean>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Boolean>) = widgetPrefs.enabledFlow().collect { scope.send(it) }
}

class AlphaFlow(private val widgetPrefs: WidgetPrefs, completion: Any?) : suspend (ProducerScope<Float>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Float>) = widgetPrefs.alphaFlow().collect { scope.send(it) }
}

class ScaleFlow(private val widgetPrefs: WidgetPrefs, completion: Any?) : suspend (ProducerScope<Float>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Float>) = widgetPrefs.scaleFlow().collect { scope.send(it) }
}

class ButtonsFlow(private val widgetPrefs: WidgetPrefs, completion: Any?) : suspend (ProducerScope<Boolean>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Boolean>) = widgetPrefs.buttonsEnabledFlow().collect { scope.send(it) }
}

class HideOnYoutubeFlow(private val widgetPrefs: WidgetPrefs, completion: Any?) : suspend (ProducerScope<Boolean>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Boolean>) = widgetPrefs.hideOnYoutubeFlow().collect { scope.send(it) }
}

class LeftTapFlow(private val widgetPrefs: WidgetPrefs, completion: Any?) : suspend (ProducerScope<ButtonModeSpec>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<ButtonModeSpec>) = widgetPrefs.leftTapFlow().collect { scope.send(it) }
}
