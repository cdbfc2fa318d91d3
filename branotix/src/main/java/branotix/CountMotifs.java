/*
 * Reads subgraph counts for a set of original graphs, then reads a numbered run of count files for
 * each random ensemble and gathers one histogram per graph and ensemble. Each original count is
 * turned into a z-score against each ensemble's histogram. The graphs are reordered by absolute
 * z-score in one chosen ensemble and printed as text lines, and optionally as LaTeX table rows.
 * Each score is also classed by a cutoff, and the per-ensemble tallies can go to a count file. The
 * sorted descriptions and sort-ensemble scores are kept in two static fields once main ends.
 */
package branotix;

import java.io.BufferedWriter;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tools.FileIterator;
import tools.Histogram;
import tools.IOUtils;
import tools.LaTeX;
import tools.Tools;
import tools.transformer.MapTransformer;

/**
 * A class for reading subgraph isomorphism counts and turning them into z-scores.
 */

public class CountMotifs
{
    
    /**
     * Stays null until main reaches its end, then holds the graph descriptions in their final
     * printed order.
     */
    public static List<String> sortedGraphDesc = null;
    /**
     * Absolute z-scores of the sort ensemble, matched by index to sortedGraphDesc.
     */
    public static List<Double> sortedSigs = null;
    
    public static void main( String[] args )
    {
        Map<String, String> argsMap = (Map<String, String>) Tools.parseCommandLineArgs( args );
        boolean append = argsMap.containsKey( "append" );
        // Default threshold: a z-score above 10 counts as MOTIF and one below -10 as ANTI.
        double motifCutoff = 10d;
        if ( argsMap.containsKey( "cutoff" ) )
        {
            motifCutoff = Double.parseDouble( argsMap.get( "cutoff" ) );
        }
        BufferedWriter countBW = null;
        if ( argsMap.containsKey( "countfile" ) )
        {
            countBW = IOUtils.safeOpenWritable( argsMap.get( "countfile" ), append );
        }
        // read the start and stop
        int start = Integer.parseInt( argsMap.get( "start" ) );
        // Files are read for indices from start up to but not including stop.
        int stop = Integer.parseInt( argsMap.get( "stop" ) );
        // read input file names
        Map<Integer, String> filenamePrefixMap = new HashMap<Integer, String>();
        for ( String argKey : argsMap.keySet() )
        {
            // Every key beginning with "in" names one ensemble, and the rest of the key must parse
            // as an integer, so "in3" becomes ensemble number 3, while a bare "in" key makes
            // parseInt throw.
            if ( argKey.startsWith( "in" ) )
            {
                filenamePrefixMap.put( Integer.parseInt( argKey.substring( 2 ) ), argsMap.get( argKey ) );
            }
        }
        // Default 0 picks the first ensemble; the value is later compared with each ensemble's
        // position in argument-number order.
        int sortByEnsemble = 0;
        if ( argsMap.containsKey( "sort" ) )
        {
            sortByEnsemble = Integer.parseInt( argsMap.get( "sort" ) );
        }
        System.out.println( "Sort by ensemble: " + sortByEnsemble + " " +  filenamePrefixMap.get( sortByEnsemble ) );
        // sort them by argument number
        List<Integer> argKeys = new ArrayList<Integer>( filenamePrefixMap.keySet() );
        // Sorting the numbers fixes ensemble positions; with in2, in0, in5 the positions 0, 1, 2
        // hold in0, in2, in5.
        Collections.sort( argKeys );
        List<String> filenamePrefixes = Tools.map( argKeys, new MapTransformer<Integer, String>( filenamePrefixMap ) );
        // get the latex file
        String latexFilename = null;
        if ( argsMap.containsKey( "latex" ) )
        {
            latexFilename = argsMap.get( "latex" );
        }

        PrintStream out = System.out;

        int numEnsembles = filenamePrefixes.size();
        // With no ensembles there is nothing to score against, so the run stops here.
        if ( numEnsembles == 0 )
        {
            throw new NullPointerException();
        }

        /*
         * First, read in the counts of the original graphs. These are all files with the following lines:
         * [bunch of stuff] Result: [number of the graph] [bunch of stuff] the first characters of the line are Result:
         * [space] or Graph
         */
        List<Integer> counts = new ArrayList<Integer>();
        List<String> graphDescriptions = new ArrayList<String>();
        // The "original" file supplies counts and descriptions in parallel; the number of Result
        // lines sets numGraphs.
        for ( String line : new FileIterator( argsMap.get( "original" ) ) )
        {
            // For "Result: 42 x", indexOf(' ', 9) is 10, so substring(8, 10) yields "42".
            if ( line.startsWith( "Result: " ) )
            {
                // we add the result onto the list
                counts.add( Integer.parseInt( line.substring( 8, line.indexOf( ' ', 9 ) ) ) );
            } else if ( line.startsWith( "Graph" ) )
            {
                graphDescriptions.add( line );
            }
        }

        // read in the lists of random counts
        // this is stored as a List indexed by graph of Lists indexed by network ensemble of Histograms from count to frequency
        int numGraphs = counts.size();
        // Indexed first by graph, then by ensemble position.
        List<List<Histogram<Integer>>> allHists = new ArrayList<List<Histogram<Integer>>>();
        for ( int graphIndex = 0; graphIndex < numGraphs; graphIndex++ )
        {
            List<Histogram<Integer>> theseHists = new ArrayList<Histogram<Integer>>();
            for ( int ensembleIndex = 0; ensembleIndex < numEnsembles; ensembleIndex++ )
            {
                theseHists.add( new Histogram<Integer>() );
            }
            allHists.add( theseHists );
        }
        // read in all the count files
        for ( int fileIndex = start; fileIndex < stop; fileIndex++ )
        {
            for (int ensembleIndex = 0; ensembleIndex < numEnsembles; ensembleIndex++ )
            {
                String filenamePrefix = filenamePrefixes.get( ensembleIndex );
                // With prefix "rand" and index 7 the file read is "rand7.count".
                String filename = filenamePrefix + fileIndex + ".count";
                // read each line, incrementing the count and appending new counts as they come along
                int graphIndex = -1;
                // graphIndex starts at -1 and each Graph line advances it, so a Result line is
                // added to the histogram of the latest Graph header; a Result before any header
                // would index -1.
                for ( String line : new FileIterator( filename ) )
                {
                    if ( line.startsWith( "Graph" ) )
                    {
                        graphIndex++;
                        continue;
                    }
                    if ( line.startsWith( "Result: " ) )
                    {
                        // read in the count
                        int result = Integer.parseInt( line.substring( 8, line.indexOf( ' ', 9 ) ) );
                        allHists.get( graphIndex ).get( ensembleIndex ).add( result );
                    }
                }
            }
        }

        // now, we calculate z-scores and sort
        // sorting on particular indexes is helped by creating a motif objects, but this may be too slow
        List<Motif> motifs = new ArrayList<Motif>();
        Map<Motif, Integer> motifToGraphIndex = new HashMap<Motif, Integer>();
        // get the number of motifs per ensemble
        List<Map<Motif, Integer>> ensembleMotifs = new ArrayList<Map<Motif, Integer>>();
        for (int ensembleIndex = 0; ensembleIndex < numEnsembles; ensembleIndex++ )
        {
            ensembleMotifs.add( new HashMap<Motif, Integer>() );
        }
        List<Double> sortByZScores = new ArrayList<Double>();
        List<List<Double>> allZScores = new ArrayList<List<Double>>();
        for ( int graphIndex = 0; graphIndex < numGraphs; graphIndex++ )
        {
            List<Histogram<Integer>> theHists = allHists.get( graphIndex );
            int count = counts.get( graphIndex );
            List<Double> theseZScores = new ArrayList<Double>();
            for ( int ensembleIndex = 0; ensembleIndex < numEnsembles; ensembleIndex++ )
            {
                // Scores the original count of this graph against this ensemble's histogram.
                double zScore = theHists.get( ensembleIndex ).zScore( count );
                theseZScores.add( zScore );
                if ( ensembleIndex == sortByEnsemble )
                {
                    // Taking the absolute value ranks a strongly negative score as high as an
                    // equally strong positive one.
                    sortByZScores.add( Math.abs( zScore ) );
                }
            }
            allZScores.add( theseZScores );
        }

        // These lists are matched by index, so they must be reordered together; each is reversed
        // afterward so the change of order is the same for all of them.
        Tools.simulSort( sortByZScores, sortByZScores, counts, graphDescriptions, allHists, allZScores );
        Collections.reverse( sortByZScores );
        Collections.reverse( counts );
        Collections.reverse( graphDescriptions );
        Collections.reverse( allHists );
        Collections.reverse( allZScores );

        // print each graph's count and z-scores, sorted, and count the motifs per ensemble
        BufferedWriter latexBW = latexFilename == null ? null : IOUtils.safeOpenWritable( latexFilename, false );
        for ( int graphIndex = 0; graphIndex < numGraphs; graphIndex++ )
        {
            String line = graphDescriptions.get( graphIndex ) + " " + counts.get( graphIndex );
            String latexLine = LaTeX.makeSafe( graphDescriptions.get( graphIndex ) ) + " & " + counts.get( graphIndex );
            for ( int ensembleIndex = 0; ensembleIndex < numEnsembles; ensembleIndex++ )
            {
                double zScore = allZScores.get( graphIndex ).get( ensembleIndex );
                line += " " + toString( zScore );
                latexLine += " & " + toString( zScore );
                // Both bounds are strict: with cutoff 10, a score of 10.0 is NONE and 10.5 is
                // MOTIF; NaN fails both tests and is NONE.
                Motif kind = zScore > motifCutoff ? Motif.MOTIF : ( zScore < -motifCutoff ? Motif.ANTI : Motif.NONE );
                Map<Motif, Integer> theseMotifs = ensembleMotifs.get( ensembleIndex );
                // The first sighting of a kind stores 1, and later ones add to it.
                theseMotifs.put( kind, theseMotifs.containsKey( kind ) ? theseMotifs.get( kind ) + 1 : 1 );
            }
            out.println( line );
            if ( latexBW != null )
            {
                // The appended string is a space and a LaTeX row break, which ends the table row.
                IOUtils.writeLineSafe( latexBW, latexLine + " \\\\" );
            }
        }
        if ( latexBW != null )
        {
            IOUtils.safeClose( latexBW );
        }
        if ( countBW != null )
        {
            for ( int ensembleIndex = 0; ensembleIndex < numEnsembles; ensembleIndex++ )
            {
                String line = filenamePrefixes.get( ensembleIndex );
                // Kinds never seen print as 0, so every ensemble line lists each kind.
                for ( Motif kind : Motif.values() )
                {
                    Integer num = ensembleMotifs.get( ensembleIndex ).get( kind );
                    line += " " + kind + ": " + ( num == null ? 0 : num );
                }
                IOUtils.writeLineSafe( countBW, line );
            }
            IOUtils.safeClose( countBW );
        }

        sortedGraphDesc = graphDescriptions;
        sortedSigs = sortByZScores;
    }
    /**
     * Formats a score for both outputs: the infinities as LaTeX symbols, NaN as "N/A", and other
     * values with 2 or 1 digits depending on whether the magnitude is at most 10 or at most 100.
     */
    public static String toString( double x )
    {
        if ( Double.isInfinite( x ) )
        {
            if ( x < 0 )
            {
                return "$-\\infty$";
            } else
            {
                return "$\\infty$";
            }
        } else if ( Double.isNaN( x ) )
        {
            return "N/A";
        } else
        {
            if ( Math.abs( x ) <= 10 )
            {
                return Tools.toString( x, 2 );
            } else if ( Math.abs( x ) <= 100 )
            {
                return Tools.toString( x, 1 );
            } else
            {
                // The cast truncates toward zero, so 123.9 becomes 123, and values beyond the int
                // range saturate at the int limits.
                return Tools.toString( (int)x, 0, true );
            }
        }
    }
}
