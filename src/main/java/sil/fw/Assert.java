package sil.fw;

/**
 * Argument checks that fail before a request is sent.
 */
public class Assert {

	/**
	 * Throws IllegalArgumentException with the given message when the object is null.
	 */
	public static void notNull(Object object, String message) {
		// Only null is refused; an empty string or empty array passes.
		if (object == null)
			throw new IllegalArgumentException(message);
	}

}
