package com.elvovia.gateway.ui

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.elvovia.gateway.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.MultiStepCoroutine
import unnamed.MutableValueState
import unnamed.asBlock

/** The compose screen: a recipient, a message and Send, which sends from this phone (MultiStepCoroutine case 2). */
class ComposeActivity : Activity() {
    private val scope = MainScope()
    private val to = MutableValueState("")
    private val body = MutableValueState("")
    private val sending = MutableValueState(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val column = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        column.addView(field(R.string.compose_to, to))
        column.addView(field(R.string.compose_body, body))
        column.addView(Button(this).apply {
            setText(R.string.compose_send)
            setOnClickListener {
                if (sending.value == true) return@setOnClickListener
                sending.value = true
                scope.launch { MultiStepCoroutine(this@ComposeActivity, to, body, sending, null, 2).asBlock()(this) }
            }
        })
        setContentView(column)
    }

    private fun field(hint: Int, state: MutableValueState) = EditText(this).apply {
        setHint(hint)
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) = state.setValue(s.toString())
        })
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
