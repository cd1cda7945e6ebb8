/*
 * Describes one node of a nested teaching catalog tree; its level doubles as the adapter item
 * type, and two body fields hold per-node view state.
 */
package com.pelbelor.xxxx.aphone.common.entity.teach

import com.chad.library.adapter.base.entity.MultiItemEntity

data class TeachCatalogEntity(
    val book_id: Int,
    val catalog_type: Int,
    val children: List<TeachCatalogEntity>,
    val content: String,
    val id: Int,
    val if_unit_node: Int,
    val knowledge_list: List<Any>,
    var level: Int,
    val page_code: Int = -1,
    val page_id: Int,
    val parent_id: Int,
    val status: Int
) : MultiItemEntity {
    /**
     * No-arg form (the one Gson uses) sets level and page_code to -1, page_code's primary default.
     */
    constructor() : this(
        book_id = 0,
        catalog_type = 0,
        children = mutableListOf(),
        content = "",
        id = 0,
        if_unit_node = 0,
        knowledge_list = mutableListOf(),
        level = -1,
        page_code = -1,
        page_id = 0,
        parent_id = 0,
        status = 0
    )

    /**
     * Like isLock, kept out of equals, hashCode and copy because it sits outside the primary
     * constructor.
     */
    var currentPosition = 0
    var isLock = false

    /**
     * A node built by the no-arg constructor reports type -1 until level is set.
     */
    override fun getItemType(): Int {
        return level
    }

}
