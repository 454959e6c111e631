/*
 * Stateless RecognitionEvent kept as one shared INSTANCE; equals is not overridden, so match it by
 * identity.
 */
package app.voice;

public final class IdleTick implements RecognitionEvent {

  public static final IdleTick INSTANCE = new IdleTick();
}
