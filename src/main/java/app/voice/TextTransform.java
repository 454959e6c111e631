/*
 * Enumerates two text transforms, PLUS and UPPERCASE.
 */
package app.voice;

public enum TextTransform {
    PLUS,
    UPPERCASE
}
