// Stand-in for the host client's EZObjectTypeGeneratorForMainframe: makes the input object for a repository type id.
package com.ez.mainframe.generator;

import com.ez.internal.analysis.config.inputs.ControlmApplication;
import com.ez.internal.analysis.config.inputs.ControlmJobObjectType;
import com.ez.internal.analysis.config.inputs.EZAMNode;
import com.ez.internal.analysis.config.inputs.EZAsmCSECTProgram;
import com.ez.internal.analysis.config.inputs.EZAsmEntryProgram;
import com.ez.internal.analysis.config.inputs.EZCobolProgram;
import com.ez.internal.analysis.config.inputs.EZDDCLComponent;
import com.ez.internal.analysis.config.inputs.EZDDCLDialogue;
import com.ez.internal.analysis.config.inputs.EZDDCLExchange;
import com.ez.internal.analysis.config.inputs.EZDDCLFile;
import com.ez.internal.analysis.config.inputs.EZDDCLSchema;
import com.ez.internal.analysis.config.inputs.EZDDCLScreen;
import com.ez.internal.analysis.config.inputs.EZDDCLSubschema;
import com.ez.internal.analysis.config.inputs.EZJobInputType;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.analysis.config.inputs.EZSCLProgram;
import com.ez.internal.analysis.config.inputs.EZSourceAdabas;
import com.ez.internal.analysis.config.inputs.EZSourceAdabasDB;
import com.ez.internal.analysis.config.inputs.EZSourceAdabasFile;
import com.ez.internal.analysis.config.inputs.EZSourceDAL;
import com.ez.internal.analysis.config.inputs.EZSourceDBI;
import com.ez.internal.analysis.config.inputs.EZSourceDatacom;
import com.ez.internal.analysis.config.inputs.EZSourceFile;
import com.ez.internal.analysis.config.inputs.EZSourceIDMSRecord;
import com.ez.internal.analysis.config.inputs.EZSourceIDMSSet;
import com.ez.internal.analysis.config.inputs.EZSourceIMSDBField;
import com.ez.internal.analysis.config.inputs.EZSourceIMSDBSegment;
import com.ez.internal.analysis.config.inputs.EZSourceIMSDatabase;
import com.ez.internal.analysis.config.inputs.EZSourceProgram;
import com.ez.internal.analysis.config.inputs.EZSourceQueue;
import com.ez.internal.analysis.config.inputs.EZSourceQueueManager;
import com.ez.internal.analysis.config.inputs.EZSourceSQLTable;
import com.ez.internal.analysis.config.inputs.EZSourceSQLTableField;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Makes the input object that stands for a repository resource, from its type id. The ids are read
 * in one of three tables:
 * <ul>
 * <li>{@link #createInstance(int)}: a program type id (1 Cobol, 13 and 19 SCL program and procedure,
 * 15 Assembler CSECT, 16 Assembler ENTRY, any other id a program of another language), or one of the
 * resource type ids 22 (JCL job), 75 (IDMS record), 76 (IDMS set);</li>
 * <li>{@link #createInstance(int, String)} with {@link #MAINFRAME_RESOURCE}: a resource type id;</li>
 * <li>{@link #createInstance(int, String)} with {@link #DDCL_ELEMENT}: a DDCL element type id.</li>
 * </ul>
 * The made object carries the id as its type id; its name and entity are left to the caller.
 */
public class EZObjectTypeGeneratorForMainframe {

	public static final String MAINFRAME_RESOURCE = "EZ_OBJECT_TYPE_FOR_MAINFRAME_RESOURCE";
	public static final String DDCL_ELEMENT = "EZ_OBJECT_TYPE_FOR_DDCL_ELEMENT";

	private static final EZObjectTypeGeneratorForMainframe INSTANCE = new EZObjectTypeGeneratorForMainframe();

	private final Map<Integer, Supplier<EZObjectType>> programTypes = new HashMap<>();
	private final Map<Integer, Supplier<EZObjectType>> resourceTypes = new HashMap<>();
	private final Map<Integer, Supplier<EZObjectType>> ddclTypes = new HashMap<>();

	private EZObjectTypeGeneratorForMainframe() {
		programTypes.put(1, EZCobolProgram::new);
		programTypes.put(13, EZSCLProgram::new);
		programTypes.put(19, EZSCLProgram::new);
		programTypes.put(15, EZAsmCSECTProgram::new);
		programTypes.put(16, EZAsmEntryProgram::new);
		programTypes.put(22, EZJobInputType::new);
		programTypes.put(75, EZSourceIDMSRecord::new);
		programTypes.put(76, EZSourceIDMSSet::new);

		resourceTypes.put(1, EZSourceSQLTable::new);
		resourceTypes.put(9, EZSourceFile::new);
		resourceTypes.put(18, EZSourceIMSDatabase::new);
		resourceTypes.put(20, EZObjectType::new); // an IMS transaction: no input class of its own
		resourceTypes.put(22, EZJobInputType::new);
		resourceTypes.put(56, EZSourceAdabasFile::new);
		resourceTypes.put(62, EZSourceAdabas::new);
		resourceTypes.put(75, EZSourceIDMSRecord::new);
		resourceTypes.put(76, EZSourceIDMSSet::new);
		resourceTypes.put(79, EZSourceQueueManager::new);
		resourceTypes.put(81, EZSourceQueue::new);
		resourceTypes.put(182, EZSourceDatacom::new);
		resourceTypes.put(187, EZSourceSQLTableField::new);
		resourceTypes.put(189, EZSourceDAL::new);
		resourceTypes.put(190, EZSourceDBI::new);
		resourceTypes.put(194, EZSourceAdabasDB::new);
		resourceTypes.put(209, EZSourceIMSDBSegment::new);
		resourceTypes.put(210, EZSourceIMSDBField::new);
		resourceTypes.put(224, ControlmJobObjectType::new);
		resourceTypes.put(5224, ControlmApplication::new);

		ddclTypes.put(1, EZDDCLDialogue::new);
		ddclTypes.put(2, EZDDCLExchange::new);
		ddclTypes.put(3, EZAMNode::new); // record
		ddclTypes.put(5, EZDDCLComponent::new);
		ddclTypes.put(6, EZDDCLSchema::new);
		ddclTypes.put(9, EZDDCLSubschema::new);
		ddclTypes.put(10, EZAMNode::new); // set
		ddclTypes.put(12, EZDDCLFile::new);
		ddclTypes.put(14, EZDDCLScreen::new);
	}

	public static EZObjectTypeGeneratorForMainframe getInstanceGenerator() {
		return INSTANCE;
	}

	/** @return the input for a program type id (or job, IDMS record or set type id); never null */
	public EZObjectType createInstance(int typeId) {
		Supplier<EZObjectType> s = programTypes.get(typeId);
		return withType(s != null ? s.get() : new EZSourceProgram(), typeId);
	}

	/** @return the input for a type id of the given kind, or null when the kind has no such type */
	public EZObjectType createInstance(int typeId, String kind) {
		Map<Integer, Supplier<EZObjectType>> table;
		if (MAINFRAME_RESOURCE.equals(kind)) {
			table = resourceTypes;
		} else if (DDCL_ELEMENT.equals(kind)) {
			table = ddclTypes;
		} else {
			return null;
		}
		Supplier<EZObjectType> s = table.get(typeId);
		return s != null ? withType(s.get(), typeId) : null;
	}

	private static EZObjectType withType(EZObjectType input, int typeId) {
		input.setTypeId(typeId);
		return input;
	}
}
