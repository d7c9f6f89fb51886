/*
 * A read-only result holder: a Found array of TIctSource and a NotFound string.
 */
package sil.ict.api;

public class TIctFindSourceResult {
	
	private String NotFound;
	private TIctSource[] Found;
	
	public String getNotFound() {
		return NotFound;
	}
	public TIctSource[] getFound() {
		return Found;
	}

}
