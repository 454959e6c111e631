/*
 * Carries the suspended state for WidgetController.updateButtonIcon and resumes that call.
 */
package app.widget;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class ControllerContinuation extends ContinuationImpl {
	public Function0 action;
	public Function2 block;
	public int bounds;
	public final WidgetController controller;
	public Object input;
	public Function1 onDone;
	public Object result;

	public ControllerContinuation(WidgetController owner, Continuation continuation) {
		super(continuation);
		this.controller = owner;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// Setting the sign bit of bounds follows Kotlin's coroutine convention for marking a
		// resumption, so updateButtonIcon is re-entered with this continuation rather than started
		// as a fresh call.
		this.bounds |= Integer.MIN_VALUE;
		return controller.updateButtonIcon(null, null, null, null, false, this);
	}
}
