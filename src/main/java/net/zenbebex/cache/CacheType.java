package net.zenbebex.cache;

/**
 * Each type needs a factory in CacheClientManager before builders can build it.
 */
public enum CacheType	{
	/**
	 * Redis Cache system
	 */
	REDIS,
}
