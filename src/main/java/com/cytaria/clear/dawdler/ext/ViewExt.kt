/*
 * Lambda shorthand for setOnClickListener; each call replaces the view's previous listener.
 */
package com.cytaria.clear.dawdler.ext

import android.view.View

fun View.click(action: (View) -> Unit) = setOnClickListener(action)
