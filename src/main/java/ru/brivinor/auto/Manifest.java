/*
 * Exposes the app's C2D_MESSAGE permission name as a compile-time string constant.
 */
package ru.brivinor.auto;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "ru.brivinor.auto.permission.C2D_MESSAGE";
	}
}
