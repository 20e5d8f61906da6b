/*
 * Holds one permission-name string constant used for JPush message broadcasts.
 */
package net.calleto.ttzsj.dangle;

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE="net.calleto.common.permission.JPUSH_MESSAGE";
	}
}
