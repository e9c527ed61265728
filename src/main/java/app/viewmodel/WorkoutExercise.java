package app.viewmodel;

/**
 * Cloneable so a copy can be changed without affecting the shared instance.
 */
public class WorkoutExercise implements Cloneable {

  public int id;

  public boolean isTimed;

  public int duration;

  public int reps;

  public int restSeconds;

  public int descriptionRes;

  public int weight;

  public String description;

  /**
   * Drawable of the exercise's image.
   */
  public int imageRes;

  public WorkoutExercise(int id, boolean isTimed, int duration, int restSeconds, int descriptionRes, String description) {
    this.id = id;
    this.isTimed = isTimed;
    this.duration = duration;
    // reps and weight stay 0 until withReps or withRest sets them.
    this.reps = 0;
    this.restSeconds = restSeconds;
    this.descriptionRes = descriptionRes;
    this.weight = 0;
    this.description = description;
  }

  /**
   * Stores into weight. It mutates this instance and returns it for chaining.
   */
  public WorkoutExercise withRest(int rest) {
    weight = rest;
    return this;
  }

  public WorkoutExercise withReps(int reps) {
    this.reps = reps;
    return this;
  }

  /**
   * The copy is shallow: description refers to the same String.
   */
  @Override
  public Object clone() {
    try {
      return super.clone();
    } catch (final CloneNotSupportedException e) {
      // Cloneable is implemented, so CloneNotSupportedException does not occur here.
      throw new RuntimeException(e);
    }
  }
}
