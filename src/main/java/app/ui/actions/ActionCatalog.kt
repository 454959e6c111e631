/*
 * Holds a static catalog and the helpers that read it. There is a list of trigger parameters, a
 * list of control commands and six comparison operator symbols. Each trigger parameter has a key
 * string, a Chinese label, a name string resource and a category resource, plus either a unit
 * resource or a list of raw value to label-resource pairs. Each control command has a Chinese
 * label, a label resource and a category resource. The extension functions below turn these
 * resource ids into text through ContextUtils.getLocalizedContext, so displayed labels come from
 * that context's resources rather than the caller's own. Two further helpers read fields out of an
 * ActionItem's JSON payload, and moveItem swaps neighbouring entries of any list.
 */
package app.ui.actions

import android.content.Context
import com.solmeto.app.R
import app.settings.ContextUtils
import org.json.JSONObject
import app.rules.ActionItem

// 车况参数
val items = listOf(
    TriggerParamOption("Speed", "车速", R.string.item_speed, R.string.cat_vehicle_dynamics, R.string.unit_kmh),
    TriggerParamOption("Gear", "档位", R.string.item_gear, R.string.cat_vehicle_dynamics, options = listOf(
        Pair("1", R.string.val_gear_p), Pair("2", R.string.val_gear_r),
        Pair("3", R.string.val_gear_n), Pair("4", R.string.val_gear_d)
    )),
    TriggerParamOption("DriveMode", "整车运行模式", R.string.item_drive_mode, R.string.cat_vehicle_dynamics, options = listOf(
        Pair("1", R.string.val_drive_mode_1), Pair("2", R.string.val_drive_mode_2),
        Pair("4", R.string.val_drive_mode_4), Pair("6", R.string.val_drive_mode_6)
    )),
    TriggerParamOption("TurnSignal", "转向灯", R.string.item_turn_signal, R.string.cat_vehicle_dynamics, options = listOf(
        Pair("1", R.string.val_turn_signal_1), Pair("2", R.string.val_turn_signal_2),
        Pair("4", R.string.val_turn_signal_4), Pair("6", R.string.val_turn_signal_6)
    )),

// 电池状态
    TriggerParamOption("SOC", "电量百分比", R.string.item_battery_soc, R.string.cat_battery, R.string.unit_percent),
    TriggerParamOption("ChargingStatus", "充电状态", R.string.item_charging_status, R.string.cat_battery, options = listOf(
        Pair("0", R.string.val_not_charging), Pair("1", R.string.val_fast_charging), Pair("2", R.string.val_charging)
    )),
    TriggerParamOption("PowerState", "电源状态", R.string.item_power_state, R.string.cat_battery, options = listOf(
        Pair("0", R.string.val_power_0), Pair("1", R.string.val_power_1), Pair("2", R.string.val_power_2)
    )),
    TriggerParamOption("Voltage12V", "蓄电池电压", R.string.item_vehicle_12v, R.string.cat_battery, R.string.unit_volt),
    TriggerParamOption("MinCellVoltage", "单体最低电压", R.string.item_battery_min_voltage, R.string.cat_battery, R.string.unit_volt),
    TriggerParamOption("MaxCellVoltage", "单体最高电压", R.string.item_battery_max_voltage, R.string.cat_battery, R.string.unit_volt),

// 环境与舒适
    TriggerParamOption("ExtTemp", "车外温度", R.string.item_ext_temp, R.string.cat_environment, R.string.unit_celsius),
    TriggerParamOption("InsideTemp", "车内温度", R.string.item_inside_temp, R.string.cat_environment, R.string.unit_celsius),
    TriggerParamOption("AvgBatTemp", "平均电池温度", R.string.item_avg_battery_temp, R.string.cat_environment, R.string.unit_celsius),

// 车门车窗
    TriggerParamOption("WindowFL", "主驾车窗打开百分比", R.string.item_window_fl, R.string.cat_vehicle_comfort, R.string.unit_window_percent),
    TriggerParamOption("WindowFR", "副驾车窗打开百分比", R.string.item_window_fr, R.string.cat_vehicle_comfort, R.string.unit_window_percent),
    TriggerParamOption("WindowRL", "左后车窗打开百分比", R.string.item_window_rl, R.string.cat_vehicle_comfort, R.string.unit_window_percent),
    TriggerParamOption("WindowRR", "右后车窗打开百分比", R.string.item_window_rr, R.string.cat_vehicle_comfort, R.string.unit_window_percent),
    TriggerParamOption("Sunroof", "天窗打开百分比", R.string.item_sunroof, R.string.cat_vehicle_comfort, R.string.unit_window_percent),
    TriggerParamOption("DoorFL", "主驾车门", R.string.item_door_fl, R.string.cat_vehicle_comfort, options = listOf(
        Pair("0", R.string.val_door_close), Pair("1", R.string.val_door_open)
    )),
    TriggerParamOption("DoorFR", "副驾车门", R.string.item_door_fr, R.string.cat_vehicle_comfort, options = listOf(
        Pair("0", R.string.val_door_close), Pair("1", R.string.val_door_open)
    )),
    TriggerParamOption("DoorRL", "左后车门", R.string.item_door_rl, R.string.cat_vehicle_comfort, options = listOf(
        Pair("0", R.string.val_door_close), Pair("1", R.string.val_door_open)
    )),
    TriggerParamOption("DoorRR", "右后车门", R.string.item_door_rr, R.string.cat_vehicle_comfort, options = listOf(
        Pair("0", R.string.val_door_close), Pair("1", R.string.val_door_open)
    )),
    TriggerParamOption("Hood", "引擎盖", R.string.item_hood, R.string.cat_vehicle_comfort, options = listOf(
        Pair("0", R.string.val_hood_close), Pair("1", R.string.val_hood_open)
    )),
    TriggerParamOption("LockFL", "主驾车门锁", R.string.item_lock_fl, R.string.cat_vehicle_comfort, options = listOf(
        Pair("1", R.string.val_lock_locked), Pair("2", R.string.val_lock_unlocked)
    )),
    TriggerParamOption("Trunk", "后备箱门", R.string.item_trunk, R.string.cat_vehicle_comfort, options = listOf(
        Pair("0", R.string.val_hood_close), Pair("1", R.string.val_hood_open)
    )),

// 空调系统
    TriggerParamOption("ACStatus", "空调状态", R.string.item_ac_status, R.string.cat_ac),
    TriggerParamOption("ACCirc", "空调循环方式", R.string.item_ac_circ, R.string.cat_ac, options = listOf(
        Pair("0", R.string.val_inner_circ), Pair("1", R.string.val_outer_circ)
    )),
    TriggerParamOption("ACTemp", "主驾驶空调温度", R.string.item_ac_temp, R.string.cat_ac, R.string.unit_celsius),
    TriggerParamOption("FanLevel", "风量档位", R.string.item_fan_level, R.string.cat_ac),

// 安全气囊与座椅
    TriggerParamOption("SeatbeltFL", "主驾驶安全带状态", R.string.item_seatbelt_fl, R.string.cat_airbag_seat, options = listOf(
        Pair("0", R.string.val_fastened), Pair("1", R.string.val_unfastened)
    )),
    TriggerParamOption("SeatbeltFR", "副驾安全带状态", R.string.item_seatbelt_fr, R.string.cat_airbag_seat, options = listOf(
        Pair("0", R.string.val_fastened), Pair("1", R.string.val_unfastened)
    )),
    TriggerParamOption("OccupancyFL", "主驾座椅占用状态", R.string.item_occupancy_fl, R.string.cat_airbag_seat, options = listOf(
        Pair("1", R.string.val_empty), Pair("2", R.string.val_occupied)
    )),
    TriggerParamOption("OccupancyFR", "副驾座椅占用状态", R.string.item_occupancy_fr, R.string.cat_airbag_seat, options = listOf(
        Pair("1", R.string.val_empty), Pair("2", R.string.val_occupied)
    )),
    TriggerParamOption("OccupancyRL", "左后座椅占用状态", R.string.item_occupancy_rl, R.string.cat_airbag_seat, options = listOf(
        Pair("1", R.string.val_empty), Pair("2", R.string.val_occupied)
    )),
    TriggerParamOption("OccupancyRM", "后中座椅占用状态", R.string.item_occupancy_rm, R.string.cat_airbag_seat, options = listOf(
        Pair("1", R.string.val_empty), Pair("2", R.string.val_occupied)
    )),
    TriggerParamOption("OccupancyRR", "右后座椅占用状态", R.string.item_occupancy_rr, R.string.cat_airbag_seat, options = listOf(
        Pair("1", R.string.val_empty), Pair("2", R.string.val_occupied)
    )),

// 智能钥匙与感应
    TriggerParamOption("KeyBattery", "钥匙电池状态", R.string.item_key_battery, R.string.cat_airbag_seat, R.string.unit_key_battery),

// 胎压管理
    TriggerParamOption("TirePressFL", "左前轮气压", R.string.item_tire_fl, R.string.cat_airbag_seat, R.string.unit_mpa),
    TriggerParamOption("TirePressFR", "右前轮气压", R.string.item_tire_fr, R.string.cat_airbag_seat, R.string.unit_mpa),
    TriggerParamOption("TirePressRL", "左后轮气压", R.string.item_tire_rl, R.string.cat_airbag_seat, R.string.unit_mpa),
    TriggerParamOption("TirePressRR", "右后轮气压", R.string.item_tire_rr, R.string.cat_airbag_seat, R.string.unit_mpa),

// 雨量感应
    TriggerParamOption("Rain", "雨量", R.string.item_rain, R.string.cat_airbag_seat, R.string.unit_rain),

// 照明系统
    TriggerParamOption("LightLow", "近光灯", R.string.item_light_low, R.string.cat_lighting, options = listOf(
        Pair("0", R.string.val_off), Pair("1", R.string.val_on)
    )),
    TriggerParamOption("DRL", "日行灯", R.string.item_drl, R.string.cat_lighting, options = listOf(
        Pair("0", R.string.val_off), Pair("1", R.string.val_on), Pair("2", R.string.val_off)
    )),
    TriggerParamOption("LightLevel", "光照等级", R.string.item_light_level, R.string.cat_lighting, R.string.unit_light_level)
)

// 车控命令
val commands = listOf(
// 车窗控制
    ControlCommand("车窗通风", R.string.cmd_window_vent, R.string.cat_window),
    ControlCommand("车窗关闭", R.string.cmd_window_close, R.string.cat_window),
    ControlCommand("车窗全开", R.string.cmd_window_open, R.string.cat_window),
    ControlCommand("车窗半开", R.string.cmd_window_half_open, R.string.cat_window),
    ControlCommand("前排车窗关闭", R.string.cmd_front_window_close, R.string.cat_window),
    ControlCommand("后排车窗关闭", R.string.cmd_rear_window_close, R.string.cat_window),
    ControlCommand("前排车窗全开", R.string.cmd_front_window_open, R.string.cat_window),
    ControlCommand("后排车窗全开", R.string.cmd_rear_window_open, R.string.cat_window),
    ControlCommand("主驾打开100", R.string.cmd_fl_window_open100, R.string.cat_window),
    ControlCommand("主驾打开0", R.string.cmd_fl_window_close0, R.string.cat_window),
    ControlCommand("副驾打开100", R.string.cmd_fr_window_open100, R.string.cat_window),
    ControlCommand("副驾打开0", R.string.cmd_fr_window_close0, R.string.cat_window),
    ControlCommand("后左打开100", R.string.cmd_rl_window_open100, R.string.cat_window),
    ControlCommand("后左打开0", R.string.cmd_rl_window_close0, R.string.cat_window),
    ControlCommand("后右打开100", R.string.cmd_rr_window_open100, R.string.cat_window),
    ControlCommand("后右打开0", R.string.cmd_rr_window_close0, R.string.cat_window),
    ControlCommand("主驾通风", R.string.cmd_fl_window_vent, R.string.cat_window),
    ControlCommand("副驾通风", R.string.cmd_fr_window_vent, R.string.cat_window),
    ControlCommand("后左通风", R.string.cmd_rl_window_vent, R.string.cat_window),
    ControlCommand("后右通风", R.string.cmd_rr_window_vent, R.string.cat_window),
// 空调控制
    ControlCommand("自动空调", R.string.cmd_ac_auto, R.string.cat_ac),
    ControlCommand("打开空调通风", R.string.cmd_ac_circ_auto, R.string.cat_ac),
    ControlCommand("设置温度18", R.string.cmd_ac_temp18, R.string.cat_ac),
    ControlCommand("设置温度20", R.string.cmd_ac_temp20, R.string.cat_ac),
    ControlCommand("设置温度22", R.string.cmd_ac_temp22, R.string.cat_ac),
    ControlCommand("设置温度25", R.string.cmd_ac_temp25, R.string.cat_ac),
    ControlCommand("内循环", R.string.cmd_ac_inner_circ, R.string.cat_ac),
    ControlCommand("外循环", R.string.cmd_ac_outer_circ, R.string.cat_ac),
    ControlCommand("吹前挡", R.string.cmd_ac_pf_front, R.string.cat_ac),
    ControlCommand("关闭吹前挡", R.string.cmd_ac_pf_off, R.string.cat_ac),
    ControlCommand("关闭空调", R.string.cmd_ac_off, R.string.cat_ac),
    ControlCommand("空调自动", R.string.cmd_ac_auto_mode, R.string.cat_ac),
    ControlCommand("空调手动", R.string.cmd_ac_manual_mode, R.string.cat_ac),
// 座椅控制
    ControlCommand("主驾座椅加热1档", R.string.cmd_fl_seat_heat1, R.string.cat_seat),
    ControlCommand("主驾座椅加热2档", R.string.cmd_fl_seat_heat2, R.string.cat_seat),
    ControlCommand("主驾座椅加热3档", R.string.cmd_fl_seat_heat3, R.string.cat_seat),
    ControlCommand("主驾座椅加热4档", R.string.cmd_fl_seat_heat4, R.string.cat_seat),
    ControlCommand("主驾座椅加热5档", R.string.cmd_fl_seat_heat5, R.string.cat_seat),
    ControlCommand("主驾座椅加热关闭", R.string.cmd_fl_seat_heat_off, R.string.cat_seat),
    ControlCommand("副驾座椅加热1档", R.string.cmd_fr_seat_heat1, R.string.cat_seat),
    ControlCommand("副驾座椅加热2档", R.string.cmd_fr_seat_heat2, R.string.cat_seat),
    ControlCommand("副驾座椅加热3档", R.string.cmd_fr_seat_heat3, R.string.cat_seat),
    ControlCommand("副驾座椅加热4档", R.string.cmd_fr_seat_heat4, R.string.cat_seat),
    ControlCommand("副驾座椅加热5档", R.string.cmd_fr_seat_heat5, R.string.cat_seat),
    ControlCommand("副驾座椅加热关闭", R.string.cmd_fr_seat_heat_off, R.string.cat_seat),
    ControlCommand("主驾座椅通风1档", R.string.cmd_fl_seat_vent1, R.string.cat_seat),
    ControlCommand("主驾座椅通风2档", R.string.cmd_fl_seat_vent2, R.string.cat_seat),
    ControlCommand("主驾座椅通风3档", R.string.cmd_fl_seat_vent3, R.string.cat_seat),
    ControlCommand("主驾座椅通风4档", R.string.cmd_fl_seat_vent4, R.string.cat_seat),
    ControlCommand("主驾座椅通风5档", R.string.cmd_fl_seat_vent5, R.string.cat_seat),
    ControlCommand("主驾座椅通风关闭", R.string.cmd_fl_seat_vent_off, R.string.cat_seat),
    ControlCommand("副驾座椅通风1档", R.string.cmd_fr_seat_vent1, R.string.cat_seat),
    ControlCommand("副驾座椅通风2档", R.string.cmd_fr_seat_vent2, R.string.cat_seat),
    ControlCommand("副驾座椅通风3档", R.string.cmd_fr_seat_vent3, R.string.cat_seat),
    ControlCommand("副驾座椅通风4档", R.string.cmd_fr_seat_vent4, R.string.cat_seat),
    ControlCommand("副驾座椅通风5档", R.string.cmd_fr_seat_vent5, R.string.cat_seat),
    ControlCommand("副驾座椅通风关闭", R.string.cmd_fr_seat_vent_off, R.string.cat_seat),
// 其他控制
    ControlCommand("后视镜加热", R.string.cmd_mirror_heat_on, R.string.cat_mirror),
    ControlCommand("关闭后视镜加热", R.string.cmd_mirror_heat_off, R.string.cat_mirror),
    ControlCommand("氛围灯打开", R.string.cmd_ambient_on, R.string.cat_lighting),
    ControlCommand("氛围灯关闭", R.string.cmd_ambient_off, R.string.cat_lighting),
    ControlCommand("打开日行灯", R.string.cmd_drl_open, R.string.cat_lighting),
    ControlCommand("关闭日行灯", R.string.cmd_drl_close, R.string.cat_lighting),
    ControlCommand("双闪打开", R.string.cmd_hazard_on, R.string.cat_lighting),
    ControlCommand("双闪关闭", R.string.cmd_hazard_off, R.string.cat_lighting),
    ControlCommand("打开车内灯", R.string.cmd_interior_on, R.string.cat_lighting),
    ControlCommand("关闭车内灯", R.string.cmd_interior_off, R.string.cat_lighting),
    ControlCommand("车门上锁", R.string.cmd_door_lock_all, R.string.cat_door_lock),
    ControlCommand("车门解锁", R.string.cmd_door_unlock_all, R.string.cat_door_lock),
    ControlCommand("天窗打开100", R.string.cmd_sunroof_open100, R.string.cat_sunroof),
    ControlCommand("天窗打开50", R.string.cmd_sunroof_open50, R.string.cat_sunroof),
    ControlCommand("天窗打开0", R.string.cmd_sunroof_open0, R.string.cat_sunroof),
    ControlCommand("遮阳帘打开", R.string.cmd_sunvisor_open, R.string.cat_sunroof),
    ControlCommand("遮阳帘关闭", R.string.cmd_sunvisor_close, R.string.cat_sunroof),
    ControlCommand("天窗停止", R.string.cmd_sunroof_stop, R.string.cat_sunroof),
    ControlCommand("天窗通风", R.string.cmd_sunroof_vent, R.string.cat_sunroof),
    ControlCommand("天窗舒适打开", R.string.cmd_sunroof_comfort_open, R.string.cat_sunroof),
    ControlCommand("开后备箱", R.string.cmd_trunk_open, R.string.cat_vehicle_comfort),
    ControlCommand("关后备箱", R.string.cmd_trunk_close, R.string.cat_vehicle_comfort),
    ControlCommand("前备箱打开", R.string.cmd_frunk_open, R.string.cat_vehicle_comfort),
    ControlCommand("前备箱关闭", R.string.cmd_frunk_close, R.string.cat_vehicle_comfort),
// 冰箱控制
    ControlCommand("冰箱制冷", R.string.cmd_fridge_cool, R.string.cat_fridge),
    ControlCommand("冰箱制热", R.string.cmd_fridge_heat, R.string.cat_fridge),
    ControlCommand("冰箱关闭", R.string.cmd_fridge_off, R.string.cat_fridge),
    ControlCommand("冰箱制冷-6度", R.string.cmd_fridge_cool_6, R.string.cat_fridge),
    ControlCommand("冰箱制冷-3度", R.string.cmd_fridge_cool_3, R.string.cat_fridge),
    ControlCommand("冰箱制冷0度", R.string.cmd_fridge_cool_0, R.string.cat_fridge),
    ControlCommand("冰箱制冷3度", R.string.cmd_fridge_cool_p3, R.string.cat_fridge),
    ControlCommand("冰箱制冷6度", R.string.cmd_fridge_cool_p6, R.string.cat_fridge),
    ControlCommand("冰箱制热35度", R.string.cmd_fridge_heat_35, R.string.cat_fridge),
    ControlCommand("冰箱制热40度", R.string.cmd_fridge_heat_40, R.string.cat_fridge),
    ControlCommand("冰箱制热45度", R.string.cmd_fridge_heat_45, R.string.cat_fridge),
    ControlCommand("冰箱制热50度", R.string.cmd_fridge_heat_50, R.string.cat_fridge)
)

// 比较运算符
val operators = listOf(">", "<", ">=", "<=", "==", "!=")

/**
 * Looks up nameRes through the localized context each time it is called; nothing is cached on the
 * option, so the catalog lists above hold only resource ids, never resolved text.
 */
fun TriggerParamOption.getItemTitle(context: Context): String =
    ContextUtils.getLocalizedContext(context).getString(nameRes)

/**
 * When unitRes is null, as for parameters declared only with options or with neither a unit nor
 * options (ACStatus, FanLevel), the result is an empty string rather than null, so a caller can
 * append it to a number without a null check.
 */
fun TriggerParamOption.getItemUnit(context: Context): String =
    unitRes?.let { ContextUtils.getLocalizedContext(context).getString(it) } ?: ""

// Falls back to the raw value when no option matches it
fun TriggerParamOption.getOptionLabel(value: String, context: Context): String {
    // find returns the first pair whose raw value equals the input exactly as a string, so "04"
    // would not match "4". Several raw values may share one label: for DRL both "0" and "2" point
    // to the off resource and show the same text.
    val option = options?.find { it.first == value }
    // Worked example: for Gear, value "4" yields the text of val_gear_d. Value "5", or any value
    // on an entry whose options are null such as Speed, comes back unchanged as "5".
    return option?.let { ContextUtils.getLocalizedContext(context).getString(it.second) } ?: value
}

/**
 * Uses the same localized lookup as the parameter title, applied to the command's labelRes.
 */
fun ControlCommand.getCommandLabel(context: Context): String =
    ContextUtils.getLocalizedContext(context).getString(labelRes)

/**
 * Reads the "name" field from the action's payload, which is a nullable JSON string.
 */
fun ActionItem.getPayloadName(): String {
    // If the payload is not valid JSON, the JSONObject constructor throws JSONException. The catch
    // turns that into an empty string, so callers never see the exception.
    return try {
        // A null payload is parsed as an empty object, so a null payload and a payload without
        // "name" both give an empty string. optString also returns a non-string value, such as a
        // number, as its text form.
        JSONObject(payload ?: "{}").optString("name", "")
    } catch (e: Exception) { "" }
}

/**
 * Reads the "minimize" flag from the payload and follows the same parse-or-default pattern as
 * getPayloadName.
 */
fun ActionItem.isMinimized(): Boolean {
    // Unparseable payload text is caught here and reported as false, so a broken payload reads as
    // not minimized.
    return try {
        // A null payload becomes an empty object, so a null payload and a missing key both default
        // to false.
        JSONObject(payload ?: "{}").optBoolean("minimize", false)
    } catch (e: Exception) { false }
}

/**
 * Swaps the element at index with its neighbour one step toward the front (moveUp) or toward the
 * back, and returns the resulting list. The input list itself is never modified.
 */
fun <T> moveItem(index: Int, list: List<T>, moveUp: Boolean): List<T> {
    // moveUp decreases the index, moving the element toward position 0.
    val targetIndex = if (moveUp) index - 1 else index + 1
    // Both positions must lie inside the list. Moving the first element up (target -1), moving the
    // last element down, or passing any index on an empty list returns the very same list instance
    // with no copy made.
    if (index !in list.indices || targetIndex !in list.indices) return list
    // The swap is done on a mutable copy. For [a, b, c] with index 1 and moveUp false, the target
    // is 2 and the result is [a, c, b], while the original list still reads [a, b, c].
    return list.toMutableList().apply {
        // temp keeps the moving element because the next assignment overwrites its slot.
        val temp = this[index]
        this[index] = this[targetIndex]
        // The element from index lands at the target, completing the two-element swap. The list
        // size and all other positions are unchanged.
        this[targetIndex] = temp
    }
}
