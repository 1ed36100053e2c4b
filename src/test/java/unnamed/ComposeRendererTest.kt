package unnamed

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import com.elvovia.gateway.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

@RunWith(RobolectricTestRunner::class)
class ComposeRendererTest {
  /** A node as the screens emit one: start, create, the four setters, the children, end. */
  private fun node(c: ComposerImpl, policy: nu0, children: () -> Unit) {
    c.startNode()
    c.createNode(ComposeNodes.CONSTRUCTOR)
    Layouts.set(c, ComposeNodes.SET_MEASURE_POLICY, policy)
    Layouts.set(c, ComposeNodes.SET_LOCALS, null)
    Layouts.set(c, ComposeNodes.SET_KEY_HASH, c.compoundKeyHash)
    Layouts.set(c, ComposeNodes.SET_MODIFIER, Modifiers.EMPTY)
    children()
    c.end(true)
  }

  private fun text(s: String, c: ComposerImpl) =
    TextComposables.text(s, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, null, c, 0, 0, 65530)

  @Test
  fun bodyShowsItsViewsAClickRunsItsCallbackAndAStateWriteReRenders() {
    val toggles = mutableListOf<Any?>()
    val controller = Robolectric.buildActivity(Activity::class.java).setup()
    controller.get().setContent { composer, _ ->
      val c = composer as ComposerImpl
      c.startReplaceGroup(7)
      var remembered = c.rememberedValue()
      if (remembered === ComposerEmpty.EMPTY) {
        remembered = StateFactory.mutableState("", SharedObjects.STRUCTURAL)
        c.updateRememberedValue(remembered)
      }
      val name = remembered as MutableValue
      node(c, ColumnPolicies.columnPolicy(null, c, 0)) {
        text("Hello ${name.value}", c)
        node(c, RememberHelper.rowPolicy(null, null, c, 0)) {
          Widgets.button(c, "Greet", null, true) { name.value = "world" }
          androidx.compose.material3.a.a(name.value != "", object : Function1<Any?, Any?> {
            override fun invoke(p: Any?): Any? = toggles.add(p)
          }, null, false, null, c, 0)
        }
        Widgets.textField(c, name.value as String, object : Function1<Any?, Any?> {
          override fun invoke(p: Any?): Any? = p.also { name.value = it }
        }, null, true, "name")
      }
      c.end(false)
    }
    val host = controller.get().window.decorView
    val view = host.all().filterIsInstance<ComposeView>().single()
    val column = view.getChildAt(0) as LinearLayout
    assertEquals(LinearLayout.VERTICAL, column.orientation)
    assertEquals(LinearLayout.HORIZONTAL, (column.getChildAt(1) as LinearLayout).orientation)
    assertEquals("Hello ", (column.getChildAt(0) as TextView).text.toString())

    host.all().filterIsInstance<Button>().single { it.text == "Greet" }.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals("Hello world", (view.all()[2] as TextView).text.toString())
    val switch = host.all().filterIsInstance<Switch>().single()
    assertTrue(switch.isChecked)
    switch.performClick()
    assertEquals(listOf<Any?>(false), toggles)

    host.all().filterIsInstance<EditText>().single().apply { requestFocus() }.setText("Ann")
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals("Hello Ann", (view.all()[2] as TextView).text.toString())
    assertTrue(host.all().filterIsInstance<EditText>().single().isFocused)

    assertTrue(ViewTags.compositionContextOf(view) is CompositionLoop)
    controller.pause().stop().destroy()
    shadowOf(Looper.getMainLooper()).idle()
    assertNull(view.getTag(R.id.androidx_compose_ui_view_composition_context))
  }

  @Test
  fun textToolbarMenuShowsPlatformLabelsAndStringLookupsGoThroughTheComposer() {
    var copied = 0
    val menu = ContentList()
    ContentList.addEntry(menu, TextToolbarLabelFunction(2), true) { copied++ }
    ContentList.addEntry(menu, TextToolbarLabelFunction(3), false) { copied += 10 }
    val strings = mutableListOf<String>()
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    activity.setContent { c, _ ->
      menu.render(null, c as Composer, 0)
      strings += TextViewHelper.getString(c, R.string.app_name)
      strings += TextViewHelper.formatString(R.string.step_eyebrow, arrayOf(9, 9, "Connected"), c)
      strings += TextViewHelper.formatQuantityString(R.plurals.console_numbers, 2, arrayOf(2), c)
    }
    val rows = activity.window.decorView.all().filterIsInstance<ComposeView>().single().all().filterIsInstance<TextView>()
    assertEquals(listOf("Copy", "Paste"), rows.map { it.text.toString() })
    rows.forEach { it.performClick() }
    assertEquals(1, copied)
    assertEquals(listOf(activity.getString(R.string.app_name), "Step 9 of 9 · Connected", "2 numbers"), strings)
  }
}
