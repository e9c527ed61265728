/*
 * Shows three difficulty cards, highlights the stored level, and on a card click logs the change
 * to analytics, stores the new level through the shared view model and leaves the screen. In
 * portrait the cards come from the fragment's own layout through a lazily filled view cache. In
 * any other orientation they come from the hosting activity's intro layout, and the activity's
 * privacy policy text is hidden. Both a click and a back press end in navigateNext, which returns
 * to the opening screen once the level screen is enabled or already shown to old users, and
 * otherwise enables it and opens the workout.
 */
package app.alvitia;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;

import abexercises.absworkout.sixpack.abs.R;
import app.billing.AppPreferences;
import app.billing.DifficultyLevel;
import app.billing.FragmentNavigator;
import app.viewmodel.DifficultyViewModel;
import app.viewmodel.WorkoutViewModel;

public final class DifficultyLevelFragment extends BaseBackFragment {

    /**
     * The list index is the difficulty level: 0 beginner, 1 intermediate, 2 advanced. Highlighting
     * and the click handler both depend on this order.
     */
    public ArrayList<CardView> difficultyLevelCards;
    /**
     * Class name of the screen that opened this one, read from the arguments; while empty,
     * navigateNext falls back to OverviewFragment.
     */
    public String openedFrom = "";
    /**
     * Raw map from view id to view, filled by findCachedViewById and emptied in onDestroyView so
     * views from a destroyed layout are not handed out again.
     */
    public HashMap findViewCache;

    public FragmentNavigator fragmentHelper;
    public AppPreferences preferencesHelper;
    public DifficultyViewModel difficultyLevelVM;
    public WorkoutViewModel workoutVM;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both view models are scoped to the activity, so the difficulty value is shared with
        // other fragments of the same activity.
        difficultyLevelVM = new ViewModelProvider(requireActivity()).get(DifficultyViewModel.class);
        workoutVM = new ViewModelProvider(requireActivity()).get(WorkoutViewModel.class);
        fragmentHelper = new FragmentNavigator(requireActivity());
        preferencesHelper = new AppPreferences(requireContext());

        // load the saved difficulty level
        difficultyLevelVM.difficulty.setValue(preferencesHelper.getDifficultyLevel());

        // get difficulty level cards from fragment or intro and mark the new selected one
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The fragment's view already exists in onActivityCreated, so getView inside
            // findCachedViewById is not null here.
            difficultyLevelCards = new ArrayList<>(Arrays.asList(
                    ((CardView) findCachedViewById(R.id.difficultyLevelBeginnerCard)),
                    ((CardView) findCachedViewById(R.id.difficultyLevelIntermediateCard)),
                    ((CardView) findCachedViewById(R.id.difficultyLevelAdvancedCard))
            ));
        } else {
            // requireNonNull makes a card missing from the activity's layout fail right here with
            // a NullPointerException rather than later.
            Activity activity = getActivity();
            difficultyLevelCards = new ArrayList<>(
                    Arrays.asList(
                            Objects.requireNonNull(activity != null ? (CardView) activity.findViewById(R.id.difficultyLevelBeginnerCardIntro) : null),
                            Objects.requireNonNull(activity != null ? (CardView) activity.findViewById(R.id.difficultyLevelIntermediateCardIntro) : null),
                            Objects.requireNonNull(activity != null ? (CardView) activity.findViewById(R.id.difficultyLevelAdvancedCardIntro) : null)
                    )
            );
            TextView privacyPolicy = activity != null ? (TextView) activity.findViewById(R.id.privacy_policy) : null;
            Objects.requireNonNull(privacyPolicy).setVisibility(View.GONE);
        }
        // The card whose index equals the stored level gets the secondary colour and the others
        // the primary one; for example, stored level 1 highlights only the intermediate card.
        for(int position = 0; position < difficultyLevelCards.size(); position ++) {
            CardView cardView = difficultyLevelCards.get(position);
            boolean isCurrentDifficulty = difficultyLevelVM.difficulty.getValue() == position;
            cardView.setCardBackgroundColor(cardView.getResources().getColor(
                    isCurrentDifficulty ? R.color.colorSecondaryVariant : R.color.colorPrimaryVariant));
        }

        // Each listener keeps its own card, so onClick switches on that card's id rather than on
        // the view it receives.
        for (CardView difficultyLevel : difficultyLevelCards) {
            difficultyLevel.setOnClickListener(new CardClickListener(difficultyLevel));
        }

        // The stored level is used as a list index, so it must lie in 0 to 2 or get throws
        // IndexOutOfBoundsException.
        CardView cardView = difficultyLevelCards.get(difficultyLevelVM.difficulty.getValue());
        cardView.setCardBackgroundColor(
                cardView.getResources().getColor(R.color.colorSecondaryVariant));

        // The argument key is itself a string resource; openedFrom changes only when arguments
        // exist and hold that key.
        if (!(getArguments() == null || getArguments().get(getResources().getString(R.string.opened_from)) == null)) {
            openedFrom = String.valueOf(getArguments().getString(getResources().getString(R.string.opened_from)));
        }
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_difficulty_level, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        
        // The cached views belong to the destroyed view, so they are dropped here.
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        if (findViewCache != null) {
            findViewCache.clear();
        }
    }

    @Override
    public void onBackRequested() {
        // Back leaves the screen along the same route as a click, only without changing the level.
        navigateNext();

    }

    // looks a view up once and keeps it until the cache is cleared
    public View findCachedViewById(int id) {
        if (findViewCache == null) {
            findViewCache = new HashMap<>();
        }
        View view = (View) findViewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            findViewCache.put(id, view);
        }
        return view;
    }

    public final void navigateNext() {
        Bundle bundle = new Bundle();

        // The isEnabled value is unboxed, so it must be set before this runs. Only
        // PlanPreviewFragment receives the bundle carrying the view model's title.
        if (difficultyLevelVM.isEnabled.getValue() || preferencesHelper.isDifficultyLevelShownToOldUsers()) {
            bundle.putString(getResources().getString(R.string.opened_from), difficultyLevelVM.title);

            if (openedFrom.equals(PlansFragment.class.getName())) {
                fragmentHelper.replaceFragment(PlansFragment.class);
            } else if (openedFrom.equals(PlanPreviewFragment.class.getName())) {
                fragmentHelper.replaceFragmentWithArgs(PlanPreviewFragment.class, bundle);
            } else if (openedFrom.equals(WorkoutsFragment.class.getName())) {
                fragmentHelper.replaceFragment(WorkoutsFragment.class);
            } else {
                fragmentHelper.replaceFragment(OverviewFragment.class);
            }
        } else {
            // Enabling the screen and persisting the shown flag sends every later call into the
            // first branch.
            difficultyLevelVM.isEnabled.setValue(true);
            preferencesHelper.setDifficultyLevelShownToOldUsers(true);
            // The plan day's exercises are built again, at the level just stored.
            workoutVM.setCurrentWorkout(workoutVM.currentWorkout.getValue());
            fragmentHelper.replaceFragment(WorkoutFragment.class);
        }
    }

    public final class CardClickListener implements View.OnClickListener {
        public final CardView cardView;

        public CardClickListener(CardView cardView) {
            this.cardView = cardView;
        }

        @Override
        public void onClick(View view) {
            int position;
            // Beginner ids from either layout map to 0, intermediate ids to 1 and advanced ids to
            // 2, which match the indexes in difficultyLevelCards.
            switch (cardView.getId()) {
                case R.id.difficultyLevelBeginnerCard:
                case R.id.difficultyLevelBeginnerCardIntro:
                case R.id.loseWeightCard:
                    position = 0;
                    break;
                case R.id.difficultyLevelIntermediateCard:
                case R.id.difficultyLevelIntermediateCardIntro:
                case R.id.increaseEnduranceCard:
                    position = 1;
                    break;
                case R.id.difficultyLevelAdvancedCard:
                case R.id.difficultyLevelAdvancedCardIntro:
                case R.id.releaseStressCard:
                    position = 2;
                    break;
                case R.id.buildMuscleCard:
                    position = 4;
                    break;
                default:
                    position = 3;
            }

            // mark the new selected difficulty level
            CardView selectedCard = difficultyLevelCards.get(position);
            selectedCard.setCardBackgroundColor(
                    selectedCard.getResources().getColor(R.color.colorSecondaryVariant));

            // log the difficulty level change
            Context context = requireContext();
            // The previous level is read from preferences before setDifficulty is called below.
            // For example, stored 0 and a click on the advanced card log the names of the
            // DifficultyLevel constants at ordinals 0 and 2, joined by an underscore.
            int prevDifficulty = preferencesHelper.getDifficultyLevel();
            Bundle bundle = new Bundle();
            bundle.putString("difficulty_level_change",
                    DifficultyLevel.values()[prevDifficulty].name() + "_" + DifficultyLevel.values()[position].name());
            FirebaseAnalytics.getInstance(context).logEvent("difficulty_level_changed_event", bundle);

            // The new level is set before navigateNext so that anything it rebuilds sees the new
            // level.
            difficultyLevelVM.setDifficulty(position);
            navigateNext();
        }
    }
}
