package app.base;

import static org.junit.Assert.assertEquals;

import abexercises.absworkout.sixpack.abs.R;
import app.billing.store.PlayStore;

import com.lannero.workout.AppRun;
import com.lannero.workout.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgressObserverTest {
    @After
    public void free() {
        PlayStore.revokePurchasesForTest();
    }

    @Test
    public void planDay() {
        PlayStore.grantPurchaseForTest("abw.all.yearly");
        AppRun.introDone().putInt("1currentExercise0", 4).putInt("numberOfFinishedWorkouts", 9).apply();
        MainActivity activity = AppRun.launch().get();
        activity.findViewById(R.id.cardioBurnerCard).performClick();
        AppRun.idle();
        System.out.println("X shown " + AppRun.shown(activity) + " day " + activity.workoutViewModel.currentWorkout.d() + " ex " + activity.workoutViewModel.currentExercise.d() + " size " + activity.workoutViewModel.exercises.size() + " tab " + activity.workoutViewModel.showTabLayout.d());
        activity.findViewById(R.id.start_workout_button).performClick();
        AppRun.idle();
        System.out.println("X shown " + AppRun.shown(activity) + " phase " + activity.workoutViewModel.phase.d());
        activity.findViewById(R.id.workoutFab).performClick();
        AppRun.idle();
        android.view.ViewGroup pauseBox = activity.findViewById(R.id.workout_small_native_container);
        System.out.println("X pro pause box " + pauseBox.getChildCount() + " vis " + pauseBox.getVisibility());
        activity.findViewById(R.id.workoutFab).performClick();
        AppRun.seconds(30);
        System.out.println("X phase " + activity.workoutViewModel.phase.d() + " shown " + AppRun.shown(activity) + " frags " + activity.getSupportFragmentManager().getFragments());
        System.out.println("X prefs " + AppRun.prefs().getAll());
        System.out.println("X milestone " + activity.cardsViewModel.showMilestoneCard.d() + " nutrition " + activity.cardsViewModel.showNutritionCard.d() + " congrats " + activity.findViewById(R.id.congrats_message).getVisibility());
        activity.findViewById(R.id.start_workout_button).performClick();
        AppRun.idle();
        System.out.println("X again shown " + AppRun.shown(activity) + " frags " + activity.getSupportFragmentManager().getFragments());
    }
}
