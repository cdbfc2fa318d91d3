package tools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.io.Writer;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import tools.transformer.Transformer;

public class IOUtils {
	private IOUtils() {}
	
	/**
	 * Delimit a Collection's elements into a single string with a delimiter.  Invokes toString() on all the objects in the Collections.
	 */
	public static String delimit(Collection c, String delim) {
		StringBuffer sb = new StringBuffer();
		for(Iterator iter = c.iterator(); iter.hasNext(); ) {
			Object o = iter.next();
			sb.append(o.toString());
			if (iter.hasNext()) {
				sb.append(delim);
			}
		}
		return sb.toString();
	}
	
	/**
	 * Open a file for writing, and return a BufferedWriter associated with it.  If it doesn't work, return null.
	 */
	public static BufferedWriter safeOpenWritable(String filename, boolean append) {
		BufferedWriter bw = null;
		try {
			// FileWriter uses the platform default charset; any failure is printed to stderr and
			// reported as null, so callers must check for it.
			bw = new BufferedWriter(new FileWriter(filename,append));
		} catch (IOException ioe) {
			System.err.println(ioe);
			return null;
		}
		return bw;
	}
	
	/**
	 * Open a file for reading, and return a BufferedReader associated with it.  If it doesn't work, return null.
	 */
	public static BufferedReader safeOpenReadable(String filename) {
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(filename));
		} catch (IOException ioe) {
			System.err.println(ioe);
			return null;
		}
		return br;
	}
	
	/**
	 * Write a line with a platform-specific newline.
	 */
	public static boolean writeLineSafe(BufferedWriter bw, String line) {
		try {
			bw.write(line);
			bw.newLine();
		} catch(IOException ioe) {
			System.err.println(ioe);
			return false;
		}
		
		return true;
	}
	
	/**
	 * Reads in a line, trapping IOExceptions.
	 */
	public static String readLineSafe(BufferedReader br) {
		String line = null;
		try {
			line = br.readLine();
		} catch (IOException ioe) {
			System.err.println(ioe);
			return null;
		}
		return line;
	}
	
	/**
	 * Reads in a line, trapping IOExceptions, and ignoring lines that start with the given comment string.
	 */
	public static String readCommentedLineSafe(BufferedReader br, String comment) {
		if (comment == null) {
			return readLineSafe(br);
		}
		// Seeding line with the comment prefix forces at least one read; the result is the first
		// line not starting with the prefix, or null at end of input or on error.
		String line = comment;
		while(line != null && line.startsWith(comment)) {
			line = readLineSafe(br);
		}

		return line;
	}
	
	/**
	 * Closes a Writer, trapping IOExceptions.  FIRST FLUSHES.
	 * @return true if closing was successful, false is not.
	 */
	public static boolean safeClose(Writer w) {
		try {
			// Flushing sits in the try and closing in the finally, so the writer is closed even
			// when flushing fails; either failure yields false.
			try { w.flush(); } finally { w.close(); }
		} catch(IOException ioe) {
			System.err.println(ioe);
			return false;
		}
		return true;
	}
	
	/**
	 * Flush a Writer, trapping IOExceptions.
	 * @return true if flushing was successful, false is not.
	 */
	public static boolean safeFlush(Writer w) {
		try {
			w.flush();
		} catch(IOException ioe) {
			System.err.println(ioe);
			return false;
		}
		return true;
	}
	
	public static boolean safeClose(Reader r) {
		try {
			r.close();
		} catch(IOException ioe) {
			System.err.println(ioe);
			return false;
		}
		return true;
	}
	
	/**
	 * Write a collection of strings safely to the filename
	 *
	 * @return number of lines written
	 */
	public static int safeWriteFile(String filename, Collection<String> lines, boolean append) {
		int written = 0;
		BufferedWriter bw = IOUtils.safeOpenWritable(filename, append);
		if (bw == null) return written;
		for(String line : lines) {
			// On a write failure the writer is closed and the count so far returned; a count below
			// lines.size() is the only failure signal.
			if (!IOUtils.writeLineSafe(bw,line)) { IOUtils.safeClose(bw); return written; }
			written ++;
		}
		if (!IOUtils.safeClose(bw)) return written;
		return written;
	}
	
	/**
	 * Print an array onto System.out with toString(), delimited with the given String.
	 */
	public static void printArray(Object[] array, String delim) {
		printArray(array, delim, System.out, 80);
	}
	
	/**
	 * Print an array onto System.out with toString(), delimited with the given String.
	 *
	 * @param maxLength The maximum length of any given line. if 0, the line length is unlimited.
	 */
	public static void printArray(Object[] array, String delim, int maxLength) {
		printArray(array, delim, System.out, maxLength);
	}
	
	/**
	 * Print an array onto a PrintStream with toString(), delimited with the given String.
	 */
	public static void printArray(Object[] array, String delim, PrintStream out, int maxLength) {
		int curLen = 0;
		for(int i = 0; i < array.length; i++) {
			String s = array[i].toString();
			// Wraps before an item that would push the running length, delimiters included, past
			// maxLength.
			if (maxLength != 0 && ( s.length() + curLen ) > maxLength) {
				out.println();
				curLen = 0;
			}
			if(i < array.length - 1) {
				out.print(array[i].toString() + delim);
			} else {
				out.println(array[i].toString());
			}
			curLen += s.length();
			curLen += delim.length();
		}
	}
	
	/**
	 * Print the k-v pairs in a Map, each followed by the class of its value.
	 * If keyList is not null, only those keys are printed.
	 */
	public static <K,V> void printMap(Map<K,V> m, List<? extends K> keyList) {
		// With a key list, duplicate keys are dropped and order follows the HashSet; keys absent
		// from the map print as null.
		Collection<K> keys = keyList == null ? m.keySet() : new HashSet<K>(keyList);
		for(K key : keys) {
			V val = m.get(key);
			System.out.print(key + ": " + val);
			if (val != null) System.out.print(" (" + val.getClass() + ")");
			System.out.println();
		}
	}

	/**
	 * Reads in a line, until a prefix is matched, ignoring other lines.
	 */
	public static String readUntil(String line, BufferedReader br, String startsWith) {
		// The given line is tested before any read, so a matching first line comes back without
		// consuming input; null means end of input or a read error.
		while(line != null && !line.startsWith(startsWith)) {
			line = readLineSafe(br);
		}

		return line;
	}

	/**
	 * Reads in a line, until Transformer<String,Boolean> matches, ignoring other lines.
	 */
	public static String readUntil(String line, BufferedReader br, Transformer<String,Boolean> pred) {
		while(line != null && !pred.transform(line)) {
			line = readLineSafe(br);
		}

		return line;
	}
}
