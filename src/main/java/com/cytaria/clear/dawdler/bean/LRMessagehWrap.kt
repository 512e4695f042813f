package com.cytaria.clear.dawdler.bean

/**
 * EventBus message that the tool screens post ("notifi", "show").
 */
class LRMessagehWrap private constructor(val message: String) {
    companion object {
        @JvmStatic
        fun getInstance(message: String) = LRMessagehWrap(message)
    }
}
