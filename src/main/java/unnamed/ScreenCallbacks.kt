package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.delay

/** Mode 1: copies value under label through onCopy(label, value). */
class ClickListener(@JvmField val onCopy: Function2<Any?, Any?, Any?>, @JvmField val label: String, @JvmField val value: String, @JvmField val mode: Int) : Function0<Any?> {
    override fun invoke(): Any? = onCopy.invoke(label, value)
}

/** Mode 1: a line switch's new state goes to onToggle(line, checked). */
class ConsoleTransform(@JvmField val mode: Int, @JvmField val onToggle: Function2<Any?, Any?, Any?>, @JvmField val line: RemoteConsole) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? = onToggle.invoke(line, p)
}

/** Mode 0: a click that does nothing. */
class DismissHandler(@JvmField val mode: Int) : Function0<Any?> {
    override fun invoke(): Any? = Unit
}

/** Modes 1 and 2: the console's disconnect and the dedicated card's release, each taking a second tap while armed; modes 0 and 8: first(second). */
class BoundCallback(@JvmField val mode: Int, @JvmField val first: Any?, @JvmField val second: Any?) : Function0<Any?> {
    override fun invoke(): Any? {
        if (mode == 1 || mode == 2) {
            val armed = second as MutableValue
            if (armed.value == true) (if (mode == 1) first as Function0<Any?> else (first as UpdateActions).releaseDedicated).invoke() else armed.value = true
        } else {
            (first as Function1<Any?, Any?>).invoke(second)
        }
        return Unit
    }
}

/** Mode 1 (an effect keyed by the armed state): an armed two-tap action disarms after a few seconds. */
class StateEffect(@JvmField val state: MutableValue, completion: Any?, @JvmField val mode: Int) : Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? = suspend {
        if (state.value == true) {
            delay(4_000)
            state.value = false
        }
    }.startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)
}

/** Selects connect tab index. */
class wq(@JvmField val index: Int, @JvmField val state: SelectedTabState) : Function0<Any?> {
    override fun invoke(): Any? = Unit.also { state.value = index }
}

/** Modes 2 and 7: runs target. */
open class ko(@JvmField val target: Function0<Any?>, @JvmField val mode: Int) : Function0<Any?> {
    override fun invoke(): Any? = target.invoke()
}
