/*
 * A predicate over Result values that stays true for every value, ordinary failures included, and
 * turns false only when the failure is CompletionSignal.
 */
package flow.combine

import app.coroutine.CoroutineContextHolder
import app.function.SuspendFunction2
import kotlin.coroutines.Continuation

public class ExceptionCheckLambda(
    arity: Int,
    completion: Continuation<Any?>?,
) : CoroutineContextHolder(arity, completion),
    SuspendFunction2<Any?, Any?> {

    // True until the completion signal arrives.
    override suspend fun invoke(result: Any?): Any? {
        return (result as Result<Any?>).exceptionOrNull() != CompletionSignal
    }
}
