/*
 * Suspension frame for SpeechSegmenter.processAudio. Its invokeSuspend stores the resumed result,
 * sets label's sign bit to mark a resume and calls processAudio again with a null argument and
 * this frame.
 */
package app.voice;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ProcessAudioContinuation extends ContinuationImpl {

  public Object result;

  public int label;

  public SpeechSegmenter owner;

  public final SpeechSegmenter machine;

  public ProcessAudioContinuation(SpeechSegmenter receiver, Continuation completion) {
    super(completion);
    this.machine = receiver;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return machine.processAudio(null, this);
  }
}
