/*
 * Runs CountMotifs end to end on files in a temporary directory: an original count file, three
 * ensemble count files ens0.count to ens2.count, and a count file that already holds one line.
 * Standard output is captured in a byte buffer and restored in a finally block. The test then
 * checks the printed table lines, the line appended to the count file and the first LaTeX row.
 */
package branotix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import junit.framework.Assert;
import junit.framework.TestCase;

public class CountMotifsTest extends TestCase {

    private void write(File f, String... lines) throws IOException {
        Files.write(f.toPath(), Arrays.asList(lines));
    }

    public void testMain() throws IOException {
        File dir = Files.createTempDirectory("countmotifs").toFile();
        write(new File(dir, "orig.txt"), "Graph 0: tri", "Result: 9 found", "Graph 1: line", "Result: 3 found");
        // the ensemble's counts: tri 1, 3, 2 (mean 2, deviation 0.82); line 3, 5, 4 (mean 4)
        int[] triCounts = { 1, 3, 2 };
        for (int i = 0; i < 3; i++) {
            // --in0 passes the prefix dir/ens, and --start 0 --stop 3 match the indices 0 to 2
            // written here.
            write(new File(dir, "ens" + i + ".count"), "Graph 0: tri", "Result: " + triCounts[i] + " found",
                    "Graph 1: line", "Result: " + (triCounts[i] + 2) + " found");
        }
        File countFile = new File(dir, "counts.txt");
        write(countFile, "earlier");

        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            CountMotifs.main(new String[] { "--original", new File(dir, "orig.txt").getPath(), "--start", "0", "--stop", "3",
                    "--in0", new File(dir, "ens").getPath(), "--cutoff", "2", "--countfile", countFile.getPath(), "--append",
                    "--latex", new File(dir, "table.tex").getPath() });
        } finally {
            System.setOut(stdout);
        }
        String[] lines = printed.toString().split("\n");
        // With the population deviation sqrt(2/3) ≈ 0.8165, tri scores (9 − 2) / 0.8165 ≈ 8.57,
        // above the cutoff of 2. Line scores (3 − 4) / 0.8165 ≈ −1.22, inside it, so the counts
        // are one motif, no anti-motif and one neither.
        Assert.assertEquals("Graph 0: tri 9 8.57", lines[1].trim());
        Assert.assertEquals("Graph 1: line 3 -1.22", lines[2].trim());
        // --append keeps the earlier line and adds one summary line keyed by the ensemble prefix.
        Assert.assertEquals(Arrays.asList("earlier", new File(dir, "ens").getPath() + " Motif: 1 Anti: 0 None: 1"),
                Files.readAllLines(countFile.toPath()));
        Assert.assertEquals("Graph 0: tri & 9 & 8.57 \\\\", Files.readAllLines(new File(dir, "table.tex").toPath()).get(0));
    }
}
