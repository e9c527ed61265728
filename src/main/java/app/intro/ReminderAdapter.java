/*
 * Shows one editable card per reminder, all of one view type, and draws each card's time, on/off
 * state and weekdays from the activity-scoped ReminderViewModel by row position rather than from
 * items. Each bind sizes the weekday strip from the screen width, swaps in fresh LiveData
 * observers for that row, and attaches click, focus, text and editor listeners that receive this
 * adapter and the holder. Through those, edits flow back into the view model. The RecyclerView
 * saved on attach is what setExpanded posts its scroll on. bindDays and setDaysSummary read a
 * seven-character days string whose char i marks the locale's first weekday plus i.
 */
package app.intro;

import abexercises.absworkout.sixpack.abs.R;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.nativeview.NativeAdViewModel;
import app.billing.AppPreferences;
import app.viewmodel.Reminder;
import app.viewmodel.ReminderViewModel;

import shared.support.CalendarProvider;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class ReminderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns this for every row, so onCreateViewHolder ignores the type and
     * always inflates the reminder layout.
     */
    public static final int REMINDER_VIEW_TYPE = 1;

    /**
     * getItemCount is its only reader here. Row contents come from reminderViewModel by position,
     * so both need to hold the same number of reminders.
     */
    public List<Reminder> items;
    public ReminderViewModel reminderViewModel;

    public AppPreferences preferences;

    /**
     * bindDays treats any character other than OFF_CHAR as an active day, while setDaysSummary
     * lists only days equal to ON_CHAR.
     */
    public static final char ON_CHAR = '1';
    public static final char OFF_CHAR = '0';

    public Context context;
    /**
     * Null until onAttachedToRecyclerView runs. setExpanded needs it to post its scroll.
     */
    public RecyclerView recyclerView;

    /**
     * The context has to be a FragmentActivity: it is cast here and again on every bind to scope
     * view models and LiveData observers.
     */
    public ReminderAdapter(List<Reminder> items, Context context) {
        this.context = context;
        this.reminderViewModel = new ViewModelProvider((FragmentActivity) context).get(ReminderViewModel.class);
        NativeAdViewModel adViewModel = new ViewModelProvider((FragmentActivity) this.context).get(NativeAdViewModel.class);
        this.items = items;
        this.preferences = new AppPreferences(this.context);
    }

    /**
     * Caches every view of a reminder card once, so binds and listeners reach them through these
     * fields.
     */
    public static class ReminderHolder extends RecyclerView.ViewHolder {

        public SwitchMaterial reminderSwitch;
        public EditText hourEdit;
        public EditText minuteEdit;
        public LinearLayout editDays;
        public MaterialButton hoursArrowUp;
        public MaterialButton minutesArrowUp;
        public MaterialButton minutesArrowDown;
        public MaterialButton hoursArrowDown;
        public MaterialButton collapseDownButton;
        public MaterialButton collapseUpButton;
        public MaterialButton deleteButton;
        public TextView colonText;
        public TextView daysSummary;

        public CardView reminderCard;

        public LinearLayout collapsedLayoutWithCard;
        public LinearLayout collapsedLayoutWithoutCard;

        public ReminderHolder(View v) {
            super(v);

            this.reminderCard = v.findViewById(R.id.fragment_reminder_card_view);
            this.reminderSwitch = v.findViewById(R.id.fragment_reminder_switch_button);
            this.minuteEdit = v.findViewById(R.id.fragment_reminder_minutes_text);
            this.hourEdit = v.findViewById(R.id.fragment_reminder_hours_text);
            this.editDays = v.findViewById(R.id.edit_days);
            this.collapseDownButton = v.findViewById(R.id.fragment_reminder_collapse_button_down);
            this.collapseUpButton = v.findViewById(R.id.fragment_reminder_collapse_button_up);
            this.hoursArrowUp = v.findViewById(R.id.fragment_reminder_hours_arrow_up);
            this.hoursArrowDown = v.findViewById(R.id.fragment_reminder_hours_arrow_down);
            this.minutesArrowUp = v.findViewById(R.id.fragment_reminder_minutes_arrow_up);
            this.minutesArrowDown = v.findViewById(R.id.fragment_reminder_minutes_arrow_down);
            this.collapsedLayoutWithCard = v.findViewById(R.id.fragment_reminder_collapsed_layout_with_cardview);
            this.collapsedLayoutWithoutCard = v.findViewById(R.id.fragment_reminder_collapsed_layout_without_cardview);
            this.deleteButton = v.findViewById(R.id.fragment_reminder_button_delete);

            this.daysSummary = v.findViewById(R.id.fragment_reminder_text_days);
            this.colonText = v.findViewById(R.id.fragment_reminder_colon);
        }

    }

    @Override
    public int getItemViewType(int position) {
        return REMINDER_VIEW_TYPE;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Keeps the attached list so that expanding a card can post a scroll to its row.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.view_reminder_item, parent, false);
        return new ReminderHolder(v);
    }

    /**
     * Reads holder.getAdapterPosition() instead of the position argument. The day-strip height is
     * the day-box width in portrait and half of it in landscape; for example, 145 px gives 72.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        //reminder row size
        if (context.getResources().getConfiguration().orientation
            == Configuration.ORIENTATION_LANDSCAPE) {
            //0.5 is height of day boxes relative to width
            ((ReminderHolder) holder).editDays.getLayoutParams().height =
                (int) (calculateDayBoxWidth() * 0.5);
        } else {
            ((ReminderHolder) holder).editDays.getLayoutParams().height =
                calculateDayBoxWidth();
        }

        //BIND COMPONENTS IN REMINDER CARD TO STORED VALUES
        //bind reminder time
        // The observers are tied to the activity lifecycle, so each bind first removes the ones an
        // earlier bind left on this row's values.
        this.reminderViewModel.getReminderTime(holder.getAdapterPosition()).removeObservers((FragmentActivity) context);
        // LiveData sends the latest value to a newly added observer once the activity is at least
        // started, so the row gets its time without waiting for a change.
        this.reminderViewModel.getReminderTime(holder.getAdapterPosition()).observe(
            ((FragmentActivity) context),
            new ReminderTimeTextObserver(this, holder));

        this.reminderViewModel.getReminderEnabled(holder.getAdapterPosition()).removeObservers((FragmentActivity) context);
        this.reminderViewModel.getReminderEnabled(holder.getAdapterPosition()).observe(
            ((FragmentActivity) context),
            new ReminderEnabledObserver(this, holder));

        ((ReminderHolder) holder).reminderSwitch.setOnCheckedChangeListener(
            new ReminderSwitchListener(this, holder));

        //bind days
        reminderViewModel.getReminderDays(holder.getAdapterPosition()).removeObservers((FragmentActivity) context);
        reminderViewModel.getReminderDays(holder.getAdapterPosition())
            .observe(((FragmentActivity) context), new ReminderDaysObserver(this, holder));

        // Captured once at bind time. The day toggles keep this index, whereas the arrow listeners
        // call getAdapterPosition() when clicked.
        final int reminderPosition = holder.getAdapterPosition();
        final LinearLayout editDays = ((ReminderHolder) holder).editDays;

        // Day boxes are the even children 0, 2 and so on up to 12, so i = 3 wires child 6. The odd
        // children between them get no listener.
        for (int i = 0; i < 7; i++) {
            //every day box toggles its own ON_CHAR / OFF_CHAR setting
            editDays.getChildAt(i * 2).setOnClickListener(
                new ToggleDayClickListener(this,
                    reminderPosition, i));
        }
        //EDIT HOURS AND MINUTES

        //increment
        ((ReminderHolder) holder).hoursArrowUp.setOnClickListener(
            new AddHourClickListener(this, holder));

        //decrement
        ((ReminderHolder) holder).hoursArrowDown.setOnClickListener(
            new HoursDecrementListener(this, holder));

        ((ReminderHolder) holder).minutesArrowUp.setOnClickListener(
            new AddMinuteClickListener(this, holder));

        //automatically switch to minutes after hours are filled in
        ((ReminderHolder) holder).hourEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Focus moves to the minutes field only when the trimmed hour text is two characters
            // long, the hour field has focus, and the number differs from the stored hour.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (((ReminderHolder) holder).hourEdit.getText().toString().trim().length() == 2
                    && ((ReminderHolder) holder).hourEdit.hasFocus()) {
                    // Text equal to the stored hour does not move focus, so writing the current
                    // hour back into the field leaves focus where it is. Typing 08 over a stored 7
                    // does jump to the minutes.
                    if (Objects.requireNonNull((Calendar) CalendarProvider.getCalendar(holder, reminderViewModel))
                        .get(Calendar.HOUR_OF_DAY) != Integer.parseInt(s.toString())) {
                        ((ReminderHolder) holder).minuteEdit.requestFocus();
                    }
                }
            }
        });

        ((ReminderHolder) holder).minutesArrowDown.setOnClickListener(
            new MinutesDecrementListener(this, holder));

        ((ReminderHolder) holder).minuteEdit.setOnFocusChangeListener(
            new MinuteFocusChangeListener(this, holder));

        ((ReminderHolder) holder).minuteEdit.setOnEditorActionListener(
            new MinuteDoneActionListener(this, holder));

        ((ReminderHolder) holder).hourEdit.setOnFocusChangeListener(
            new HourFocusChangeListener(this, holder));

        ((ReminderHolder) holder).hourEdit.setOnEditorActionListener(
            new HourDoneActionListener(holder));

        ((ReminderHolder) holder).reminderCard.setOnClickListener(
            new ExpandClickListener(this, holder));

        ((ReminderHolder) holder).collapseUpButton.setOnClickListener(
            new HideTimePickerClickListener(this, holder));
        ((ReminderHolder) holder).collapseDownButton.setOnClickListener(
            new ShowTimePickerClickListener(this, holder));
        ((ReminderHolder) holder).deleteButton.setOnClickListener(
            new RemoveReminderClickListener(this, holder));
    }

    /**
     * Uses the full display width, not the list's width. Two inner margins, two card margins and
     * six dividers are taken off and the rest is split into seven boxes with integer division. For
     * example, 1080 − 32 − 16 − 12 = 1020, and 1020 / 7 = 145, so 5 px are dropped.
     */
    public int calculateDayBoxWidth() {
        //convert measurements into pixels
        final int cardWidth = context.getResources().getDisplayMetrics().widthPixels
            - context.getResources().getDimensionPixelSize(R.dimen.margin_inside_card) * 2
            - context.getResources().getDimensionPixelSize(R.dimen.card_margin) * 2
            - context.getResources().getDimensionPixelSize(R.dimen.divider_for_cards_width) * 6;
        return cardWidth / 7;
    }

    //hide keyboard
    public void hideKeyboard(TextView textView) {
        // The window token of the given view is used, so that view has to be attached to a window
        // for the keyboard to hide.
        InputMethodManager imm = (InputMethodManager) textView.getContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
    }

    /**
     * Expanding shows the four arrows and swaps to the carded layout, then posts a scroll to the
     * row so it runs after the current click and layout pass. Collapsing only reverses the
     * visibility.
     */
    public final void setExpanded(ReminderHolder reminderHolder, boolean expand) {
        if (expand) {
            reminderHolder.hoursArrowUp.setVisibility(View.VISIBLE);
            reminderHolder.hoursArrowDown.setVisibility(View.VISIBLE);
            reminderHolder.minutesArrowUp.setVisibility(View.VISIBLE);
            reminderHolder.minutesArrowDown.setVisibility(View.VISIBLE);
            reminderHolder.collapsedLayoutWithCard.setVisibility(View.VISIBLE);
            reminderHolder.collapsedLayoutWithoutCard.setVisibility(View.GONE);
            // The runnable is posted on recyclerView, which is null unless the adapter has been
            // attached.
            recyclerView.post(new ScrollToRowRunnable(this, reminderHolder));
        } else {
            reminderHolder.hoursArrowUp.setVisibility(View.GONE);
            reminderHolder.hoursArrowDown.setVisibility(View.GONE);
            reminderHolder.minutesArrowUp.setVisibility(View.GONE);
            reminderHolder.minutesArrowDown.setVisibility(View.GONE);
            reminderHolder.collapsedLayoutWithCard.setVisibility(View.GONE);
            reminderHolder.collapsedLayoutWithoutCard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redraws the seven day boxes for one reminder: their widths, localized names, and highlight
     * and text colors taken from that reminder's days string and enabled flag.
     */
    public void bindDays(int position, LinearLayout editDays) {
        //TO SET DAY UNITS
        //create calendar for conversion - from DAY_OF_WEEK constant to string
        Calendar calendar = Calendar.getInstance();

        for (int i = 0; i < 7; i++) {
            // Calendar is lenient by default, so a DAY_OF_WEEK past Saturday rolls forward. With
            // Monday first, i = 6 sets 8, which becomes the next Sunday.
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek() + i);
            FrameLayout dayBox = ((FrameLayout) editDays.getChildAt(i * 2));
            ImageView dayHighlight = (ImageView) dayBox.getChildAt(0);
            // Each bind sets the highlight to the width that sizes the strip's height, keeping the
            // box in proportion.
            dayHighlight.getLayoutParams().width = calculateDayBoxWidth();
            TextView dayName = dayBox.findViewById(R.id.days);

            if (context.getResources().getConfiguration().orientation == Configuration
                .ORIENTATION_LANDSCAPE) {
                // Landscape shows the whole short name in upper case, for example MON in an
                // English locale, while portrait keeps only its first character, M.
                dayName.setText(new SimpleDateFormat("E", Locale.getDefault())
                    .format(calendar.getTime()).toUpperCase());
            } else {
                //only first letter in portrait
                dayName.setText(String.valueOf(
                    new SimpleDateFormat("E", Locale.getDefault())
                        .format(calendar.getTime()).charAt(0)));
            }

            //Set reminder for each day of week according to its setting
            if (Objects.requireNonNull(reminderViewModel.getReminderDays(position).getValue())
                .charAt(i) == OFF_CHAR) {
                // The enabled flag is unboxed on this path and the next, so it must hold a value.
                // For an inactive day it decides the label's brightness: 70 percent white when the
                // reminder is on and 30 percent when it is off.
                dayHighlight.setSelected(false);
                dayHighlight.setBackground(context.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE
                    ? context.getResources().getDrawable(R.drawable.rounded_rectangle_on)
                    : context.getResources().getDrawable(R.drawable.reminder_on));

                if (reminderViewModel.getReminderEnabled(position).getValue()) {
                    dayName.setTextColor(context.getResources().getColor(R.color.white_70percent));
                } else {
                    dayName.setTextColor(context.getResources().getColor(R.color.white_30percent));
                }

            } else {
                // An active day is always in the primary-variant color, and its background
                // drawable is chosen by both the enabled flag and the orientation.
                dayHighlight.setSelected(true);
                dayName.setTextColor(context.getResources().getColor(R.color.colorPrimaryVariant));

                Drawable background;
                if (reminderViewModel.getReminderEnabled(position).getValue()) {
                    background = context.getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_LANDSCAPE
                        ? context.getResources().getDrawable(R.drawable.rounded_rectangle_on)
                        : context.getResources().getDrawable(R.drawable.reminder_on);
                } else {
                    background = context.getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_LANDSCAPE
                        ? context.getResources().getDrawable(R.drawable.rounded_rectangle_off)
                        : context.getResources().getDrawable(R.drawable.reminder_off);
                }
                dayHighlight.setBackground(background);
            }
        }
    }

    //set reminder days summary
    public void setDaysSummary(int reminder, TextView textDays) {
        // The names collect in the locale's week order. For example, "1010000" with Monday first
        // gives "Mon, Wed" in English.
        List<String> weekDaysList = new ArrayList<>();
        //create calendar for conversion - from DAY_OF_WEEK constant to string value
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            if (Objects.requireNonNull(reminderViewModel.getReminderDays(reminder).getValue())
                .charAt(i) == ON_CHAR) {
                calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek() + i);
                weekDaysList.add(new SimpleDateFormat("E", Locale.getDefault())
                    .format(calendar.getTime()));
            }
        }
        String weekDays;
        // With no active day, the summary is today's date, for example "Tue, 04 Jun", since a
        // one-item join is just that item.
        if (weekDaysList.isEmpty()) {
            //if all days deactivated -> name as today
            weekDaysList.add(new SimpleDateFormat("E, dd MMM", Locale.getDefault())
                .format(Calendar.getInstance().getTime()));
            weekDays = TextUtils.join(", ", weekDaysList);
        } else if (weekDaysList.size() == 7) {
            //if all 7 days activated -> name as every day
            weekDays = context.getResources().getString(R.string.fragment_reminder_every_day_text);
        } else {
            weekDays = TextUtils.join(", ", weekDaysList);
        }
        // The text is replaced on each call, so it always reflects the current days string.
        textDays.setText(weekDays);
    }

}
