package app.voice;

import android.content.SharedPreferences;
import android.media.AudioManager;
import android.util.Log;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.Result.Failure;

/** Lowers the music stream while audio is captured and puts it back afterwards. */
public final class MusicDucker {

  /**
   * The meaning of these values and of their order is not shown here; keep both as they are unless
   * their readers are updated too.
   */
  public static final int[] volumeOrder = new int[] {6, 7, 1, 9, 0};

  // Guarded by `lock`: [duckDepth] and [savedVolume] are read and changed together.
  public int duckDepth;
  public Integer savedVolume;
  public final AudioManager audioManager;
  public final SharedPreferences prefs;
  public final Object lock = new Object();

  public MusicDucker(AudioManager audioManager, SharedPreferences prefs) {
    this.audioManager = audioManager;
    this.prefs = prefs;
  }

  /**
   * Lowers music to volume 1 and returns the original level, or null when no music is active, the
   * level is already at most 1, or lowering failed.
   *
   * <p>Depth-counted: each successful duck bumps [duckDepth] and records the original level as
   * [savedVolume].
   */
  public final Integer duckMusic() {
    // The lock keeps the volume check, the lowering and the depth and saved-level update together,
    // so two callers cannot both read the full volume and record it twice.
    synchronized (lock) {
      if (audioManager.isMusicActive()) {
        int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Nothing to lower. No depth is counted, so the caller gets null, and passing that to
        // restoreMusic does nothing.
        if (streamVolume <= 1) return null;
        Object result;
        try {
          // no FLAG_SHOW_UI, so no volume HUD
          audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
          result = Unit.INSTANCE;
        } catch (Throwable e) {
          result = ResultKt.createFailure(e);
        }
        // A failed lowering leaves duckDepth, savedVolume and the stored record untouched.
        if (result instanceof Failure) return null;

        // Only a duck that changed the volume is counted. A second duck while the volume is
        // already at 1 returns null and adds no depth.
        duckDepth++;
        savedVolume = streamVolume;
        // Durable record of the pre-duck level so a process death mid-duck doesn't strand
        // music at volume 1 (restoreStuckDuck reads this later).
        prefs.edit().putInt("pre_duck_volume", streamVolume).apply();
        Log.i("AudioCapture", "duckMusic: " + streamVolume + " -> 1");
        return streamVolume;
      }
    }
    return null;
  }

  /** Restores the music volume. Pass the value returned by [duckMusic] (null = no-op). */
  public final void restoreMusic(Integer restoreTo) {
    synchronized (lock) {
      if (restoreTo == null) return;
      // Clamped at 0, so an extra restore cannot push the depth below zero.
      int depth = duckDepth - 1;
      duckDepth = depth < 0 ? 0 : depth;
      Integer saved = savedVolume;
      // The level saved by the latest successful duck wins over the caller's value. Example: duck
      // at 8 returns 8, and restoreMusic(8) sets 8 with depth back to 0.
      int target = saved != null ? saved : restoreTo;
      Object result;
      try {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, target, 0);
        result = Unit.INSTANCE;
      } catch (Throwable e) {
        result = ResultKt.createFailure(e);
      }
      boolean failed = result instanceof Failure;
      boolean restored = !failed;
      // savedVolume is cleared only when the last duck is undone. The depth still drops even if
      // setting the volume failed.
      if (duckDepth == 0) {
        savedVolume = null;
        // Only clear the durable record when the restore actually landed, so restoreStuckDuck
        // can still recover the volume later if it failed.
        if (!failed) prefs.edit().remove("pre_duck_volume").apply();
      }
      Log.i(
          "AudioCapture",
          "restoreMusic: -> " + target + " (depth " + duckDepth + ", restored=" + restored + ")");
    }
  }

  /**
   * Recovery for a duck that no session is left to undo: if a durable pre-duck record exists and
   * the volume is still stuck at 1 or lower, the recorded level is restored; the record is cleared
   * either way.
   */
  public final void restoreStuckDuck() {
    // A live session in this process holding a duck means the stream is legitimately at 1 right
    // now; restoring would unduck it mid-session. Leave the record on disk in that case.
    boolean hasLiveOwner;
    synchronized (lock) {
      // The depth is read under the lock, but the lock is released before the stored record is
      // read.
      hasLiveOwner = duckDepth > 0;
    }
    if (hasLiveOwner) {
      Log.i("AudioCapture", "restoreStuckDuck: skipped, duck owned by a live session in this process");
      return;
    }
    int saved = prefs.getInt("pre_duck_volume", -1);
    // -1 is the default for a missing key, so any negative value means no duck was recorded.
    if (saved < 0) return;
    Object volume;
    try {
      volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    } catch (Throwable e) {
      volume = ResultKt.createFailure(e);
    }
    // If reading the volume failed, current is null and the record is dropped without restoring.
    Integer current = (Integer) (volume instanceof Failure ? null : volume);
    if (current != null && current.intValue() <= 1) {
      try {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, saved, 0);
      } catch (Throwable e) {
        ResultKt.createFailure(e);
      }
      Log.i(
          "AudioCapture",
          "restoreStuckDuck: volume stuck at " + current + ", restored to " + saved);
    } else {
      Log.i(
          "AudioCapture",
          "restoreStuckDuck: pending " + saved + " dropped (current volume " + current + ")");
    }
    // The record is removed even if the restore attempt just above threw.
    prefs.edit().remove("pre_duck_volume").apply();
  }
}
