/*
 * Describes one workout card: title, tags, exercise list, image, position and unlock flag. Its
 * equals, hashCode and toString cover all six fields. The lists are kept as passed in, not copied,
 * so later changes to them by the caller also change equality and the hash.
 */
package app.viewmodel;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Workout {
    @NotNull
    public final String title;
    @NotNull
    public final ArrayList<String> tags;
    @NotNull
    public final ArrayList<WorkoutExercise> exercises;
    @NotNull
    public final Drawable drawable;
    public final int position;
    public final boolean isUnlocked;

    public Workout(@NotNull String title, @NotNull ArrayList<String> tags, @NotNull ArrayList<WorkoutExercise> exercises, @NotNull Drawable drawable, int position, boolean isUnlocked) {
        super();
        this.title = title;
        this.tags = tags;
        this.exercises = exercises;
        this.drawable = drawable;
        this.position = position;
        this.isUnlocked = isUnlocked;
    }

    @Override
    public String toString() {
        // Labels position as enumPosition in the output.
        return "Workout(title=" + this.title + ", tags=" + this.tags + ", exercises=" + this.exercises + ", drawable=" + this.drawable + ", enumPosition=" + this.position + ", isUnlocked=" + this.isUnlocked + ")";
    }

    @Override
    public int hashCode() {
        String titleValue = this.title;
        // Null checks remain even though the fields are annotated @NotNull, since the annotations
        // are not enforced at run time.
        int result = titleValue != null ? titleValue.hashCode() : 0;
        result = result * 31;
        ArrayList<String> tagsValue = this.tags;
        result += ((tagsValue != null ? tagsValue.hashCode() : 0));
        result *= 31;
        ArrayList<WorkoutExercise> exercisesValue = this.exercises;
        result += ((exercisesValue != null ? exercisesValue.hashCode() : 0));
        result *= 31;
        Drawable drawableValue = this.drawable;
        result += ((drawableValue != null ? drawableValue.hashCode() : 0));
        // Position is folded in and the result multiplied again before the flag is added, keeping
        // the 31-multiplier chain over all six fields.
        result = (result * 31 + this.position) * 31;
        boolean unlocked = this.isUnlocked;
        return result + ((unlocked ? 1 : 0));
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // The same instance is equal at once; instanceof is false for null, so null gives false.
        if (this != other) {
            if (other instanceof Workout) {
                Workout workout = (Workout)other;
                // areEqual is a null-safe equals; the drawable is compared with its own equals.
                if (Intrinsics.areEqual(this.title, workout.title) && Intrinsics.areEqual(this.tags, workout.tags) && Intrinsics.areEqual(this.exercises, workout.exercises) && Intrinsics.areEqual(this.drawable, workout.drawable) && this.position == workout.position && this.isUnlocked == workout.isUnlocked) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
