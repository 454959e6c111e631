/*
 * Pairs a request generation with the track frame position its playback should reach.
 */
package app.voice;

public final class PlaybackMark {
    public final int generation;
    public final long position;

    public PlaybackMark(int generation, long position) {
        this.generation = generation;
        this.position = position;
    }
}
