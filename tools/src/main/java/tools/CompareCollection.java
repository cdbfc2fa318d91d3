/*
 * Declares a three-constant enum: ONLY1, ONLY2 and BOTH.
 */
package tools;

public enum CompareCollection{ ONLY1, ONLY2, BOTH };
