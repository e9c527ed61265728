/*
 * Shows three purchase cards (quarterly, yearly, lifetime) and keeps the selected card, its
 * discount badge and the prices in step with stored billing data from AppPreferences. onCreateView
 * must run first, because it sets the helper, card and divider lists and the formatter that every
 * later method reads. A click goes through OptionClickListener, which highlights the card and
 * writes the chosen sku into the hosting ProUpgradeActivity. A countdown from an activity-scoped
 * TimedPriceViewModel recolours the offer text every second and, at zero, refreshes prices and the
 * trial state.
 */
package app.pro

import abexercises.absworkout.sixpack.abs.R

import android.graphics.PorterDuff
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import app.billing.AppPreferences

import com.lannero.workout.activity.ProUpgradeActivity
import com.lannero.workout.proUpgrade.ObliqueStrikeTextView

import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.TimeZone
import java.util.Date
import java.util.Locale

class SubscriptionFragment : Fragment() {

    /**
     * Created in onCreateView; getPriceText, updatePrices and updateSelection all read it, so none
     * of them may run before that.
     */
    private lateinit var preferencesHelper: AppPreferences

    /**
     * Used to scale the quarterly price to a full year when updateSelection computes the yearly
     * discount.
     */
    private val quartersPerYear = 4

    private lateinit var numberFormatter: NumberFormat
    /**
     * Card order is 0 quarterly, 1 yearly, 2 lifetime; the typed arrays, timePeriodNumbers and the
     * listener kinds are all indexed by this same position.
     */
    private lateinit var cards: ArrayList<View>
    private lateinit var dividers: ArrayList<View>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.view_pro_upgrade_subscription, container, false)
        preferencesHelper = AppPreferences(requireContext())

        cards = arrayListOf<View>(
            root.findViewById(R.id.optionQuarter),
            root.findViewById(R.id.optionYears),
            root.findViewById(R.id.optionOneTimeFee)
        )

        dividers = arrayListOf<View>(
            root.findViewById(R.id.dividerFirst),
            root.findViewById(R.id.dividerSecond)
        )

        // Shared with getPriceText, which changes maximumFractionDigits on each call, so the
        // period numbers in the loop are formatted before any price is.
        numberFormatter = NumberFormat.getNumberInstance(Locale.getDefault())
        // Holds only two entries, for cards 0 and 1; the loop never reads it for card 2, which
        // gets an icon instead.
        val timePeriodNumbers = arrayListOf(3, 12)

        // Both typed arrays are read by card index i, so their entries must follow the card order
        // above.
        val timePeriodNames = requireContext().resources.obtainTypedArray(R.array.pro_upgrade_fragment_subscription)
        val priceSubTexts = requireContext().resources.obtainTypedArray(R.array.pro_upgrade_fragment_subscription_subtexts)
        for (i in 0 until cards.size) {
            if (i == 2) {
                val infinityIcon = resources.getDrawable(R.drawable.ic_infinity, requireContext().theme)!!
                val textColorValue = TypedValue()
                requireContext().theme.resolveAttribute(android.R.attr.textColorPrimary, textColorValue, true)
                // mutate() gives this drawable its own state, so tinting it to the theme's primary
                // text colour does not change other uses of ic_infinity.
                infinityIcon.mutate().setColorFilter(textColorValue.data, PorterDuff.Mode.SRC_ATOP)
                cards[i].findViewById<TextView>(R.id.timePeriodNumber).setCompoundDrawablesWithIntrinsicBounds(infinityIcon,null, null,null)


            } else {
                cards[i].findViewById<TextView>(R.id.timePeriodNumber).text = numberFormatter.format(timePeriodNumbers[i])
            }
            cards[i].findViewById<TextView>(R.id.timePeriodName).setText(timePeriodNames.getResourceId(i,-1))
            cards[i].findViewById<TextView>(R.id.perPeriodText).setText(priceSubTexts.getResourceId(i,-1))
            // The struck-through old price starts hidden; updatePrices shows it on the yearly card
            // only while a timed price is active.
            cards[i].findViewById<ObliqueStrikeTextView>(R.id.timePeriodOldPrice).visibility = View.GONE
        }

        // calculate prices
        root.findViewById<View>(R.id.optionYears).findViewById<TextView>(R.id.perPeriodText).text = getPriceText(1)
        // This replaces the subtext the loop set from the resources, but only on the two
        // subscription cards; the lifetime card keeps its resource subtext.
        root.findViewById<View>(R.id.optionQuarter).findViewById<TextView>(R.id.perPeriodText).text = getPriceText(0)

        // Recycled only after the loop, which is their last use.
        timePeriodNames.recycle()
        priceSubTexts.recycle()

        root.findViewById<View>(R.id.optionQuarter).setOnClickListener(OptionClickListener(0, this, root))
        root.findViewById<View>(R.id.optionYears).setOnClickListener(OptionClickListener(1, this, root))
        root.findViewById<View>(R.id.optionOneTimeFee).setOnClickListener(OptionClickListener(2, this, root))

        // The index resolves to 1, so the yearly card starts highlighted with its discount badge.
        updateSelection(cards.indexOf(root.findViewById<View>(R.id.optionYears)))

        updatePrices(root)

        return root
    }

    /**
     * The kind value is the card index and picks both the card to highlight and the sku; casting
     * the activity requires the fragment to be hosted by ProUpgradeActivity.
     */
    class OptionClickListener(private val kind: Int, val fragment: SubscriptionFragment, val root: View) : View.OnClickListener {

        override fun onClick(v: View) {
            when (kind) {
                0 -> {
                    fragment.updateSelection(fragment.getCards().indexOf(root.findViewById<View>(R.id.optionQuarter)))
                    (fragment.activity as ProUpgradeActivity).sku = "abw.all.quarterly"
                    (fragment.activity as ProUpgradeActivity).findViewById<TextView>(R.id.subscriptionDescription).visibility = View.VISIBLE
                    (fragment.activity as ProUpgradeActivity).updateTrialState()
                }
                1 -> {
                    fragment.updateSelection(fragment.getCards().indexOf(root.findViewById<View>(R.id.optionYears)))
                    (fragment.activity as ProUpgradeActivity).sku = "abw.all.yearly"
                    (fragment.activity as ProUpgradeActivity).findViewById<TextView>(R.id.subscriptionDescription).visibility = View.VISIBLE
                    (fragment.activity as ProUpgradeActivity).updateTrialState()
                }
                // For the lifetime option the subscription description is set to INVISIBLE rather
                // than GONE, so it keeps its space in the layout.
                2 -> {
                    fragment.updateSelection(fragment.getCards().indexOf(root.findViewById<View>(R.id.optionOneTimeFee)))
                    (fragment.activity as ProUpgradeActivity).sku = "abw.all.lifetime"
                    (fragment.activity as ProUpgradeActivity).findViewById<TextView>(R.id.subscriptionDescription).visibility = View.INVISIBLE
                    (fragment.activity as ProUpgradeActivity).updateTrialState()
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity, so the fragment sees the same countdown as the activity;
        // observing with viewLifecycleOwner stops updates once the view is destroyed.
        val timedPriceViewModel = ViewModelProvider(requireActivity()).get(TimedPriceViewModel::class.java)
        timedPriceViewModel.timeLeft.observe(viewLifecycleOwner, { timeLeft ->
            val textView = requireActivity().findViewById<TextView>(R.id.offerEndsTextView)
            if(textView != null) {
                // set countdown text
                val context = requireContext()
                val countdownTime = Date(timeLeft!!)
                // The time left is shown as a UTC date formatted mm:ss, so 125000 gives "02:05";
                // the hours are not shown, so 3700000 gives "01:40".
                val deal = SimpleDateFormat("mm:ss", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(countdownTime)
                textView.text = context.getString(R.string.offer_ends_pro_upgrade, deal)

                // alternate the text color every second
                val isEven = (timeLeft/1000) % 2 == 0L
                // Whole seconds pick the colour: 4000 gives 4, which is even, so colorSecondary;
                // 5000 gives 5, so colorControlHighlight.
                val attr = if (isEven) R.attr.colorSecondary else R.attr.colorControlHighlight
                val outValue = TypedValue()
                context.theme.resolveAttribute(attr, outValue, true)
                textView.setTextColor(outValue.data)
            }

            // At zero the prices and trial state are re-read, so the yearly card follows the
            // current isTimedPriceActive value.
            if (timeLeft==0L) {
                updatePrices(requireView())
                (activity as ProUpgradeActivity).updateTrialState()
                // Hidden only at zero, after the refresh above.
                textView.visibility = View.INVISIBLE
            }
        })
    }

    /**
     * Get the monthly price of the given subscription period as a formatted string
     */
    private fun getPriceText(timePeriodId: Int): String {
        // Divides the stored amount by the number of months in the period (3 or 12) to get a
        // monthly figure, then rebuilds the currency layout of the stored price string; any
        // exception, including an empty price string at itemPrice[0], gives "N/A".
        try {
            val nTimePeriods: Int
            val priceAmountMicros: Float
            val itemPrice: String
            if (timePeriodId == 1) {
                nTimePeriods = 12
                if (preferencesHelper.isTimedPriceActive()) {
                    priceAmountMicros = preferencesHelper.getOriginalPriceAmountMicros("abw.all.yearly.timed")
                    itemPrice = preferencesHelper.getItemPrice("abw.all.yearly.timed")
                } else {
                    priceAmountMicros = preferencesHelper.getOriginalPriceAmountMicros("abw.all.yearly")
                    itemPrice = preferencesHelper.getItemPrice("abw.all.yearly")
                }
            } else {
                nTimePeriods = 3
                priceAmountMicros = preferencesHelper.getOriginalPriceAmountMicros("abw.all.quarterly")
                itemPrice = preferencesHelper.getItemPrice("abw.all.quarterly")
            }

            // convert a price like "2 Eur" into just "Eur"
            val currencySymbol = StringBuilder()
            // Keeps every character that is not a digit, space, comma or dot, so "€2,99" gives "€"
            // and "US$ 4.99" gives "US$".
            for (ch in itemPrice) {
                if (!Character.isDigit(ch) && !Character.isSpaceChar(ch) && ch != ',' && ch != '.') {
                    currencySymbol.append(ch)
                }
            }
            // A leading digit means the number goes first: "2,99 €" is rebuilt as "<number> €".
            val isPriceFirst = Character.isDigit(itemPrice[0])

            // For example, 29.99 over 12 months is 2.49916…; 29.99 is not a multiple of 12 and the
            // result is not above 100, so two fraction digits apply and it prints "2.5".
            val pricePerPeriod = priceAmountMicros / nTimePeriods

            // round if there are no cents to display
            numberFormatter.maximumFractionDigits = if (pricePerPeriod > 100 || priceAmountMicros % nTimePeriods == 0f) {
                // Cents are also dropped whenever the monthly figure is above 100, even if it has
                // a fraction; 36 over 12 gives 36 % 12 == 0 and prints "3".
                0
            } else {
                2
            }

            // order currency symbol and price as in the original price string
            val price = StringBuilder()
            if (isPriceFirst) {
                price.append(numberFormatter.format(pricePerPeriod))
                price.append(" ")
                price.append(currencySymbol)
            } else {
                price.append(currencySymbol)
                price.append(" ")
                price.append(numberFormatter.format(pricePerPeriod))
            }
            // The per-month suffix is appended with no space before it.
            price.append(getString(R.string.subscription_per_month_abbreviation))

            return price.toString()
        } catch (ex: Exception) {
            return "N/A"
        }
    }

    /**
     * Writes the full store price strings onto the cards; it runs once from onCreateView and again
     * when the countdown reaches zero.
     */
    fun updatePrices(view: View) {
        view.findViewById<View>(R.id.optionQuarter).findViewById<TextView>(R.id.timePeriodPrice).text = preferencesHelper.getItemPrice("abw.all.quarterly")
        view.findViewById<View>(R.id.optionOneTimeFee).findViewById<TextView>(R.id.timePeriodPrice).text = preferencesHelper.getItemPrice("abw.all.lifetime")
        if(preferencesHelper.isTimedPriceActive()) {
            view.findViewById<View>(R.id.optionYears).findViewById<ObliqueStrikeTextView>(R.id.timePeriodOldPrice).visibility = View.VISIBLE
            view.findViewById<View>(R.id.optionYears).findViewById<ObliqueStrikeTextView>(R.id.timePeriodOldPrice).text = preferencesHelper.getItemPrice("abw.all.yearly")
            // While the timed price is active, the yearly card shows the timed price with the
            // regular yearly price struck through above it.
            view.findViewById<View>(R.id.optionYears).findViewById<TextView>(R.id.timePeriodPrice).text = preferencesHelper.getItemPrice("abw.all.yearly.timed")
        } else {
            view.findViewById<View>(R.id.optionYears).findViewById<ObliqueStrikeTextView>(R.id.timePeriodOldPrice).visibility = View.GONE
            view.findViewById<View>(R.id.optionYears).findViewById<TextView>(R.id.timePeriodPrice).text = preferencesHelper.getItemPrice("abw.all.yearly")
        }
    }

    /**
     * Highlights the card at indexSelected, hides the background and discount on every other card,
     * and computes the yearly badge whenever the yearly card is chosen.
     */
    fun updateSelection(indexSelected: Int) {
        // Only the divider between the two unselected cards is shown.
        dividers[0].visibility = if(indexSelected == 2) View.VISIBLE else View.INVISIBLE
        dividers[1].visibility = if(indexSelected == 0) View.VISIBLE else View.INVISIBLE
        for (i in 0 until cards.size) {
            if (indexSelected == i) {
                cards[i].findViewById<ImageView>(R.id.option_chosen_background).visibility = View.VISIBLE

                // the yearly subscription card shows its discount
                if(i==1) {
                    cards[i].findViewById<TextView>(R.id.subscription_discount).visibility = View.VISIBLE

                    cards[i].findViewById<TextView>(R.id.subscription_discount).text = try {
                        // get the yearly price
                        val priceInMicros: Float = preferencesHelper.let {
                            if (it.isTimedPriceActive()) {
                                it.getOriginalPriceAmountMicros("abw.all.yearly.timed")
                            } else {
                                it.getOriginalPriceAmountMicros("abw.all.yearly")
                            }
                        }

                        // get the quarterly price
                        val quarterlyPriceInMicros = preferencesHelper.getOriginalPriceAmountMicros("abw.all.quarterly")

                        // The discount is 100 minus the yearly price as a truncated percentage of
                        // four quarters: for yearly 40 and quarterly 15, 40 / 60 * 100 = 66.67,
                        // which truncates to 66 and gives 34.
                        getString(
                            R.string.item_subscription_discount,
                            getString(R.string.dialog_choose_tts_positive_button_text),
                            100 - (priceInMicros / (quarterlyPriceInMicros * quartersPerYear) * 100).toInt() )
                    } catch (ex: Exception) {
                        "N/A"
                    }
                }
            } else {
                // The discount text is hidden on every unselected card, but only the yearly card
                // ever makes it visible.
                cards[i].findViewById<ImageView>(R.id.option_chosen_background).visibility = View.GONE
                cards[i].findViewById<TextView>(R.id.subscription_discount).visibility = View.GONE
            }
        }
    }

    /**
     * Exposes the same list instance so that OptionClickListener can turn a card view into its
     * index.
     */
    fun getCards(): ArrayList<View> {
        return cards
    }
}
