package branotix;

public enum Motif {
	MOTIF, 
	ANTI, 
	/**
	 * Graph that is in neither MOTIF nor ANTI
	 */
	NONE;
	
	/**
	 * Only the first letter stays upper case, so MOTIF prints as Motif.
	 */
	public String toString() {
		String s = super.toString();
		return s.charAt(0) + s.substring(1).toLowerCase();
	}
}
