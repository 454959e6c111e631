/*
 * Recognition event carrying the milliseconds of silence so far. Equality, hashing and the string
 * form all depend on silentMs alone, so two ticks with the same count are interchangeable.
 */
package app.voice;

public final class SilenceTick implements RecognitionEvent {

  public final long silentMs;

  public SilenceTick(long silentMs) {
    this.silentMs = silentMs;
  }

  /** The silence so far under VoiceEventHandler's name ({@link #silentMs}). */
  public final long getElapsedMs() {
    return silentMs;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof SilenceTick)) {
      return false;
    }
    SilenceTick tick = (SilenceTick) other;
    return silentMs == tick.silentMs;
  }

  @Override
  public final int hashCode() {
    return Long.hashCode(silentMs);
  }

  @Override
  public final String toString() {
    return "SilenceTick(silentMs=" + silentMs + ")";
  }
}
