import java.util.Arrays;

import junit.framework.Assert;
import junit.framework.TestCase;

public class CS370Test extends TestCase {

	public void testAllOnesSquare() {
		int[][] M = { {1,1,0}, {1,1,1}, {0,1,1} };
		// the side of the largest all-ones square ending at each cell
		int[][] expected = { {1,1,0}, {1,2,1}, {0,1,2} };
		Assert.assertTrue(Arrays.deepEquals(expected, CS370.allOnesSquare(M)));
	}
}
