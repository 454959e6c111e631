/*
 * Enumerates two languages, RU and EN.
 */
package app.voice;

public enum Language {
    RU,
    EN
}
