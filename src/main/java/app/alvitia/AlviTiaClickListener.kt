/*
 * Click handler that asks AlviTiaFragment to open the store link at its index; modes 0 and 1 act
 * the same, and any other mode throws.
 */
package app.alvitia

import android.view.View

class AlviTiaClickListener(private val mode: Int,
                                  private val index: Int,
                                  private val fragment: AlviTiaFragment,
                                  private val downloadLinks: ArrayList<String>) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> fragment.openStoreLink(downloadLinks[index])
            1 -> fragment.openStoreLink(downloadLinks[index])
            else -> throw NullPointerException()
        }
    }
}
