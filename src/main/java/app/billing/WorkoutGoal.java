/*
 * Five workout goals, declared as plain constants.
 */
package app.billing;

public enum WorkoutGoal {
	LOSE_WEIGHT,
	INCREASE_ENDURANCE,
	RELEASE_STRESS,
	IMPROVE_FITNESS,
	BUILD_MUSCLE
}
