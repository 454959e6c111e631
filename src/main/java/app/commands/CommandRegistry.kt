package app.commands

import app.rules.ActionItem as RuleAction
import app.vehicle.VehicleState

/**
 * The vehicle commands' safety rules: which command names are refused outright, which open a
 * window or the sunroof, and the speed limits for front trunk, door unlock, sunroof and windows.
 * (The check functions stood, word for word, in app.settings.CommandUtil's companion, where R8 had
 * merged them with WorkManager's converters.)
 */
object CommandRegistry {
        /** A percentage in a command name, e.g. "主驾打开100" gives 100. */
        @JvmField
        val percentRegex: Regex = Regex("(\\d+)$")

        /** The vehicle commands of the rule editor's catalogue. */
        @JvmField
        val commands: List<app.ui.actions.ControlCommand> = app.ui.actions.commands

        /** Command names (or parts) that are never sent; the tree names none. */
        @JvmField
        val forbiddenCommands: List<String> = emptyList()

        /**
         * Return true if [command] is a window open/ventilate command.
         */
        @JvmStatic
        fun isWindowCommand(command: String): Boolean {
            // Seat commands are rejected first, so a seat command that names a position such as
            // the driver's side is never treated as a window command.
            if (command.contains("座椅")) return false
            val targets = listOf("车窗", "主驾", "副驾", "后左", "后右")
            if (!targets.any { command.contains(it) }) return false
            // Any command containing the close character counts as not opening, even if it also
            // carries a percentage.
            if (command.contains("关")) return false
            val result = CommandRegistry.percentRegex.find(command)
            // When the percent pattern matches, its first group decides: 0 means not opening and
            // any positive value means opening. Without a percentage, only the open keyword
            // counts.
            val isOpen = if (result != null) {
                val percent = result.groupValues[1].toInt()
                percent > 0
            } else {
                command.contains("打开")
            }
            // The full-open, half-open and ventilate keywords make this an opening command even
            // when the percentage is 0.
            val isVentilate = listOf("全开", "半开", "通风").any { command.contains(it) }
            return isOpen || isVentilate
        }

        /**
         * Return true if [command] is a sunroof open command.
         */
        @JvmStatic
        fun isSunroofCommand(command: String): Boolean {
            if (!command.contains("天窗")) return false
            if (command.contains("关")) return false
            val result = CommandRegistry.percentRegex.find(command)
            val isOpen = if (result != null) {
                val percent = result.groupValues[1].toInt()
                percent > 0
            } else {
                command.contains("打开")
            }
            // Same rule as for windows: these keywords count as opening regardless of the
            // percentage.
            val isVentilate = listOf("全开", "半开", "通风").any { command.contains(it) }
            return isOpen || isVentilate
        }

        /**
         * Return true if [action] must not run without confirmation.
         */
        @JvmStatic
        fun isSensitiveAction(action: RuleAction): Boolean = when (action.kind) {
            "sentry" -> action.payload == "0"
            "call" -> true
            "param" -> "车门解锁" in action.command || "开后备箱" in action.command
            else -> false
        }

        /**
         * Return a reason string if the command is forbidden or unsafe at the current speed, or null if it is OK.
         */
        @JvmStatic
        fun buildCommandResponse(command: String, sensorData: VehicleState?): String? {
            val forbidden = CommandRegistry.forbiddenCommands
            if (forbidden.any { it in command }) {
                return "Запрещённая команда"
            }

            // Front trunk opening: only allowed while stopped.
            val isTrunkFront = ("前备箱" in command) && ("打开" in command) && ("关" !in command)
            // The close character anywhere in the command exempts it, even alongside the open
            // keyword. Unknown speed refuses, and any speed above 0 refuses.
            if (isTrunkFront) {
                val speed = sensorData?.speed
                if (speed == null) return "Скорость неизвестна, передний багажник не открыть"
                if (speed > 0) {
                    return "Передний багажник открывается только на стоянке (скорость ${speed} км/ч)"
                }
            }

            // Door unlock while moving.
            val doorCheck = checkDoorUnlockSpeed(command, sensorData?.speed)
            if (doorCheck != null) return doorCheck

            // Order matters here. Forbidden, front-trunk and door-unlock checks run before this
            // return, so they also refuse when there is no sensor data at all. Sunroof and window
            // commands pass with no sensor data and are refused only when a state exists but its
            // speed is null.
            if (sensorData == null) return null
            val speed = sensorData.speed

            if (isSunroofCommand(command)) {
                if (speed == null) return "Скорость неизвестна"
                // The limit is exclusive: 80 km/h is allowed and 81 is blocked. A passing sunroof
                // command still falls through to the window check below.
                if (speed > 80) return "Открытие люка заблокировано на скорости $speed км/ч (>80)"
            }

            if (!isWindowCommand(command)) return null
            if (speed == null) return "Скорость неизвестна"
            // The limit is exclusive: 120 km/h is allowed and 121 is blocked.
            if (speed > 120) return "Открытие окон заблокировано на скорости $speed км/ч (>120)"

            return null
        }

        /**
         * Return a reason if door unlock is unsafe at the current speed, or null.
         */
        @JvmStatic
        fun checkDoorUnlockSpeed(command: String, speed: Int?): String? {
            if ("车门解锁" !in command) return null
            if (speed == null) return "Скорость неизвестна, двери не отпираю"
            // Only commands containing the unlock keyword are checked. 30 km/h itself is still
            // allowed.
            if (speed > 30) return "Отпирание дверей заблокировано на скорости $speed км/ч (>30)"
            return null
        }
}
