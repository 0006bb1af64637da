// Stand-in for the host client's LockType: how a project is locked while a runnable uses its connection.
package com.ez.ezsource.connection;

public enum LockType {
	/** readers share the project */
	Shared,
	/** one writer holds the project alone */
	Exclusive
}
