/*
 * Shows a teaching catalogue as a list whose rows use one of three layouts chosen by itemType: 1
 * for top-level entries, 2 for sub-entries and -1 for a divider. convert fills the title for types
 * 1 and 2 and then decides whether the row shows its page number, a lock icon or neither; divider
 * rows are left as inflated.
 */
package com.pelbelor.xxxx.aphone.common.adapter.teach

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelbelor.xxxx.aphone.R
import com.pelbelor.xxxx.aphone.common.entity.teach.TeachCatalogEntity

class TeachingDigitalAssistantAdapter(data: MutableList<TeachCatalogEntity>) :
        BaseMultiItemQuickAdapter<TeachCatalogEntity, BaseViewHolder>(data) {


    /**
     * Each itemType is tied to its row layout here, and convert branches on the same three values.
     */
    init {
        addItemType(1, R.layout.item_teachingdigital_level1)
        addItemType(2, R.layout.item_teachingdigital_level2)
        addItemType(-1, R.layout.item_teachingdigital_split)
    }

    override fun convert(helper: BaseViewHolder, item: TeachCatalogEntity) {
        when (item.itemType) {
            1 -> {
                // Positions below 10 get a leading zero, so position 7 with content "Intro" gives
                // "07   Intro", while 12 gives "12   Intro".
                helper.getView<AppCompatTextView>(R.id.tv_teachingdigital_level1_title).text = if (item.currentPosition < 10) "0" + item.currentPosition + "   " + item.content else item.currentPosition.toString() + "   " + item.content
                var pagecode = helper.getView<AppCompatTextView>(R.id.tv_level1_page_num)
                var lock = helper.getView<AppCompatImageView>(R.id.iv_teachingdigital_lock)
                var pageTv = helper.getView<AppCompatTextView>(R.id.tv_level1_page)
                // An entry with children hides its page label, page number and lock, so only
                // entries without children show a page or lock state; INVISIBLE keeps their space
                // in the row.
                if (!item.children.isNullOrEmpty()) {
                    pagecode.visibility = View.INVISIBLE
                    pageTv.visibility = View.INVISIBLE
                    lock.visibility = View.INVISIBLE
                } else {
                    pageTv.visibility = View.VISIBLE
                    pagecode.text = item.page_code.toString()
                    // Every branch sets the visibility of both the number and the lock, so a
                    // recycled holder keeps nothing from the row it showed before.
                    if (item.isLock) {
                        pagecode.visibility = View.INVISIBLE
                        lock.visibility = View.VISIBLE
                    } else {

                        pagecode.visibility = View.VISIBLE
                        lock.visibility = View.INVISIBLE
                    }
                }
            }
            2 -> {
                helper.getView<AppCompatTextView>(R.id.tv_teachingdigital_level2_title).text = item.content
                var pagecode = helper.getView<AppCompatTextView>(R.id.tv_level2_page_num)
                var lock = helper.getView<AppCompatImageView>(R.id.iv_teachingdigital_lock)
                // A page_code of -1 means the sub-entry has no page, so the number is hidden.
                if (item.page_code != -1) {
                    pagecode.visibility = View.VISIBLE
                    pagecode.text = item.page_code.toString()
                } else {
                    pagecode.visibility = View.INVISIBLE
                }
                // The lock is applied after the page check, so a locked row hides its number even
                // when page_code is set, and an unlocked row repeats the -1 check.
                if (item.isLock) {
                    pagecode.visibility = View.INVISIBLE
                    lock.visibility = View.VISIBLE
                } else {
                    pagecode.visibility = if (item.page_code != -1) View.VISIBLE else View.INVISIBLE
                    lock.visibility = View.INVISIBLE
                }
            }


        }
    }
}
