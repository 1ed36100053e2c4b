package unnamed

import com.elvovia.gateway.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Sends the feedback text in the background, then writes the outcome back onto the
 *  sheet currently shown by the activity. Unless the send failed or the feedback came
 *  from the console, the growth card is dismissed as well. */
suspend fun sendFeedback(
  activity: MainActivity,
  snapshot: FeedbackSheet,
  text: String
) {
  val result = withContext(Dispatchers.IO, FeedbackSendTask(null, snapshot, activity, text)) as AgentApi.FeedbackStatus
  // The sheet is reread after the send because it may have been closed, and a closed sheet stays
  // null.
  val sheet = activity.feedbackSheet
  activity.feedbackSheet = if (sheet != null) {
    sheet.copy(
      sendState = when (result) {
        AgentApi.FeedbackStatus.SENT -> SendState.SENT
        AgentApi.FeedbackStatus.RATE_LIMITED -> SendState.LIMITED
        AgentApi.FeedbackStatus.FAILED -> SendState.FAILED
      }
    )
  } else {
    null
  }
  // Rate-limited sends also dismiss the card; only a failure or console feedback keeps it.
  if (result != AgentApi.FeedbackStatus.FAILED && snapshot.source != FeedbackSource.CONSOLE) {
    activity.growthCardDismissed = true
    activity.growthCard = null
  }
}
