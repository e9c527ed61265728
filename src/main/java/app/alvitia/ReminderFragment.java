/*
 * Shows the reminder list screen: on first creation it seeds one default reminder into
 * AppPreferences, then binds all stored reminders to a RecyclerView and wires a floating add
 * button plus a scroll listener that receives that button. onActivityCreated reads which screen
 * opened this one from the arguments, and onBackRequested uses it to pick the bottom navigation
 * tab after hiding the keyboard.
 */
package app.alvitia;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;


import abexercises.absworkout.sixpack.abs.R;
import app.billing.AppPreferences;
import app.intro.ReminderAdapter;
import app.viewmodel.BottomNavigationViewModel;
import app.viewmodel.Reminder;
import shared.support.CalendarProvider;

import org.jetbrains.annotations.Nullable;

import java.util.Calendar;

public class ReminderFragment extends BaseBackFragment {
    /**
     * Stays empty unless the opened_from argument is present; onBackRequested compares it with the
     * WorkoutsFragment class name.
     */
    public String openedFrom = "";
    public BottomNavigationViewModel bottomNavigationViewModel;

    public AppPreferences preferencesHelper;

    @Override
    public void onBackRequested() {
        InputMethodManager inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocusedView = requireActivity().getCurrentFocus();
        // Uses the focused view's window token, or that of a newly created View when nothing has
        // focus.
        inputMethodManager.hideSoftInputFromWindow((currentFocusedView == null ? new View(requireContext()) : currentFocusedView).getWindowToken(), 0);
        // Clears the stored last displayed fragment before the tab changes.
        preferencesHelper.setLastDisplayedFragment("");
        // The selected tab becomes 1 only when opened from WorkoutsFragment, and 0 otherwise.
        if (openedFrom.equals(WorkoutsFragment.class.getName()))
            bottomNavigationViewModel.selectedTab.setValue(1);
        else bottomNavigationViewModel.selectedTab.setValue(0);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
        // Activity-scoped, so setting selectedTab here reaches anything observing the same
        // BottomNavigationViewModel in that activity.
        bottomNavigationViewModel = new ViewModelProvider(requireActivity()).get(BottomNavigationViewModel.class);
        preferencesHelper = new AppPreferences(requireContext());
        String from;
        // With arguments present but no opened_from entry, onActivityCreated returns before assigning openedFrom,
        // which stays empty. Without arguments, openedFrom is empty.
        if (getArguments() != null) {
            if (requireArguments().get(getResources().getString(R.string.opened_from)) == null)
                return;
            from = requireArguments().getString(getResources().getString(R.string.opened_from));
        } else {
            from = "";
        }
        openedFrom = from;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View view = inflater.inflate(R.layout.fragment_reminder, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycle_view_for_reminder);
        AppPreferences preferences = AppPreferences.getInstance(getContext());
        recyclerView.setNestedScrollingEnabled(false);
        // Seeding runs once: the flag is written right after the first save, so later views load
        // the stored list unchanged.
        boolean isReminders = preferences.defaultPrefs.getBoolean("isReminderInitialized", false);
        if (!isReminders) {
            Calendar reminderTime = Calendar.getInstance();
            int hourOfDay = reminderTime.get(Calendar.HOUR_OF_DAY);
            int hourToSave = 18;
            // Targets the next 18:00: at 19:30 the date moves to tomorrow, at 17:59 it stays
            // today. Only hour and minute are set, so the current seconds and milliseconds are
            // kept.
            if (hourOfDay >= hourToSave)
                reminderTime.add(Calendar.DAY_OF_YEAR, 1);
            reminderTime.set(Calendar.HOUR_OF_DAY, hourToSave);
            reminderTime.set(Calendar.MINUTE, 0);
            AppPreferences.getInstance(getContext()).saveReminder(new Reminder(AppPreferences.getInstance(getContext()).incrementLastId(), true, "1111111", reminderTime, false));
            CalendarProvider.putBoolean(AppPreferences.getInstance(getContext()).defaultPrefs, "isReminderInitialized", true);
        }

        ReminderAdapter reminderAdapter = new ReminderAdapter(AppPreferences.getInstance(getContext()).getReminders(), getActivity());
        recyclerView.setAdapter(reminderAdapter);
        // Created without a Looper argument, so it is bound to the thread running onCreateView.
        final Handler handler = new Handler();
        FloatingActionButton floatingActionButton = view.findViewById(R.id.fragment_reminder_fab);
        floatingActionButton.setOnClickListener(new AddReminderClickListener(this, view, preferences, reminderAdapter));
        view.findViewById(R.id.fragment_reminder_parent_layout).getViewTreeObserver().addOnScrollChangedListener(new FabScrollHideListener(floatingActionButton, handler));
        return view;
    }
}
