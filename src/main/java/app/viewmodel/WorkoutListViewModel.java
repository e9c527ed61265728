/*
 * Holds state for a workout list screen: observable workout states starting as an empty list, the
 * workout list, and search query and title strings that start empty.
 */
package app.viewmodel;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import org.jetbrains.annotations.NotNull;

public final class WorkoutListViewModel extends AndroidViewModel {
    @NotNull
    public MutableLiveData<List<Integer>> workoutStates = new MutableLiveData<>();
    @NotNull
    public ArrayList<Workout> workouts = new ArrayList<>();
    @NotNull
    public String searchQuery = "";
    @NotNull
    public String title = "";

    @NotNull
    public final ArrayList<Workout> getWorkouts() {
        return this.workouts;
    }

    public final void setWorkouts(@NotNull ArrayList<Workout> workouts) {
        // Replaces the list reference; nothing is copied.
        this.workouts = workouts;
    }

    public WorkoutListViewModel(@NotNull Application application) {
        super(application);
        this.workoutStates.setValue(new ArrayList<>());
    }
}
