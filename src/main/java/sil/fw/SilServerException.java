/*
 * Unchecked exception that SilClient throws when the server answers with a status other than HTTP
 * OK.
 */
package sil.fw;

public class SilServerException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public SilServerException(String msg) {
		super(msg);
	}
	
	public SilServerException(String msg, Throwable t) {
		super(msg, t);
	}
	
}
