package tools.transformer;

import java.io.PrintStream;

/**
 * Prints its input followed by an end-of-line string.
 */
public class PrintTransformer implements Transformer<Object,Object> {

	/**
	 * The no-argument constructor keeps these defaults: System.out and a newline.
	 */
	protected String endLine = "\n";
	protected PrintStream out = System.out;

	public PrintTransformer() {}

	/** @todo Make constructors more clever, with default param values */
	public PrintTransformer(String endLine) {
		this(System.out, endLine);
	}

	public PrintTransformer(PrintStream out) {
		this(out, "\n");
	}

	public PrintTransformer(PrintStream out, String endLine) {
		this.out = out;
		this.endLine = endLine;
	}

	public Object transform(Object o) {
		// Implicit call to o.toString()
		out.print(o + endLine);
		// Always returns null, because only the printing matters.
		return null;
	}

}
