/*
 * Version details parsed from LRUpdatehBean.configValue; any field missing from that JSON stays
 * null.
 */
package com.cytaria.clear.dawdler.bean

class LRUpdatehInfoBean {
    var versionId: String? = null
    var versionBody: String? = null
    var downloadUrl: String? = null
    var mustUpdate: Boolean? = null
}
