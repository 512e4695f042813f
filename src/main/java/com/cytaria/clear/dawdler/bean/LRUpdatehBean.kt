package com.cytaria.clear.dawdler.bean

/**
 * The stored config for a configKey: status 1 means an update is published, configValue holds
 * an LRUpdatehInfoBean as JSON.
 */
class LRUpdatehBean {
    var status: Int = 0
    var configValue: String? = null
}
