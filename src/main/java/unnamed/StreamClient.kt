package unnamed

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject

/** How a stream connection ended: the refused upgrade's status, the close code, the error, how long it lasted. */
class StreamOutcome(val httpStatus: Int?, val closeCode: Int?, val error: String?, val durationMs: Long?)

/**
 * The server's event stream, a WebSocket carrying wake hints: `{"type":"wake","sim_id":"…"}` for one SIM,
 * `{"type":"wake_all"}` for every SIM.
 */
class StreamClient {
    @Volatile private var socket: WebSocket? = null

    /** Holds one connection until it ends; blocking. */
    fun run(url: String, headers: Map<String, String>, pingIntervalMs: Long, onOpen: () -> Unit, onWake: (Wake) -> Unit): StreamOutcome {
        val client = OkHttpClient.Builder().pingInterval(pingIntervalMs, TimeUnit.MILLISECONDS).build()
        val request = Request.Builder().url(url).apply { headers.forEach { (k, v) -> header(k, v) } }.build()
        val ended = CountDownLatch(1)
        var outcome = StreamOutcome(null, null, null, null)
        var openedAt = 0L
        fun end(status: Int?, code: Int?, error: String?) {
            if (ended.count == 0L) return
            outcome = StreamOutcome(status, code, error, if (openedAt > 0L) System.currentTimeMillis() - openedAt else null)
            ended.countDown()
        }
        socket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                openedAt = System.currentTimeMillis()
                onOpen()
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                val o = try { JSONObject(text) } catch (_: Exception) { return }
                when (o.optString("type")) {
                    "wake_all" -> onWake(WakeAll)
                    "wake" -> o.optString("sim_id").ifEmpty { null }?.let { onWake(WakeSender(it)) }
                }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(1000, null)
                end(null, code, null)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) =
                end(response?.code, null, t.javaClass.simpleName)
        })
        ended.await()
        socket = null
        client.dispatcher.executorService.shutdown()
        client.connectionPool.evictAll()
        return outcome
    }

    /** Closes the current connection, if any, and makes [run] return. */
    fun disconnect() {
        socket?.cancel()
    }
}
