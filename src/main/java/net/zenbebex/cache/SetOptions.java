/*
 * Read-only view of a SetOptionsBuilder; each getter reads the builder's current field, and
 * insertMode reports the NX option.
 */
package net.zenbebex.cache;

/**
 * Options of set method
 */
public final class SetOptions {
	private final SetOptionsBuilder info;
	
	SetOptions( SetOptionsBuilder info ) {
		this.info = info;
	}
	
	public static SetOptionsBuilder newBuilder() {
		return new SetOptionsBuilder();
	}
	
	public int exp() {
		return this.info.exp();
	}
	
	public boolean onKeyExistedOnly() {
		return this.info.onKeyExistedOnly();
	}
	
	public boolean insertMode() {
		return this.info.onKeyNotExistOnly();
	}
}
