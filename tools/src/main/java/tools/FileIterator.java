/*
 * Gives for-each access to the lines of a named file. Each iterator() call opens the file anew
 * through IOUtils and reads it lazily, at most one line ahead.
 */
package tools;

import java.io.BufferedReader;
import java.util.Iterator;

/** Iterate over lines in a file */
public class FileIterator implements Iterable<String> {
    protected String filename;

    private class FileIteratorIter implements Iterator<String> {
        private BufferedReader br;
        private String curLine;
        private String nextLine;

        public FileIteratorIter() {
            br = IOUtils.safeOpenReadable(filename);
        }
        
        @Override
        public boolean hasNext() {
            // hasNext reads ahead and parks the line in nextLine, so a following next() returns it
            // instead of reading again. Repeated hasNext calls read nothing more.
            if (nextLine == null) {
                nextLine = IOUtils.readLineSafe(br);
            }
            if (nextLine != null) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public String next() {
            if (nextLine == null) nextLine = IOUtils.readLineSafe(br);

            curLine = nextLine;
            // Clearing the buffer makes the next hasNext or next call read a fresh line.
            nextLine = null;
            return curLine;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    public FileIterator(String filename) {
        this.filename = filename;
    }

    @Override
    public Iterator<String> iterator() {
        return new FileIteratorIter();
    }
}
