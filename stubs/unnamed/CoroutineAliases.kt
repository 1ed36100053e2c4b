// Stands in for kotlin.coroutines / kotlinx.coroutines types under the names the decompiled Kotlin files use.
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

typealias ContinuationHandle = Continuation<Any?>
typealias Resumable = Continuation<Any?>
typealias SuspendBlock = SuspendingLambda
typealias TwoArgFunction = Function2<Any?, Any?, Any?>
typealias TwoArgCallable = Function2<Any?, Any?, Any?>
typealias CoroutineScopeHandle = CoroutineScope
typealias sv = CoroutineScope
typealias DispatcherPool = kotlinx.coroutines.Dispatchers
