package app.dialog;

import app.viewmodel.VoiceViewModel;
import com.lannero.workout.AppRun;
import com.lannero.workout.activity.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class T13ScratchTest {
    @Test public void a() { check(); }
    @Test public void b() { check(); }
    void check() {
        AppRun.introDone().apply();
        MainActivity a = AppRun.launch().get();
        System.out.println("SAMEAPP " + (a.settingsViewModel.getApplication() == RuntimeEnvironment.getApplication()));
    }
}
