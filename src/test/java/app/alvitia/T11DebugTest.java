package app.alvitia;

import abexercises.absworkout.sixpack.abs.R;
import androidx.core.view.GravityCompat;
import app.billing.AppPreferences;
import com.lannero.workout.AppRun;
import com.lannero.workout.activity.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class T11DebugTest {
    @Test
    public void debug() {
        AppPreferences.instance = null;
        AppRun.introDone().apply();
        MainActivity activity = AppRun.launch().get();
        AppRun.tab(activity, 2);
        StatisticsFragment f = (StatisticsFragment) AppRun.shown(activity);
        System.out.println("DBG without " + activity.findViewById(R.id.parentWithoutImage).getVisibility() + " with " + activity.findViewById(R.id.parentWithImage).getVisibility()
            + " pics " + new androidx.lifecycle.ViewModelProvider(activity).get(app.viewmodel.PicturesViewModel.class).pictures.d());
        activity.findViewById(R.id.bodyMeasurementTitleAndArrowParent).performClick();
        AppRun.idle();
        System.out.println("DBG sel " + f.statisticsViewModel.getSelectedBodyMeasurementIndex());
        activity.findViewById(R.id.btnLogSize).performClick();
        AppRun.idle();
        System.out.println("DBG counter " + activity.counterViewModel.counter.d() + " open " + activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        activity.findViewById(R.id.bmiChartParent).performClick();
        AppRun.idle();
        System.out.println("DBG counter " + activity.counterViewModel.counter.d() + " open " + activity.drawerLayout.isDrawerOpen(GravityCompat.START));
    }
}
