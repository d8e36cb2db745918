/*
 * A singleton function object that registers a timeout clause with a select. A zero or negative
 * timeout completes the select at once; any other timeout is scheduled, and the handle is kept so
 * the select can cancel it.
 */
package app.selects

import callbacks.SelectRegistration
import concurrency.EventLoopHolder
import concurrency.TimeoutScheduler
import contexts.SelectStateKey
import kotlin.jvm.internal.j_2

public object RegisterSelectFunction :
    j_2(3, SelectTimeoutClause::class.java, "register", "register(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V", 0),
    (SelectTimeoutClause, SelectInstance<*>, Any?) -> Unit {

    override fun invoke(timeoutClause: SelectTimeoutClause, select: SelectInstance<*>, param: Any?) {
        val selectImpl = select as SelectImplementation<*>
        val timeMillis = timeoutClause.timeMillis
        // A timeout of 0L, for example, sets the result to Unit right away and schedules nothing.
        if (timeMillis <= 0L) {
            selectImpl.result = Unit
            return
        }
        val delay = SelectRegistration(select, 2, timeoutClause)
        val stateHolder = selectImpl.stateHolder
        // Falls back to the shared scheduler when the context has none.
        val scheduler = (stateHolder.get(SelectStateKey) as? TimeoutScheduler) ?: EventLoopHolder
        // The handle is stored on the select so that the pending timeout can be disposed later.
        selectImpl.disposableHandle = scheduler.invokeOnTimeout(timeMillis, delay, stateHolder)
    }
}
