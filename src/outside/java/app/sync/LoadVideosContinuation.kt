/*
 * Resumption record for CoroutineUtils.loadVideos: when resumed, it stores the result and
 * re-enters loadVideos with itself.
 */
package app.sync

import app.coroutines.CoroutineContinuation
import app.game.AppStartFlow
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class LoadVideosContinuation(
    completion: CoroutineContinuation<Any?>?
) : ContinuationImpl(completion) {
    lateinit var source: AppStartFlow
    lateinit var stateRef: Ref.ObjectRef<*>
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks this entry as a resumption.
        this.label = label or Int.MIN_VALUE
        return CoroutineUtils.loadVideos(null, null, this)
    }

}
