/*
 * Feeds a RecyclerView with one header row at position 0, followed by one card per workout
 * exercise, so each exercise sits one position after its list index. getItemViewType picks the
 * header's kind from the pro-unlock check and the tab view model's started and skipped flags.
 * onCreateViewHolder and onBindViewHolder branch on that same number to inflate and fill a
 * calorie-counter promo, a native ad container or a log-weight card. Exercise cards read the
 * workout view model's current exercise to dim earlier cards. Clicks go to listeners built with
 * this adapter. The view models are scoped to the hosting activity, so their values are shared
 * with the rest of it.
 */
package app.intro;

import abexercises.absworkout.sixpack.abs.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.nativeview.NativeAdRenderer;
import app.ads.nativeview.NativeAdViewModel;
import app.billing.AppPreferences;
import app.billing.BillingManager;
import app.viewmodel.BottomNavigationViewModel;
import app.viewmodel.TabLayoutViewModel;
import app.viewmodel.WorkoutExercise;
import app.viewmodel.WorkoutViewModel;

import com.lannero.workout.activity.MainActivity;

import java.util.List;

public class OverviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * It has to be a FragmentActivity for the constructor's casts, and a MainActivity when an
     * exercise row is bound.
     */
    public final Context context;

    /**
     * Not copied. getItemCount reads its size on every call, so changes to this list change the
     * row count once the adapter is notified.
     */
    public List<WorkoutExercise> items;
    public final NativeAdViewModel adViewModel;
    public final TabLayoutViewModel tabLayoutViewModel;
    public final BottomNavigationViewModel bottomNavigationViewModel;
    public final AppPreferences preferences;


    /**
     * All three view models are fetched from the activity's ViewModelProvider, so they are the
     * same instances that other code in that activity gets for those classes.
     */
    public OverviewAdapter(List<WorkoutExercise> items, Context context) {
        this.context = context;
        this.items = items;
        adViewModel = new ViewModelProvider((FragmentActivity) context).get(NativeAdViewModel.class);
        tabLayoutViewModel = new ViewModelProvider((FragmentActivity) context).get(TabLayoutViewModel.class);
        bottomNavigationViewModel = new ViewModelProvider((FragmentActivity) context).get(BottomNavigationViewModel.class);
        preferences = new AppPreferences(context);
    }

    /**
     * The view types are: 0 for an exercise card, 1 for the native ad header, 2 for the
     * calorie-counter promo and 3 for the log-weight card. Only position 0 can be a header. The
     * isStarted and isSkipped values are unboxed, so each LiveData must already hold a value when
     * it is read.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            // The promo wins over the log-weight card. A free user with isStarted true gets 2 even
            // when isSkipped is also true. A pro user, or a free user who has not started, gets 3
            // if skipped and 1 otherwise.
            if (!BillingManager.isProUnlocked(context)
                    && tabLayoutViewModel.isStarted.getValue()) {
                return 2;
            } else if (tabLayoutViewModel.isSkipped.getValue()) {
                return 3;
            } else {
                return 1;
            }
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 0, 1 or 2 falls through to the log-weight layout.
        if (viewType == 0) {
            View exerciseCardView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_exercise_card, parent, false);
            return new ExerciseHolder(exerciseCardView);
        } else if (viewType == 1) {

            View nativeAdContainerView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.native_container_view, parent, false);

            return new NativeAdHolder(nativeAdContainerView);
        } else if (viewType == 2) {

            View calorieCounterPromoView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_calorie_counter_card, parent, false);

            return new CalorieCounterHolder(calorieCounterPromoView);

        } else {

            View logWeightView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_log_weight_card, parent, false);

            return new LogWeightHolder(logWeightView);

        }
    }

    /**
     * When items is empty, getItemCount still reports 1 but nothing is bound, not even the header
     * row.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (!items.isEmpty()) {
            if (getItemViewType(position) == 0) {
                // Type 0 only occurs at position 1 or later, so this is position minus one. For
                // example, position 3 reads items.get(2).
                int exerciseIndex = position >= 1 ? position - 1 : position;
                WorkoutExercise workoutExercise = items.get(exerciseIndex);
                // The workout view model is fetched on every bind through a cast to MainActivity.
                // Its currentExercise value is unboxed, so it must be non-null.
                WorkoutViewModel workoutVM = new ViewModelProvider((MainActivity) context).get(WorkoutViewModel.class);
                int workoutCurrentExercise = workoutVM.currentExercise.getValue();
                //UPDATE TITLE, DURATION AND IMAGE
                ExerciseHolder exerciseHolder = (ExerciseHolder) holder;
                exerciseHolder.exerciseName.setText(context.getResources().getString(workoutExercise.nameRes));
                exerciseHolder.exerciseDuration.setText(workoutExercise.duration
                    + context.getResources().getString(R.string.overview_fragment_seconds));
                exerciseHolder.exerciseImage.setImageDrawable(context.getResources().getDrawable(workoutExercise.imageRes));

                //GREY OUT PRIOR CARDS
                if ((position > workoutCurrentExercise)
                    && ((position != workoutCurrentExercise)
                    || (workoutCurrentExercise != items.size()))) {
                    // The first test already makes position differ from currentExercise, so
                    // brightness rests on position > currentExercise alone. With currentExercise
                    // 2, positions 1 and 2 (items 0 and 1) drop to 0.4, and position 3 (item 2)
                    // onward stays at 1.
                    exerciseHolder.recycleCard.setAlpha(1f);
                } else {
                    exerciseHolder.recycleCard.setAlpha(0.4f);
                }
                // The listener gets the list index, not the adapter position.
                exerciseHolder.itemView.setOnClickListener(
                    new ShowExerciseClickListener(this, exerciseIndex));
            } else if (getItemViewType(position) == 1) {
                // For a pro user the ad row's views and visibility are left exactly as they were.
                if (!BillingManager.isProUnlocked(holder.itemView.getContext())) {
                    if (adViewModel.isReady) {
                        // A cached ad is shown only if it loaded within the current hour, in a
                        // row made visible again. Otherwise a reload starts and the row is
                        // collapsed with GONE. If no ad is ready, nothing is touched.
                        if (adViewModel.hoursSinceLastLoad() == 0) {
                            // The visibility is set back here because an earlier bind may have
                            // collapsed this row with GONE.
                            holder.itemView.setVisibility(View.VISIBLE);
                            NativeAdRenderer nativeAdRenderer = new NativeAdRenderer();
                            // A fresh renderer is made on each bind and fills the row's
                            // native_container view with the next ad from the view model.
                            nativeAdRenderer.populateAdView(adViewModel.nextNativeAd(),
                                ((ViewGroup) holder.itemView.findViewById(R.id.native_container)),
                                false);
                        } else {
                            adViewModel.loadNativeAds();
                            holder.itemView.setVisibility(View.GONE);
                        }
                    }
                }
            } else if (getItemViewType(position) == 2) {
                ((CalorieCounterHolder) holder).promoCard.setOnClickListener(
                    new OpenPlayStoreClickListener(this, holder)
                );
            } else {
                // The subtitle is the label, a space, the stored weight and a unit string. Only
                // the unit string changes with the metric preference.
                TextView subtitle = ((LogWeightHolder) holder).subtitle;
                if (preferences.isWeightUnitMetric()) {
                    subtitle.setText(
                        context.getResources().getString(R.string.fragment_statistics_last_log_weight_text)
                            + " "
                            + preferences.getWeight()
                            + context.getResources().getString(R.string.dialog_weight_units_kg));
                } else {
                    subtitle.setText(
                        context.getResources().getString(R.string.fragment_statistics_last_log_weight_text)
                            + " "
                            + preferences.getWeight()
                            + context.getResources().getString(R.string.dialog_weight_units_lbs));
                }
                ((LogWeightHolder) holder).logButton.setOnClickListener(
                    new LogWeightClickListener(this)
                );
                // This branch runs after the log listener is set, so its ShowStatsClickListener
                // replaces that one and the button's text becomes the stats label. isPaused is
                // unboxed and must hold a value.
                if (tabLayoutViewModel.isPaused.getValue()) {
                    ((LogWeightHolder) holder).checkedIcon.setVisibility(View.VISIBLE);
                    ((LogWeightHolder) holder).logButton.setText(
                        holder.itemView.getContext().getResources().getString(R.string.btn_see_stats)
                    );
                    ((LogWeightHolder) holder).logButton.setOnClickListener(
                        new ShowStatsClickListener(this)
                    );
                } else {
                    ((LogWeightHolder) holder).checkedIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the header at position 0, so an empty list still reports one row.
        return this.items.size() + 1;
    }

    /**
     * Looks up the exercise card's views once per holder, so binds only set their content and
     * alpha.
     */
    public static class ExerciseHolder extends RecyclerView.ViewHolder {

        /**
         * The card whose alpha is set on each bind to dim earlier exercises.
         */
        public final CardView recycleCard;

        public final TextView exerciseName;
        public final TextView exerciseDuration;
        public final ImageView exerciseImage;

        public ExerciseHolder(View v) {
            super(v);
            this.exerciseName = v.findViewById(R.id.exercise_name);
            this.exerciseDuration = v.findViewById(R.id.exercise_duration);
            this.exerciseImage = v.findViewById(R.id.exercise_image);

            this.recycleCard =  v.findViewById(R.id.recycle_card);
        }


    }

    /**
     * Holds no view references. The ad container is found by id on each bind.
     */
    public static class NativeAdHolder extends RecyclerView.ViewHolder {

        public NativeAdHolder(View v) {
            super(v);

        }


    }

    /**
     * Keeps the promo card so each bind can attach its Play Store click listener.
     */
    public static class CalorieCounterHolder extends RecyclerView.ViewHolder {

        public final CardView promoCard;

        public CalorieCounterHolder(View v) {
            super(v);
            this.promoCard = v.findViewById(R.id.calorieCounterPromoCardLayout);
        }

    }

    /**
     * Keeps the log-weight card's subtitle, button and check icon, which bind rewrites for the
     * metric and paused states.
     */
    public static class LogWeightHolder extends RecyclerView.ViewHolder {

        public final TextView subtitle;
        public final Button logButton;
        public final ImageView checkedIcon;

        public LogWeightHolder(View v) {
            super(v);
            this.subtitle = v.findViewById(R.id.logWeightSubtitle);
            this.logButton = v.findViewById(R.id.btnLogWeight);
            this.checkedIcon = v.findViewById(R.id.weightCheckedIcon);
        }

    }

}
