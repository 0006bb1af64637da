// Stand-in for the host client's EZSourceDataType: the type of a value bound into a repository statement.
package com.ez.ezdao.api;

public enum EZSourceDataType {
	Integer, String
}
