/*
 * Builds a standalone Redis cache client named example for the host:port in the first argument,
 * stores two strings and reads them back, tries a conditional set, removes both keys in one call,
 * and checks that looking the name up returns this same client.
 */
import net.zenbebex.cache.Cache;
import net.zenbebex.cache.CacheClientManager;
import net.zenbebex.cache.CacheMode;
import net.zenbebex.cache.CacheType;
import net.zenbebex.cache.SetOptions;

/**
 * Uses a named standalone client against the servers given as the argument, such as 127.0.0.1:6379.
 */
public class Example {
	public static void main( String[] args ) {
		Cache cache = CacheClientManager.newBuilder(CacheType.REDIS)
				.mode(CacheMode.STANDALONE)
				.servers(args[0])
				.name("example")
				.build();
		cache.set("greeting", "hello");
		cache.set("subject", "world");
		System.out.println("greeting = " + cache.getString("greeting"));
		System.out.println("subject = " + cache.getString("subject"));
		// greeting already holds hello, so the only-if-absent set does not run and the value stays
		// hello.
		System.out.println("NX set on greeting: "
				+ cache.set("greeting", "bye", SetOptions.newBuilder().onKeyNotExistOnly(true).build()));
		cache.remove("greeting", "subject");
		System.out.println("greeting after remove = " + cache.getString("greeting"));
		System.out.println("same client by name: " + (cache == CacheClientManager.getByName("example")));
	}
}
