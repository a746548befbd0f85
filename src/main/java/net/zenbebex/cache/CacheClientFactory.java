package net.zenbebex.cache;

/**
 * This interface need to implement by sub types of {@code Cache} interface,
 * the purpose of this interface is helping developers start integrating 
 * third party cache system (such as redis, etcd ...) easily into project. 
 * Also help logic structure more reasonable.
 * 
 * <p>{@code Cache} interface will be used to handle with all complicate 
 * when making connection, handle timeout, exception, reconnect to cache system
 */
public interface CacheClientFactory {
	/**
	 * Lookup and return an {@code Cache} implementation instance on sub-types
	 * 
	 * @param options Options to initialize the new {@code CacheClient}
	 * @return {@code Cache} instance
	 */
	CacheClient get(
			// option to initial new CacheClient
			CacheClientBuilder options
		);
}
