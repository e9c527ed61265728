/*
 * Builds the plan-selection screen once the activity exists: it fills three fixed plan cards, plus
 * a fourth card for returning users, from parallel title, duration and drawable arrays by index,
 * and marks one card as recommended from stored preferences. The view models come from the
 * activity's ViewModelProvider, so the plan, workout and tab-layout state they hold is shared with
 * other fragments of that activity. A card tap goes through PlanCardClickListener, which for pro
 * users selects the plan and, unless the plan read back is 4, opens OverviewFragment; otherwise it
 * stores the index as previewedPlan and opens PlanPreviewFragment. findCachedView memoises view
 * lookups, and that cache is emptied when the view is destroyed.
 */
package app.alvitia;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import abexercises.absworkout.sixpack.abs.R;
import app.billing.AppPreferences;
import app.billing.BillingManager;
import app.billing.FragmentNavigator;
import app.viewmodel.TabLayoutViewModel;
import app.viewmodel.WorkoutPlanViewModel;
import app.viewmodel.WorkoutViewModel;
import shared.support.CalendarProvider;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.HashMap;

public final class PlansFragment extends BaseBackFragment {
   /**
    * Created in onActivityCreated, so it is null until then; onStop, updateRecommendedBadge and
    * both click listeners read it.
    */
   public AppPreferences preferencesHelper;
   public WorkoutPlanViewModel plansViewModel;
   public WorkoutViewModel workoutViewModel;
   public TabLayoutViewModel overviewViewModel;
   public FragmentNavigator fragmentHelper;
   /**
    * Card views for plan indices 0, 1 and 2 in that order; updateRecommendedBadge treats these
    * list positions as plan numbers.
    */
   public ArrayList<View> planCards = new ArrayList<>();
   /**
    * Looked up from the activity in each onActivityCreated; null when there is no activity or it
    * has no drawer_layout view.
    */
   public DrawerLayout drawer;
   /**
    * Raw map from boxed view id to View, created lazily by findCachedView and emptied by
    * onDestroyView and clearViewCache.
    */
   public HashMap viewCache;

   @Override
   public void onActivityCreated(@Nullable Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      this.preferencesHelper = new AppPreferences(this.requireContext());
      this.fragmentHelper = new FragmentNavigator(this.requireActivity());
      // Scoped to the activity, so other fragments asking the same provider get these same
      // instances and see the values written here.
      this.plansViewModel = (new ViewModelProvider(this.requireActivity())).get(WorkoutPlanViewModel.class);
      this.workoutViewModel = (new ViewModelProvider(this.requireActivity())).get(WorkoutViewModel.class);
      this.overviewViewModel = (new ViewModelProvider(this.requireActivity())).get(TabLayoutViewModel.class);
      Activity activity = this.getActivity();
      DrawerLayout drawerLayout;
      if (activity != null) {
         drawerLayout = activity.findViewById(R.id.drawer_layout);
      } else {
         drawerLayout = null;
      }

      this.drawer = drawerLayout;
      // Returning users get the extra card, filled from entry 3 of the title and duration arrays,
      // so both arrays need at least four entries. Its pro ribbon and recommended badge are hidden.
      if (!this.preferencesHelper.isNewUser()) {
         // The card itself is cached after this first lookup; its children are found with a plain
         // findViewById on each line below.
         View oldUsersCard = this.findCachedView(R.id.oldUsersCard);
         oldUsersCard.setVisibility(View.VISIBLE);
         View planTitle = this.findCachedView(R.id.oldUsersCard).findViewById(R.id.planTitle);
         ((TextView)planTitle).setText(this.getResources().getStringArray(R.array.workout_plan_titles)[3]);
         View planText = this.findCachedView(R.id.oldUsersCard).findViewById(R.id.planText);
         ((TextView)planText).setText(this.getResources().getStringArray(R.array.workout_plan_durations)[3]);
         View proRibbon = this.findCachedView(R.id.oldUsersCard).findViewById(R.id.planProRibbon);
         proRibbon.setVisibility(View.GONE);
         View recommendedLayout = this.findCachedView(R.id.oldUsersCard).findViewById(R.id.recommendedLayout);
         recommendedLayout.setVisibility(View.GONE);
         ImageView planImage = (ImageView)this.findCachedView(R.id.oldUsersCard).findViewById(R.id.planImage);
         Resources resources = this.getResources();
         Context context = this.requireContext();
         planImage.setImageDrawable(resources.getDrawable(R.drawable.start_plan_card, context.getTheme()));
         this.findCachedView(R.id.oldUsersCard).setOnClickListener(new OldUserCardClickListener(this));
      } else {
         Resources resources = this.getResources();
         // Orientation 1 is portrait, where GONE frees the card's space. Landscape uses INVISIBLE
         // instead, so the card keeps its slot in the layout.
         if (resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            View oldUsersCard = this.findCachedView(R.id.oldUsersCard);
            oldUsersCard.setVisibility(View.GONE);
         } else {
            View oldUsersCard = this.findCachedView(R.id.oldUsersCard);
            oldUsersCard.setVisibility(View.INVISIBLE);
         }
      }

      // This order fixes each card's plan index: 0 cardio burner, 1 fit lifestyle, 2 muscle
      // tone-up, matching entries 0 to 2 of the title, duration and plan_cards arrays.
      View[] cards = new View[]{this.findCachedView(R.id.cardioBurnerCard), this.findCachedView(R.id.fitLifestyleCard), this.findCachedView(R.id.muscleToneUpCard)};
      this.planCards = CollectionsKt.arrayListOf(cards);
      TypedArray cardImages = this.getResources().obtainTypedArray(R.array.plan_cards);
      int index = 0;

      for(int count = this.planCards.size(); index < count; ++index) {
         ((TextView)this.planCards.get(index).findViewById(R.id.planTitle)).setText(this.getResources().getStringArray(R.array.workout_plan_titles)[index]);
         ((TextView)this.planCards.get(index).findViewById(R.id.planText)).setText(this.getResources().getStringArray(R.array.workout_plan_durations)[index]);
         ImageView planImage = (ImageView)this.planCards.get(index).findViewById(R.id.planImage);
         Resources resources = this.getResources();
         // Falls back to -1 when entry index of plan_cards is not a resource, so that array needs
         // at least three resource entries for getDrawable to succeed.
         int resourceId = cardImages.getResourceId(index, -1);
         Context context = this.requireContext();
         planImage.setImageDrawable(resources.getDrawable(resourceId, context.getTheme()));
         View proRibbon = this.planCards.get(index).findViewById(R.id.planProRibbon);
         ((LinearLayout)proRibbon).setVisibility(BillingManager.isProUnlocked(this.requireContext()) ^ true ? 0 : 8);
         // Each listener captures its own loop index, so a tap on the second card acts on plan 1.
         this.planCards.get(index).setOnClickListener(new PlanCardClickListener(index));
      }

      // Shows the badge once now; onStart calls it again each time the screen starts.
      this.updateRecommendedBadge();
      // Recycled only after the loop, since every iteration reads from this typed array.
      cardImages.recycle();
   }

   @NotNull
   @Override
   public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      // attachToRoot is false because the fragment framework adds the returned view to the
      // container itself.
      return inflater.inflate(R.layout.fragment_plans, container, false);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Cached views belong to the view being destroyed; findCachedView returns cache hits without
      // checking them, so the next view must start from an empty map.
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   @Override
   public void onStart() {
      super.onStart();
      this.updateRecommendedBadge();
   }

   @Override
   public void onStop() {
      super.onStop();
      // Resets the isChoosePlanShown flag in the default preferences every time the screen stops.
      CalendarProvider.putBoolean(this.preferencesHelper.defaultPrefs, "isChoosePlanShown", false);
   }

   @Override
   public void clearViewCache() {
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   @Override
   public void onBackRequested() {
      DrawerLayout drawerLayout = this.drawer;
      // Back first closes an open start-side drawer; only with it closed does the whole activity
      // finish. drawer is dereferenced directly, so it must have been found in onActivityCreated.
      if (drawerLayout.isDrawerOpen(Gravity.START)) {
         drawerLayout.closeDrawer(Gravity.START);
      } else {
         this.requireActivity().finish();
      }

   }

   // Looks up views of the fragment's root view and caches them by id.
   public View findCachedView(int id) {
      // The int id is autoboxed to an Integer key for this raw map.
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View cached = (View)this.viewCache.get(id);
      View result = cached;
      if (cached == null) {
         View root = this.getView();
         // Before a view exists, or after it is gone, there is nothing to search; null comes back
         // and nothing is cached.
         if (root == null) {
            return null;
         }

         // A missing id stores null, which reads as a miss next time, so the lookup simply
         // repeats.
         result = root.findViewById(id);
         this.viewCache.put(id, result);
      }

      return result;
   }

   // Shows the recommended badge on the plan following the last finished one,
   // or on the recommended plan while no plan has been finished (4).
   public final void updateRecommendedBadge() {
      // It only ever makes a badge VISIBLE and never hides one, so a badge shown earlier stays
      // shown.
      View recommendedLayout;
      // This branch covers nothing finished yet (default 4) together with a real recommendation;
      // getRecommendedPlan must then be 0 to 2, the valid positions in planCards.
      if (this.preferencesHelper.defaultPrefs.getInt("lastFinishedPlan", 4) == 4) {
         if (this.plansViewModel.getRecommendedPlan() != 4) {
            int recommendedPlan = this.plansViewModel.getRecommendedPlan();
            recommendedLayout = this.planCards.get(recommendedPlan).findViewById(R.id.recommendedLayout);
            recommendedLayout.setVisibility(View.VISIBLE);
            return;
         }
      }

      // Reached after a finished plan, or when both values are 4. Mapping: 3 badges card 0, 0 and
      // 1 badge card 2, 2 badges card 1, and any other value, such as 4, badges nothing; for
      // example lastFinishedPlan 2 marks the fit lifestyle card.
      int lastFinishedPlan = this.preferencesHelper.defaultPrefs.getInt("lastFinishedPlan", 4);
      if (lastFinishedPlan != 3) {
         if (lastFinishedPlan != 0) {
            if (lastFinishedPlan == 1) {
               recommendedLayout = this.planCards.get(2).findViewById(R.id.recommendedLayout);
               recommendedLayout.setVisibility(View.VISIBLE);
            } else if (lastFinishedPlan == 2) {
               recommendedLayout = this.planCards.get(1).findViewById(R.id.recommendedLayout);
               recommendedLayout.setVisibility(View.VISIBLE);
            }

         } else {
            recommendedLayout = this.planCards.get(2).findViewById(R.id.recommendedLayout);
            recommendedLayout.setVisibility(View.VISIBLE);
         }
      } else {
         recommendedLayout = this.planCards.get(0).findViewById(R.id.recommendedLayout);
         recommendedLayout.setVisibility(View.VISIBLE);
      }
   }

   /**
    * These accessors return the fields as they are, so they give null until onActivityCreated has
    * run.
    */
   public static final FragmentNavigator requireFragmentHelper(PlansFragment fragment) {
      return fragment.fragmentHelper;
   }

   public static final WorkoutPlanViewModel requirePlansViewModel(PlansFragment fragment) {
      return fragment.plansViewModel;
   }
   
   public static final WorkoutViewModel requireWorkoutViewModel(PlansFragment fragment) { 
      return fragment.workoutViewModel; 
   } 
   
   /**
    * Ordinals run from BURN_BELLY_FAT at 0 to NONE at 4, the same range as the int plan values
    * compared in this file.
    */
   public static enum PlanType {
      BURN_BELLY_FAT,
      FUNCTIONAL_CORE_STRENGTH,
      MUSCLE_GAINER,
      OLD_WORKOUT,
      NONE
   }

   public final class PlanCardClickListener implements View.OnClickListener {
      public final int planIndex;

      public PlanCardClickListener(int planIndex) {
         this.planIndex = planIndex;
      }

      @Override
      public void onClick(View view) {
         // The bundle is passed on only in the non-pro branch; it records this class's name under
         // the opened_from key.
         Bundle args = new Bundle();
         args.putString(PlansFragment.this.getResources().getString(R.string.opened_from), PlansFragment.class.getName());
         // Set before the pro check, so it applies on both branches.
         requireWorkoutViewModel(PlansFragment.this).setShouldShowTabLayout(true);
         if (BillingManager.isProUnlocked(PlansFragment.this.requireContext())) {
            requirePlansViewModel(PlansFragment.this).setWorkoutPlan(this.planIndex);
            // Pro path: selects the tapped plan, sets the current workout to the stored current
            // day, then derives currentExercise from that day and the plan read back from
            // workoutPlan.
            requireWorkoutViewModel(PlansFragment.this).setCurrentWorkout(PlansFragment.this.preferencesHelper.getCurrentDay());
            MutableLiveData<Integer> currentExercise = requireWorkoutViewModel(PlansFragment.this).currentExercise;
            AppPreferences preferences = PlansFragment.this.preferencesHelper;
            // Unboxing: currentWorkout must hold a value here or this throws a
            // NullPointerException.
            int day = PlansFragment.this.workoutViewModel.currentWorkout.getValue();
            currentExercise.setValue(preferences.getCurrentExercise(day,
                    ((Number)CalendarProvider.requireValue(requirePlansViewModel(PlansFragment.this).workoutPlan, "plansVM.selectedPlan.value!!")).intValue()));
            Integer selectedPlan = requirePlansViewModel(PlansFragment.this).workoutPlan.getValue();
            // Navigation happens unless the plan read back is exactly 4; a null value also
            // navigates.
            if (selectedPlan == null || selectedPlan != 4) {
               if (this.planIndex == requirePlansViewModel(PlansFragment.this).getRecommendedPlan()) {
                  Object isStarted = requirePlansViewModel(PlansFragment.this).isRecommendedStarted.getValue();
                  // isRecommendedStarted must hold a value, since the cast result is unboxed; the
                  // flag is written only while it is still false.
                  if (!(Boolean)isStarted) {
                     requirePlansViewModel(PlansFragment.this).setRecommendedStarted(true);
                  }
               }

               requireWorkoutViewModel(PlansFragment.this).setShouldShowTabLayout(true);
               PlansFragment.this.overviewViewModel.setTabLayoutShown(true);
               requireFragmentHelper(PlansFragment.this).replaceFragment(OverviewFragment.class);
            }
         } else {
            // Without pro, the card index goes to previewedPlan and the preview opens, and no plan
            // is selected.
            requirePlansViewModel(PlansFragment.this).previewedPlan.setValue(this.planIndex);
            requireFragmentHelper(PlansFragment.this).replaceFragmentWithArgs(PlanPreviewFragment.class, args);
         }

      }
   }
}
