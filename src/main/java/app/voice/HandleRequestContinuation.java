/*
 * Suspension frame for VoiceRequestHandler.handleRequest that holds the resumed result, the state
 * label and a saved owner between suspensions. Its invokeSuspend stores the result, sets label's
 * sign bit to mark a resume and re-enters handleRequest with this frame.
 */
package app.voice;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class HandleRequestContinuation extends ContinuationImpl {

  public Object result;

  public int label;

  public VoiceRequestHandler owner;

  public final VoiceRequestHandler machine;

  public HandleRequestContinuation(VoiceRequestHandler receiver, Continuation completion) {
    super(completion);
    this.machine = receiver;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return machine.handleRequest(null, this);
  }
}
