/*
 * True for null and for zero-length text; blank text counts as non-empty.
 */
package com.cytaria.clear.dawdler.util

object StringUtils {
    fun isEmpty(s: CharSequence?) = s == null || s.isEmpty()
}
