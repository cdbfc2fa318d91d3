/*
 * Runs NorvaRa on small hand-made graphs in a temporary directory and checks which vertex sets it
 * reports for each polygon. It then drives findMotifs and exportMotifs directly, after setting
 * NorvaRa's static fields. Graph files list node names after a nodes line and numbered edges after
 * an edges line.
 */
package norvaRa;

import edu.uci.ics.jung.graph.Graph;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import junit.framework.Assert;
import junit.framework.TestCase;

import tools.verbosifier.StandardVerbosifier;

public class NorvaRaTest extends TestCase {

    // the feed-forward triangle, the polygon of path lengths {2, 1}
    private static final String[] TRI = { "nodes 3", "A", "B", "C", "edges 3", "1 A B", "2 B C", "3 A C" };

    private File dir;

    private void write(String name, String... lines) throws IOException {
        Files.write(new File(dir, name).toPath(), Arrays.asList(lines));
    }

    /**
     * Trimming and splitting on single spaces turns a line of names into a set, so their order
     * does not matter.
     */
    private Set<String> set(String line) {
        return new HashSet<String>(Arrays.asList(line.trim().split(" ")));
    }

    // The vertex sets found for the polygon in the result file.
    private List<Set<String>> instances(String file, String polyg) throws IOException {
        List<String> lines = Files.readAllLines(new File(dir, file).toPath());
        List<Set<String>> found = new ArrayList<Set<String>>();
        // Reads the lines after the polygon's header up to the "----" terminator.
        for (int i = lines.indexOf(polyg) + 1; !lines.get(i).equals("----"); i++) {
            found.add(set(lines.get(i)));
        }
        return found;
    }

    protected void setUp() throws IOException {
        dir = Files.createTempDirectory("norvaRa").toFile();
        // a -> b -> c with a -> c, and the cycle c -> d -> e -> c
        write("g1.graph", "nodes 5", "a", "b", "c", "d", "e", "edges 6", "1 a b", "2 b c", "3 a c", "4 c d", "5 d e", "6 e c");
    }

    public void testMain() throws IOException {
        new File(dir, "polygs").mkdir();
        write("polygs/tri1.polyg", TRI);
        write("polygs/tetra1.polyg", "nodes 4", "A", "B", "C", "D", "edges 4", "1 A B", "2 B C", "3 A D", "4 D C");
        write("g2.graph", "nodes 4", "w", "x", "y", "z", "edges 4", "1 w x", "2 x z", "3 w y", "4 y z");

        // Each graph's result is read back from <name>.polygs beside it in the temporary
        // directory.
        NorvaRa.main(new String[] { dir.getPath() + "/g1", "g2" });

        // In g1, a -> b -> c with a -> c matches the triangle, but the cycle c -> d -> e does not.
        // g1 has no two two-step paths with the same ends, so tetra1 is absent. g2's w -> x -> z
        // and w -> y -> z form tetra1 exactly.
        Assert.assertEquals(Arrays.asList(set("a b c")), instances("g1.polygs", "tri1 | 3 nodes | 3 edges"));
        Assert.assertEquals(Arrays.asList(), instances("g1.polygs", "tetra1 | 4 nodes | 4 edges"));
        Assert.assertEquals(Arrays.asList(), instances("g2.polygs", "tri1 | 3 nodes | 3 edges"));
        Assert.assertEquals(Arrays.asList(set("w x y z")), instances("g2.polygs", "tetra1 | 4 nodes | 4 edges"));
    }

    public void testFindMotifs() throws IOException {
        write("tri.graph", TRI);
        // findMotifs reads these static fields, so outputPath (with its trailing slash), verbose
        // and motifs must be set before it is called.
        NorvaRa.outputPath = dir.getPath() + "/";
        NorvaRa.verbose = new StandardVerbosifier();
        NorvaRa.motifs = new Graph[] { NorvaRa.readGraphFromFile("tri", dir.getPath() + "/tri.graph") };

        NorvaRa.findMotifs(new String[] { "g1" });

        // the motif's name, its counts in the rewired graphs, then its edges in the graph
        List<String> lines = Files.readAllLines(new File(dir, "g1.motifs").toPath());
        Assert.assertEquals("tri", lines.get(0));
        // The third line holds the edge numbers of the match in g1, 1 2 3, compared as a set.
        Assert.assertEquals(set("1 2 3"), set(lines.get(2)));
        Assert.assertEquals("----", lines.get(3));

        // [ min mean median max stdev z ] of the counts in the rewired graphs
        StringWriter stats = new StringWriter();
        NorvaRa.pout = new PrintWriter(stats);
        // The counts 3, 1 and 2 have min 1, mean 2, median 2 and max 3. The fifth
        // whitespace-separated token printed must be 2.0.
        NorvaRa.exportMotifs("tri", new ArrayList<ArrayList<String>>(), new double[] { 3, 1, 2 });
        Assert.assertEquals("2.0", stats.toString().split("\\s+")[4]);
    }
}
