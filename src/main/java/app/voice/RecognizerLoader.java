/*
 * Lazily creates and caches one offline recognizer holder, gated by car availability and an
 * interruption counter in an InterruptionStore. getRecognizer builds the holder through the kind-0
 * factory on first use, and preload does that early when canLoad allows. stop releases the cached
 * holder so a later call reloads it.
 */
package app.voice;

import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;

public final class RecognizerLoader {

  public final AsrManager carState;

  public final InterruptionStore metrics;

  public final Function0 primaryFactory;

  public final Function0 fallbackFactory;

  public volatile OfflineRecognizerHolder recognizer;

  public RecognizerLoader(AsrManager carState, InterruptionStore metrics) {
    RecognizerFactory primary = new RecognizerFactory(carState, 0);
    RecognizerFactory fallback = new RecognizerFactory(carState, 1);
    this.carState = carState;
    this.primaryFactory = primary;
    this.fallbackFactory = fallback;
    this.metrics = metrics;
  }

  public final synchronized OfflineRecognizerHolder getRecognizer() {
    OfflineRecognizerHolder holder = recognizer;
    if (holder == null) {
      InterruptionStore store = metrics;
      if (store != null) {
        // The counter is raised before the load and reset only after the factory returns. A load
        // that throws or is cut off therefore leaves it raised, and canLoad later reads the store.
        store.incrementCounter("interrupted_recognizer_loads");
      }

      holder = (OfflineRecognizerHolder) primaryFactory.invoke();
      store = metrics;
      if (store != null) {
        store.resetCounter("interrupted_recognizer_loads");
      }

      recognizer = holder;
    }

    return holder;
  }

  public final synchronized void preload() {
    if (canLoad()) {
      try {
        getRecognizer();
      } catch (Throwable e) {
        // Load failures are swallowed here, leaving the field null so a later getRecognizer tries
        // again.
        ResultKt.createFailure(e);
      }
    }
  }

  public final boolean canLoad() {
    if (carState.isAvailable()) {
      InterruptionStore store = metrics;
      if (store == null || !store.hasRepeatedInterruptions()) {
        return true;
      }
    }

    return false;
  }

  /**
   * Releases the loaded recognizer, if any, and clears the field, so the next getRecognizer loads
   * it again.
   */
  public final synchronized void stop() {
    OfflineRecognizerHolder holder = recognizer;
    // The field is cleared before release, so even if release throws, the next getRecognizer loads
    // a fresh holder.
    recognizer = null;
    if (holder != null) {
      holder.getRecognizer().release();
    }
  }
}
