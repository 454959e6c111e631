/*
 * Suspension frame for RuleMatcher.findVoiceRuleId that keeps a String across suspension. Its
 * invokeSuspend stores the result, sets label's sign bit as a resume and re-enters findVoiceRuleId
 * with this frame.
 */
package app.voice;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ResumeWithString extends ContinuationImpl {

  public Object result;

  public int label;

  public String s;

  public final RuleMatcher machine;

  public ResumeWithString(RuleMatcher receiver, Continuation completion) {
    super(completion);
    this.machine = receiver;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return machine.findVoiceRuleId(null, this);
  }
}
