/*
 * Seat zone constants with no data; their declaration order fixes each ordinal.
 */
package app.voice;

public enum SeatZone {
   DRIVER,
   PASSENGER,
   FRONT,
   REAR,
   LEFT,
   RIGHT,
   ALL
}
