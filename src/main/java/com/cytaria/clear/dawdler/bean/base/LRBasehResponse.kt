package com.cytaria.clear.dawdler.bean.base

/**
 * The server's answer to every call: code 200 is success, message says why otherwise.
 */
class LRBasehResponse<T>(val code: Int, val message: String?, val data: T?)
