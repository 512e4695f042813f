/*
 * Feedback request body; feedbackType stays 1 unless a caller changes it.
 */
package com.cytaria.clear.dawdler.bean

class LRFeedhbackBean {
    var appSource: String? = null
    var appVersion: String? = null
    var deviceId: String? = null
    var content: String? = null
    var contactInformation: String? = null
    var feedbackType: Int = 1
}
