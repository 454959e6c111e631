/*
 * Enumerates seventeen device actions, including the heat and vent levels and the volume steps.
 */
package app.voice;

public enum DeviceCommand {
    OPEN,
    CLOSE,
    ON,
    OFF,
    SET,
    VENT,
    HEAT_1,
    HEAT_2,
    HEAT_3,
    VENT_1,
    VENT_2,
    VENT_3,
    WARMER,
    COOLER,
    HALF,
    LOUDER,
    QUIETER
}
