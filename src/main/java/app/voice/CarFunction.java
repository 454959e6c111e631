/*
 * Constants naming car functions, with no fields or behavior. Declaration order fixes each
 * ordinal() and values() position, so reordering or inserting entries shifts them.
 */
package app.voice;

public enum CarFunction {
   WINDOW_ALL,
   WINDOW_FRONT,
   WINDOW_REAR,
   WINDOW_DRIVER,
   WINDOW_PASSENGER,
   WINDOW_REAR_LEFT,
   WINDOW_REAR_RIGHT,
   AC_AUTO,
   AC_FLOW,
   AC_TEMP,
   AC_RECIRC_INNER,
   AC_RECIRC_OUTER,
   DEFROST_FRONT,
   SEAT_DRIVER_HEAT,
   SEAT_PASSENGER_HEAT,
   SEAT_DRIVER_VENT,
   SEAT_PASSENGER_VENT,
   MIRROR_HEAT,
   LIGHT_AMBIENT,
   LIGHT_DRL,
   LIGHT_INTERIOR,
   LOCK,
   CAR,
   SUNROOF,
   SUNSHADE,
   TRUNK,
   VOLUME
}
