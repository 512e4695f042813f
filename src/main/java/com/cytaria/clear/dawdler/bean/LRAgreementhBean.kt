package com.cytaria.clear.dawdler.bean

/**
 * One agreement page: protocolType 1 privacy, 2 user, 7 SDK list, 8 detailed list.
 */
class LRAgreementhBean(val protocolType: Int, val protocolUrl: String?)
