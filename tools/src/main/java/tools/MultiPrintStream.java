package tools;

import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.util.List;

public class MultiPrintStream extends PrintStream {

	List<PrintStream> streams = null;
	
	public MultiPrintStream(PrintStream... streams) {
		// PrintStream needs an underlying stream. System.out is only the superclass target; the
		// overrides below send output to streams.
		super(System.out);
		// addStream appends to this list, so it must be mutable.
		this.streams = Tools.listWithObjects(streams);
	}
	
	public void addStream(PrintStream s) {
		streams.add(s);
	}
	
	public void addFileStream(String filename) {
		PrintStream fileOut = null;
		try {
			fileOut = new PrintStream(filename);
		} catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
		}
		if (fileOut != null)
			addStream(fileOut);
	}
	
	/* Methods to override */
	/**
	 * Writes bytes to every stream; the inherited print and println overloads write through this.
	 */
	@Override
	public void write(byte[] buf, int off, int len) {
		for (PrintStream stream : streams)
			stream.write(buf, off, len);
	}

	/**
     * Prints a String to every stream.
     *
     * @param s The <code>String</code> to be printed
     */
    @Override
    public void print(String s) {
        for (PrintStream stream : streams)
        	stream.print(s);
    }

	@Override
	public void println() {
		for (PrintStream stream : streams)
			stream.println();
	}
	
	/**
     * Prints a String and then terminates the line, on every stream.
     */
    @Override
    public void println(String s) {
        for (PrintStream stream : streams)
        	stream.println(s);
    }
    
    /**
     * Closes every stream.
     */
    @Override
    public void close() {
        // Closes every listed stream, including System.out if it was passed in.
        for (PrintStream stream : streams)
        	stream.close();
    }
    
    /**
     * Flushes every stream.
     */
    @Override
    public void flush() {
        for (PrintStream stream : streams)
        	stream.flush();
    }
	
}
