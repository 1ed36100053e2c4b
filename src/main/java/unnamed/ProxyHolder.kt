/*
 * Holds one delegate whose type is fixed by the integer kind, and offers many unrelated operations
 * around it. Constructors choose the kind and build or store the delegate; methods that use it
 * cast it to the type they expect, so calling one on a holder of another kind throws
 * ClassCastException. State is shared only through delegate: a multi-value map, a capped handled
 * list in SharedPreferences, a View for keyboard work, animation specs to forward to, or pointer
 * history across input events.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.profileinstaller.ProfileInstaller
import com.google.android.material.behavior.SwipeDismissBehavior
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps a single [delegate] object; [kind] tells which role the holder plays.
 */
class ProxyHolder :
  wt0,
  lb1,
  f70,
  p1,
  ha,
  j52 {
  /**
   * Set once by a constructor; decides which delegate type is held and which methods can work.
   */
  val kind: Int

  /**
   * Stays null after the (kind, unused) constructor.
   */
  var delegate: Any? = null

  constructor(kind: Int) {
    this.kind = kind
    // Unlisted kinds get an access-ordered LinkedHashMap, so iteration runs from least to most
    // recently accessed entry.
    delegate = when (kind) {
      7 -> if (Build.VERSION.SDK_INT >= 28) r91(0) else r91(1)
      8 -> ur0(null)
      14 -> LinkedHashSet<Any?>()
      16 -> {
        yk1.a
        gy0()
      }
      else -> LinkedHashMap<Any?, Any?>(0, 0.75f, true)
    }
  }

  constructor(delegate: Any?, kind: Int) {
    this.kind = kind
    this.delegate = delegate
  }

  constructor(kind: Int, unused: Boolean) {
    this.kind = kind
  }

  constructor(density: uy) {
    kind = 19
    val baseValue = ms1.a
    val spec = w60(0)
    spec.a = baseValue
    val scale = density.a()
    x60.a
    spec.b = scale * 386.0878f * 160.0f * 0.84f
    delegate = spec
  }

  constructor(context: Context) {
    kind = 5
    // Mode 0 is MODE_PRIVATE; readHandledMap, saveHandled and readWorkManagerState use this store.
    delegate = context.applicationContext.getSharedPreferences("elvovia_missed_calls", 0)
  }

  constructor(view: View) {
    kind = 18
    // API 30 and newer get a bs1; older versions get a kind-17 holder around the view.
    if (Build.VERSION.SDK_INT >= 30) {
      val compat = bs1(view, 17)
      compat.f = view
      delegate = compat
    } else {
      delegate = ProxyHolder(view, 17)
    }
  }

  constructor(factory: r42) {
    kind = 21
    // Cached pool: no core threads, no upper limit, 60 s idle timeout; SynchronousQueue holds no
    // tasks, so each submit reuses an idle thread or starts a new one.
    delegate = ThreadPoolExecutor(
      0,
      Int.MAX_VALUE,
      60L,
      TimeUnit.SECONDS,
      SynchronousQueue<Runnable>(),
      factory
    )
  }

  constructor(ratio: Float, rate: Float, threshold: ga?) {
    kind = 27
    val animations: Any
    // Without a threshold, a single kind-25 holder supplies one spec with threshold 0.01f.
    if (threshold != null) {
      val perDimension = ea0()
      animations = perDimension
      // One spec per vector dimension, each with that dimension's threshold.
      perDimension.d = (0 until threshold.b()).map { index -> b70(ratio, rate, threshold.a(index)) }
    } else {
      animations = ProxyHolder(ratio, rate)
    }
    delegate = bi(animations)
  }

  constructor(ratio: Float, rate: Float) {
    kind = 25
    delegate = b70(ratio, rate, 0.01f)
  }

  override fun a(): Boolean {
    delegate as bi
    return false
  }

  override fun b(start: ga, end: ga, velocity: ga): Long = (delegate as bi).b(start, end, velocity)

  override suspend fun c(collector: FlowCollector<Any?>) {
    // o() runs in finally, even if the delegate lambda throws or is cancelled.
    val safeCollector = mj1(collector, coroutineContext)
    try {
      @Suppress("UNCHECKED_CAST")
      (delegate as suspend (mj1) -> Any?).invoke(safeCollector)
    } finally {
      safeCollector.o()
    }
  }

  override fun d(view: View): Boolean {
    val behavior = delegate as SwipeDismissBehavior<*>
    if (behavior.r(view)) {
      q62.a
      // Layout direction 1 is RTL. Direction 0 under RTL or 1 under LTR slides the view left by
      // its width, else right; a 300 px LTR view with direction 1 moves by -300.
      val rtl = view.layoutDirection == 1
      val direction = behavior.d
      view.offsetLeftAndRight(
        if (direction == 0 && rtl || direction == 1 && !rtl) -view.width else view.width
      )
      view.alpha = 0.0f
      behavior.listener?.onDismiss(view)
      return true
    }
    return false
  }

  override fun g(time: Long, start: ga, end: ga, velocity: ga): ga =
    (delegate as bi).g(time, start, end, velocity)

  /**
   * The index is ignored; one spec serves every dimension.
   */
  override operator fun get(index: Int): z60 = when (kind) {
    25 -> delegate as b70
    else -> delegate as z60
  }

  override fun h(code: Int, data: Any?) {
    // Only the three failure codes are logged, with data cast to Throwable; every code reaches the
    // receiver.
    if ((code == ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND)
        || (code == ProfileInstaller.RESULT_IO_EXCEPTION)
        || (code == ProfileInstaller.RESULT_PARSE_EXCEPTION)) {
          Log.e("ProfileInstaller",
            getInstallResultDescription(code),
            data as Throwable?)
        }
    (delegate as ProfileInstallReceiver).setResultCode(code)
  }

  override fun j(time: Long, start: ga, end: ga, velocity: ga): ga =
    (delegate as bi).j(time, start, end, velocity)

  override fun k(start: ga, end: ga, velocity: ga): ga = (delegate as bi).k(start, end, velocity)

  fun noOp() {}

  /**
   * A key holds one value or a ky0 of several. A plain value is matched with equals; for a ky0 the
   * key is removed only when j removed the value and g() then returns true.
   */
  fun removeEntry(key: Any?, value: Any?): Boolean {
    val map = delegate as gy0
    val existing = map.e(key) ?: return false
    if (existing is ky0) {
      val removed = existing.j(value)
      if (removed && existing.g()) {
        map.g(key)
      }
      return removed
    }
    if (existing == value) {
      map.g(key)
      return true
    }
    return false
  }

  fun putHandled(key: Any?, value: Any?) {
    val map = delegate as gy0
    // A negative index is the complement of the slot to fill: -4 means slot 3.
    val index = map.d(key)
    val absent = index < 0
    val existing: Any? = if (absent) null else map.c[index]
    var stored = value
    // An existing ky0 gains value, a different single instance becomes a ky0 of both, and the same
    // instance stays as is.
    if (existing != null) {
      if (existing is ky0) {
        existing.a(value)
        stored = existing
      } else if (existing !== value) {
        // A second distinct value turns the slot into a set.
        val set = ky0()
        set.a(existing)
        set.a(value)
        stored = set
      } else {
        stored = existing
      }
    }
    if (absent) {
      val slot = index.inv()
      map.b[slot] = key
      map.c[slot] = stored
      return
    }
    map.c[index] = stored
  }

  fun removeValue(value: Any?) {
    val map = delegate as gy0
    val metadata = map.a
    // Each Long packs eight one-byte slot entries; with fewer than two words nothing is scanned.
    val lastIndex = metadata.size - 2
    if (lastIndex >= 0) {
      var group = 0
      while (true) {
        var word = metadata[group]
        // Skip groups whose eight slots are all empty or deleted.
        if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
          // 8 for groups before lastIndex, 7 for the last: (0).inv() is -1 and -1 ushr 31 is 1.
          val groupSize = 8 - ((group - lastIndex).inv() ushr 31)
          for (slot in 0 until groupSize) {
            // Only slots whose byte is below 128 are read.
            if ((word and 0xFFL) < 128L) {
              val index = (group shl 3) + slot
              val stored = map.c[index]
              val matches: Boolean
              // Single values must be the same instance, unlike the equals match in removeEntry.
              if (stored is ky0) {
                stored.j(value)
                matches = stored.g()
              } else {
                matches = stored === value
              }
              if (matches) {
                map.h(index)
              }
            }
            word = word shr 8
          }
          // Only the last group is shorter than 8, so the scan ends here.
          if (groupSize != 8) {
            return
          }
        }
        if (group == lastIndex) {
          return
        }
        group++
      }
    }
  }

  fun readHandledMap(): LinkedHashMap<String, Int> {
    // Tokens lacking a key before '=' or an integer code are skipped: "a=1;=2;b=x" gives {a=1}.
    val raw = (delegate as SharedPreferences).getString("handled", null)
    val map = LinkedHashMap<String, Int>()
    if (raw != null) {
      for (tok in raw.split(';')) {
        val eq = tok.indexOf('=')
        if (eq > 0) {
          tok.substring(eq + 1).toIntOrNull()?.let { map[tok.substring(0, eq)] = it }
        }
      }
    }
    return map
  }

  fun saveHandled(code: Int, key: String) {
    // Remove-then-put moves the key to the end, so the trim loop drops the oldest first; commit
    // writes synchronously.
    val map = LinkedHashMap(this.readHandledMap())
    map.remove(key)
    map[key] = code
    // Keep at most 40 entries, dropping the oldest first.
    while (map.size > 40) map.remove(map.keys.first())
    (delegate as SharedPreferences).edit().putString(
      "handled",
      map.entries.joinToString(";") { (k, value) -> "$k=$value" }
    ).commit()
  }

  fun hideKeyboard() {
    val view = delegate as View?
    if (view != null) {
      val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
      imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
  }

  fun requestFocusIfNeeded() {
    val host = delegate as View?
    if (host != null) {
      var target: View?
      if (!host.isInEditMode && !host.onCheckIsTextEditor()) {
        target = host.rootView.findFocus()
      } else {
        host.requestFocus()
        target = host
      }
      if (target == null) {
        target = host.rootView.findViewById<View>(android.R.id.content)
      }
      if (target != null && target.hasWindowFocus()) {
        target.post(ShowKeyboardTask(target, 0))
      }
    }
  }

  fun transformStates(
    event: ah0,
    view: b5
  ): ah0 {
    // Holds, per pointer id, the last state of pointers still down.
    val previous = delegate as ur0
    val pointers = event.d as List<*>
    val changes = ur0(pointers.size)
    for (i in 0 until pointers.size) {
      val data = pointers[i] as ba1
      val id = data.a
      val prior = previous.b(id) as aa1?
      val previousTime: Long
      val previousPosition: Long
      val previousDown: Boolean
      // An unseen pointer reports its current time and position as previous, and as not down.
      if (prior == null) {
        previousTime = data.b
        previousPosition = data.d
        previousDown = false
      } else {
        previousTime = prior.a
        previousDown = prior.c
        previousPosition = view.E(prior.b)
      }
      changes.e(
        z91(id, data.b, data.d, data.e, data.f, previousTime, previousPosition, previousDown, data.g, data.i, data.j, data.k),
        id
      )
      val down = data.e
      // Lifted pointers are forgotten, so the next press on that id starts fresh.
      if (down) {
        previous.e(aa1(data.b, data.c, down), id)
      } else {
        previous.f(id)
      }
    }
    return ah0(changes, event)
  }

  private fun getInstallResultDescription(result: Int): String {
    return when (result) {
      ProfileInstaller.RESULT_INSTALL_SUCCESS -> "RESULT_INSTALL_SUCCESS"
      ProfileInstaller.RESULT_ALREADY_INSTALLED -> "RESULT_ALREADY_INSTALLED"
      ProfileInstaller.RESULT_UNSUPPORTED_ART_VERSION -> "RESULT_UNSUPPORTED_ART_VERSION"
      ProfileInstaller.RESULT_NOT_WRITABLE -> "RESULT_NOT_WRITABLE"
      ProfileInstaller.RESULT_DESIRED_FORMAT_UNSUPPORTED -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
      ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
      ProfileInstaller.RESULT_IO_EXCEPTION -> "RESULT_IO_EXCEPTION"
      ProfileInstaller.RESULT_PARSE_EXCEPTION -> "RESULT_PARSE_EXCEPTION"
      ProfileInstaller.RESULT_INSTALL_SKIP_FILE_SUCCESS -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
      ProfileInstaller.RESULT_DELETE_SKIP_FILE_SUCCESS -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
      else -> ""
    }
  }


  fun setSelection(value: qy1, offset: Long, isStart: Boolean, adjustment: uk0) {
    val manager = delegate as jy1
    // Cursor when oz1.b accepts the result of jy1.a, otherwise Selection.
    manager.n(
      if (oz1.b(jy1.a(manager, value, offset, isStart, false, adjustment, false))) ad0.Cursor else ad0.Selection
    )
  }

  fun readWorkManagerState(): WmRecord? {
    val p = delegate as SharedPreferences
    // Null unless both keys exist, so the 0L defaults never surface.
    return if (p.contains("wm_id") && p.contains("wm_date")) {
      WmRecord(p.getLong("wm_id", 0L), p.getLong("wm_date", 0L))
    } else null
  }


}
