/*
 * Cancels a silent voice session. Because it extends CancellationException, coroutines treat it as
 * cancellation rather than as a failure.
 */
package app.voice;

import java.util.concurrent.CancellationException;

public final class SilenceTimeoutException extends CancellationException {
    public static final SilenceTimeoutException SILENCE_TIMEOUT = new SilenceTimeoutException("voice-session-silence-timeout");

    public SilenceTimeoutException(String str) {
        super(str);
    }
}
