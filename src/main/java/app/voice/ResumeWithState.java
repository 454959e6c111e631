/*
 * Suspension frame for VoiceRequestHandler.speakReply that keeps an object, an int and a boolean
 * across suspension, besides the owner. Its invokeSuspend stores the resumed value, sets tag's
 * sign bit as a resume and re-enters speakReply.
 */
package app.voice;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ResumeWithState extends ContinuationImpl {

  public Object value;

  public int tag;

  public VoiceRequestHandler owner;

  public Object spilledValue;

  public int spilledInt;

  public boolean spilledFlag;

  public final VoiceRequestHandler machine;

  public ResumeWithState(VoiceRequestHandler receiver, Continuation completion) {
    super(completion);
    this.machine = receiver;
  }

  @Override
  public final Object invokeSuspend(Object value) {
    this.value = value;
    this.tag |= Integer.MIN_VALUE;
    return machine.speakReply(null, this);
  }
}
