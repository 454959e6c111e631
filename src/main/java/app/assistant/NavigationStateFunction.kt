package app.assistant

import android.app.usage.UsageStatsManager
import app.ui.actions.TriggerParamOption as ParamOption
import app.util.CommonUtils
import com.solmeto.app.cluster.SteeringWheelKeyService

/**
 * Mode 0: tells whether Yandex Navigator is in the foreground, given the start time of the usage window.
 * Other modes: describes a parameter as "param:label(value)/label(value)...".
 */
class NavigationStateFunction(private val service: ToolRegistry, private val mode: Int) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        when (mode) {
            0 -> {
                // The argument must be a Long start time; any other type throws
                // ClassCastException.
                val since = arg as Long
                // Missing usage access or any failure here yields null and falls through to the
                // window check.
                val usagePackage = runCatching {
                    val manager = service.context.getSystemService("usagestats") as UsageStatsManager
                    // The query window ends one millisecond after the current time.
                    CommonUtils.findLastForegroundApp(manager, since, System.currentTimeMillis() + 1L)?.first
                }.getOrNull()
                if (usagePackage == "ru.yandex.yandexnavi") {
                    return true
                }
                // Fall back to the package of the window the accessibility service currently sees.
                val windowPackage = runCatching {
                    SteeringWheelKeyService.instance?.rootInActiveWindow?.packageName?.toString()
                }.getOrNull()
                return windowPackage == "ru.yandex.yandexnavi"
            }
            else -> {
                val option = arg as ParamOption
                // Throws if the option has no enum values.
                val values = option.options!!
                // With mode 0 each value renders with no space, e.g. "mode:Eco(1)/Sport(2)".
                val joined = values.joinToString("/", transform = NavigationLabelMapper(option, service, 0))
                return "${option.param}:$joined"
            }
        }
    }
}
