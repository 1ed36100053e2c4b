// Stands in for Compose's ComposeView, setContent and window recomposer: the host runs the root content through a composer and
// shows the views it built; a state write re-runs the content and replaces the views. Effects run in the host's scope.
package unnamed

import android.app.Activity
import android.content.ContentResolver
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import com.elvovia.gateway.R
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** Shows [content] in this activity. */
fun Activity.setContent(content: Function2<Any?, Any?, Any?>) = setContentView(ComposeView(this).also { it.content = content })

class ComposeView(context: android.content.Context) : FrameLayout(context) {
  var content: Function2<Any?, Any?, Any?>? = null
  private val slots = HashMap<Long, ArrayList<Any?>>()
  private val durationScale = ComposeState()
  private var recomposer: CompositionLoop? = null

  /** The scope the content's effects run in while the view is shown: main thread, frame clock, duration scale. */
  var scope: CoroutineScope = MainScope()
    private set

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    val loop = CompositionLoop(this)
    recomposer = loop
    setTag(R.id.androidx_compose_ui_view_composition_context, loop)
    scope = CoroutineScope(SupervisorJob() + Dispatchers.Main + AndroidUiFrameClock(Choreographer.getInstance()) + durationScale)
    scope.launch(start = CoroutineStart.UNDISPATCHED) {
      viewCompositionCoroutine(0, AnimationScaleFlow(context.contentResolver), durationScale)
    }
    scope.launch(start = CoroutineStart.UNDISPATCHED) { viewCompositionCoroutine(1, loop, this@ComposeView) }
    render()
  }

  override fun onDetachedFromWindow() {
    recomposer?.cancel()
    scope.cancel()
    super.onDetachedFromWindow()
  }

  /** Runs the root content anew and replaces the shown views with the ones it built; a focused text field stays focused. */
  fun render() {
    val root = LayoutNode()
    val composer = UiComposerImpl(this, slots, root)
    content?.invoke(composer, 0)
    composer.finish()
    val focused = findFocus() as? EditText
    val fieldIndex = fields(this).indexOf(focused)
    removeAllViews()
    root.children.forEach(::addView)
    fields(this).getOrNull(fieldIndex)?.let { it.requestFocus(); it.setSelection(minOf(focused!!.selectionEnd, it.length())) }
  }

  private fun fields(view: View): List<EditText> =
    if (view is EditText) listOf(view) else (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { fields(g.getChildAt(it)) } }.orEmpty()
}

/** Compose's LaunchedEffect: runs the block in the host's scope, anew (the last run cancelled) whenever its key changes. */
object Effects {
  private class Running(val key: Any?, val job: Job)

  @JvmStatic fun launched(composer: Composer, key: Any?, block: Function2<Any?, Any?, Any?>) {
    val c = composer as ComposerImpl
    val running = c.rememberedValue() as? Running
    if (running != null && running.key == key) return
    running?.job?.cancel()
    @Suppress("UNCHECKED_CAST")
    c.updateRememberedValue(Running(key, c.host.scope.launch { (block as suspend CoroutineScope.() -> Unit)(this) }))
  }
}

enum class RecomposerState { ShutDown, Idle }

/** Compose's Recomposer: re-renders its host on the main thread after a state write, once per batch of writes. */
class CompositionLoop(private val host: ComposeView) {
  val state = MutableStateFlow(RecomposerState.Idle)
  private val pending = AtomicBoolean()

  init {
    running += this
  }

  fun invalidate() {
    if (pending.compareAndSet(false, true)) {
      Handler(Looper.getMainLooper()).post {
        pending.set(false)
        if (state.value != RecomposerState.ShutDown) host.render()
      }
    }
  }

  fun cancel() {
    running -= this
    state.value = RecomposerState.ShutDown
  }

  companion object {
    private val running = CopyOnWriteArraySet<CompositionLoop>()

    @JvmStatic
    fun invalidateAll() = running.forEach { it.invalidate() }
  }
}

object ViewTags {
  fun compositionContextOf(view: View): Any? = view.getTag(R.id.androidx_compose_ui_view_composition_context)
}

object FlowOps {
  suspend fun awaitFirst(flow: Flow<*>, predicate: StatePredicate): Any? =
    @Suppress("UNCHECKED_CAST")
    flow.first { (predicate as suspend (Any?) -> Any?).invoke(it) == true }
}

/** The suspend predicate (state) -> Boolean; kind 0 asks whether the recomposer has shut down. */
class StatePredicate(arity: Int = 2, completion: Continuation<Any?>? = null, val kind: Int = 0) : SuspendingLambda(arity, completion), Function2<Any?, Any?, Any?> {
  private var value: Any? = null

  override fun invoke(o: Any?, o1: Any?): Any? = (create(o1 as Continuation<Any?>, o) as StatePredicate).invokeSuspend(Unit)

  override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> = StatePredicate(2, completion, kind).also { it.value = value }

  override fun invokeSuspend(o: Any?): Any? = value == RecomposerState.ShutDown
}

/** A hot flow that never completes. */
interface EventFlow {
  suspend fun collect(c: StateCollector): Nothing

  /** The same name as a drag's delta stream (DragDeltas): each delta to [callback], taking its continuation. */
  fun collect(callback: PairedCallback, c: Any?): Any? = throw UnsupportedOperationException("no delta stream")
}

/** The system animator duration scale (Settings.Global), emitted again whenever the setting changes. */
class AnimationScaleFlow(private val resolver: ContentResolver) : EventFlow {
  private fun read() = Settings.Global.getFloat(resolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f)

  override suspend fun collect(c: StateCollector): Nothing {
    val flow = MutableStateFlow(read())
    val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
      override fun onChange(selfChange: Boolean) {
        flow.value = read()
      }
    }
    resolver.registerContentObserver(Settings.Global.getUriFor(Settings.Global.ANIMATOR_DURATION_SCALE), false, observer)
    try {
      flow.collect(c)
    } finally {
      resolver.unregisterContentObserver(observer)
    }
  }
}

/** Writes each emitted value into its state; kind 2 is the duration scale. */
class StateCollector(val state: ComposeState, val kind: Int) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    state.scaleFactor = value as Float
  }
}

/** Compose's MotionDurationScale. */
interface DurationScale : CoroutineContext.Element {
  val scaleFactor: Float

  override val key: CoroutineContext.Key<*>
    get() = ContextKeys.DURATION_SCALE
}

class ComposeState : DurationScale {
  @Volatile
  override var scaleFactor = 1f
}

object ContextKeys {
  val DURATION_SCALE = object : CoroutineContext.Key<DurationScale> {}
  val INTERCEPTOR = kotlin.coroutines.ContinuationInterceptor

  /** InfiniteAnimationPolicy's key: with it in the context, infinite animations are not run. */
  val FRAME_GUARD = object : CoroutineContext.Key<CoroutineContext.Element> {}
}
