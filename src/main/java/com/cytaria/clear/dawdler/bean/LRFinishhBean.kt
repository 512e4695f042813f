package com.cytaria.clear.dawdler.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A row of the finish list: itemType 1 header, 2 a tool, named by itemId.
 */
class LRFinishhBean(override val itemType: Int, val itemId: Int = 0) : MultiItemEntity
