package com.cytaria.clear.dawdler.util

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView

/**
 * Builds a TextView's text piece by piece; each style applies to the piece appended last, and
 * create() sets the whole text on the view.
 */
class LRSpanUtils private constructor(private val view: TextView) {
    private val builder = SpannableStringBuilder()
    private var start = 0

    fun append(text: CharSequence) = apply {
        start = builder.length
        builder.append(text)
    }

    fun setForegroundColor(color: Int) = apply {
        builder.setSpan(ForegroundColorSpan(color), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun setBold() = apply {
        builder.setSpan(StyleSpan(Typeface.BOLD), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun create(): SpannableStringBuilder {
        view.text = builder
        return builder
    }

    companion object {
        @JvmStatic
        fun with(view: TextView) = LRSpanUtils(view)
    }
}
