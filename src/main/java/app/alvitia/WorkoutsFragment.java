/*
 * Builds a fixed catalogue of thirty workouts, shows it in a grid, and filters it with a row of
 * tag chips. onActivityCreated gets the activity-scoped view models, calls populateWorkouts to
 * build, store and show the full list, creates one chip per workout_tags entry, then observes
 * workoutsVM.workoutStates. That LiveData holds the indices of the selected tags. Each change
 * restyles every chip and hands showWorkouts either the workouts carrying any selected tag or,
 * with nothing selected, the whole stored list. Views are reached through findCachedViewById,
 * whose cache is emptied when the view hierarchy is destroyed.
 */
package app.alvitia;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewGroupKt;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import abexercises.absworkout.sixpack.abs.R;
import app.billing.AppPreferences;
import app.billing.BillingManager;
import app.intro.WorkoutsAdapter;
import app.viewmodel.DifficultyViewModel;
import app.viewmodel.ExerciseListBuilder;
import app.viewmodel.Workout;
import app.viewmodel.WorkoutExercise;
import app.viewmodel.WorkoutListViewModel;
import app.viewmodel.WorkoutViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

import kotlin.sequences.Sequence;

/**
 * Extends BaseBackFragment and overrides its onBackRequested and clearViewCache hooks. All working
 * state sits in the public fields below and is filled in onActivityCreated, so none of it may be
 * read before that callback has run.
 */
public final class WorkoutsFragment extends BaseBackFragment {

    /**
     * Lazy map from a view id (boxed int) to the View found for it under getView(). It is created
     * by the first findCachedViewById call and emptied, not nulled, when the view hierarchy goes
     * away, so lookups after a view re-creation search the new hierarchy instead of returning
     * views of the old one.
     */
    public HashMap viewCache;

    /**
     * Obtained from the host activity's ViewModelProvider, so it is shared with the activity. It
     * holds the full workout list set by populateWorkouts and the LiveData of selected tag indices
     * that drives filtering.
     */
    public WorkoutListViewModel workoutsVM;
    /**
     * Supplies the difficulty passed to every buildExercises call; its LiveData must already hold
     * a value, because populateWorkouts requires it non-null and throws otherwise.
     */
    public DifficultyViewModel difficultyLevelVM;
    /**
     * Created anew on each onActivityCreated call and passed to every WorkoutsAdapter that
     * showWorkouts builds.
     */
    public AppPreferences preferencesHelper;
    /**
     * Read only by the two tag helpers, to compute the calories and total minutes of an exercise
     * list.
     */
    public WorkoutViewModel workoutVM;

    /**
     * Looked up in the host activity's layout during onActivityCreated; onBackRequested
     * dereferences it, so back handling depends on that callback having completed.
     */
    public DrawerLayout drawerLayout;

    //region constructor

    public WorkoutsFragment() {
    }

    //endregion

    //region lifecycle events

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // All three providers are keyed on the activity, so these view models outlive this
        // fragment's view. They must be obtained before populateWorkouts, which reads
        // difficultyLevelVM and workoutVM and, through showWorkouts, preferencesHelper.
        this.workoutsVM = new ViewModelProvider(requireActivity()).get(WorkoutListViewModel.class);
        this.difficultyLevelVM = new ViewModelProvider(requireActivity()).get(DifficultyViewModel.class);
        this.workoutVM = new ViewModelProvider(requireActivity()).get(WorkoutViewModel.class);
        this.preferencesHelper = new AppPreferences(requireContext());
        // Builds the list, stores it in workoutsVM and shows it unfiltered; the chips are created
        // after this, so the first render does not depend on them.
        this.populateWorkouts();
        // One chip per workout_tags entry, appended in array order. The observer later maps a
        // chip's child index back to a position in this same array, so child i must be the chip
        // for entry i; that holds while these are the layout's only children.
        for (final String tag : getResources().getStringArray(R.array.workout_tags)) {
            TextView tagTv = new TextView(getContext());
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // Dimensions are read as float pixels and truncated to int by the cast, so 12.6px
            // becomes 12.
            layoutParam.setMarginStart(
                    (int) getResources().getDimension(R.dimen.workout_tags_horizontal_margin)
            );
            layoutParam.setMarginEnd(
                    (int) getResources().getDimension(R.dimen.workout_tags_horizontal_margin)
            );
            tagTv.setLayoutParams(layoutParam);
            tagTv.setText(tag);
            tagTv.setTextColor(getResources().getColor(R.color.white_70percent));
            tagTv.setPadding(
                    (int) getResources().getDimension(R.dimen.workout_tags_horizontal_padding),
                    (int) getResources().getDimension(R.dimen.workout_tags_vertical_padding),
                    (int) getResources().getDimension(R.dimen.workout_tags_horizontal_padding),
                    (int) getResources().getDimension(R.dimen.workout_tags_vertical_padding)
            );
            // The one-argument setTextSize uses scaled pixels, so this is 16sp and follows the
            // user's font size setting.
            tagTv.setTextSize(16f);
            // Unselected look: no fill, a 3px outline in the same 70 percent white as the text.
            // The observer rebuilds this same drawable for deselected chips, so a change here has
            // to be repeated there.
            int color = getResources().getColor(R.color.white_70percent);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            // A radius far above half the chip's height rounds both ends fully, giving a pill
            // shape at any text length.
            shape.setCornerRadius(200f);
            shape.setStroke(3, color);
            tagTv.setBackground(shape);
            // The listener receives this fragment and the chip's text.
            tagTv.setOnClickListener(
                    new WorkoutTagClickListener(this, tag)
            );
            ((LinearLayout) this.findCachedViewById(R.id.workoutTagsLayout)).addView(tagTv);

        }

        Activity activity = getActivity();
        // getActivity() is null when the fragment is detached; in that case, or when the layout
        // has no drawer_layout view, requireNonNull throws here instead of leaving drawerLayout
        // null for onBackRequested.
        DrawerLayout layout = activity != null ? (DrawerLayout) activity.findViewById(R.id.drawer_layout) : null;
        drawerLayout = Objects.requireNonNull(layout);

        // Observing with the view lifecycle owner stops delivery once the view is destroyed, so
        // callbacks never work on views of an old hierarchy. LiveData also delivers its current
        // value when the owner becomes started, which reapplies an existing selection after the
        // view is re-created.
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        this.workoutsVM.workoutStates.observe(
                viewLifecycleOwner, new Observer() {
                    @Override
                    public void onChanged(Object value) {
                        List selectedTags = (List) value;
                        LinearLayout tagsLayout = (LinearLayout) WorkoutsFragment.this.findCachedViewById(R.id.workoutTagsLayout);
                        // The chips are walked through the Kotlin sequence of the layout's
                        // children, in child order.
                        Sequence<View> views = ViewGroupKt.getChildren(tagsLayout);
                        Iterator<View> iterator = views.iterator();
                        // Highlight the selected tags
                        while (iterator.hasNext()) {
                            View view = iterator.next();
                            // A chip counts as selected when its child index is in the
                            // workoutStates list. The list is read from the LiveData instead of
                            // the callback argument and must not be null, or this throws.
                            if (Objects.requireNonNull(WorkoutsFragment.this.workoutsVM.workoutStates.getValue()).contains(((LinearLayout) WorkoutsFragment.this.findCachedViewById(R.id.workoutTagsLayout)).indexOfChild(view))) {
                                ((TextView) view).setTextColor(WorkoutsFragment.this.getResources().getColor(R.color.white));
                                // Selected look: solid colorSecondary fill and white text, with no
                                // outline.
                                int color = WorkoutsFragment.this.getResources().getColor(R.color.colorSecondary);
                                GradientDrawable shape = new GradientDrawable();
                                shape.setShape(GradientDrawable.RECTANGLE);
                                shape.setCornerRadius(200f);
                                shape.setColor(color);

                                ((TextView) view).setBackground(shape);
                            } else {
                                ((TextView) view).setTextColor(WorkoutsFragment.this.getResources().getColor(R.color.white_70percent));
                                int color = WorkoutsFragment.this.getResources().getColor(R.color.white_70percent);
                                GradientDrawable shape = new GradientDrawable();
                                shape.setShape(GradientDrawable.RECTANGLE);
                                shape.setCornerRadius(200f);
                                shape.setStroke(3, color);

                                ((TextView) view).setBackground(shape);
                            }
                        }

                        // For each selected index in list order, every workout whose tags contain
                        // that tag's text is appended, so the filter keeps workouts with any
                        // selected tag. Example: with indices 0 and 5 selected, all workouts
                        // tagged with entry 0 come first, then all tagged with entry 5. Workout 0
                        // carries both, so it is added twice until the duplicate removal below.
                        ArrayList<Workout> matchedWorkouts = new ArrayList<>();
                        // The selection is read again and must be non-null; an empty list means no
                        // filter.
                        if (!Objects.requireNonNull(WorkoutsFragment.this.workoutsVM.workoutStates.getValue()).isEmpty()) {
                            Iterator iterator2 = Objects.requireNonNull(WorkoutsFragment.this.workoutsVM.workoutStates.getValue()).iterator();

                            while (iterator2.hasNext()) {
                                // The stored numbers are used as indices into workout_tags; one at
                                // or beyond the array length throws at the lookup below.
                                final int tagIndex = ((Number) iterator2.next()).intValue();
                                // The inner loop runs over the list stored in workoutsVM, so
                                // matches for one tag keep the order populateWorkouts added them
                                // in.
                                Iterator iterator3 = WorkoutsFragment.this.workoutsVM.getWorkouts().iterator();

                                while (iterator3.hasNext()) {
                                    final Workout workout = (Workout) iterator3.next();
                                    // Matching compares tag text, so it depends on
                                    // populateWorkouts having stored the exact workout_tags
                                    // strings. The string array is fetched again for every workout
                                    // tested.
                                    if (workout.tags.contains(WorkoutsFragment.this.getResources().getStringArray(R.array.workout_tags)[tagIndex])) {
                                        matchedWorkouts.add(workout);
                                    }
                                }

                            }

                            // Drop duplicates, keeping the first occurrence order
                            showWorkouts(new ArrayList<>(new LinkedHashSet<>(matchedWorkouts)));
                        } else {
                            // With nothing selected, the full list stored by populateWorkouts is
                            // shown again in its original order.
                            showWorkouts(workoutsVM.getWorkouts());
                        }
                    }
                }

        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment manager adds the returned view
        // itself.
        return inflater.inflate(R.layout.fragment_workouts, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing drops the references to views of the destroyed hierarchy; the next lookup after
        // a new onCreateView searches the new root.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public void clearViewCache() {
        // Same clearing as in onDestroyView, exposed as the base class hook; the map object is
        // kept and reused by later lookups.
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onBackRequested() {
        // Back closes an open drawer first. Otherwise it finishes the whole activity rather than
        // popping a fragment.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            requireActivity().finish();
        }
    }

    //endregion

    //region helper functions

    public View findCachedViewById(int id) {
        // A cache lookup comes first; only on a miss is the root view searched and the result
        // stored.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A stored null counts as a miss, so an id that was not found is searched again on every
        // call.
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            // Before onCreateView has returned, or after the view is destroyed, there is no root.
            // The call then returns null and caches nothing, and callers that cast and use the
            // result throw.
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            // The key is the autoboxed id, so equal ids map to the same entry.
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Maps the calorie estimate of the list to a workout_tags entry. Example: 180 calories falls
     * in 100 to 250 and gives entry 8, 300 gives entry 9, and 80 gives an empty string, which
     * populateWorkouts still appends to the workout's tags.
     */
    public final String getDurationTag(ArrayList<WorkoutExercise> exerciseList) {

        // Tag picked from the estimated calories
        String[] workoutTags = getResources().getStringArray(R.array.workout_tags);
        int calories = workoutVM.calculateCalories(exerciseList);
        // Both bounds are inclusive for entry 8, so exactly 100 and exactly 250 give entry 8,
        // while 251 gives entry 9.
        return 100 <= calories && 250 >= calories ? workoutTags[8] : (calories > 250 ? workoutTags[9] : "");
    }

    public final String getIntensityTag(ArrayList<WorkoutExercise> exerciseList) {

        // Tag picked from the total minutes
        String[] workoutTags = getResources().getStringArray(R.array.workout_tags);
        // Entry 2 when the total minutes are below 16, entry 3 otherwise. So 15 minutes gives
        // entry 2 and 16 gives entry 3, and every workout receives exactly one of the two.
        return workoutVM.getTotalMinutes(exerciseList) < 16 ? workoutTags[2] : workoutTags[3];
    }

    /**
     * Builds thirty workouts, numbered 0 to 29, from each number and the current difficulty, then
     * stores and shows them. The number picks the exercises, the name in workout_names and the
     * fifth Workout argument. The icon comes from a separate workout_icons index, and several
     * workouts share one icon. The first twelve added pass true as the last argument; the other
     * eighteen pass BillingManager.isProUnlocked. Each tag list holds fixed workout_tags entries
     * followed by the computed intensity and duration tags.
     */
    public final void populateWorkouts() {
        // Making the list of workouts
        ArrayList<Workout> workouts = new ArrayList<>();
        // One builder serves all thirty buildExercises calls.
        ExerciseListBuilder exerciseListBuilder = new ExerciseListBuilder();

        //Workout icon list
        TypedArray workoutIcons = getResources().obtainTypedArray(R.array.workout_icons);
        String[] workoutNames = getResources().getStringArray(R.array.workout_names);
        String[] workoutTags = getResources().getStringArray(R.array.workout_tags);

        // Workout 0
        ArrayList<WorkoutExercise> exercises0 = exerciseListBuilder.buildExercises(0,
                Objects.requireNonNull(difficultyLevelVM.difficulty.getValue()));
        // workout_names must have at least thirty entries, since numbers up to 29 index it.
        String name0 = workoutNames[0];
        ArrayList<String> tags0 = new ArrayList<>();
        tags0.add(workoutTags[0]);
        tags0.add(workoutTags[4]);
        tags0.add(workoutTags[5]);
        tags0.add(workoutTags[6]);
        // The computed tags always come last in each list; the duration tag may be the empty
        // string.
        tags0.add(getIntensityTag(exercises0));
        tags0.add(getDurationTag(exercises0));
        // getResourceId returns the -1 default when the entry is missing, and -1 names no
        // drawable. A short workout_icons array therefore makes the lookup below fail instead of
        // showing a blank icon.
        int iconRes0 = workoutIcons.getResourceId(0, -1);
        Context context0 = getContext();
        // The context's theme is passed so themed attributes inside the drawable resolve. The
        // result must not be null.
        Drawable icon0 = Objects.requireNonNull(ResourcesCompat.getDrawable(getResources(), iconRes0,
                context0 != null ? context0.getTheme() : null));
        // The order of these add calls is the display order when nothing is filtered, so the grid
        // starts 0, 3, 7 and not by number.
        workouts.add(new Workout(name0, tags0, exercises0, icon0, 0, true));

        // Workout 3
        ArrayList<WorkoutExercise> exercises3 = exerciseListBuilder.buildExercises(3,
                Objects.requireNonNull(difficultyLevelVM.difficulty.getValue()));
        String name3 = workoutNames[3];
        ArrayList<String> tags3 = new ArrayList<>();
        tags3.add(workoutTags[0]);
        tags3.add(workoutTags[5]);
        tags3.add(workoutTags[6]);
        tags3.add(getIntensityTag(exercises3));
        tags3.add(getDurationTag(exercises3));
        // In this first group of twelve, the icon index is the workout's position in the group, 0
        // to 11; the later workouts reuse these same indices.
        int iconRes3 = workoutIcons.getResourceId(1, -1);
        Context context3 = getContext();
        Drawable icon3 = Objects.requireNonNull(ResourcesCompat.getDrawable(getResources(), iconRes3,
                context3 != null ? context3.getTheme() : null));
        workouts.add(new Workout(name3, tags3, exercises3, icon3, 3, true));

        // Workout 7
        ArrayList<WorkoutExercise> exercises7 = exerciseListBuilder.buildExercises(7,
                Objects.requireNonNull(difficultyLevelVM.difficulty.getValue()));
        String name7 = workoutNames[7];
        ArrayList<String> tags7 = new ArrayList<>();
        tags7.add(workoutTags[0]);
        tags7.add(workoutTags[5]);
        tags7.add(workoutTags[6]);
        tags7.add(getIntensityTag(exercises7));
        tags7.add(getDurationTag(exercises7));
        int iconRes7 = workoutIcons.getResourceId(2, -1);
        Context context7 = getContext();
        Drawable icon7 = Objects.requireNonNull(ResourcesCompat.getDrawable(getResources(), iconRes7,
                context7 != null ? context7.getTheme() : null));
        workouts.add(new Workout(name7, tags7, exercises7, icon7, 7, true));

        // Workout 9
        ArrayList<WorkoutExercise> exercises9 = exerciseListBuilder.buildExercises(9,
                Objects.requireNonNull(difficultyLevelVM.difficulty.getValue()));
        String name9 = workoutNames[9];
        ArrayList<String> tags9 = new ArrayList<>();
        tags9.add(workoutTags[1]);
        tags9.add(workoutTags[4]);
        tags9.add(workoutTags[7]);
        tags9.add(getIntensityTag(exercises9));
        tags9.add(getDurationTag(exercises9));
        int iconRes9 = workoutIcons.getResourceId(3, -1);
        Context context9 = getContext();
        Drawable icon9 = Objects.requireNonNull(ResourcesCompat.getDrawable(getResources(), iconRes9,
                context9 != null ? context9.getTheme() : null));
        workouts.add(new Workout(name9, tags9, exercises9, icon9, 9, true));

        // Workout 11
        ArrayList<WorkoutExercise> exercises11 = exerciseListBuilder.buildExercises(11,
                Objects.requireNonNull(difficultyLevelVM.difficulty.getValue()));
        String name11 = workoutNames[11];
        ArrayList<String> tags11 = new ArrayList<>();
        tags11.add(workoutTags[1]);
        tags11.add(workoutTags[5]);
        tags11.add(getIntensityTag(exercises11));
        tags11.add(getDurationTag(exercises11));
        int iconRes11 = workoutIcons.getResourceId(4, -1);
        Context context11 = getContext();
        Drawable icon11 = Objects.requireNonNull(ResourcesCompat.getDrawable(getResources(), iconRes11,
                context11 != null ? context11.getTheme() : null));
        workouts.add(new Workout(name11, tags11, exercises11, icon11, 11, true));

        // Workout 13
        ArrayList<WorkoutExercise> exercises13 = exerciseListBuilder.buildExercises(13,
                Objects.requireNonNull(difficultyLevelVM.difficulty.getValue()));
        String name13 = workoutNames[13];
        ArrayList<String> tags13 = new ArrayList<>();
        tags13.add(workoutTags[1]);
        tags13.add(workoutTags[6]);
        tags13.add(workoutTags[7]);
        tags13.add(getIntensityTag(exercises13));
        tags13.add(getDurationTag(exercises13));
        int iconRes13 = workoutIcons.getResourceId(5, -1);
        Context context13 = getContext();
        Drawable icon13 = Objects.requireNonNull(ResourcesCompat.getDrawable(getResources(), iconRes13,
                context13 != null ? context13.getTheme() : null));
        workouts.add(new Workout(name13, tags13, exercises13, icon13, 13, true));

        // Workout 15
        ArrayList<WorkoutExercise> exercises15 = exerciseListBuilder.buildExercises(15,
                Objects.requireNonNull(difficultyLevelVM.difficulty.getValue()));
        String name15 = workoutNames[15];
        ArrayList<String> tags15 = new ArrayList<>();
        tags15.add(workoutTags[1]);
        tags15.add(workoutTags[4]);
        tags15.add(workoutTags[5]);
        tags15.add(workoutTags[6]);
        tags15.add(workoutTags[7]);
        tags15.add(workoutTags[10]);
        tags15.add(getIntensityTag(exercises15));
        tags15.add(getDurationTag(exercises15));
        int iconRes15 = workoutIcons.getResourceId(6, -1);
        Context context15 = getContext();
        Drawable icon15 = Objects.requireNonNull(ResourcesCompat.getDrawable(getResources(), iconRes15,
                context15 != null ? context15.getTheme() : null));
        workouts.add(new Workout(name15, tags15, exercises15, icon15, 15, true));

        // Workout 19
        ArrayList<WorkoutExercise> exercises19 = exerciseListBuilder.buildExercises(19,
                Objects.requireNonNull(difficultyLevelVM.difficulty.getValue()));
        String name19 = workoutNames[19];
        ArrayList<String> tags19 = new ArrayList<>();
        tags19.add(workoutTags[0]);
        tags19.add(workoutTags[5]);
        tags19.add(workoutTags[6]);
        tags19.add(getIntensityTag(exercises19));
        tags19.add(getDurationTag(exercises19));
        int iconRes19 = workoutIcons.getResourceId(7, -1);
        Context context19 = getContext();
        Drawable icon19 = Objects.requireNonNull(ResourcesCompat.getDrawable(getResources(), iconRes19,
                context19 != null ? context19.getTheme() : null));
        workouts.add(new Workout(name19, tags19, exercises19, icon19, 19, true));

        // Workout 21
        ArrayList<WorkoutExercise> exercises21 = exerciseListBuilder.buildExercises(21,
                Objects.requireNonNull(difficultyLevelVM.difficulty.getValue()));
        String name21 = workoutNames[21];
        ArrayList<String> tags21 = new ArrayList<>();
        tags21.add(workoutTags[1]);
        tags21.add(workoutTags[6]);
        tags21.add(workoutTags[7]);
        tags21.add(getIntensityTag(exercises21));
        tags21.add(getDurationTag(exercises21));
        int iconRes21 = workoutIcons.getResourceId(8, -1);
        Context context21 = getContext();
        Drawable icon21 = Objects.requireNonNull(ResourcesCompat.getDrawable(getResources(), iconRes21,
                context21 != null ? context21.getTheme() : null));
        workouts.add(new Workout(name21, tags21, exercises21, icon21, 21, true));

        // Workout 24
        ArrayList<WorkoutExercise> exercises24 = exerciseListBuilder.buildExercises(24,
                Objects.requireNonNull(difficultyLevelVM.difficulty.getValue()));
        String name24 = workoutNames[24];
        ArrayList<String> tags24 = new ArrayList<>();
        tags24.add(workoutTags[1]);
        tags24.add(getIntensityTag(exercises24));
        tags24.add(getDurationTag(exercises24));
        int iconRes24 = workoutIcons.getResourceId(9, -1);
        Context context24 = getContext();
        Drawable icon24 = Objects.requireNonNull(ResourcesCompat.getDrawable(getResources(), iconRes24,
                context24 != null ? context24.getTheme() : null));
        // Workout 24 has only one fixed tag, so its list holds three entries in all.
        workouts.add(new Workout(name24, tags24, exercises24, icon24, 24, true));

        // Workout 26
        ArrayList<WorkoutExercise> exercises26 = exerciseListBuilder.buildExercises(26,
                Objects.requireNonNull(difficultyLevelVM.difficulty.getValue()));
        String name26 = workoutNames[26];
        ArrayList<String> tags26 = new ArrayList<>();
        tags26.add(workoutTags[0]);
        tags26.add(workoutTags[4]);
        tags26.add(workoutTags[5]);
        tags26.add(workoutTags[6]);
        tags26.add(workoutTags[7]);
        tags26.add(workoutTags[10]);
        tags26.add(getIntensityTag(exercises26));
        tags26.add(getDurationTag(exercises26));
        int iconRes26 = workoutIcons.getResourceId(10, -1);
        Context context26 = getContext();
        Drawable icon26 = Objects.requireNonNull(ResourcesCompat.getDrawable(getResources(), iconRes26,
                context26 != null ? context26.getTheme() : null));
        workouts.add(new Workout(name26, tags26, exercises26, icon26, 26, true));

        // Workout 28
        ArrayList<WorkoutExercise> exercises28 = exerciseListBuilder.buildExercises(28,
                Objects.requireNonNull(difficultyLevelVM.difficulty.getValue()));
        String name28 = workoutNames[28];
        ArrayList<String> tags28 = new ArrayList<>();
        tags28.add(workoutTags[0]);
        tags28.add(workoutTags[4]);
        tags28.add(workoutTags[5]);
        tags28.add(workoutTags[6]);
        tags28.add(workoutTags[7]);
        tags28.add(workoutTags[10]);
        tags28.add(getIntensityTag(exercises28));
        tags28.add(getDurationTag(exercises28));
        int iconRes28 = workoutIcons.getResourceId(11, -1);
        Context context28 = getContext();
        Drawable icon28 = Objects.requireNonNull(ResourcesCompat.getDrawable(getResources(), iconRes28,
                context28 != null ? context28.getTheme() : null));
        workouts.add(new Workout(name28, tags28, exercises28, icon28, 28, true));


        // Workout 1
        ArrayList<WorkoutExercise> exercises1 = exerciseListBuilder.buildExercises(1,
                Objects.requireNonNull(difficultyLevelVM.difficulty.getValue()));
        // From here the numbers skipped above are filled in ascending order. Workout 1 reuses icon
        // entry 0, the same icon as workout 0.
        String name1 = workoutNames[1];
        ArrayList<String> tags1 = new ArrayList<>();
        tags1.add(workoutTags[0]);
        tags1.add(workoutTags[4]);
        tags1.add(workoutTags[5]);
        tags1.add(workoutTags[6]);
        tags1.add(getIntensityTag(exercises1));
        tags1.add(getDurationTag(exercises1));
        int iconRes1 = workoutIcons.getResourceId(0, -1);
        Context context1 = getContext();
        Drawable icon1 = Objects.requireNonNull(ResourcesCompat.getDrawable(getResources(), iconRes1,
                context1 != null ? context1.getTheme() : null));
        // The last argument now comes from the stored purchase state, read once per workout. The
        // value stored in each Workout is fixed when it is built, so a change in purchase state
        // takes effect only when populateWorkouts runs again.
        workouts.add(new Workout(name1, tags1, exercises1, icon1, 1, BillingManager.isProUnlocked(requireContext())));

        // Workout 2
        ArrayList<WorkoutExercise> exercises2 = exerciseListBuilder.buildExercises(2,
                Objects.requireNonNull(difficultyLevelVM.difficulty.getValue()));
        String name2 = workoutNames[2];
        ArrayList<String> tags2 = new ArrayList<>();
        tags2.add(workoutTags[0]);
        tags2.add(workoutTags[4]);
        tags2.add(workoutTags[5]);
        tags2.add(workoutTags[6]);
        tags2.add(getIntensityTag(exercises2));
        tags2.add(getDurationTag(exercises2));
        int iconRes2 = workoutIcons.getResourceId(0, -1);
        Context context2 = getContext();
        Drawable icon2 = Objects.requireNonNull(ResourcesCompat.getDrawable(getResources(), iconRes2,
                context2 != null ? context2.getTheme() : null));
        workouts.add(new Workout(name2, tags2, exercises2, icon2, 2, BillingManager.isProUnlocked(requireContext())));

        // Workout 4
        ArrayList<WorkoutExercise> exercises4 = exerciseListBuilder.buildExercises(4,
                Objects.requireNonNull(difficultyLevelVM.difficulty.getValue()));
        String name4 = workoutNames[4];
        ArrayList<String> tags4 = new ArrayList<>();
        tags4.add(workoutTags[0]);
        tags4.add(workoutTags[5]);
        tags4.add(getIntensityTag(exercises4));
        tags4.add(getDurationTag(exercises4));
        // Workouts 4, 5 and 6 all take icon entry 1, like workout 3.
        int iconRes4 = workoutIcons.getResourceId(1, -1);
        Context context4 = getContext();
        Drawable icon4 = Objects.requireNonNull(ResourcesCompat.getDrawable(getResources(), iconRes4,
                context4 != null ? context4.getTheme() : null));
        workouts.add(new Workout(name4, tags4, exercises4, icon4, 4, BillingManager.isProUnlocked(requireContext())));

        // Workout 5
        ArrayList<WorkoutExercise> exercises5 = exerciseListBuilder.buildExercises(5,
                Objects.requireNonNull(difficultyLevelVM.difficulty.getValue()));
        String name5 = workoutNames[5];
        ArrayList<String> tags5 = new ArrayList<>();
        tags5.add(workoutTags[0]);
        tags5.add(workoutTags[4]);
        tags5.add(workoutTags[5]);
        tags5.add(workoutTags[6]);
        tags5.add(getIntensityTag(exercises5));
        tags5.add(getDurationTag(exercises5));
        int iconRes5 = workoutIcons.getResourceId(1, -1);
        Context context5 = getContext();
        Drawable icon5 = Objects.requireNonNull(ResourcesCompat.getDrawable(getResources(), iconRes5,
                context5 != null ? context5.getTheme() : null));
        workouts.add(new Workout(name5, tags5, exercises5, icon5, 5, BillingManager.isProUnlocked(requireContext())));

        // Workout 6
        ArrayList<WorkoutExercise> exercises6 = exerciseListBuilder.buildExercises(6,
                Objects.requireNonNull(difficultyLevelVM.difficulty.getValue()));
        String name6 = workoutNames[6];
        ArrayList<String> tags6 = new ArrayList<>();
        tags6.add(workoutTags[0]);
        tags6.add(workoutTags[5]);
        tags6.add(workoutTags[6]);
        tags6.add(getIntensityTag(exercises6));
        tags6.add(getDurationTag(exercises6));
        int iconRes6 = workoutIcons.getResourceId(1, -1);
        Context context6 = getContext();
        Drawable icon6 = Objects.requireNonNull(ResourcesCompat.getDrawable(getResources(), iconRes6,
                context6 != null ? context6.getTheme() : null));
        workouts.add(new Workout(name6, tags6, exercises6, icon6, 6, BillingManager.isProUnlocked(requireContext())));

        // Workout 8
        ArrayList<WorkoutExercise> exercises8 = exerciseListBuilder.buildExercises(8,
                Objects.requireNonNull(difficultyLevelVM.difficulty.getValue()));
        String name8 = workoutNames[8];
        ArrayList<String> tags8 = new ArrayList<>();
        tags8.add(workoutTags[0]);
        tags8.add(workoutTags[5]);
        tags8.add(workoutTags[6]);
        tags8.add(getIntensityTag(exercises8));
        tags8.add(getDurationTag(exercises8));
        int iconRes8 = workoutIcons.getResourceId(2, -1);
        Context context8 = getContext();
        Drawable icon8 = Objects.requireNonNull(ResourcesCompat.getDrawable(getResources(), iconRes8,
                context8 != null ? context8.getTheme() : null));
        workouts.add(new Workout(name8, tags8, exercises8, icon8, 8, BillingManager.isProUnlocked(requireContext())));

        // Workout 10
        ArrayList<WorkoutExercise> exercises10 = exerciseListBuilder.buildExercises(10,
                Objects.requireNonNull(difficultyLevelVM.difficulty.getValue()));
        String name10 = workoutNames[10];
        ArrayList<String> tags10 = new ArrayList<>();
        tags10.add(workoutTags[1]);
        tags10.add(workoutTags[4]);
        tags10.add(getIntensityTag(exercises10));
        tags10.add(getDurationTag(exercises10));
        int iconRes10 = workoutIcons.getResourceId(3, -1);
        Context context10 = getContext();
        Drawable icon10 = Objects.requireNonNull(ResourcesCompat.getDrawable(getResources(), iconRes10,
                context10 != null ? context10.getTheme() : null));
        workouts.add(new Workout(name10, tags10, exercises10, icon10, 10, BillingManager.isProUnlocked(requireContext())));

        // Workout 12
        ArrayList<WorkoutExercise> exercises12 = exerciseListBuilder.buildExercises(12,
                Objects.requireNonNull(difficultyLevelVM.difficulty.getValue()));
        String name12 = workoutNames[12];
        ArrayList<String> tags12 = new ArrayList<>();
        tags12.add(workoutTags[1]);
        tags12.add(workoutTags[5]);
        tags12.add(workoutTags[7]);
        tags12.add(getIntensityTag(exercises12));
        tags12.add(getDurationTag(exercises12));
        int iconRes12 = workoutIcons.getResourceId(4, -1);
        Context context12 = getContext();
        Drawable icon12 = Objects.requireNonNull(ResourcesCompat.getDrawable(getResources(), iconRes12,
                context12 != null ? context12.getTheme() : null));
        workouts.add(new Workout(name12, tags12, exercises12, icon12, 12, BillingManager.isProUnlocked(requireContext())));

        // Workout 14
        ArrayList<WorkoutExercise> exercises14 = exerciseListBuilder.buildExercises(14,
                Objects.requireNonNull(difficultyLevelVM.difficulty.getValue()));
        String name14 = workoutNames[14];
        ArrayList<String> tags14 = new ArrayList<>();
        tags14.add(workoutTags[1]);
        tags14.add(workoutTags[6]);
        tags14.add(getIntensityTag(exercises14));
        tags14.add(getDurationTag(exercises14));
        int iconRes14 = workoutIcons.getResourceId(5, -1);
        Context context14 = getContext();
        Drawable icon14 = Objects.requireNonNull(ResourcesCompat.getDrawable(getResources(), iconRes14,
                context14 != null ? context14.getTheme() : null));
        workouts.add(new Workout(name14, tags14, exercises14, icon14, 14, BillingManager.isProUnlocked(requireContext())));

        // Workout 16
        ArrayList<WorkoutExercise> exercises16 = exerciseListBuilder.buildExercises(16,
                Objects.requireNonNull(difficultyLevelVM.difficulty.getValue()));
        String name16 = workoutNames[16];
        ArrayList<String> tags16 = new ArrayList<>();
        tags16.add(workoutTags[1]);
        tags16.add(workoutTags[4]);
        tags16.add(workoutTags[5]);
        tags16.add(workoutTags[6]);
        tags16.add(workoutTags[10]);
        tags16.add(getIntensityTag(exercises16));
        tags16.add(getDurationTag(exercises16));
        int iconRes16 = workoutIcons.getResourceId(6, -1);
        Context context16 = getContext();
        Drawable icon16 = Objects.requireNonNull(ResourcesCompat.getDrawable(getResources(), iconRes16,
                context16 != null ? context16.getTheme() : null));
        workouts.add(new Workout(name16, tags16, exercises16, icon16, 16, BillingManager.isProUnlocked(requireContext())));

        // Workout 17
        ArrayList<WorkoutExercise> exercises17 = exerciseListBuilder.buildExercises(17,
                Objects.requireNonNull(difficultyLevelVM.difficulty.getValue()));
        String name17 = workoutNames[17];
        ArrayList<String> tags17 = new ArrayList<>();
        tags17.add(workoutTags[1]);
        tags17.add(workoutTags[4]);
        tags17.add(workoutTags[5]);
        tags17.add(workoutTags[6]);
        tags17.add(workoutTags[7]);
        tags17.add(getIntensityTag(exercises17));
        tags17.add(getDurationTag(exercises17));
        // Workouts 16, 17 and 18 all take icon entry 6, like workout 15.
        int iconRes17 = workoutIcons.getResourceId(6, -1);
        Context context17 = getContext();
        Drawable icon17 = Objects.requireNonNull(ResourcesCompat.getDrawable(getResources(), iconRes17,
                context17 != null ? context17.getTheme() : null));
        workouts.add(new Workout(name17, tags17, exercises17, icon17, 17, BillingManager.isProUnlocked(requireContext())));

        // Workout 18
        ArrayList<WorkoutExercise> exercises18 = exerciseListBuilder.buildExercises(18,
                Objects.requireNonNull(difficultyLevelVM.difficulty.getValue()));
        String name18 = workoutNames[18];
        ArrayList<String> tags18 = new ArrayList<>();
        tags18.add(workoutTags[1]);
        tags18.add(workoutTags[4]);
        tags18.add(workoutTags[5]);
        tags18.add(workoutTags[6]);
        tags18.add(workoutTags[7]);
        tags18.add(getIntensityTag(exercises18));
        tags18.add(getDurationTag(exercises18));
        int iconRes18 = workoutIcons.getResourceId(6, -1);
        Context context18 = getContext();
        Drawable icon18 = Objects.requireNonNull(ResourcesCompat.getDrawable(getResources(), iconRes18,
                context18 != null ? context18.getTheme() : null));
        workouts.add(new Workout(name18, tags18, exercises18, icon18, 18, BillingManager.isProUnlocked(requireContext())));

        // Workout 20
        ArrayList<WorkoutExercise> exercises20 = exerciseListBuilder.buildExercises(20,
                Objects.requireNonNull(difficultyLevelVM.difficulty.getValue()));
        String name20 = workoutNames[20];
        ArrayList<String> tags20 = new ArrayList<>();
        tags20.add(workoutTags[0]);
        tags20.add(workoutTags[5]);
        tags20.add(workoutTags[6]);
        tags20.add(getIntensityTag(exercises20));
        tags20.add(getDurationTag(exercises20));
        int iconRes20 = workoutIcons.getResourceId(7, -1);
        Context context20 = getContext();
        Drawable icon20 = Objects.requireNonNull(ResourcesCompat.getDrawable(getResources(), iconRes20,
                context20 != null ? context20.getTheme() : null));
        workouts.add(new Workout(name20, tags20, exercises20, icon20, 20, BillingManager.isProUnlocked(requireContext())));

        // Workout 22
        ArrayList<WorkoutExercise> exercises22 = exerciseListBuilder.buildExercises(22,
                Objects.requireNonNull(difficultyLevelVM.difficulty.getValue()));
        String name22 = workoutNames[22];
        ArrayList<String> tags22 = new ArrayList<>();
        tags22.add(workoutTags[1]);
        tags22.add(workoutTags[6]);
        tags22.add(workoutTags[7]);
        tags22.add(getIntensityTag(exercises22));
        tags22.add(getDurationTag(exercises22));
        int iconRes22 = workoutIcons.getResourceId(8, -1);
        Context context22 = getContext();
        Drawable icon22 = Objects.requireNonNull(ResourcesCompat.getDrawable(getResources(), iconRes22,
                context22 != null ? context22.getTheme() : null));
        workouts.add(new Workout(name22, tags22, exercises22, icon22, 22, BillingManager.isProUnlocked(requireContext())));

        // Workout 23
        ArrayList<WorkoutExercise> exercises23 = exerciseListBuilder.buildExercises(23,
                Objects.requireNonNull(difficultyLevelVM.difficulty.getValue()));
        String name23 = workoutNames[23];
        ArrayList<String> tags23 = new ArrayList<>();
        tags23.add(workoutTags[1]);
        tags23.add(workoutTags[6]);
        tags23.add(workoutTags[7]);
        tags23.add(getIntensityTag(exercises23));
        tags23.add(getDurationTag(exercises23));
        int iconRes23 = workoutIcons.getResourceId(8, -1);
        Context context23 = getContext();
        Drawable icon23 = Objects.requireNonNull(ResourcesCompat.getDrawable(getResources(), iconRes23,
                context23 != null ? context23.getTheme() : null));
        workouts.add(new Workout(name23, tags23, exercises23, icon23, 23, BillingManager.isProUnlocked(requireContext())));

        // Workout 25
        ArrayList<WorkoutExercise> exercises25 = exerciseListBuilder.buildExercises(25,
                Objects.requireNonNull(difficultyLevelVM.difficulty.getValue()));
        String name25 = workoutNames[25];
        ArrayList<String> tags25 = new ArrayList<>();
        tags25.add(workoutTags[0]);
        tags25.add(workoutTags[6]);
        tags25.add(getIntensityTag(exercises25));
        tags25.add(getDurationTag(exercises25));
        int iconRes25 = workoutIcons.getResourceId(9, -1);
        Context context25 = getContext();
        Drawable icon25 = Objects.requireNonNull(ResourcesCompat.getDrawable(getResources(), iconRes25,
                context25 != null ? context25.getTheme() : null));
        workouts.add(new Workout(name25, tags25, exercises25, icon25, 25, BillingManager.isProUnlocked(requireContext())));

        // Workout 27
        ArrayList<WorkoutExercise> exercises27 = exerciseListBuilder.buildExercises(27,
                Objects.requireNonNull(difficultyLevelVM.difficulty.getValue()));
        String name27 = workoutNames[27];
        ArrayList<String> tags27 = new ArrayList<>();
        tags27.add(workoutTags[0]);
        tags27.add(workoutTags[5]);
        tags27.add(workoutTags[7]);
        tags27.add(workoutTags[10]);
        tags27.add(getIntensityTag(exercises27));
        tags27.add(getDurationTag(exercises27));
        int iconRes27 = workoutIcons.getResourceId(10, -1);
        Context context27 = getContext();
        Drawable icon27 = Objects.requireNonNull(ResourcesCompat.getDrawable(getResources(), iconRes27,
                context27 != null ? context27.getTheme() : null));
        workouts.add(new Workout(name27, tags27, exercises27, icon27, 27, BillingManager.isProUnlocked(requireContext())));

        // Workout 29
        ArrayList<WorkoutExercise> exercises29 = exerciseListBuilder.buildExercises(29,
                Objects.requireNonNull(difficultyLevelVM.difficulty.getValue()));
        String name29 = workoutNames[29];
        ArrayList<String> tags29 = new ArrayList<>();
        tags29.add(workoutTags[0]);
        tags29.add(workoutTags[4]);
        tags29.add(workoutTags[5]);
        tags29.add(workoutTags[7]);
        tags29.add(workoutTags[10]);
        tags29.add(getIntensityTag(exercises29));
        tags29.add(getDurationTag(exercises29));
        int iconRes29 = workoutIcons.getResourceId(11, -1);
        Context context29 = getContext();
        Drawable icon29 = Objects.requireNonNull(ResourcesCompat.getDrawable(getResources(), iconRes29,
                context29 != null ? context29.getTheme() : null));
        workouts.add(new Workout(name29, tags29, exercises29, icon29, 29, BillingManager.isProUnlocked(requireContext())));

        // The recycler is reached through the view cache, so this needs the view from
        // onCreateView; onActivityCreated runs after it, which satisfies that.
        RecyclerView workoutsRecycler = (RecyclerView) this.findCachedViewById(R.id.workoutsRecycler);
        Context recyclerContext = requireContext();
        // Two columns in landscape, one otherwise
        int spanCount = getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE ? 1 : 2;
        // This is the same test showWorkouts makes before passing the result to the adapter. The
        // layout manager is set once here, and later showWorkouts calls only swap the adapter.
        workoutsRecycler.setLayoutManager(new GridLayoutManager(recyclerContext, spanCount));
        // Recycled only after all thirty icon ids have been read; workoutIcons must not be used
        // past this line.
        workoutIcons.recycle();
        // Stored before the first display, so the observer's tag matching and its empty-selection
        // branch both read this same list.
        this.workoutsVM.setWorkouts(workouts);
        this.showWorkouts(workouts);
    }

    /**
     * Builds a fresh adapter on every call instead of updating the current one. The given list is
     * passed straight to the adapter together with the orientation and preferences.
     */
    public final void showWorkouts(ArrayList<Workout> workouts) {
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        WorkoutsAdapter mAdapter = new WorkoutsAdapter(workouts, isLandscape, preferencesHelper);
        // Needs the view to exist; a null result here would throw at setAdapter, which is why the
        // observer is bound to the view lifecycle.
        RecyclerView workoutsRecycler = (RecyclerView) findCachedViewById(R.id.workoutsRecycler);
        workoutsRecycler.setAdapter(mAdapter);
    }

    //endregion
}
