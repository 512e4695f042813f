/*
 * Extends JPush's JCommonService unchanged, so every behavior comes from the base class.
 */
package com.cytaria.clear.dawdler.service

import cn.jpush.android.service.JCommonService

class LRJGhService : JCommonService()
