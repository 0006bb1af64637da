// Stand-in for the host client's IMSDBPhysicalStatementPropertiesNode: a statement on a physical IMS segment reached through a logical one.
package com.ez.mainframe.gui.properties;

/**
 * A statement's source details, with the logical segment (and its database) the statement names.
 */
public class IMSDBPhysicalStatementPropertiesNode extends StmtSourceInfoNode {

	private final String logicalSegmentName;
	private final String logicalSegmentDbName;

	public IMSDBPhysicalStatementPropertiesNode(String path, String statementType, String programType,
			String logicalSegmentName, String logicalSegmentDbName) {
		super(path, statementType, programType);
		this.logicalSegmentName = logicalSegmentName;
		this.logicalSegmentDbName = logicalSegmentDbName;
	}

	@Override
	public String toString() {
		return super.toString() + " (logical segment " + logicalSegmentDbName + "." + logicalSegmentName + ")";
	}
}
