/*
 * Mode 0 first collects the flow into a state, then waits for a matching recomposer state.
 */
package unnamed

import android.view.View
import com.elvovia.gateway.R

internal suspend fun viewCompositionCoroutine(mode: Int, owner: Any, argument: Any) {
    if (mode == 0) {
        (owner as EventFlow).collect(StateCollector(argument as ComposeState, 2))
    }
    val recomposer = owner as CompositionLoop
    val rootView = argument as View
    try {
        FlowOps.awaitFirst(recomposer.state, StatePredicate(2, null, 0))
    } finally {
        // Runs even on cancellation, and clears the tag only if it still names this recomposer, so
        // a tag set to another context is kept.
        if (ViewTags.compositionContextOf(rootView) == recomposer) {
            rootView.setTag(R.id.androidx_compose_ui_view_composition_context, null)
        }
    }
}
