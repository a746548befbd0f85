package net.zenbebex.cache;

/**
 * Operation modes of a cache system
 */
public enum CacheMode	{
	/**
	 * Operation mode being used when connecting to a Cache system 
	 * that is running in a cluster
	 */
	CLUSTER,
	/**
	 * Operation mode being used when connecting to a Cache system 
	 * that is running single 
	 */
	STANDALONE,
}
