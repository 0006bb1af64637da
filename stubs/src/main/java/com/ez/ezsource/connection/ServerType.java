// Stand-in for the host client's ServerType: the database engine a repository project lives on.
package com.ez.ezsource.connection;

public enum ServerType {
	SqlServer(1), Db2(2), Db2Z(3);

	/** the code kept in a project's info under "dbEngine" */
	private final int value;

	private ServerType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/** @return the engine with this code, or null when no engine has it */
	public static ServerType findByValue(int value) {
		for (ServerType type : values()) {
			if (type.value == value) {
				return type;
			}
		}
		return null;
	}
}
