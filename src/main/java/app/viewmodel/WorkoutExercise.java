package app.viewmodel;

/**
 * Cloneable so a copy can be changed without affecting the shared instance.
 */
public class WorkoutExercise implements Cloneable {

  public int nameRes;

  public boolean isTimed;

  public int duration;

  public int reps;

  public int videoRes;

  public int descriptionRes;

  public int restSeconds;

  public String videoSearchUrl;

  /**
   * Drawable of the exercise's image.
   */
  public int imageRes;

  public WorkoutExercise(int nameRes, boolean isTimed, int duration, int videoRes, int descriptionRes, String videoSearchUrl) {
    this.nameRes = nameRes;
    this.isTimed = isTimed;
    this.duration = duration;
    // reps and restSeconds stay 0 until withReps or withRest sets them.
    this.reps = 0;
    this.videoRes = videoRes;
    this.descriptionRes = descriptionRes;
    this.restSeconds = 0;
    this.videoSearchUrl = videoSearchUrl;
  }

  /**
   * Stores into restSeconds. It mutates this instance and returns it for chaining.
   */
  public WorkoutExercise withRest(int rest) {
    restSeconds = rest;
    return this;
  }

  public WorkoutExercise withReps(int reps) {
    this.reps = reps;
    return this;
  }

  /**
   * The copy is shallow: videoSearchUrl refers to the same String.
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
