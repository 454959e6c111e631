/*
 * Holds a fixed table that pairs a car function and a device command with a label function. The
 * label's value, when called with null, is used as the catalog command string. commandFor searches
 * the items in order and takes the first matching pair. NluIntent's table helper is its caller: a
 * pair missing from the table yields null, which NluIntent either treats as unknown or replaces
 * with a string it builds itself.
 */
package app.voice

/**
 * The voice command table: a car function and a command give the catalog's command string, which
 * the item's label makes (ControlLabelProvider). NluIntent reads it for what it holds.
 */
object ClusterProjection {
    /**
     * commandFor calls label with null and casts the result to String?. A label that returns some
     * other type throws ClassCastException there, and one that returns null makes the pair look
     * absent.
     */
    class Item(val function: CarFunction, val command: DeviceCommand, val label: (Any?) -> Any?)

    /**
     * Thirty entries. Each function/command pair appears once, so the first-match search finds the
     * only match. WINDOW_PASSENGER has no entry here, so commandFor always returns null for it.
     */
    @JvmField
    val items: List<Item> = listOf(
        Item(CarFunction.SEAT_PASSENGER_VENT, DeviceCommand.VENT_2, ControlLabelProvider(0)),
        Item(CarFunction.SEAT_PASSENGER_VENT, DeviceCommand.VENT_3, ControlLabelProvider(1)),
        Item(CarFunction.SEAT_PASSENGER_VENT, DeviceCommand.OFF, ControlLabelProvider(2)),
        Item(CarFunction.MIRROR_HEAT, DeviceCommand.ON, ControlLabelProvider(3)),
        Item(CarFunction.MIRROR_HEAT, DeviceCommand.OFF, ControlLabelProvider(4)),
        Item(CarFunction.WINDOW_REAR_LEFT, DeviceCommand.OPEN, ControlLabelProvider(5)),
        Item(CarFunction.LIGHT_AMBIENT, DeviceCommand.ON, ControlLabelProvider(6)),
        Item(CarFunction.LIGHT_AMBIENT, DeviceCommand.OFF, ControlLabelProvider(7)),
        Item(CarFunction.LIGHT_DRL, DeviceCommand.ON, ControlLabelProvider(8)),
        Item(CarFunction.LIGHT_DRL, DeviceCommand.OFF, ControlLabelProvider(9)),
        Item(CarFunction.WINDOW_FRONT, DeviceCommand.OPEN, ControlLabelProvider(10)),
        Item(CarFunction.LIGHT_INTERIOR, DeviceCommand.ON, ControlLabelProvider(11)),
        Item(CarFunction.LIGHT_INTERIOR, DeviceCommand.OFF, ControlLabelProvider(12)),
        Item(CarFunction.LOCK, DeviceCommand.CLOSE, ControlLabelProvider(13)),
        Item(CarFunction.LOCK, DeviceCommand.OPEN, ControlLabelProvider(14)),
        Item(CarFunction.SUNROOF, DeviceCommand.OPEN, ControlLabelProvider(15)),
        Item(CarFunction.WINDOW_REAR_LEFT, DeviceCommand.CLOSE, ControlLabelProvider(16)),
        Item(CarFunction.SUNROOF, DeviceCommand.HALF, ControlLabelProvider(17)),
        Item(CarFunction.WINDOW_FRONT, DeviceCommand.CLOSE, ControlLabelProvider(18)),
        Item(CarFunction.SUNROOF, DeviceCommand.CLOSE, ControlLabelProvider(19)),
        Item(CarFunction.SUNSHADE, DeviceCommand.OPEN, ControlLabelProvider(20)),
        Item(CarFunction.SUNSHADE, DeviceCommand.CLOSE, ControlLabelProvider(21)),
        Item(CarFunction.TRUNK, DeviceCommand.OPEN, ControlLabelProvider(22)),
        Item(CarFunction.TRUNK, DeviceCommand.CLOSE, ControlLabelProvider(23)),
        Item(CarFunction.WINDOW_REAR, DeviceCommand.OPEN, ControlLabelProvider(24)),
        Item(CarFunction.WINDOW_REAR, DeviceCommand.CLOSE, ControlLabelProvider(25)),
        Item(CarFunction.WINDOW_DRIVER, DeviceCommand.OPEN, ControlLabelProvider(26)),
        Item(CarFunction.WINDOW_REAR_RIGHT, DeviceCommand.OPEN, ControlLabelProvider(27)),
        Item(CarFunction.WINDOW_DRIVER, DeviceCommand.CLOSE, ControlLabelProvider(28)),
        Item(CarFunction.WINDOW_REAR_RIGHT, DeviceCommand.CLOSE, ControlLabelProvider(29)),
    )

    /** The command string for [function] and [command]; null when the table has no such item. */
    fun commandFor(function: CarFunction, command: DeviceCommand): String? =
        items.firstOrNull { it.function == function && it.command == command }?.label?.invoke(null) as String?
}
