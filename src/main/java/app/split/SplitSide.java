/*
 * Left or right side; SplitUtils.boundsFor maps each to a pair of bounds.
 */
package app.split;

public enum SplitSide {
    LEFT,
    RIGHT;
}
