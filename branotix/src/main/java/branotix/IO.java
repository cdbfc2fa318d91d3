package branotix;

import edu.uci.ics.jung.graph.DirectedEdge;
import edu.uci.ics.jung.graph.Edge;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.Vertex;
import edu.uci.ics.jung.graph.impl.DirectedSparseEdge;
import edu.uci.ics.jung.graph.impl.DirectedSparseGraph;
import edu.uci.ics.jung.graph.impl.SparseGraph;
import edu.uci.ics.jung.graph.impl.UndirectedSparseEdge;
import edu.uci.ics.jung.graph.impl.UndirectedSparseGraph;
import edu.uci.ics.jung.io.PajekNetReader;
import edu.uci.ics.jung.utils.GraphUtils;
import edu.uci.ics.jung.utils.UserData;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tools.FileIterator;
import tools.IOUtils;
import tools.Tools;
import tools.pair.OrderedPair;
import tools.pair.SimilarOrderedPair;
import tools.pair.SimilarPair;
import tools.pair.SimilarUnorderedPair;
import tools.transformer.AuxiliaryTransformer;
import tools.transformer.Transformer;
import tools.transformer.TwoTransformer;

/**
 * Class for reading and writing graphs.
 * 
 */
public class IO {

	protected IO() 
	{
		
	}
	
	
	/**
	 * Reads a result file containing a single <code>Graph</code> description
	 * (between "{" and "}") and a line with the "Motif clustering: " tag,
	 * returning the pair of that graph and the motif clustering number
	 * (zero if no such line is found).
	 * 
	 * @param filename
	 * @return
	 */
	public static OrderedPair<Graph,BigInteger> readClustering(String filename)
	{
		Graph g = null;
		BigInteger clus = null;
		String 	graphDesc = "";
		boolean inGraphDesc = false;
		String motifClusteringStart = "Motif clustering: ";
		for (String line : new FileIterator(filename))
		{
			if (line.startsWith("{"))
				inGraphDesc = true;

			// A single "{...}" line both opens and closes the description. Lines are concatenated
			// as returned.
			if (inGraphDesc)
				graphDesc += line;
			
			if (line.trim().endsWith("}"))
				inGraphDesc = false;
			
			if (line.startsWith(motifClusteringStart))
			{
				// The number is the rest of the line after the tag. Reading stops here, so
				// anything later in the file is ignored.
				clus = new BigInteger(line.trim().substring(motifClusteringStart.length()));
				break;
			}
		}
		
		graphDesc = graphDesc.replace('\n', ' ');
		

		
		g = Utils.readGraphDescription(removeUserData(graphDesc));
		if (clus == null)
			clus = BigInteger.ZERO;
		
		return new OrderedPair<Graph, BigInteger>(g, clus);
	}
	

	/**
	 * Strips the contents of every bracketed "[...]" section after the first
	 * colon, leaving empty brackets.
	 */
	public static String removeUserData(String graphDesc)
	{
		String newDesc = "";
		
		// Brackets before the first colon are kept. With no colon, indexOf gives -1, the search
		// starts at 0 and every bracket is emptied. For example, "g: a[x] b[y]" becomes "g: a[]
		// b[]".
		int colonIndex = graphDesc.indexOf(':');
		
		int lbracketIndex = graphDesc.indexOf('[',colonIndex);
		int rbracketIndex = 0;
		while (lbracketIndex != -1)
		{
			// rbracketIndex sits on the previous ']', so that bracket is copied along with the
			// text after it.
			newDesc += graphDesc.substring(rbracketIndex,lbracketIndex) + "[";
			rbracketIndex = graphDesc.indexOf(']', lbracketIndex);
			lbracketIndex = graphDesc.indexOf('[', rbracketIndex);
		}
		newDesc += graphDesc.substring(rbracketIndex);
		
		
		return newDesc;
	}
	

	/**
	 * Returns the n-th graph (counting from 0) found on a "Graph" line of the
	 * given output file, or null if there is none.
	 * 
	 * @param filename
	 * @param n
	 * @return
	 */
	public static Graph readGraphN(String filename, int n)
	{
		int seenSoFar = 0;
		for (String line : new FileIterator(filename))
		{
			if (line.startsWith("Graph"))
			{
				// n counts only "Graph" lines, from 0.
				if (seenSoFar == n)
					return Utils.readGraphDescription(line.substring(line.indexOf(": ")+2));
				else
					seenSoFar++;
			}
		}
		return null;
	}
	
	

	
	
	/**
	 * Reads through a result file and applies a transformation to every data
	 * point found whose graph has numVerts vertices, without reading all the
	 * data into memory at once.
	 * 
	 * @param filename
	 * @param numVerts
	 * @param trans
	 */
	public static void applyToGraphCounts(String filename, int numVerts, TwoTransformer<Graph,Integer,?> trans)
	{
		Graph g = null;
		for (String line : new FileIterator(filename))
		{
			if (line.startsWith("Graph"))
			{
				g = Utils.readGraphDescription(line.substring(line.indexOf(": ")+2));
			}
			else if (line.startsWith("Result"))
			{
				// Each Result line refers to the graph of the most recent Graph line.
				if (g.numVertices() == numVerts)
				{
					int spaceIndex = line.indexOf(" ");
					// The count is the second space-separated field, and another space must follow
					// it. For example, "Result 42 x" gives 42.
					int count = Integer.parseInt(line.substring(spaceIndex+1,line.indexOf(" ", spaceIndex+1)));
					trans.transform(g, count);
				}
			}
		}
	}
	
	public static OrderedPair<List<Graph>,List<Integer>> readTopGraphCounts(String filename, int numVerts, Transformer<Graph,Boolean> pred, int n)
	{
		List<Integer> topCounts = new LinkedList<Integer>();
		List<Graph> topN = new LinkedList<Graph>();
		
		Graph g = null;
		for (String line : new FileIterator(filename))
		{
			if (line.startsWith("Graph"))
			{
				g = Utils.readGraphDescription(line.substring(line.indexOf(": ")+2));
			}
			else if (line.startsWith("Result"))
			{
				if (g.numVertices() == numVerts && pred.transform(g))
				{
					int spaceIndex = line.indexOf(" ");
					int count = Integer.parseInt(line.substring(spaceIndex+1,line.indexOf(" ", spaceIndex+1)));
					
					// This keeps the n largest counts. n must be at least 1, since Collections.min
					// throws on an empty list.
					if (topN.size() < n)
					{
						topN.add(g);
						topCounts.add(count);
					}
					else
					{
						assert topN.size() == n;
						
						int i = topCounts.indexOf(Collections.min(topCounts));
						// Only a strictly larger count replaces the minimum, so on ties the
						// earlier graph stays.
						if (topCounts.get(i) < count)
						{
							topCounts.set(i, count);
							topN.set(i, g);
						}
					}
					
				}
			}
		}
		
		// Both lists are sorted together by count, so each graph stays with its count.
		Tools.simulSort(topCounts, topCounts, topN);
		return new OrderedPair<List<Graph>, List<Integer>>(topN,topCounts);
	}
	
	/**
	 * Simply looks up the value for the specified graph in the named file and
	 * returns it.
	 * 
	 * @param g
	 * @param filename
	 * @return
	 */
	public static Integer readGraphCount(Graph g, String filename)
	{
		Transformer<Graph,Boolean> isoPred = new AuxiliaryTransformer<Graph,Graph,Boolean>(g) {
			public Boolean transform(Graph g)
			{
				return MappingIsomorphism.getInstance().isIsomorphic(g, aux);
			}
		};
		
		// If several graphs match, whichever value the map yields first is returned. If none
		// match, the result is null.
		Map<Graph,Integer> counts = readGraphCounts(filename, isoPred);
		if (counts.isEmpty()) return null;
		else
			return counts.values().iterator().next();
	}
	
	public static Map<Graph,Integer> readGraphCounts(String filename, Transformer<Graph,Boolean> pred)
	{
		Map<Graph,Integer> counts = new HashMap<Graph,Integer>();
		
		
		Graph g = null;
		for (String line : new FileIterator(filename))
		{
			if (line.startsWith("Graph"))
			{
				g = Utils.readGraphDescription(line.substring(line.indexOf(": ")+2));
			}
			else if (line.startsWith("Result"))
			{
				if (pred.transform(g))
				{
					int spaceIndex = line.indexOf(" ");
					int count = Integer.parseInt(line.substring(spaceIndex+1,line.indexOf(" ", spaceIndex+1)));
					// Each Graph line yields a new object, so isomorphic graphs still become
					// separate keys.
					counts.put(g, count);
				}
			}
		}
		
		return counts;
	}
	
	/**
	 * Reads in a graph in Pajek format from filename.
	 * 
	 * @param filename
	 * @return The graph read, or null if it could not be read.
	 */
	public static Graph readPajek(String filename)
	{
		PajekNetReader pnr = new PajekNetReader();
		Graph g = null;
		try {
			// An IOException is printed and null is returned.
			g = pnr.load(filename);
		} catch (IOException ioe) { System.err.println(ioe); }
	
		return g;
	}

	/**
	 * Writes out all the graphs in graphs to a file in Pajek format.
	 * 
	 * @param graphs
	 * @param filename
	 * @param append
	 */
	public static void writeGraphs(Collection<Graph> graphs, String filename,
			boolean append)
	{
		writeGraphs(graphs, null, filename, null, append);
	}

	/**
	 * Writes out all the graphs in graphs to a file in Pajek format, each
	 * preceded by a line of the form "[comment] Graph [index]".
	 */
	public static void writeGraphs(Collection<Graph> graphs, String filename, String comment, 
			boolean append)
	{
		writeGraphs(graphs, null, filename, comment, append);
	}

	/**
	 * @see #writeGraphs(Collection, String, boolean)
	 * 
	 * @param graphs
	 * @param vertLabeller
	 * @param filename
	 * @param append
	 */
	public static void writeGraphs(Collection<Graph> graphs,
			Transformer<Vertex, ?> vertLabeller, String filename, boolean append)
	{
		writeGraphs(graphs, vertLabeller, filename, null, append);
	}

	/**
	 * @see #writeGraphs(Collection, String, String, boolean)
	 * 
	 * @param graphs
	 * @param vertLabeller
	 * @param filename
	 * @param comment
	 * @param append
	 */
	public static void writeGraphs(Collection<Graph> graphs,
			Transformer<Vertex, ?> vertLabeller, String filename, String comment, boolean append)
	{
		BufferedWriter bw = IOUtils.safeOpenWritable(filename,append);
		int index = 0;
		for (Graph g : graphs)
		{
			if (comment != null)
			{
				// The index advances only when a header line is written.
				IOUtils.writeLineSafe(bw, comment + " Graph " + index++);
			}
			writeGraph(g, vertLabeller, bw);
		}
		IOUtils.safeClose(bw);
	}
	
	public static void writeGraph(Graph g, String filename, boolean append)
	{
		writeGraph(g, null, filename, append);
	}

	public static void writeGraph(Graph g,
			Transformer<Vertex, ?> vertLabeller, String filename,
			boolean append)
	{
		BufferedWriter bw = IOUtils.safeOpenWritable(filename,append);
		writeGraph(g, vertLabeller, bw);
		IOUtils.safeClose(bw);
	}
	
	public static void writeGraph(Graph g, BufferedWriter bw)
	{
		writeGraph(g, null, bw);
	}
	
	public static void writeGraph(Graph g,
			Transformer<Vertex, ?> vertLabeller, BufferedWriter bw)
	{
		IOUtils.writeLineSafe(bw, "*vertices " + g.numVertices());
		List<Vertex> vertsList = new ArrayList<Vertex>(g.getVertices());
		// Vertices are numbered in degree order, so the written numbering does not depend on the
		// graph's vertex iteration order.
		Collections.sort(vertsList, DegreeComparator.getInstance());
		Vertex[] verts = vertsList.toArray(new Vertex[0]);
		// A fresh key object cannot clash with user data already on the vertices. It is removed
		// again at the end.
		Object tempKey = new Object();
		
		Transformer<Vertex,Integer> vertTrans = new VertexUserDatumTransformer<Integer>(tempKey);
		for (int i = 0; i < verts.length; i++)
		{
			verts[i].addUserDatum(tempKey, i, UserData.REMOVE);
			IOUtils.writeLineSafe(bw, i + (vertLabeller==null ? "" : " " + vertLabeller.transform(verts[i]).toString()));
		}
		
		List<DirectedEdge> arcs = new ArrayList<DirectedEdge>();
		List<Edge> edges = new ArrayList<Edge>();
		for (Edge e : (Iterable<Edge>) g.getEdges())
		{
			if (e instanceof DirectedEdge)
				arcs.add((DirectedEdge)e);
			else
				edges.add(e);
		}
		
		// Edges are sorted by their endpoint numbers, so their order does not depend on edge
		// iteration order.
		Comparator<Edge> edgeComp = new EdgeComparator<Integer>(vertTrans);
		Collections.sort(arcs, edgeComp);
		Collections.sort(edges, edgeComp);
		
		if (!arcs.isEmpty())
		{
			IOUtils.writeLineSafe(bw, "*arcs " + arcs.size());
			for (DirectedEdge e : arcs)
			{
				IOUtils.writeLineSafe(bw, e.getSource().getUserDatum(tempKey) + " " + e.getDest().getUserDatum(tempKey));
			}
		}
		
		if (!edges.isEmpty())
		{
			IOUtils.writeLineSafe(bw, "*edges " + edges.size());
			for (Edge e : edges)
			{
				SimilarPair<Vertex> endpts = Utils.getEndpoints(e);
				SimilarPair<Integer> vals = endpts.map(vertTrans);
				// Undirected edges are written with the smaller number first.
				IOUtils.writeLineSafe(bw, Tools.min(vals) + " " + Tools.max(vals));
			}
		}
		
		// Remove temporary user data.
		for (int i = 0; i < verts.length; i++)
		{
			verts[i].removeUserDatum(tempKey);
		}
		
		IOUtils.safeFlush(bw);
	}
	
	
	public static List<Graph> readGraphs(BufferedReader br)
	{
		return readGraphs(br, null);
	}
	
	/**
	 * Reads all the <code>Graph</code>s it can find in the given 
	 * <code>BufferedReader</code>.  If comment is not <code>null</code>, then
	 * lines that begin with comment are skipped.
	 * 
	 * @param br
	 * @param comment
	 * @return
	 */
	public static List<Graph> readGraphs(BufferedReader br, String comment)
	{
		Graph g = readGraphSafe(br,comment);
		List<Graph> graphs = new ArrayList<Graph>();
		// A null ends the list. That happens at end of input and also after a read error, which
		// readGraphSafe only prints.
		while (g != null)
		{
			graphs.add(g);
			g = readGraphSafe(br,comment);
		}
		return graphs;
	}

	public static Graph readGraphSafe(String filename)
	{
		return readGraphSafe(filename,null);
	}
	
	public static Graph readGraphSafe(String filename, String comment)
	{
		BufferedReader br = IOUtils.safeOpenReadable(filename);
		Graph g = readGraphSafe(br,comment);
		IOUtils.safeClose(br);
		return g;
	}
	
	public static Graph readGraphSafe(BufferedReader br)
	{
		return readGraphSafe(br,null);
	}
	
	public static Graph readGraphSafe(BufferedReader br, String comment)
	{
		Graph g = null;
		try
		{
			g = readGraph(br,comment);
		}
		catch (IOException ioe) { System.err.println(ioe); }
		return g;
	}
	
	public static Graph readGraph(BufferedReader br) throws IOException
	{
		return readGraph(br,null);
	}
	
	/**
	 * Reads a graph in Pajek format from the given <code>BufferedReader</code>.
	 * If comment is not <code>null</code>, then lines starting with comment
	 * are skipped.
	 * 
	 * 
	 * @param br
	 * @param comment
	 * @return
	 * @throws IOException
	 */
	public static Graph readGraph(BufferedReader br, String comment) throws IOException
	{
		String line = IOUtils.readCommentedLineSafe(br,comment);
		
		if (line == null)
			return null;
		
		String vertStarter = "*vertices ";
		if (!line.startsWith(vertStarter))
		{
			throw new IOException("Pajek bad format.  First line should be "
					+ "\"*vertices n\", where n is a number, but "
					+ "is: \"" + line + "\".");
		}
		int numVerts = Integer.parseInt(line.substring(vertStarter.length()));
		Map<Integer,String> vertLabels = new HashMap<Integer,String>();
		Map<Integer,Integer> vertIndexToInternalIndex = new HashMap<Integer,Integer>();
		for (int i = 0; i < numVerts; i++)
		{
			line = IOUtils.readCommentedLineSafe(br,comment);
			if (line == null)
			{
				throw new IOException("Pajek bad format.  " + numVerts
						+ " vertices were expected, but EOF was reached after "
						+ i + " vertices.");
			}
			int spaceIndex = line.indexOf(' ');
			int vertIndex = 0;
			if (spaceIndex != -1)
			{
				vertIndex = Integer.parseInt(line.substring(0, spaceIndex));
				String vertLabel = line.substring(spaceIndex+1);
				vertLabels.put(vertIndex, vertLabel);
			}
			else
			{
				vertIndex = Integer.parseInt(line);
			}
			// File indices need not run from 0 to n-1. Each one is mapped to the order of its
			// vertex line.
			vertIndexToInternalIndex.put(vertIndex,i);
		}
		
		// Storing pairs in sets collapses repeated edges.
		Set<SimilarOrderedPair<Integer>> arcs = new HashSet<SimilarOrderedPair<Integer>>();
		Set<SimilarUnorderedPair<Integer>> edges = new HashSet<SimilarUnorderedPair<Integer>>();
		br.mark(8192); // the line after the edge lists may begin the next graph, so it is read back
		line = IOUtils.readCommentedLineSafe(br,comment);
		if (line != null && !line.startsWith("*edges") && !line.startsWith("*arcs") && !line.startsWith(vertStarter)) // no edge list follows an edgeless graph
		{
			throw new IOException("Pajek bad format.  After the vertices, the "
					+ "edge/arc list must start with either \"*arcs\" or "
					+ "\"edges\", but \"" + line + "\" was found instead.");
					
		}
		
		boolean directed = line != null && line.startsWith("*arcs");
		
		boolean hasDirected = false;
		boolean hasUndirected = false;
		
		while (line != null && (line.startsWith("*arcs") || line.startsWith("*edges")))
		{
			directed = line.startsWith("*arcs");
			int spaceIndex = line.indexOf(' ');
			boolean numEdgesSpecified = spaceIndex != -1;
			int numEdges = 0;
			if (spaceIndex != -1)
			{
				numEdges = Integer.parseInt(line.substring(spaceIndex+1));
			}
			// A mark is set before every read, so reset returns to the first line not consumed by
			// this graph. That line then starts the next call.
			br.mark(8192);
			line = IOUtils.readCommentedLineSafe(br,comment);
			int curNumEdges = 0;
			// If the header gives a count, exactly that many lines are read. Otherwise lines are
			// read until one starts with "*" or input ends.
			while ((numEdgesSpecified && curNumEdges < numEdges)
					|| (!numEdgesSpecified && line != null && !line.startsWith("*")))
			{
				String[] vertStrings = line.split(" ");
				Integer[] verts = new Integer[vertStrings.length];
				for (int i = 0; i < verts.length; i++)
					verts[i] = Integer.parseInt(vertStrings[i]);
				if (directed)
				{
					arcs.add(new SimilarOrderedPair<Integer>(verts));
					hasDirected = true;
				}
				else
				{
					edges.add(new SimilarUnorderedPair<Integer>(verts));
					hasUndirected = true;
				}
				curNumEdges++;
				br.mark(8192);
				line = IOUtils.readCommentedLineSafe(br,comment);
			}
		}
		// At end of file there is no read-ahead line to give back.
		if (line != null)
			br.reset();
		
		Graph g = null;
		// A graph with both kinds of edge becomes a SparseGraph, and so does an edgeless one.
		if (hasDirected && hasUndirected)
			g = new SparseGraph();
		else if (hasDirected)
			g = new DirectedSparseGraph();
		else if (hasUndirected)
			g = new UndirectedSparseGraph();
		else
			g = new SparseGraph();
		assert g != null;

		GraphUtils.addVertices(g, numVerts);
		Vertex[] verts = Utils.getVerticesAsArray(g);
		for (int i : vertLabels.keySet())
		{
			verts[vertIndexToInternalIndex.get(i)].addUserDatum(PajekNetReader.LABEL, vertLabels.get(i), UserData.SHARED);
		}

		for (SimilarOrderedPair<Integer> arc : arcs)
		{
			g.addEdge(new DirectedSparseEdge(
					verts[vertIndexToInternalIndex.get(arc.getFirst())],
					verts[vertIndexToInternalIndex.get(arc.getSecond())]));
		}
		
		for (SimilarUnorderedPair<Integer> edge : edges)
		{
			g.addEdge(new UndirectedSparseEdge(
					verts[vertIndexToInternalIndex.get(edge.getFirst())],
					verts[vertIndexToInternalIndex.get(edge.getSecond())]));
		}
		
		return g;
	}
	
	/**
	 * @see #readGraphs(BufferedReader)
	 * 
	 * @param filename
	 * @return
	 */
	public static List<Graph> readGraphs(String filename)
	{
		return readGraphs(filename, null);
	}

	/**
	 * @see #readGraphs(BufferedReader, String)
	 * 
	 * @param filename
	 * @param comment
	 * @return
	 */
	public static List<Graph> readGraphs(String filename, String comment)
	{
		BufferedReader br = IOUtils.safeOpenReadable(filename);
		List<Graph> graphs = readGraphs(br, comment);
		IOUtils.safeClose(br);
		return graphs;
	}
	
	/**
	 * Reads through the list of graphs in filename, parsing the graph6 format
	 * to store the list of graphs.
	 */
	public static List<Graph> readGraph6(String filename)
	{
		BufferedReader br = IOUtils.safeOpenReadable(filename);
		String line = IOUtils.readLineSafe(br);
		// strip off ">>graph6<<" if available.
		if (line.startsWith(">>graph6<<"))
			line = line.substring(10);
		List<Graph> graphs = new ArrayList<Graph>();
		do 
		{
			line = line.trim();
			
			graphs.add(graph6ToGraph(line));
			line = IOUtils.readLineSafe(br);
		} while (line != null);
		IOUtils.safeClose(br);
		
		return graphs;
		
	}

	/**
	 * Reads the lines from startLine (inclusive) to endLine (exclusive) from
	 * the file in graph6 format.
	 * 
	 * @param filename
	 * @param startLine
	 * @param endLine
	 * @return
	 */
	public static List<Graph> readGraph6(String filename, int startLine, int endLine)
	{
		BufferedReader br = IOUtils.safeOpenReadable(filename);
		int lineIndex = 0;
		String line = IOUtils.readLineSafe(br);
		// strip off ">>graph6<<" if available.
		if (line.startsWith(">>graph6<<"))
			line = line.substring(10);
		List<Graph> graphs = new ArrayList<Graph>();
		// Lines are counted from 0, including the header line. endLine is exclusive.
		for (; line != null && lineIndex < endLine; lineIndex++, line = IOUtils.readLineSafe(br))
		{
			line = line.trim();
			
			if (lineIndex < startLine)
				continue;

			graphs.add(graph6ToGraph(line));
			
		}
		IOUtils.safeClose(br);
		
		return graphs;
		
	}
	
	
	public static DirectedSparseGraph directGToGraph(String s)
	{
		String[] numStrings = s.split(" ");
		
		int[] nums = new int[numStrings.length];
		for (int i = 0; i < nums.length; i++)
		{
			nums[i] = Integer.parseInt(numStrings[i].trim());
		}
		
		int numVerts = nums[0];
		int numEdges = nums[1];
		
		DirectedSparseGraph g = new DirectedSparseGraph();
		GraphUtils.addVertices(g, numVerts);
		Vertex[] verts = Utils.getVerticesAsArray(g);
		
		// The tokens after the vertex and edge counts are source/target pairs. For example, "3 2 0
		// 1 1 2" gives arcs 0→1 and 1→2.
		for (int i = 2; i < nums.length; i += 2)
		{
			GraphUtils.addEdge(g,
					verts[nums[i]],
					verts[nums[i+1]]);
		}
		
		return g;
	}
	
	public static List<Graph> readDirectG(String filename)
	{
		List<Graph> graphs = new ArrayList<Graph>();
		
		for (String line : new FileIterator(filename))
		{
			line = line.trim();
			graphs.add(directGToGraph(line));
		}
		
		return graphs;
	}

	public static List<Graph> readDirectG(String filename, int startLine, int endLine)
	{
		List<Graph> graphs = new ArrayList<Graph>();
		
		int lineIndex = 0;
		
		for (String line : new FileIterator(filename))
		{
			// Reading stops once the range is passed, so the rest of the file is not read.
			if (lineIndex >= endLine)
				break;
			
			line = line.trim();
			
			if (lineIndex >= startLine)
				graphs.add(directGToGraph(line));
			
			lineIndex++;
		}
		
		return graphs;
	}
	
	
	/**
	 * Takes a string in <i>graph6</i> format and converts it to a JUNG
	 * <code>UndirectedSparseGraph</code>.
	 * 
	 * @param s
	 * @return
	 */
	public static Graph graph6ToGraph(String s)
	{
		Graph g = new UndirectedSparseGraph();
		int charIndex = 0;
		int n = 0;
		char c = s.charAt(charIndex);
		assert ('?' <= c && c <= '~');		
		// If n is below 63, it is one character minus 63. A leading '~' means the next three
		// characters give six bits each: n = ((c1-63)<<12) + ((c2-63)<<6) + (c3-63).
		if (c == '~')
		{
			n = 0;
			for (charIndex = 1; charIndex < 4; charIndex++)
			{
				c = s.charAt(charIndex);
				n <<= 6;
				n += (c - 63);
			}
		}
		else
		{
			n = c - 63;
			charIndex++;
		}
		// For example, n=4 gives 6 vertex pairs.
		int maxEdges = (n * (n-1)) / 2;
		
		GraphUtils.addVertices(g, n);
		Vertex[] verts = Utils.getVerticesAsArray(g);
		// Pairs are visited column by column over the upper triangle: (0,1), (0,2), (1,2), (0,3),
		// and so on. vert1Index runs from 0 to vert2Index-1 before vert2Index advances. For
		// example, in "Bw", 'B' gives n=3 and 'w' gives 56 = 111000, so all three pairs are edges.
		int vert2Index = 1;
		int vert1Index = 0;
		
		int numEdgesChecked = 0;
		for (; charIndex < s.length(); charIndex++)
		{
			c = s.charAt(charIndex);
			int x = c - 63;
			assert x >= 0 && x <= 127;
			// The six bits of each character, most significant first.
			List<Boolean> edgePresent = new ArrayList<Boolean>();
			for (int bitIndex = 0; bitIndex < 6; bitIndex++)
			{
				boolean bit = (x % 2) != 0; 
				edgePresent.add(bit);
				x >>= 1;				
			}
			Collections.reverse(edgePresent);
			for (Boolean edge : edgePresent)
			{
				if (edge)
					GraphUtils.addEdge(g, verts[vert1Index], verts[vert2Index]);
				vert1Index = (vert1Index + 1) % vert2Index;
				if (vert1Index == 0)
					vert2Index++;

				numEdgesChecked++;
				// Only n(n-1)/2 bits are read. Any bits left in the last character are padding.
				if (numEdgesChecked == maxEdges)
					break;
			}
			
		}
		
		assert vert1Index == 0 && vert2Index == n;
		
		return g;
	}
	
	


}
