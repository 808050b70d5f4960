/*
 * Holds one permission-name string constant inside a nested class.
 */
package com.dalrera.labox;

public final class Manifest {

	public static final class permission {
		public static final String C2D_MESSAGE = "com.alticeusa.alticeone.prod.permission.C2D_MESSAGE";
	}
}
