// Stands in for Compose foundation's semantics scrollBy(offset) under its obfuscated holder name: scrolls at once, gives the offset consumed.
package androidx.compose.foundation.gestures

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import unnamed.NestedScope
import unnamed.ScrollingLogic
import unnamed.u11

object a {
  @JvmStatic fun a(logic: ScrollingLogic, value: Long, cont: Continuation<Any?>): Any? =
    suspend { u11(logic.a_2.scroll { NestedScope(logic, it).scrollBy(value) }) }.startCoroutineUninterceptedOrReturn(cont)
}
