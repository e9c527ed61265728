/*
 * Shows the settings screen and wires its rows once the host activity exists. onActivityCreated
 * reads which screen opened it, takes two view models from the activity's store and builds
 * preferences. It then attaches a click listener, handed this fragment, to each settings row and
 * fills the weight, height and gender subtitles from preferences. Observers on FlagsViewModel
 * rerun the same update methods whenever a value changes. The back request clears the remembered
 * screen and picks the bottom tab from openedFrom.
 */
package app.alvitia;

import abexercises.absworkout.sixpack.abs.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.billing.AppPreferences;
import app.billing.BillingManager;
import app.viewmodel.BottomNavigationViewModel;
import app.viewmodel.FlagsViewModel;
import androidx.lifecycle.ViewModelProvider;

public class SettingsFragment extends BaseBackFragment {
    public BottomNavigationViewModel mainViewModel;
    /**
     * Its weightChanged, heightChanged and genderChanged streams drive the subtitle refreshes set
     * up at the end of onActivityCreated.
     */
    public FlagsViewModel settingsViewModel;
    /**
     * Class name of the screen that opened this one, compared with WorkoutsFragment's class name
     * in onBackRequested.
     */
    public String openedFrom = "";
    public AppPreferences settingsPrefs;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // openedFrom stays "" unless there are arguments and the argument is present, so onCreateDialog can call
        // equals on it without a null check.
        if(getArguments() != null) {
            if (requireArguments().get(getResources().getString(R.string.opened_from)) != null) {
                openedFrom = (String) requireArguments().getString(getResources().getString(R.string.opened_from));
            }
        }

        // Both view models come from the activity's store, so they are shared with anything else
        // scoped to the same activity rather than recreated with this fragment.
        mainViewModel = new ViewModelProvider(requireActivity()).get(BottomNavigationViewModel.class);
        settingsViewModel = new ViewModelProvider(requireActivity()).get(FlagsViewModel.class);
        settingsPrefs = new AppPreferences(requireContext());

        // Rows are looked up through the activity, not through the fragment's own view, so the
        // inflated layout must already sit in the activity's view hierarchy when this runs.
        getActivity().findViewById(R.id.fragment_settings_sound_options_layout).setOnClickListener(new SoundOptionsClickListener(this));
        getActivity().findViewById(R.id.fragment_settings_delete_all_data_layout).setOnClickListener(new DeleteAllDataClickListener(this));
        getActivity().findViewById(R.id.fragment_settings_weight_layout).setOnClickListener(new WeightClickListener(this));
        getActivity().findViewById(R.id.fragment_settings_height_layout).setOnClickListener(new HeightClickListener(this));
        getActivity().findViewById(R.id.fragment_settings_gender_layout).setOnClickListener(new GenderClickListener(this));
        getActivity().findViewById(R.id.fragment_settings_faq_layout).setOnClickListener(new FaqClickListener(this));

        // The manage-subscriptions row stays visible only when there is a legacy purchase. Its
        // listener below is attached either way, but a GONE view takes no taps.
        if (!BillingManager.hasLegacyPurchase(requireContext())) {
            getActivity().findViewById(R.id.manageSubscriptionsRoot).setVisibility(View.GONE);
        }
        getActivity().findViewById(R.id.manageSubscriptionsRoot).setOnClickListener(new SubscriptionClickListener(this));
        getActivity().findViewById(R.id.restorePurchaseRoot).setOnClickListener(new RestorePurchaseClickListener(this));

        // Fills the subtitles from stored preferences once now. The observers below redo this
        // after every change.
        updateWeightSubtitle();
        updateHeightSubtitle();
        updateGenderSubtitle();

        // Tying the observers to the view lifecycle owner removes them when the view is destroyed.
        // If a value is already set, LiveData delivers it on start, so a subtitle may be written
        // twice.
        settingsViewModel.weightChanged.observe(getViewLifecycleOwner(), new WeightSubtitleObserver(this));
        settingsViewModel.heightChanged.observe(getViewLifecycleOwner(), new HeightSubtitleObserver(this));
        settingsViewModel.genderChanged.observe(getViewLifecycleOwner(), new GenderSubtitleObserver(this));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    /**
     * The tab becomes 1 only when opened from WorkoutsFragment. An empty or any other openedFrom
     * gives 0.
     */
    @Override
    public void onBackRequested(){
        // Clears the remembered screen before changing tab.
        settingsPrefs.setLastDisplayedFragment("");
        if(openedFrom.equals(WorkoutsFragment.class.getName())){
            mainViewModel.selectedTab.setValue(1);
        }else{
            mainViewModel.selectedTab.setValue(0);
        }
    }

    /**
     * Builds the text as label, a space, the stored weight, then the unit string, with no space
     * before the unit. For example, a metric weight of 70 gives the label, " 70", then the kg unit
     * text.
     */
    public void updateWeightSubtitle(){
        if(settingsPrefs.isWeightUnitMetric()){
            ((TextView)getActivity().findViewById(R.id.fragment_settings_weight_subtitle)).setText(
                    getResources().getString(R.string.fragment_statistics_last_log_weight_text) + " " +
                            settingsPrefs.getWeight() + getResources().getString(R.string.dialog_weight_units_kg));
        } else{
            ((TextView)getActivity().findViewById(R.id.fragment_settings_weight_subtitle)).setText(
                    getResources().getString(R.string.fragment_statistics_last_log_weight_text) + " " +
                            settingsPrefs.getWeight() + getResources().getString(R.string.dialog_weight_units_lbs));
        }
    }

    /**
     * Same pattern as the weight subtitle, choosing the cm or ft_in unit string by
     * isHeightUnitMetric.
     */
    public void updateHeightSubtitle(){
        if(settingsPrefs.isHeightUnitMetric()){
            ((TextView)getActivity().findViewById(R.id.fragment_settings_height_subtitle)).setText(
                    getResources().getString(R.string.fragment_statistics_last_log_weight_text) + " " +
                            settingsPrefs.getHeight() + getResources().getString(R.string.dialog_height_units_cm));
        } else{
            ((TextView)getActivity().findViewById(R.id.fragment_settings_height_subtitle)).setText(
                    getResources().getString(R.string.fragment_statistics_last_log_weight_text) + " " +
                            settingsPrefs.getHeight() + getResources().getString(R.string.dialog_height_units_ft_in));
        }
    }

    /**
     * A true getGender selects the male text, and false selects the female text.
     */
    public final void updateGenderSubtitle(){
        if(settingsPrefs.getGender()){
            ((TextView)getActivity().findViewById(R.id.fragment_settings_gender_subtitle)).setText(
                    getResources().getString(R.string.dialog_choose_gender_male_text)
            );
        } else{
            ((TextView)getActivity().findViewById(R.id.fragment_settings_gender_subtitle)).setText(
                    getResources().getString(R.string.dialog_choose_gender_female_text)
            );
        }
    }


}
