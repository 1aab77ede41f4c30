/*
 * Drives a list of scanned pages plus an add-pages row, choosing each row's layout from its
 * ItemType and forwarding taps to an optional PageActionListener. The items list is the same
 * object given to BaseItemAdapter, so changes made through its add and remove methods are seen by
 * getItemViewType and by the holders' index lookups. PDF pages show a tinted icon, while other
 * pages are loaded by Glide from their file path. Page items can be written to a Parcel and
 * rebuilt from it.
 */
package com.belsavik.mobilebenefits.adapter

import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.auth3.ThemeColorizer
import app.core.DrawableIds
import app.core.ResourceIds
import app.core.ViewIds
import app.ui.ext.setClickListener
import com.bumptech.glide.Glide

internal class SmartScanPageAdapter(
        private val colorManager: ThemeColorizer,
        val items: MutableList<Any>) : BaseItemAdapter(items) {

    /**
     * Every item must be a PageItem; its ItemType value becomes the view type that
     * onCreateViewHolder maps back to a layout.
     */
    override fun getItemViewType(position: Int): Int {
        return (items[position] as PageItem).type.value
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val holder: ItemViewHolder
        // Only the values 0 and 1 are known; any other view type throws, but getItemViewType
        // returns only ItemType values.
        holder = if (viewType == ItemType.DEFAULT_ITEM.value) {
            val view = LayoutInflater.from(parent.context).inflate(ViewIds.item_smart_scan_page, parent, false)
            PageViewHolder(view)
        } else if (viewType == ItemType.ADD_PAGES_ITEM.value) {
            val view = LayoutInflater.from(parent.context).inflate(ViewIds.item_smart_scan_add_pages, parent, false)
            AddPagesViewHolder(view)
        } else {
            throw IllegalStateException("Unknown item type")
        }

        return holder
    }

    /**
     * The positions passed to the edit and delete callbacks are looked up when the tap happens,
     * not when the row was bound.
     */
    interface PageActionListener {
        fun onPageEditRequested(position: Int)
        fun onPageDeleteRequested(position: Int)

        fun onAddPagesRequested()
    }

    /**
     * When this is null, taps on rows do nothing.
     */
    var listener: PageActionListener? = null

    /**
     * value is the view-type number that getItemViewType returns.
     */
    internal enum class ItemType(val value: Int) {
        DEFAULT_ITEM(0),
        ADD_PAGES_ITEM(1)
    }

    internal abstract class PageItem(val type: ItemType)
    internal data class SmartScanPageItemDefault(
            val fileName: String?,
            val contentType: String?,
            val filePath: String): PageItem(ItemType.DEFAULT_ITEM), Parcelable {

        /*** Parcelable implementation ***/
        override fun describeContents() = 0
        /**
         * Fields are written in the order fileName, contentType, filePath, and the Parcel
         * constructor reads them back in that same order; changing one side alone would mix up the
         * fields.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(this.fileName)
            parcel.writeString(this.contentType)
            parcel.writeString(this.filePath)
        }
        class ParcelCreator : Parcelable.Creator<SmartScanPageItemDefault> {
            override fun createFromParcel(parcel: Parcel) : SmartScanPageItemDefault {
                return SmartScanPageItemDefault(parcel)
            }
            override fun newArray(size: Int): Array<SmartScanPageItemDefault?> = arrayOfNulls(size)
        }
        /**
         * filePath is non-null, so its read goes through toString, and a null string from the
         * parcel becomes the text "null" instead of failing.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(), parcel.readString(), parcel.readString().toString())

        companion object {
            // Android looks up this static CREATOR field to recreate the class from a Parcel.
            @JvmField val CREATOR: Parcelable.Creator<SmartScanPageItemDefault> = ParcelCreator()
        }
    }
    internal data class AddPagesItem(val title: String): PageItem(ItemType.ADD_PAGES_ITEM)

    internal inner class PageViewHolder(itemView: View) : ItemViewHolder(itemView) {
        override fun bind(item: Any?) {
            bindItem(item as PageItem)
        }

        fun bindItem(item: PageItem) {
            // Only DEFAULT_ITEM items reach this holder, because onCreateViewHolder builds it only
            // for that view type, so the cast holds.
            val pageItem = item as SmartScanPageItemDefault
            itemView.apply {
                val pageThumbnail = findViewById<AppCompatImageView>(ResourceIds.page_thumbnail)!!
                // This is an exact, case-sensitive match; any other content type, including null,
                // takes the Glide path, where thumbnail(0.1f) first shows a copy at a tenth of the
                // size.
                if (pageItem.contentType == "application/pdf") {
                    pageThumbnail.setImageResource(DrawableIds.ic_pdf)
                    colorManager.setImageFilterColor(pageThumbnail)
                } else {
                    // Non-PDF pages are loaded from their uri with Glide.
                    Glide.with(context)
                            .load(pageItem.filePath)
                            .thumbnail(0.1f)
                            .into(pageThumbnail)
                }

                findViewById<TextView>(ResourceIds.page_file_name)!!.apply {
                    text = pageItem.fileName
                    colorManager.setPrimaryTextColor(this)
                }

                val btnDelete = findViewById<AppCompatImageView>(ResourceIds.page_delete_button)!!
                btnDelete.setClickListener {
                    // indexOf uses data-class equality, so if two pages have the same name, type
                    // and path, both rows report the position of the first one.
                    listener?.onPageDeleteRequested(items.indexOf(item))
                }
                colorManager.setImageFilterColor(btnDelete)

                // A tap anywhere else on the row asks to edit the page.
                setClickListener {
                    listener?.onPageEditRequested(items.indexOf(item))
                }
            }
        }
    }

    internal inner class AddPagesViewHolder(itemView: View): ItemViewHolder(itemView) {
        override fun bind(item: Any?) {
            bindItem(item as PageItem)
        }

        fun bindItem(item: PageItem) {
            // Only ADD_PAGES_ITEM items reach this holder, so the cast holds.
            val addPagesItem = item as AddPagesItem
            itemView.apply {
                findViewById<AppCompatImageView>(ResourceIds.add_pages_icon)!!.apply {
                    setImageResource(DrawableIds.ic_add_pages)
                    colorManager.setImageFilterColor(this)
                }

                findViewById<TextView>(ResourceIds.add_pages_title)!!.apply {
                    text = addPagesItem.title
                    colorManager.setPrimaryActionTextColor(this)
                }

                // The whole row is the tap target, and this callback carries no position.
                setClickListener {
                    listener?.onAddPagesRequested()
                }
            }
        }
    }
}
