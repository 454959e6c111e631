/*
 * Suspension frame for AsrManager.initialize that holds the resumed result, the state label, the
 * owner and a Mutex across suspension. Its invokeSuspend records the result, marks a resume in
 * label's sign bit and re-enters initialize with this frame.
 */
package app.voice;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;
import kotlin.coroutines.Continuation;

public final class InitializeContinuation extends ContinuationImpl {

  public Object result;

  public int label;

  public Mutex pending;

  public AsrManager owner;

  public final AsrManager machine;

  public InitializeContinuation(AsrManager receiver, Continuation completion) {
    super(completion);
    this.machine = receiver;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return machine.initialize(this);
  }
}
