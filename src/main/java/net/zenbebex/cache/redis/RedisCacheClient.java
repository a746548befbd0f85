package net.zenbebex.cache.redis;

import net.zenbebex.cache.CacheClient;
import net.zenbebex.cache.CacheClientBuilder;
import net.zenbebex.cache.ResultCode;
import net.zenbebex.cache.SetOptions;
import redis.clients.jedis.JedisCluster;
import redis.clients.jedis.UnifiedJedis;
import redis.clients.jedis.params.SetParams;

/**
 * Redis client: each {@code Cache} call runs on a Jedis standalone or cluster client.
 */
class RedisCacheClient extends CacheClient {

	private final UnifiedJedis jedis;

	RedisCacheClient( CacheClientBuilder options, UnifiedJedis jedis ) {
		super(options);
		this.jedis = jedis;
	}

	@Override
	public String getString( String key ) {
		return this.jedis.get(key);
	}

	@Override
	public void set( String key, String value ) {
		// A plain SET drops any expiry the key had.
		this.jedis.set(key, value);
	}

	@Override
	public ResultCode set( String key, String value, SetOptions options ) {
		SetParams params = new SetParams();
		// An exp of -1 means no expiry. Any other value is passed to EX in seconds. Without EX, a
		// successful set clears an existing TTL.
		if( options.exp() != -1 ) {
			params.ex(options.exp());
		}
		if( options.insertMode() ) {
			params.nx();
		}
		if( options.onKeyExistedOnly() ) {
			params.xx();
		}
		// Redis answers nil when NX or XX kept the set from running.
		if( null != this.jedis.set(key, value, params) ) {
			return ResultCode.OK;
		}
		// A nil reply means NX found the key (EXISTED) or XX did not find it (NOT_EXIST).
		return options.insertMode() ? ResultCode.EXISTED : ResultCode.NOT_EXIST;
	}

	@Override
	public void remove( String key ) {
		this.jedis.del(key);
	}

	@Override
	public void remove( String... keys ) {
		// A cluster refuses one DEL over keys of different slots, so each key goes alone there.
		if( this.jedis instanceof JedisCluster ) {
			for( String key : keys ) {
				this.jedis.del(key);
			}
		} else {
			// Standalone removes all keys with a single DEL round trip.
			this.jedis.del(keys);
		}
	}

	@Override
	public void close() {
		// After close, every call on this client throws (see the tests).
		this.jedis.close();
	}
}
