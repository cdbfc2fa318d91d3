/*
 * Builds directed polygon templates, cycles made of paths whose direction alternates, and lists
 * each place a template occurs as an induced subgraph of the input graphs, writing the matches to
 * text files. main takes the working folder from the first argument. It loads templates from that
 * folder's polygs directory, or builds them through generateAllPolygs and buildSubgraphTemplates,
 * then computePolygs reads each graph and writes one block per template. The static fields
 * nodeLabels, vertexes and pout are shared working state: readGraphFromFile and subGen overwrite
 * the first two, and the export methods print to whatever writer pout holds at the time.
 * findMotifs follows the same pattern for edge-based motifs and adds control counts from 100
 * edge-permuted copies of each graph.
 */
package norvaRa;

import cern.colt.list.DoubleArrayList;
import cern.jet.stat.Descriptive;

import edu.uci.ics.jung.graph.Edge;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.Vertex;
import edu.uci.ics.jung.graph.impl.DirectedSparseEdge;
import edu.uci.ics.jung.graph.impl.DirectedSparseVertex;
import edu.uci.ics.jung.graph.impl.SparseGraph;
import edu.uci.ics.jung.utils.UserDataContainer;

import branotix.SwapPermuter;
import branotix.SymmetryIsomorphism;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tools.verbosifier.StandardVerbosifier;

public class NorvaRa
{
	static Graph[] motifs = null;
	static StandardVerbosifier verbose;
	static String localPath;
	static String outputPath;
	static String[] nodeLabels;
	/**
	 * Filled by subGen and readGraphFromFile and overwritten on each call, so it only describes
	 * the most recently built or read graph.
	 */
	static Vertex[] vertexes;
	/**
	 * Shared output writer, reassigned for each output file; exportMotifs and exportPolygs print
	 * to it, so it must be open before they run.
	 */
	static PrintWriter pout;

	/**
	 * Each inner array is a sequence of path lengths that sum to the polygon size (3 here, 4 for
	 * tetra, up to 10 for deca). subGen turns it into a cycle whose consecutive paths alternate
	 * direction.
	 */
	static int[][] tri = {{2,1}};
	static int[][] tetra = { {2, 2} , {3, 1}, {1,1,1,1}};
	static int[][] penta = { {3, 2} , {4, 1},{1,1,1,2}};
	static int[][] exa = { {3, 3} , {5, 1} , {2,4} ,{1,1,1,3}, {1,1, 2,2}, {1,1,1,1,1,1}};
	static int[][] epta = { {6, 1} , {5, 2} , {4,3} ,{1,1,1,4}, {1,1, 2,3}, {1,2,2,2},{1,1,1,1,1,1,2}};
	static int[][] octa = { {1, 7}, {2, 6}, {3, 5}, {4, 4}, {1,1,1,5},{1,1,2,4},{1,1,3,3},{1,2,2,3},{1,1,1,1,1,3},{1,1,1,1,2,2},{1,1,1,1,1,1,1,1}};
	static int[][] enna = { {8, 1}, {7, 2}, {6, 3}, {5, 4}, {1,1,1,6}, {1,1,2,5},{1,1,3,4},{1,2,2,4},{1,2,3,3},{1,1,1,1,1,4},{1,1,1,1,2,3},{1,1,1,2,2,2},{1,1,1,1,1,1,1,2} };
	static int[][] deca = { {1, 9}, {2, 8}, {3, 7}, {4, 6}, {5, 5}, 
																	{1, 1, 1, 7}, {1, 1, 2, 6}, {1, 1, 3, 5}, {1, 1, 4, 4}, 
																	{1, 2, 2, 5}, {1, 2, 3, 4},
																	{1, 3, 3, 3},
																	{1, 1, 1, 1, 1, 5}, {1, 1, 1, 1, 2, 4}, {1, 1, 1, 1, 3, 3}, {1, 1, 1, 2, 2, 3},
																	{1, 1, 1, 1, 1, 1, 1, 3}, {1, 1, 1, 1, 1, 1, 2, 2},
																	{1, 1, 1, 1, 1, 1, 1, 1, 1, 1} };
	/**
	 * Parallel to polygPathLengths by index; each name becomes the prefix of the template ids,
	 * such as tri1.
	 */
	static String[] polygNames = {"tri", "tetra", "penta", "exa", "epta", "octa", "enna", "deca" };
	static int[][][] polygPathLengths = {tri, tetra, penta, exa, epta, octa, enna, deca };
	
	static ArrayList<Graph> polygs;
	/**
	 * Shared copy action, so the id user datum survives the copy() calls made on templates and
	 * graphs before matching.
	 */
	static UserDataContainer.CopyAction.Shared share = new UserDataContainer.CopyAction.Shared();

	public NorvaRa() { motifs  = null; }

	// adds to res every permutation of the first i elements of seq
	private static void permGen(ArrayList<int[]> res, int[] seq, int i)
	{
	  // The copy is needed because seq keeps being swapped in place after this permutation has
	  // been recorded.
	  if (i == 1) { int[] copy = new int[seq.length]; System.arraycopy(seq, 0, copy, 0, seq.length); 	res.add(copy); } 
	  else for (int j = 0; j < i;j++) { 
	  	permGen(res, seq, i - 1);
	    // Odd i always swaps the first element with the last; even i swaps the j-th with the last.
	    // Example for {2,1}: [2,1] is added, the swap gives [1,2], and that is added too.
	    int tmp = seq[i % 2 == 1 ? 0 : j];
	    seq[i % 2 == 1 ? 0 : j] = seq[i - 1];
	    seq[i - 1] = tmp;
	  }
	}
	
	/**
	 * Builds a directed cycle on sum(path) vertices labelled from nodeLabels, which must hold at
	 * least that many labels. Segments alternate forward and backward, starting forward. Example
	 * {2,1}: edges A->B (id 1) and B->C (id 2), then backward A->C (id 3), which gives a
	 * feed-forward triangle. Each edge id is the index of its higher-numbered endpoint.
	 */
	private static Graph subGen(int[] path)
	{
		int sum = 0, nIdx = 0;
		boolean reverse = false;
		Graph res;
		for(int i : path) sum += i;
		String[] nodes = new String[sum + 1];
		for(int i = 0; i < sum; i++) nodes[i] = nodeLabels[i];
		nodes[sum] = nodeLabels[0]; // we make the last node equal to the first, so the loop always works
		res = new SparseGraph();
		vertexes = new Vertex[sum + 1];
		for(int i = 0; i < sum; i++) 
		{ 
			vertexes[i] = new DirectedSparseVertex();
			vertexes[i].addUserDatum("id", nodes[i], share);
			res.addVertex(vertexes[i]);
		}
		// Aliasing the extra slot to vertex 0 lets the final segment end on the first vertex
		// without special index handling.
		vertexes[sum] = vertexes[0];
		for(int step : path)
		{
			if(reverse)
			{
				// A backward segment covering vertices nIdx..nIdx+step adds edges pointing from
				// the higher index down to the lower one.
				for(int j = nIdx + step; j > nIdx; j--)
				{ 
					Edge e = new DirectedSparseEdge(vertexes[j], vertexes[j-1]);
					e.addUserDatum("id", j+"", share);
				  res.addEdge(e); 
				}
				nIdx += step;
			}
			else
			{
				for(int j = 0; j < step; j++) 
				{ 
					Edge e = new DirectedSparseEdge(vertexes[nIdx], vertexes[nIdx+1]);
					e.addUserDatum("id", (nIdx+1)+"", share);
				  res.addEdge(e); 
				  nIdx++;
				}
			}
			reverse = !reverse;
		}
		return res;
	}
	
	/**
	 * Writes the format that readGraphFromFile parses: a nodes header with labels, an edges header
	 * with "id source target" lines, then a trailing comment line. The reader stops after the
	 * declared edge count, so it never reads that comment line.
	 */
	private static void writePolyg(Graph g, int[] paths) throws IOException
	{
		Iterator<Vertex> vIt = g.getVertices().iterator();
		Iterator<Edge> eIt = g.getEdges().iterator();
		Edge e;
		String name = (String)g.getUserDatum("id");
		File file = new File(outputPath + "polygs/" + name + ".polyg");
		if(file.exists()) { System.err.println("WARNING : Deleting existing file "+outputPath+name+".polyg"); file.delete();}
		// The file was deleted above if it existed, so opening in append mode starts from an empty
		// file.
		pout = new PrintWriter(new BufferedWriter(new FileWriter(file, true)));
		pout.write("nodes "+g.numVertices()+"\n");
		while(vIt.hasNext())
		{
			pout.write(vIt.next().getUserDatum("id")+"\n");
		}
		pout.write("edges "+g.numEdges()+"\n");
		while(eIt.hasNext())
		{
			e = eIt.next();
			pout.write(e.getUserDatum("id") + " " 
							+ ((Vertex)e.getEndpoints().getFirst()).getUserDatum("id") + " " 
							+ ((Vertex)e.getEndpoints().getSecond()).getUserDatum("id") + "\n");
		}
		pout.write("\n// generated from pathlength sequence "+pathLengthToString(paths)+"\n");
		pout.flush();
		pout.close();
		System.err.println("File "+outputPath+"polygs/"+name+".polyg has been successfully written.");
		System.err.flush();
	}
	
	private static String pathLengthToString(int[] path)
	{
		String res = "{ "+path[0];
		for(int i = 1; i < path.length; i++) res += " , "+path[i];
		res += " }";
		return res;
	}

	/**
	 * Generates every permutation of each path-length sequence and keeps one graph per isomorphism
	 * class. Each candidate is compared only against graphs produced from the same sequence,
	 * starting at index k. Ids are the name plus the running count in res, so the first kept graph
	 * is tri1.
	 */
	private static ArrayList<Graph> buildSubgraphTemplates(String name, int[][] pathLengths, boolean writeOut)
	{
		int k = 0;
		ArrayList<Graph> res = new ArrayList<Graph>();
		ArrayList<int[]> perms = new ArrayList<int[]>();
		// Ten labels cover the largest polygon size, since every deca sequence sums to 10.
		nodeLabels = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J"};
		SymmetryIsomorphism iso = SymmetryIsomorphism.getInstance();
		for(int[] path : pathLengths)
		{
			perms.clear();
			int[] paCopy = new int[path.length];
			System.arraycopy(path,0,paCopy,0,path.length);
			k = res.size();
			permGen(perms, paCopy, paCopy.length);
			for(int[] p : perms)
			{
				int isoFound = 0;
				Graph g = subGen(p);
				for(int idx = k; idx < res.size(); idx++)
				{
					isoFound = iso.isIsomorphic(g, res.get(idx))?1:0;
					if(isoFound>0) break;
				}
				if(isoFound == 0)
				{
					res.add(g);
					// res.size() is read after the add, so numbering starts at 1.
					g.addUserDatum("id", name +res.size(), share);
					if(writeOut) try { writePolyg(g, p); } catch (IOException e) { e.printStackTrace(); }
				}
			}
		}
		return res;
	}
	
	/**
	 * polygs must already be created, as main does, before this is called.
	 */
	public static void generateAllPolygs()
	{
		for(int i=0;i<polygPathLengths.length;i++)
		{
			System.out.println("Processing "+polygNames[i]); System.out.flush(); 
			polygs.addAll(buildSubgraphTemplates(polygNames[i], polygPathLengths[i], true));
		}
	}
	
	/**
	 * Each match is a set of edges in g that forms a subgraph isomorphic to m; it is returned as
	 * the list of those edges' id strings.
	 */
	public static ArrayList<ArrayList<String>> findMotif(Graph g, Graph m)
	{
		ArrayList<ArrayList<String>> res = new ArrayList<>();
		Iterator<Edge> eIt;
		Iterator<Set<Edge>> sIt;	
		SymmetryIsomorphism iso = SymmetryIsomorphism.getInstance();
		verbose.reset();
		sIt = iso.subgraphs(m,g,verbose).iterator();
		while(sIt.hasNext())
		{
			ArrayList<String> cur = new ArrayList<>();
			eIt = sIt.next().iterator();
			while(eIt.hasNext()) cur.add(eIt.next().getUserDatum("id").toString());
			res.add(cur);
		}
		return res;
	}
	
	/**
	 * Returns one array of vertex ids per induced occurrence, sized to the template's vertex
	 * count. Ids appear in the set's iteration order, not in the template's order.
	 */
	public static ArrayList<String[]> findPolyg(Graph g, Graph polyg)
	{
		ArrayList<String[]> res = new ArrayList<>(50);
		Iterator<Vertex> vIt;
		Iterator<Set<Vertex>> sIt;	
		SymmetryIsomorphism iso = SymmetryIsomorphism.getInstance();
		Set<Set<Vertex>> subs = iso.inducedSubgraphs(polyg, g); // induced subgraphs isomorphic to the polyg
		sIt = subs.iterator();
		String[] cur;
		int i;
		while(sIt.hasNext())
		{
			vIt = sIt.next().iterator(); // gets next subgraph
			cur = new String[polyg.numVertices()];
			i = 0;
			while(vIt.hasNext()) cur[i++] = (String)vIt.next().getUserDatum("id");
			res.add(cur);
		}
		return res;
	}
	
	static String[] motifNames = { "tri", "2ConvTris", "2DivTris", "rombo", "square", "2ConsTris", "wings", "butterfly" };
	
	public static void computePolygs(String[] args)
	{
		try
		{
			File mFile;
			ArrayList<String[]> res;
			for (String name: args)
			{
				// Only the bare name is kept, so input files are read as outputPath + name +
				// ".graph". The argument is therefore given without the .graph extension.
				name = name.substring(name.lastIndexOf("/") + 1); // the first file's folder is outputPath
				mFile = new File(outputPath + name + ".polygs");
				if (mFile.exists()) mFile.delete();
				pout = new PrintWriter(new BufferedWriter(new FileWriter(mFile, true)));
				System.err.println("Reading " + name);
				Graph g = readGraphFromFile(name, outputPath+name+".graph");
		
				for(Graph p : polygs)
				{
					System.err.print("Finding " + p.getUserDatum("id") + " in " + g.getUserDatum("id") + " : " + new Date() + " ... ");
					// Matching runs on a copy of the template; the shared copy action keeps the id
					// data on it.
					res = findPolyg(g, (Graph)p.copy());
					System.err.println(new Date());
					exportPolygs(p.getUserDatum("id").toString(), p.numVertices(), res);
				}
				System.err.println("Finished " + name);
				pout.close();
			}
		}
		catch(Exception e){ e.printStackTrace(); pout.flush(); pout.close();}
	}
	
	public static void main(String[] args)throws IOException
	{
		if (args.length == 0) { System.err.println("Argument(s) needed : '/full/path/to/graphFile1 [graphFile2 graphFile3 ... ]'"); System.exit(1);	}
		// Keeps everything up to and including the last slash, for example "/data/run/" from
		// "/data/run/g1".
		outputPath = args[0].substring(0, args[0].lastIndexOf("/") + 1);
		verbose = new StandardVerbosifier();
		polygs = new ArrayList<>(150);
		
		File dir = new File(outputPath + "polygs/");
		dir.mkdirs();
		// A non-empty polygs folder is taken as a complete template set and nothing is
		// regenerated.
		if(dir.list() != null && dir.list().length != 0)
		{
			// loads polygs templates from disk
			for (String fileName : dir.list()) polygs.add(readGraphFromFile(fileName.replaceFirst(".polyg", ""), dir.getAbsolutePath() + "/" + fileName));
		}
		else
		{
			// generates polygs templates
			generateAllPolygs();
		}
		
		// does the work
		computePolygs(args);
	}

	
	/**
	 * For each motif, builds a null distribution of 100 counts from copies of g whose edges are
	 * permuted by SwapPermuter. The real matches are then exported together with those counts.
	 * motifNames is indexed in the same order as motifs.
	 */
	public static void findMotifs(String[] args)
	{
		int motifIdx = 0;
		try
		{
			File mFile;
			Graph m;
			ArrayList<ArrayList<String>> res;
			for (String name: args)
			{
				motifIdx = 0;
				mFile = new File(outputPath + name + ".motifs");
				if (mFile.exists()) mFile.delete();
				pout = new PrintWriter(new BufferedWriter(new FileWriter(mFile, true)));
				Graph g = readGraphFromFile(name, outputPath+name+".graph");
				SwapPermuter perm = new SwapPermuter(g.numEdges());
				System.err.println("Starting " + name);
				for (Graph mo : motifs)
				{
					m = mo;
					System.err.print("Finding " + motifNames[motifIdx++] + " : " + new Date() + " ... ");
					double control[] = new double[100];
					for(int run = 0; run < 100; run++)
					{
						Graph r = (Graph)g.copy();
						perm.permuteEdges(r);
						verbose.reset();
						control[run] = SymmetryIsomorphism.getInstance().numSubgraphs(m, r, verbose);
					}
					res = findMotif(g, (Graph)m.copy());
					System.err.println(new Date());
					exportMotifs(m.getUserDatum("id").toString(), res, control);
				}
				System.err.println("Finished " + name);
				pout.close();
			}
		}
		catch(Exception e){ e.printStackTrace(); pout.flush(); pout.close();}
	}

	/**
	 * Expects "nodes n", n label lines, "edges m", then m lines of "id source target". It returns
	 * null when either header is missing.
	 */
	static Graph readGraphFromFile(String name, String file) throws IOException
	{
		BufferedReader in = new BufferedReader(new FileReader(file));
		Vertex v1, v2;
		Graph res = new SparseGraph();
		String[] tokens = in.readLine().split(" ");
		UserDataContainer.CopyAction.Shared share = new UserDataContainer.CopyAction.Shared();
		res.addUserDatum("id", name, share);
		if(tokens[0].equals("nodes")) 
		{
			int n = Integer.valueOf(tokens[1]);
			nodeLabels = new String[n];
			for(int i = 0; i < n; i++) nodeLabels[i] = in.readLine().trim();
			// Sorting lets binarySearch below map a label to its vertex index. Each edge endpoint
			// must be one of the listed labels.
			Arrays.sort(nodeLabels);
			vertexes = new Vertex[n];
			for(int i = 0; i < n; i++) 
			{ 
				vertexes[i] = new DirectedSparseVertex();
				vertexes[i].addUserDatum("id", nodeLabels[i], share);
				res.addVertex(vertexes[i]); 
			}
		} 
		else 
		{
			System.err.println("Input format error : nodes.");
			in.close();
			return null;
		}
		tokens = in.readLine().split(" ");
		if(tokens[0].equals("edges")) 
		{
			int edgeCount = Integer.valueOf(tokens[1]);
			for(int i = 0; i < edgeCount; i++)
			{
				tokens = in.readLine().split(" ");
				v1 = vertexes[Arrays.binarySearch(nodeLabels, tokens[1])];
				v2 = vertexes[Arrays.binarySearch(nodeLabels, tokens[2])];
				Edge e = new DirectedSparseEdge(v1, v2);
				e.addUserDatum("id", tokens[0], share);
				res.addEdge(e);
			}
		} 
		else 
		{
			System.err.println("Input format error : edges.");
			in.close();
			return null;
		}
		in.close();
		return res;
	}
	
	/**
	 * Writes min, mean, median, max and population standard deviation of the control counts. These
	 * are followed by the z-score of the observed count: with mean 4, stdev 2 and 10 matches, the
	 * value is (10-4)/2 = 3. A zero stdev makes the z-score infinite or NaN under double
	 * arithmetic.
	 */
	static void exportMotifs(String name, ArrayList<ArrayList<String>> ms, double[] cDistr) throws IOException
	{
		DoubleArrayList dist = new DoubleArrayList(cDistr.length);
		dist.elements(cDistr);
		dist.sort(); // the median needs sorted data
		double mean = Descriptive.mean(dist);
		double stdev = Math.sqrt(Descriptive.moment(dist, 2, mean));
		pout.println(name);
		pout.println("[ " + Descriptive.min(dist) +" "+ mean + " "+ Descriptive.median(dist) +" "+ Descriptive.max(dist) +" "+ stdev +" "
				+ ((ms.size() - mean)/stdev) +" ]");
		for(ArrayList<String> m : ms) 
		{	
			for(String s : m) pout.print(s + " ");
			pout.println();
		}
		pout.println("----");
		pout.flush();
	}
	static void exportPolygs(String name, int size, ArrayList<String[]> ms) throws IOException
	{
		// size is written for both nodes and edges, which matches subGen templates, where the
		// vertex count equals the edge count.
		pout.println(name+" | "+size+" nodes"+" | "+size+" edges");
		for(String[] m : ms) 
		{	
			for(String s : m) pout.print(s + " ");
			pout.println();
		}
		pout.println("----");
		pout.flush();
	}
	/**
	 * Recursively prints maps as key/value blocks, and lists and arrays with their indices. Any
	 * other object is printed through toString. The trailer follows every value, including null.
	 */
	public static void printAny(Object data, String trailer, PrintStream out)
	{
		Iterator<?> entries;
		Map.Entry entry;
		int i = 0, size;
		if(data == null) { out.print("NULL");}
		else if(data instanceof Map) 
		{
			entry = null;
			entries = ((Map)data).entrySet().iterator();
			while (entries.hasNext()) 
			{
			  entry = (Map.Entry) entries.next();
			  printAny(entry.getKey()," :\n", out);
				printAny(entry.getValue(),"\n------------------------------\n", out);
			}
		}
		else if (data instanceof List) 
		{
			List<Object> list = (List<Object>)data;
			size = list.size();
			for(i = 0; i < size; i++)
			{
				out.print(" entry # "+ i +" : ");
				printAny(list.get(i),"\n", out);
			}
		}
		else if(data.getClass().isArray()) 
		{
			i = -1;
			size = Array.getLength(data);
			Object item = null;
			for(i = 0; i < size; i++)  
			{
				item = Array.get(data, i);
				out.print(" ["+i+"] ");
				printAny(item, "\n", out);
			}
		}
		else if(data.getClass().isPrimitive()) {out.print(data);}
		else if(data.getClass().isEnum() || data.getClass().isInterface()) { out.println("\nERROR : cannot print " + data.getClass().toString()+" !");}
		else {out.print(data.toString());}
		out.print(trailer); out.flush();
	}
}
