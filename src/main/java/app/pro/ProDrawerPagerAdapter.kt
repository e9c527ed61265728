/*
 * ViewPager adapter with one page per entry in pro_upgrade_fragment_titles, each page showing its
 * title text. instantiateItem inflates the page, adds it to the container and returns the view as
 * the page key. Because of this, isViewFromObject is a plain equality check and destroyItem
 * removes that same view. pageView only keeps the most recently created page.
 */
package app.pro

import abexercises.absworkout.sixpack.abs.R
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter

class ProDrawerPagerAdapter(private val context: Context) : PagerAdapter() {
    private lateinit var pageView: View

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        // The array is read from resources again on each call and recycled at once.
        val titles = context.resources.obtainTypedArray(R.array.pro_upgrade_fragment_titles)
        val size = titles.length()
        titles.recycle()
        return size
    }

    @SuppressLint("Recycle")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        pageView = inflater.inflate(R.layout.fragment_pro_pager_drawer_item, container, false)

        val titles = context.resources.obtainTypedArray(R.array.pro_upgrade_fragment_titles)

        pageView.findViewById<TextView>(R.id.pro_drawer_adapter_text).apply {
            // The entries are string resource IDs; getResourceId gives -1 when an entry is not a
            // resource.
            setText(titles.getResourceId(position, -1))
        }

        titles.recycle()
        container.addView(pageView)

        return pageView
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }
}
