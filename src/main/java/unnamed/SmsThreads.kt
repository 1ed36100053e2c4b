package unnamed

import android.content.ContentValues
import android.content.Context
import android.provider.Telephony.Sms
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** One SMS of the phone's store; in the thread list, the latest of its conversation. */
class SmsItem(@JvmField val threadId: Long, @JvmField val address: String, @JvmField val body: String, @JvmField val date: Long, @JvmField val outgoing: Boolean)

/** The phone's conversations, read from and written to the SMS content provider. */
object SmsThreads {
    private fun read(context: Context, where: String?, args: Array<String>?, order: String): List<SmsItem> = runCatching {
        context.contentResolver.query(Sms.CONTENT_URI, arrayOf(Sms.THREAD_ID, Sms.ADDRESS, Sms.BODY, Sms.DATE, Sms.TYPE), where, args, order)!!.use { c ->
            generateSequence { if (c.moveToNext()) SmsItem(c.getLong(0), c.getString(1).orEmpty(), c.getString(2).orEmpty(), c.getLong(3), c.getInt(4) != Sms.MESSAGE_TYPE_INBOX) else null }.toList()
        }
    }.getOrDefault(emptyList())

    /** The latest message of each conversation, newest first; empty without the SMS permission. */
    fun threads(context: Context) = read(context, null, null, "${Sms.DATE} DESC").distinctBy { it.threadId }

    fun messages(context: Context, threadId: Long) = read(context, "${Sms.THREAD_ID}=?", arrayOf(threadId.toString()), "${Sms.DATE} ASC")

    /** Records a message this app sent in the conversation, as the default SMS app keeps the store. */
    fun saveSent(context: Context, thread: SmsItem, body: String) = runCatching {
        context.contentResolver.insert(Sms.Sent.CONTENT_URI, ContentValues().apply {
            put(Sms.THREAD_ID, thread.threadId)
            put(Sms.ADDRESS, thread.address)
            put(Sms.BODY, body)
            put(Sms.DATE, System.currentTimeMillis())
            put(Sms.TYPE, Sms.MESSAGE_TYPE_SENT)
        })
    }
}

/** A phone number or address for display. */
object ii0 {
    @JvmStatic fun G(address: String) = MaterialUiUtils.isolated(address)
}

/** The thread list: a tappable card per conversation (its address, time and latest message) that opens it. */
class ThreadListContent(@JvmField val threads: List<*>, @JvmField val onOpenThread: Function1<Any?, Any?>) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? {
        val c = p as Composer
        for (t in threads as List<SmsItem>) {
            MaterialUiUtils.CardContainer(null, null, { onOpenThread.invoke(t) }, block(c) {
                text(c, "${ii0.G(t.address)} · ${MessagesScreenKt.formatTimestamp(t.date)}", colors(c).heading(), TextStyles.title)
                text(c, t.body, colors(c).body(), TextStyles.body)
            }, c, 3072, 3)
            Layouts.spacer(c, ModifierSteps.height(null, 10f))
        }
        return Unit
    }
}

/** The conversation: a card per message, tinted for the ones this phone sent, with its time. */
class MessageListContent(@JvmField val messages: List<*>, @JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? {
        val c = p as Composer
        for (m in messages as List<SmsItem>) {
            MaterialUiUtils.CardContainer(null, if (m.outgoing) em(colors(c).action()) else null, null, block(c) {
                text(c, m.body, colors(c).heading(), TextStyles.body)
                text(c, MessagesScreenKt.formatTimestamp(m.date), colors(c).subtle(), TextStyles.label)
            }, c, 3072, if (m.outgoing) 5 else 7)
            Layouts.spacer(c, ModifierSteps.height(null, 10f))
        }
        return Unit
    }
}

/** The send button: sends a draft that is not blank. */
class SendClick(@JvmField val draft: String, @JvmField val onSend: Function0<Any?>) : Function0<Any?> {
    override fun invoke(): Any? = if (draft.isBlank()) Unit else onSend.invoke()
}

/** Kind 20 (an effect keyed by the message count): brings the newest message into view. */
class ScrollEffect(@JvmField val messages: List<*>, @JvmField val state: qo0, completion: Any?, @JvmField val kind: Int) : Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        suspend { if (messages.isNotEmpty()) state.scrollToItem(messages.size - 1) }.startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)
}

/** The messages screen's restart: the same call again. */
class MessagesScreenRestart(val list: List<*>, val loading: Boolean, val onOpen: Function1<Any?, Any?>, val onNew: Function0<Any?>, val onBack: Function0<Any?>, val changed: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? = MessagesScreenKt.MessagesScreen(list, loading, onOpen, onNew, onBack, composer as Composer, this.changed or 1)
}

class ThreadScreenRestart(val address: String, val list: List<*>, val draft: String, val onDraft: Function1<Any?, Any?>, val onSend: Function0<Any?>, val onBack: Function0<Any?>,
    val changed: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? =
        MessagesScreenKt.ThreadScreen(address, list, draft, onDraft, onSend, onBack, composer as Composer, this.changed or 1)
}
