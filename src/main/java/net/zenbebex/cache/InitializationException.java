package net.zenbebex.cache;

/**
 * This exception will be thrown whenever a cache client
 * can't be initialized
 */
public class InitializationException extends RuntimeException {

	/**
	 * Unchecked, so build callers are not forced to handle it.
	 */
	public InitializationException( String cause ) {
		super(cause);
	}
}
