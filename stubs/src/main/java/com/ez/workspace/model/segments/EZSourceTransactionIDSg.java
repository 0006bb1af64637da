// Stand-in for the host client's EZSourceTransactionIDSg: the segment of a transaction, by name and resource type.
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceTransactionIDSg extends EZSegment {
	private static final long serialVersionUID = 1L;

	private Integer transactionType;

	public EZSourceTransactionIDSg(String name) {
		super(name);
	}

	public void setTransactionType(Integer transactionType) {
		this.transactionType = transactionType;
	}
}
