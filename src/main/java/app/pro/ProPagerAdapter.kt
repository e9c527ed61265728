/*
 * ViewPager adapter for the pro upgrade pages, each showing an image, a title and a text. The page
 * count comes from the image array. Titles and texts are read from parallel arrays at the same
 * position, so those arrays need at least as many entries as the image array. Each created page
 * view is added to the container and returned as its own key, and destroyItem removes it again.
 * pageView only keeps the most recently created page.
 */
package app.pro

import abexercises.absworkout.sixpack.abs.R
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter

class ProPagerAdapter(private val context: Context) : PagerAdapter() {
    private lateinit var pageView: View

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        // The count depends only on the image array; a shorter titles or texts array is not
        // checked here.
        val typedArrayOfImages = context.resources.obtainTypedArray(R.array.pro_upgrade_fragment_images)
        val size = typedArrayOfImages.length()
        typedArrayOfImages.recycle()
        return size
    }

    @SuppressLint("Recycle")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        pageView = inflater.inflate(R.layout.fragment_pro_pager_item, container, false)

        // All three arrays are indexed by the same position; page 2 shows images[2], titles[2] and
        // texts[2].
        val images = context.resources.obtainTypedArray(R.array.pro_upgrade_fragment_images)
        val titles = context.resources.obtainTypedArray(R.array.pro_upgrade_fragment_titles)
        val texts = context.resources.obtainTypedArray(R.array.pro_upgrade_fragment_texts)

        pageView.findViewById<ImageView>(R.id.image).apply {
            setImageResource(images.getResourceId(position, -1))
        }

        pageView.findViewById<TextView>(R.id.title).apply {
            setText(titles.getResourceId(position, -1))
        }

        pageView.findViewById<TextView>(R.id.text).apply {
            setText(texts.getResourceId(position, -1))
        }
        // All three arrays are recycled only after every resource ID has been read.
        images.recycle()
        titles.recycle()
        texts.recycle()
        // The view is added before it is returned, since the ViewPager expects instantiateItem to
        // attach the page itself.
        container.addView(pageView)

        return pageView
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }
}
