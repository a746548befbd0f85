package net.zenbebex.cache;

/**
 * Abstract class for all sub type need to returns
 * 
 * <p>Basically, one cache system need have some properties to provide useful information
 */
abstract public class CacheClient implements Cache{
	/**
	 * Builder that produced this client; it stays shared, so later builder changes are visible
	 * here.
	 */
	protected final CacheClientBuilder info;
	
	protected CacheClient( CacheClientBuilder options ) {
		this.info = options;
	}
}
