/*
 * Checks, with the analysis types loaded at start, that the IMS DB physical analysis refuses a
 * plain IMS DB input and accepts a segment input.
 */
package com.ez.example;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ez.internal.analysis.config.inputs.EZSourceIMSDB;
import com.ez.internal.analysis.config.inputs.EZSourceIMSDBSegment;
import com.ez.workspace.analysis.EZAnalysisType;

import java.util.List;

import org.junit.jupiter.api.Test;

class InputTypesTest {

	@Test
	void anAnalysisTakesOnlyTheInputClassesPluginXmlDeclaresForIt() throws Exception {
		// start() builds one shared Start after the default Display exists and reuses it across
		// tests.
		EZAnalysisType physical = UsageRuns.start().analyses.get("com.ez.analysis.mainframe.usage.imsdb.physical");
		assertFalse(physical.acceptsInputTypes(List.of(new EZSourceIMSDB())));
		assertTrue(physical.acceptsInputTypes(List.of(new EZSourceIMSDBSegment())));
	}
}
