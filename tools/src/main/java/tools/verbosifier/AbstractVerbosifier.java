/*
 * Routes text output through a verbose flag and a replaceable default stream, with standard output
 * and verbose on as the starting state. Every print variant here ends in one of the two abstract
 * stream-taking methods: line variants append a newline, and stream-less variants use the stored
 * default. The flag is only stored here, so each subclass decides how to honor it.
 */
package tools.verbosifier;

import java.io.PrintStream;

public abstract class AbstractVerbosifier {

	protected boolean verbose;
	protected PrintStream defaultPrintStream;

	public AbstractVerbosifier() {
		verbose = true;
		defaultPrintStream = System.out;
	}

	public PrintStream getDefaultPrintStream() {
		return defaultPrintStream;
	}

	/**
	 * Returns the previous stream so a caller can restore it after a temporary redirect.
	 */
	public PrintStream setDefaultPrintStream(PrintStream defaultPrintStream) {
		PrintStream old = this.defaultPrintStream;
		this.defaultPrintStream = defaultPrintStream;
		return old;
	}

	public void print(String toPrint) {
		print(toPrint, defaultPrintStream);
	}

	public void printIter(String toPrint) {
		printIter(toPrint, defaultPrintStream);
	}

	public void println(String toPrint) {
		println(toPrint, defaultPrintStream);
	}

	public void printlnIter(String toPrint) {
		printlnIter(toPrint, defaultPrintStream);
	}

	public void println(String toPrint, PrintStream stream) {
		print(toPrint + "\n", stream);
	}

	public void printlnIter(String toPrint, PrintStream stream) {
		printIter(toPrint + "\n", stream);
	}

	public boolean isVerbose() {
		return verbose;
	}

	public void setVerbose(boolean verbose) {
		this.verbose = verbose;
	}

	public abstract void printIter(String toPrint, PrintStream out);

	public abstract void print(String toPrint, PrintStream out);
}
