/*
 * Enumerates two voice genders, MALE and FEMALE.
 */
package app.voice;

public enum VoiceGender {
    MALE,
    FEMALE
}
