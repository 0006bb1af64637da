// Stand-in for the host client's IAudit: an operation that leaves an audit record when performed.
package com.ez.workspace.analysis.audit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An audited operation tells its code, its name and the projects it ran on; auditAnalysis writes
 * the record (user, time, operation, projects) to the audit log.
 */
public interface IAudit {

	String getProjectNames4Audit();

	Integer getOperationCode();

	String getOperationName();

	default void auditAnalysis() {
		Logger audit = LoggerFactory.getLogger("audit");
		audit.info("user={} time={} operation={} ({}) projects=[{}]", System.getProperty("user.name"),
				java.time.Instant.now(), getOperationName(), getOperationCode(), getProjectNames4Audit());
	}
}
