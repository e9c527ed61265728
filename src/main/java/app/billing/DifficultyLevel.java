/*
 * Four difficulty levels, with NONE declared last.
 */
package app.billing;

public enum DifficultyLevel {
	BEGINNER,
	INTERMEDIATE,
	ADVANCED,
	NONE
}
