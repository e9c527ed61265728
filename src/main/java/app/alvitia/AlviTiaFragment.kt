/*
 * Shows four promotion cards and opens the matching store page when a card or its button is
 * tapped. The card views, download links and images are matched by index. Each click goes through
 * AlviTiaClickListener back to openStoreLink, which logs an analytics key and then starts an
 * ACTION_VIEW intent. onCreate reads which screen opened this one and gets the activity-wide
 * BottomNavigationViewModel; onBackRequested uses both to choose the tab to return to.
 */
package app.alvitia

import abexercises.absworkout.sixpack.abs.R
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.billing.AnalyticsEvents
import app.viewmodel.BottomNavigationViewModel
import kotlin.math.roundToInt

class AlviTiaFragment : BaseBackFragment(){

    /**
     * Class name of the opening screen, assigned in onCreate only when the opened_from argument is
     * present; read in onBackRequested.
     */
    private lateinit var openedFrom: String
    private lateinit var bottomNavigationVM: BottomNavigationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so a tab change written here is seen by every other user of the
        // same activity-scoped model.
        bottomNavigationVM = ViewModelProvider(requireActivity())[BottomNavigationViewModel::class.java]
        requireArguments().get(resources.getString(R.string.opened_from))?.let {
            openedFrom = requireArguments().getString(resources.getString(R.string.opened_from))!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_cross_promotion, container, false)

        // Position is the shared key: card i uses downloadLinks[i] and item i of
        // cross_promotion_images.
        val alviTiaCards = arrayListOf<View>(
            v.findViewById(R.id.nightShiftAlviTia),
            v.findViewById(R.id.drinkWaterAlviTia),
            v.findViewById(R.id.diaryAlviTia),
            v.findViewById(R.id.calorieCounterAlviTia)
        )

        // Keep this order in step with alviTiaCards; openStoreLink matches these same strings to
        // pick an analytics key.
        val downloadLinks = arrayListOf("https://play.google.com/store/apps/details?id=com.lannero.eyeshield",
            "https://play.google.com/store/apps/details?id=lannero.drinkwaterreminder.hydration.watertracker.drinkwater",
            "https://play.google.com/store/apps/details?id=journal.notebook.memoir.write.diary",
            "https://play.google.com/store/apps/details?id=nutrition.healthy.diet.dietplan.caloriecounter")

        // The TypedArray is read for every card inside the loop and recycled only once the loop
        // ends.
        val typedArrayOfImages = context!!.resources.obtainTypedArray(R.array.cross_promotion_images)
        alviTiaCards.forEachIndexed { index, it ->
            it.setOnClickListener(AlviTiaClickListener(0, index, this, downloadLinks))
            val button = it.findViewById<Button>(R.id.alviTiaBtn)
            button.setOnClickListener(AlviTiaClickListener(1, index, this, downloadLinks))
            val image = it.findViewById<ImageView>(R.id.alviTiaImage)
            image.setImageResource(typedArrayOfImages.getResourceId(index, -1))

            val text = it.findViewById<TextView>(R.id.alviTiaBottomText)
            val layoutParams = text.layoutParams as RelativeLayout.LayoutParams

            // Set the start margin from the dimension resource
            val marginStartInPixels = context!!.resources.getDimension(R.dimen.cross_promotion_card_start_margin)
            // getDimension returns a float pixel value that is rounded to the nearest int, so 15.6
            // px gives a margin of 16.
            val marginStartInPixelsInt = marginStartInPixels.roundToInt()
            layoutParams.marginStart = marginStartInPixelsInt
            // Assigning the params back makes the view request a new layout with the changed
            // margin.
            text.layoutParams = layoutParams
        }
        typedArrayOfImages.recycle()
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun clearViewCache() {
    }

    override fun onBackRequested() {
        // Back goes to tab 0 when opened from PlansFragment, otherwise to 1.
        if (openedFrom == PlansFragment::class.java.name) bottomNavigationVM.selectedTab.value = 0
        else bottomNavigationVM.selectedTab.value = 1
    }

    /**
     * The link string picks the analytics key, and any link not listed maps to "calorie_counter".
     * The event is logged before startActivity, so a tap is recorded even when no app can handle
     * the link.
     */
    fun openStoreLink(link: String) {
        try {
            val eventKey =
                when(link) {
                    "https://play.google.com/store/apps/details?id=com.lannero.eyeshield" -> "night_shift"
                    "https://play.google.com/store/apps/details?id=journal.notebook.memoir.write.diary" -> "diary"
                    "https://play.google.com/store/apps/details?id=lannero.drinkwaterreminder.hydration.watertracker.drinkwater" -> "water_reminder"
                    else -> "calorie_counter"
                }
            AnalyticsEvents.logAlviTiaClicked(requireContext(), eventKey)
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
