/*
 * Throttles iteration messages by a count interval and by elapsed time since the last iteration
 * message, while plain print writes right away when verbose. printIter never advances the counter,
 * so callers must call incrementCount themselves. Each throttled print, and each reset, restarts
 * the timer.
 */
package tools.verbosifier;

import java.io.PrintStream;

public class StandardVerbosifier extends AbstractVerbosifier {

	protected int count;
	protected int printEvery;
	protected long lastTime;
	protected long minTime;
	protected long maxTime;
	protected boolean iterPrinted;

	public StandardVerbosifier() {
		// Prints on every iteration, but starts silent until setVerbose(true) is called.
		this(1);
		setVerbose(false);
	}

	public StandardVerbosifier(int total, double percent) {
		this(total, percent, 0, -1);
	}

	public StandardVerbosifier(int printEvery) {
		this(printEvery, 0, -1);
	}

	public StandardVerbosifier(long maxTime) {
		this(0L, maxTime);
	}

	public StandardVerbosifier(long minTime, long maxTime) {
		// A printEvery of -1 disables the count trigger, so only elapsed time can cause output.
		this(-1, minTime, maxTime);
	}

	public StandardVerbosifier(int printEvery, long maxTime) {
		this(printEvery, 0, maxTime);
	}

	public StandardVerbosifier(int total, double percent, long maxTime) {
		this(total, percent, 0, maxTime);
	}

	public StandardVerbosifier(int total, double percent, long minTime, long maxTime) {
		// For example, total 1000 and percent 0.05 give printEvery 50, and total 10 and percent
		// 0.05 truncate to 0, which max raises to 1.
		this(Math.max(1, (int) (total * percent)), minTime, maxTime);
	}

	public StandardVerbosifier(int printEvery, long minTime, long maxTime) {
		this.count = 0;
		this.printEvery = printEvery;
		this.minTime = minTime;
		this.maxTime = maxTime;
		this.lastTime = System.currentTimeMillis();
	}

	@Override
	public void printIter(String toPrint, PrintStream out) {
		boolean printed = false;
		if (verbose) {
			long curTime = System.currentTimeMillis() - lastTime;
			// Nothing prints until more than minTime ms have passed since the last print, and the
			// count trigger is checked before the time trigger.
			if (curTime > minTime) {
				if (printEvery > 0 && count % printEvery == 0) {
					rawPrint("[count=" + count + "] " + toPrint, out);
					printed = true;
				} else if (maxTime >= 0 && curTime > maxTime) {
					rawPrint("[time=" + curTime + "] " + toPrint, out);
					printed = true;
				}
			}
			// Left unchanged while verbose is off.
			iterPrinted = printed;
		}
	}

	public boolean iterPrinted() {
		return iterPrinted;
	}

	@Override
	public void print(String toPrint, PrintStream out) {
		if (verbose) {
			out.print(toPrint);
		}
	}

	public long getMaxTime() {
		return maxTime;
	}

	public void setMaxTime(long maxTime) {
		this.maxTime = maxTime;
	}

	public long getMinTime() {
		return minTime;
	}

	public void setMinTime(long minTime) {
		this.minTime = minTime;
	}

	public int getPrintEvery() {
		return printEvery;
	}

	public void setPrintEvery(int printEvery) {
		this.printEvery = printEvery;
	}

	public int getCount() {
		return count;
	}

	public void incrementCount(int inc) {
		this.count += inc;
	}

	public long getLastTime() {
		return lastTime;
	}

	public void reset() {
		count = 0;
		lastTime = System.currentTimeMillis();
	}

	protected void rawPrint(String toPrint, PrintStream out) {
		out.print(toPrint);
		lastTime = System.currentTimeMillis();
	}
}
