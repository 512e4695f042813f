/*
 * Starts WHAActivity3 with the key, title and type that its getBundleExtras reads back. It also
 * defines a page-load callback interface with a do-nothing default implementation.
 */
package com.cytaria.clear.dawdler.ui.wb

import android.content.Context
import android.content.Intent

object WebHHelper {
    const val ARG_URL = "url"
    const val ARG_TITLE = "title"
    const val ARG_TYPE = "type"
    const val VIP_URL = "https://links.example/app?version=0.3"
    /**
     * type defaults to 0, which makes the activity refresh the agreement config before loading.
     */
    fun showWeb1(context: Context, url: String?, title: String?,type:Int = 0) {
        context.startActivity(Intent().apply {
            putExtra(ARG_URL, url)
            putExtra(ARG_TITLE, title)
            putExtra(ARG_TYPE, type)
            setClass(context, WHAActivity3::class.java)
        })
    }

    interface WebLoadCallBack {
        fun loadComplete(url: String)
        fun loadError(url: String)
        fun loadBefore(url: String)
    }

    /**
     * Every method is empty, so a subclass can override only the events it needs.
     */
    class SimpleWebLoadCallBack : WebLoadCallBack {
        override fun loadComplete(url: String) {
        }

        override fun loadError(url: String) {
        }

        override fun loadBefore(url: String) {
        }

    }
}
