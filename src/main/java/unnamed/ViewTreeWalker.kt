/*
 * Walks a view tree as a restricted sequence coroutine: it yields the view itself, then, if the
 * view is a ViewGroup with children, hands the scope a ChildIterator over them. invoke builds a
 * copy through create, which keeps the scope in pending, and runs invokeSuspend. Each yield writes
 * the value or iterator, a scope state and nextStep = this into the scope, then returns
 * COROUTINE_SUSPENDED so the scope resumes this object at the next step.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

class ViewTreeWalker(private val view: View, continuation: Continuation<*>?) : SequenceBuilderBase(continuation), BinaryFunction {
    /**
     * 0 before the first step, 1 after yielding the view, 2 after handing over the children; any
     * other value fails in invokeSuspend.
     */
    private var state: Byte = 0
    private var pending: Any? = null

    override fun invoke(param1: Any?, param2: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val scope = param1 as SequenceScope<Any?>
        return (create(param2 as Continuation<*>, scope) as ViewTreeWalker).invokeSuspend(Unit)
    }

    override fun create(param1: Continuation<*>, param2: Any?): Continuation<*> {
        val walker = ViewTreeWalker(view, param1)
        walker.pending = param2
        return walker
    }

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(param1: Any?): Any? {
        val view = this.view
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        if (state.toInt() != 0) {
            if (state.toInt() != 1) {
                if (state.toInt() != 2) {
                    CommandDispatcher2.failIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                } else {
                    ResultKt.throwOnFailure(param1)
                    return Unit
                }
            } else {
                val scope = pending as SequenceScope<Any?>
                ResultKt.throwOnFailure(param1)
                if (view is ViewGroup) {
                    pending = null
                    // Set before suspending, so the resume after the children lands in the state 2
                    // branch and ends.
                    state = 2
                    // Hand the descendants of the group to the sequence
                    val children = ChildIterator(SourceIterator(view, 4.toByte()))
                    // An empty group yields nothing: outcome is Unit and the walk ends without
                    // suspending, as it does for a plain View.
                    val outcome: Any = if (!children.iterator.hasNext()) {
                        Unit
                    } else {
                        scope.nextIterator = children
                        scope.state = 2
                        scope.nextStep = this
                        suspended
                    }
                    if (outcome === suspended) {
                        return suspended
                    }
                }
            }
        } else {
            ResultKt.throwOnFailure(param1)
            val scope = pending as SequenceScope<Any?>
            pending = scope
            state = 1
            // Yield the view itself first
            scope.nextValue = view
            scope.state = 3
            scope.nextStep = this
            return suspended
        }

        return Unit
    }


}
