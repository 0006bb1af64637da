// Stand-in for the host client's IMSDBAccessType: the access methods of IMS databases, stored in the repository as ordinal + 1.
package com.ez.mainframe.data.utils;

/**
 * The order is the stored value minus one: HSAM is stored as 1, LOGICAL as 14.
 */
public enum IMSDBAccessType {
	HSAM,
	SHSAM,
	HISAM,
	SHISAM,
	HDAM,
	HIDAM,
	PHDAM,
	PHIDAM,
	INDEX,
	PSINDEX,
	DEDB,
	MSDB,
	GSAM,
	LOGICAL
}
