package com.lannero.workout.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.alvitia.PlansFragment;
import app.alvitia.StatisticsFragment;
import app.alvitia.WorkoutsFragment;

import com.lannero.workout.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void bottomNavigationSwitchesScreens() {
        AppRun.introDone().apply();
        MainActivity activity = AppRun.launch().get();
        assertTrue(AppRun.shown(activity) instanceof PlansFragment);
        AppRun.tab(activity, 1);
        assertTrue(AppRun.shown(activity) instanceof WorkoutsFragment);
        AppRun.tab(activity, 2);
        assertTrue(AppRun.shown(activity) instanceof StatisticsFragment);
        assertEquals(2, (int) activity.counterViewModel.counter.d());
    }
}
