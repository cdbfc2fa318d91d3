package tools;

import java.util.HashMap;
import java.util.Map;

/**
 * Programs may be slow for all sorts of reasons.  This lets you monitor the slowness and catch erroneous loops and pauses of length compatible with the computer's timer.
 * 
 */
public class GlobalTimer {
	/**
	 * Timings are static and shared by every caller in the JVM; keys are matched by equals and
	 * hashCode.
	 */
	private static Map<Object,Long> lastTime = new HashMap<Object,Long>();
	private static Map<Object,Long> totalTime = new HashMap<Object,Long>();
	private static Map<Object,Integer> numRecords = new HashMap<Object,Integer>();
	
	/**
	 * Start tracking an event by this key
	 */
	public static void startTime(Object key) {
		startTime(key,System.currentTimeMillis());
	}
	
	/**
	 * Start tracking an event by this key, with the given time as the basis for when it was started.
	 */
	private static void startTime(Object key, long curTime) {
		lastTime.put(key, curTime);
	}
	
	/**
	 * Get the last start time. Does not affect total timings.
	 */
	public static Long getLastTime(Object key) {
		return lastTime.get(key);
	}
	
	public static Integer getNumRecords(Object key) {
		return numRecords.get(key);
	}
	
	/**
	 * Record that X millis have passed since last startTime(key) or
	 * recordTime(key).
	 * 
	 * @return the number of millis since last recording.
	 */
	public static long recordTime(Object key) {
		long curTime = System.currentTimeMillis();
		return recordTime(key,curTime);
	}
	
	/**
	 * Record that X millis have passed for the given key (last timing added to the totalTime),
	 * using curTime as the current System time. 
	 * (Only used internally to make sure that totalTime and lastTime are tied perfectly).
	 * 
	 * @return the number of millis spent in this recording.
	 */
	private static long recordTime(Object key, long curTime) {
		// A key never passed to startTime has no last time, and unboxing the null throws
		// NullPointerException.
		long timeToAdd = curTime - lastTime.get(key);
		
		if (!totalTime.containsKey(key)) {
			totalTime.put(key, timeToAdd);
		} else {
			totalTime.put(key, totalTime.get(key) + timeToAdd);
		}
		
		if (!numRecords.containsKey(key)) {
			numRecords.put(key, 1);
		} else {
			numRecords.put(key, numRecords.get(key) + 1);
		}
		// Storing curTime makes the next recording measure from exactly this point, so consecutive
		// recordings add up without overlap.
		lastTime.put(key, curTime);
		
		return timeToAdd;
	}
	
	/**
	 * Record that X millis have passed since last startTime(key) or
	 * recordTime(key), and then start another timer.
	 * 
	 * @return the number of millis since last recording.
	 */
	public static long recordAndRestartTime(Object key) {
		long curTime = System.currentTimeMillis();
		long time = recordTime(key,curTime);
		// The clock is read again for the restart, so the interval between the two reads is
		// counted in no recording.
		startTime(key,System.currentTimeMillis());
		return time;
	}
	
	/**
	 * Returns the total time recorded via recordTime(key) for this key.
	 */
	public static long getTotalTime(Object key) {
		return totalTime.containsKey(key) ? totalTime.get(key) : 0;
	}
	
	/**
	 * Reset this key, as if no records have been made.
	 * TODO does not reset last record time
	 */
	public static Long reset(Object key) {
		// Returns the previous total, or null if the key had none; the start time in lastTime is
		// kept.
		numRecords.put(key, 0);
		return totalTime.put(key, 0l);
	}
}
