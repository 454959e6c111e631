/*
 * Holds the suspended state of VoiceController.dispatchNluCommands. Its fields keep the
 * controller, an iterator, two strings and a Long across a suspension. invokeSuspend stores the
 * resumed value, marks label and re-enters that method with null arguments and this object,
 * returning whatever the method returns.
 */
package app.voice;

import java.util.Iterator;

import app.llm.DrivingState;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class BatchContinuation extends ContinuationImpl {
    public DrivingState reader;
    public Object result;
    public final VoiceController owner;
    public int label;
    public VoiceController savedController;
    public Iterator iterator;
    public String savedString;
    public String savedSecondString;
    public Long savedLong;

    public BatchContinuation(VoiceController voiceController, Continuation continuation) {
        super(continuation);
        this.owner = voiceController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object dispatchNluCommands = owner.dispatchNluCommands(null, null, null, this);
        return dispatchNluCommands;
    }
}
