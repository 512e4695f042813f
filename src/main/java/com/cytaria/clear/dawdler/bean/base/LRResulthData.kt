package com.cytaria.clear.dawdler.bean.base

/**
 * The outcome of a server call: Success carries the body's data, which the server may leave null;
 * Error carries what went wrong.
 */
abstract class LRResulthData<out T : Any> {
    data class Success<out T : Any>(val data: T?) : LRResulthData<T>()
    data class Error(val exception: Exception) : LRResulthData<Nothing>()
}
