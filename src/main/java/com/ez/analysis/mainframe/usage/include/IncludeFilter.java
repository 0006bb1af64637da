/*
 * Builds the filter rows for an include usage analysis as four FilterEntry objects: include,
 * program, statement type and variable, added to the inherited entries list in that order. The
 * first three share a default limit of 50, and each gets its own IntRangePreferenceValidator tied
 * to a separate preference key. Each also gets a set of database column names from a private
 * helper, and every helper ends with the shared statement columns. The variable row has no limit,
 * and its settings are adjusted in the makeFilterEntrySettings override.
 */
package com.ez.analysis.mainframe.usage.include;

import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.analysis.mainframe.usage.model.validation.IntRangePreferenceValidator;
import com.ez.analysis.mainframe.usage.model.validation.Validator;
import com.ez.analysis.mainframe.usage.preferences.PreferencesUtils;
import com.ez.analysis.mainframe.usage.ui.StmtDialogTextCellEditor;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.ArrayList;
import java.util.Map;

import org.eclipse.jface.preference.IPreferenceStore;

public class IncludeFilter extends FilterData
	{
	/** The copyright statement. */
	public static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of Example Corp.\n5737-B16\n\u00a9 Copyright Example Corp. 2003, 2020.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/** The default limitation value. */
	private static final int DEFAULT_LIMIT_VALUE = 50;

	public IncludeFilter( Map<ResultElementType, StringBuilder> defaultPatterns )
		{
		// One boxed Integer is passed as the limit for all three limited rows; Integer is
		// immutable, so the rows cannot affect each other through it.
		Integer limit = Integer.valueOf( IncludeFilter.DEFAULT_LIMIT_VALUE );
		Validator<Integer> limitValidator = new IntRangePreferenceValidator( IncludeFilter.DEFAULT_LIMIT_VALUE, null, 0,
				"IncludeUsageIncludeLimit",
				0 );
		// A fresh list replaces any inherited entries, so the order of the adds below is the order
		// of the rows.
		this.entries = new ArrayList<FilterEntry>();

		FilterEntry e = this.makeFilterEntry( ResultElementType.INCLUDE, defaultPatterns, limit );
		e.put( "DynamicProcParamName", "@Include" );
		this.addResourceColumns( e );
		// The validator is attached at attribute index 3 of this row only; the next rows build new
		// validators because each reads a different preference key.
		e.setValidator( 3, limitValidator );
		this.entries.add( e );

		limitValidator = new IntRangePreferenceValidator( IncludeFilter.DEFAULT_LIMIT_VALUE, null, 0, "IncludeUsageProgramLimit", 0 );
		e = this.makeFilterEntry( ResultElementType.PROGRAM, defaultPatterns, limit );
		// Only the program row asks for alias search, as the string value "true".
		e.put( "must search aliases", Boolean.toString( true ) );
		e.put( "DynamicProcParamName", "@Program" );
		// The second dynamic parameter pairs with the ancestor columns that addProgramColumns puts
		// on this row.
		e.put( "DynamicProcParamNameSecond", "@Ancestor" );
		this.addProgramColumns( e );
		e.setValidator( 3, limitValidator );
		this.entries.add( e );

		limitValidator = new IntRangePreferenceValidator( IncludeFilter.DEFAULT_LIMIT_VALUE, null, 0, "IncludeUsageStmtTypeLimit", 0 );
		e = this.makeFilterEntry( ResultElementType.STMT_TYPE, defaultPatterns, limit );
		e.put( "entry is a text field and opens a dialog for the list of values", Boolean.toString( true ) );
		e.put( "DynamicProcParamName", "@StatementType" );
		// Attribute index 2 starts as the editor's all-statements default, so the statement type
		// row begins with every type selected.
		e.put( FilterEntry.ENTRY_ATTRIBUTES[2], StmtDialogTextCellEditor.DEFAULT_ALLSTMT );
		// Here the validator is set before the columns are added; these are independent puts, so
		// the order does not change the result.
		e.setValidator( 3, limitValidator );
		this.addStatementTypeColumns( e );
		this.entries.add( e );

		// A null limit is passed, so this row gets neither a limit value nor a validator.
		e = this.makeFilterEntry( ResultElementType.VARIABLE, defaultPatterns, null );
		e.put( "Fixed.position", Boolean.toString( true ) );
		this.entries.add( e );
		}

	/**
	 * Runs the superclass settings first and then, for the variable type only, locks the limit,
	 * clears attribute index 3 and sets the use flag from the "display defined var in include"
	 * preference. An unset Eclipse boolean preference reads as false, which leaves the row unused
	 * by default.
	 */
	@Override
	@SuppressWarnings("boxing")
	protected void makeFilterEntrySettings( final FilterEntry e, final ResultElementType type )
		{
		super.makeFilterEntrySettings( e, type );
		if (ResultElementType.VARIABLE.equals( type ))
			{
			// The key is built as "canModify" followed by ATTR_LIMIT, which marks the limit cell
			// as not editable.
			e.put( "canModify".concat( FilterEntry.ATTR_LIMIT ), Boolean.toString( false ) );
			e.put( FilterEntry.ENTRY_ATTRIBUTES[3], null );

			IPreferenceStore store = PreferencesUtils.getPreferenceStore();
			boolean considerVar = store.getBoolean( "display defined var in include" );
			e.put( FilterEntry.ATTR_USE, Boolean.toString( considerVar ) );
			e.put( "incontext", "defined in include" );
			}
		}

	/**
	 * Maps each program and ancestor column name to itself, then adds the common statement
	 * columns.
	 */
	private void addProgramColumns( final FilterEntry e )
		{
		e.put( DatabaseMetadata.PRG_START_ROW.getName(), DatabaseMetadata.PRG_START_ROW.getName() );
		e.put( DatabaseMetadata.PRG_END_ROW.getName(), DatabaseMetadata.PRG_END_ROW.getName() );
		e.put( DatabaseMetadata.PRG_START_COL.getName(), DatabaseMetadata.PRG_START_COL.getName() );
		e.put( DatabaseMetadata.PRG_END_COL.getName(), DatabaseMetadata.PRG_END_COL.getName() );
		e.put( DatabaseMetadata.PRG_ANCESTOR.getName(), DatabaseMetadata.PRG_ANCESTOR.getName() );
		e.put( DatabaseMetadata.PRG_ANCESTOR_ID.getName(), DatabaseMetadata.PRG_ANCESTOR_ID.getName() );
		e.put( DatabaseMetadata.PRG_ANCESTOR_TYPE_ID.getName(), DatabaseMetadata.PRG_ANCESTOR_TYPE_ID.getName() );
		e.put( DatabaseMetadata.PRG_ANCESTOR_START_ROW.getName(), DatabaseMetadata.PRG_ANCESTOR_START_ROW.getName() );
		e.put( DatabaseMetadata.PRG_ANCESTOR_END_ROW.getName(), DatabaseMetadata.PRG_ANCESTOR_END_ROW.getName() );
		e.put( DatabaseMetadata.PRG_ANCESTOR_START_COL.getName(), DatabaseMetadata.PRG_ANCESTOR_START_COL.getName() );
		e.put( DatabaseMetadata.PRG_ANCESTOR_END_COL.getName(), DatabaseMetadata.PRG_ANCESTOR_END_COL.getName() );
		e.put( DatabaseMetadata.PRG_NAME.getName(), DatabaseMetadata.PRG_NAME.getName() );
		e.put( DatabaseMetadata.PRG_PATH.getName(), DatabaseMetadata.PRG_PATH.getName() );
		e.put( DatabaseMetadata.PRG_ID.getName(), DatabaseMetadata.PRG_ID.getName() );

		this.addCommonColumns( e );
		}

	private void addStatementTypeColumns( final FilterEntry e )
		{
		e.put( DatabaseMetadata.STMT_TYPE_ID.getName(), DatabaseMetadata.STMT_TYPE_ID.getName() );
		e.put( DatabaseMetadata.STMT_TYPE_NAME.getName(), DatabaseMetadata.STMT_TYPE_NAME.getName() );
		e.put( "DynamicProcParamName", "@StatementType" );

		this.addCommonColumns( e );
		}

	/**
	 * Adds the include's id, name, path and its start and end row and column, then the common
	 * columns.
	 */
	private void addResourceColumns( final FilterEntry e )
		{
		e.put( DatabaseMetadata.INCLUDE_ID.getName(), DatabaseMetadata.INCLUDE_ID.getName() );
		e.put( DatabaseMetadata.INCLUDE_NAME.getName(), DatabaseMetadata.INCLUDE_NAME.getName() );
		e.put( DatabaseMetadata.INCLUDE_START_ROW.getName(), DatabaseMetadata.INCLUDE_START_ROW.getName() );
		e.put( DatabaseMetadata.INCLUDE_START_COL.getName(), DatabaseMetadata.INCLUDE_START_COL.getName() );
		e.put( DatabaseMetadata.INCLUDE_END_ROW.getName(), DatabaseMetadata.INCLUDE_END_ROW.getName() );
		e.put( DatabaseMetadata.INCLUDE_END_COL.getName(), DatabaseMetadata.INCLUDE_END_COL.getName() );
		e.put( DatabaseMetadata.INCLUDE_PATH_ID.getName(), DatabaseMetadata.INCLUDE_PATH_ID.getName() );
		e.put( DatabaseMetadata.INCLUDE_PATH.getName(), DatabaseMetadata.INCLUDE_PATH.getName() );

		this.addCommonColumns( e );
		}

	/**
	 * The three limited rows share these statement position, resource type, program type and
	 * occurrence columns; the variable row never receives them.
	 */
	private void addCommonColumns( final FilterEntry e )
		{
		e.put( DatabaseMetadata.RESOURCE_TYPE.getName(), DatabaseMetadata.RESOURCE_TYPE.getName() );
		e.put( DatabaseMetadata.STMT_PATH_STR.getName(), DatabaseMetadata.STMT_PATH_STR.getName() );
		e.put( DatabaseMetadata.STMT_START_ROW.getName(), DatabaseMetadata.STMT_START_ROW.getName() );
		e.put( DatabaseMetadata.STMT_END_ROW.getName(), DatabaseMetadata.STMT_END_ROW.getName() );
		e.put( DatabaseMetadata.STMT_START_COL.getName(), DatabaseMetadata.STMT_START_COL.getName() );
		e.put( DatabaseMetadata.STMT_END_COL.getName(), DatabaseMetadata.STMT_END_COL.getName() );
		e.put( DatabaseMetadata.PRG_TYPE_ID.getName(), DatabaseMetadata.PRG_TYPE_ID.getName() );
		e.put( DatabaseMetadata.STMT_OCCUR_ID.getName(), DatabaseMetadata.STMT_OCCUR_ID.getName() );
		}

	}
