/**
 * Computes, for a square 0/1 matrix, a table whose cell holds the side of the largest all-ones
 * square with that cell as lower-right corner; testAllOnesSquare prints a fixed 6x6 sample and its
 * table through printMat.
 */
public class CS370 {

	public static void testAllOnesSquare(String[] args){
		int[][] M = new int[6][6];
		M[0] = new int[]{1,0,1,1,0,1};
		M[1] = new int[]{1,1,0,1,1,1};
		M[2] = new int[]{1,0,1,1,1,1};
		M[3] = new int[]{1,1,1,1,1,1};
		M[4] = new int[]{1,1,1,1,1,0};
		M[5] = new int[]{1,1,1,0,1,1};

		printMat(M);
		System.out.println();
		printMat(allOnesSquare(M));
	}

	public static void printMat(int[][] M){
		for(int i = 0; i < M.length; i++){
			for(int j = 0; j < M[i].length; j++)
				System.out.print(M[i][j]+" ");
			System.out.println();
		}
		System.out.println();
	}

	public static int[][] allOnesSquare(int[][] M){
		int n = M.length;
		assert n == M[0].length;

		int[][] P = new int[n][n];
              
                for(int x = 0; x < n; x++){
                  P[x][0] = M[x][0];
                  P[0][x] = M[0][x];
                }

		for(int i = 1; i < n; i++)
			for(int j = 1; j < n; j++){
				if(M[i][j] == 0)
                                  P[i][j] = 0;
				else{
					int min = Math.min(P[i-1][j],P[i][j-1]);
					int max = Math.max(P[i-1][j],P[i][j-1]);
					// Equal neighbours k mean one cell k steps up-left decides between k+1 and k:
					// with both at 2, P[i-2][j-2] of 0 gives 2, else 3.
					if(min > 0 && max == min)
						P[i][j] = max+Math.min(1,P[i-max][j-max]);
					else
						P[i][j] = min+1;
				}
			}

		return P;
	}

}
