/*
 * Transposes a double matrix and copies object or int arrays, row by row, into nested lists.
 */
package tools;

import java.util.ArrayList;
import java.util.List;

public class MatrixUtils {
	public static double[][] transpose(double[][] mat) {
		// The result's size comes from row 0, so an empty matrix throws and no row may be longer
		// than the first; a 2x3 input gives a 3x2 result.
		double[][] T = new double[mat[0].length][mat.length];
		for (int i = 0; i < mat.length; i++)
			for (int j = 0; j < mat[i].length; j++)
				T[j][i] = mat[i][j];
		return T;
	}
	
	public static <T> List<List<T>> matrixToListOfLists(T[][] matrix) {
		List<List<T>> theList = new ArrayList<List<T>>();
		for (int row = 0; row < matrix.length; row++) {
			List<T> thisRow = new ArrayList<T>();
			// Each list takes its own row's length, so ragged arrays stay ragged.
			for (int col = 0; col < matrix[row].length; col++)
				thisRow.add(matrix[row][col]);
			theList.add(thisRow);
		}
		return theList;
	}
	
	public static List<List<Integer>> matrixToListOfLists(int[][] matrix) {
		List<List<Integer>> theList = new ArrayList<List<Integer>>();
		for (int row = 0; row < matrix.length; row++) {
			List<Integer> thisRow = new ArrayList<Integer>();
			for (int col = 0; col < matrix[row].length; col++)
				thisRow.add(matrix[row][col]);
			theList.add(thisRow);
		}
		return theList;
	}
}
