/*
 * Suspension frame for AsrManager.tryInitialize. Its invokeSuspend stores the result, flags a
 * resume in label's sign bit and re-enters tryInitialize, passing COROUTINE_SUSPENDED straight
 * back and putting any finished value through i3.j.box first.
 */
package app.voice;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;

public final class ResumeWrapped extends ContinuationImpl {

  public Object result;

  public int label;

  public final AsrManager host;

  public ResumeWrapped(AsrManager receiver, Continuation completion) {
    super(completion);
    this.host = receiver;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    Object value = host.tryInitialize(null, this);
    return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : i3.j.box(value);
  }
}
