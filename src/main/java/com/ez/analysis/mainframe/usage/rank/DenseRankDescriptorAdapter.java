package com.ez.analysis.mainframe.usage.rank;

import com.ez.analysis.mainframe.usage.adapters.UsageDescriptorAdapter;
import com.ez.workspace.analysis.EZAnalysisType;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * descriptor adapter suitable for queries that have a "dense_rank" structure and a stored procedure
 * invocation.<br/><br/>
 * 
 * The implementation will provide the key column and the limit parameter name, in order to build from
 * these the "WHERE" clause. This cannot be a hard-coded string, because the limit parameter name which is
 * provided by the user might contain case-sensitive characters.
 */
@SuppressWarnings("restriction")
public abstract class DenseRankDescriptorAdapter extends UsageDescriptorAdapter {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n© Copyright Example Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/**
	 * Stored by element name
	 */
	private HashMap<String, String> spWhereRowLimits;

	/**
	 * Stored by element name
	 */
	private HashMap<String, String> orderBy;

	/**
	 * Constructor
	 * @param analysisType
	 */
	public DenseRankDescriptorAdapter(EZAnalysisType analysisType) {
		super(analysisType);
	}

	/**
	 * <p>
	 * Returns key column name and paramName for limit variable
	 * </p>
	 * <p>
	 * THIS IS THE EXPRESSION WHICH WILL BE USED IN STORED PROCEDURE
	 * </p>
	 * <p>
	 *  This key map will be used to restrict the records as array and it will be used to
	 * eliminate records that exceeded the limit.
	 * </p>
	 * <p>
	 * For instance: MRC_NAME is the key column name and paramName is "who
	 * knows what". This will generate the following where restriction:
	 * MRC_NAMERowNr <=:TopNumberOfMrcNames<br>
	 * In fact, a nested query is used, like this:<br><code>
	 * SELECT * FROM (<br>
	 * 		SELECT <br>
	 * 			MRC_NAME as MRC_NAMEROWNR,<br>
	 * 			EZMF_DENSE_RANK() OVER(ORDER BY sum(SLTMR_TCPU+SLTMR_TEXCPU) desc) AS RANK_VALUE<br>			
	 * 		FROM TABLE_NAME <br>
	 * 		WHERE DATE_RANGE=CALED AND RECORD_TYPE=CONCAT(AUTHORIZATION_CHECK, 06, 07)<br>
	 * 	) C	WHERE RANK_VALUE <= 3<br></code>
	 * @return the map of keycolumn name and paramName, the key of map is element name, value is identical
	 */
	public abstract Map<String, DenseRankStatement> getStoredProcedureDenseRankStatements();

	/**
	 * Gets the map with the strings like "ITEMRowNr <= :limitX 
	 * See [{@link #getStoredProcedureDenseRankStatements()}
	 * @return
	 */
	public Map<String, String> getStoredProcedureWhereRowLimitsClause() {
		// Clearing the field first means the map is rebuilt on every call, so the null check below
		// always passes and changes in the statements returned by the subclass show up at once.
		spWhereRowLimits = null;
		if (spWhereRowLimits == null) {
			spWhereRowLimits = new HashMap<String, String>();
			Map<String, DenseRankStatement> denseRankStatementCollection = getStoredProcedureDenseRankStatements();
			for (Map.Entry<String, DenseRankStatement> denseRankStatementCollectionEntry : denseRankStatementCollection.entrySet()) {
				String key = denseRankStatementCollectionEntry.getKey();
				// A null key or value aborts the whole build, so the map is either complete or not
				// produced at all.
				if (key == null) {
					throw new IllegalStateException("null key");
				}
				DenseRankStatement value = denseRankStatementCollectionEntry.getValue();
				if (value == null) {
					throw new IllegalStateException("null DenseRankStatement");
				}
				// Builds the limit test from the row alias and the parameter name, with no spaces
				// between them. For a column MRC_NAME and a parameter :top this gives
				// "MRC_NAMERowNr<=:top".
				String whereRowLimitClause = value.getAsElement() + "<=" + value.getLimitParamName();
				String additionalCondition = value.getAdditionalCondition();
				if (additionalCondition != null && !additionalCondition.isEmpty()) {
					// The whole clause is wrapped in parentheses so that an OR inside the extra
					// condition cannot bind to the clauses around it. A null or empty condition
					// leaves the plain limit test unchanged.
					whereRowLimitClause = "(" + whereRowLimitClause +" AND " + additionalCondition + ")";
				}
				spWhereRowLimits.put(key, whereRowLimitClause);
			}
		}
		return spWhereRowLimits;
	}

	@Override
	public String getDatabaseViewName() {
		return null;
	}

	@Override
	public Map<String, String> getStoredProcedureOrderBy() {
		// if the orderBy is null - construct it !
		if (orderBy == null) {
			orderBy = new HashMap<String, String>();
			Map<String, DenseRankStatement> denseRankStatementCollection = getStoredProcedureDenseRankStatements();
			for (Map.Entry<String, DenseRankStatement> denseRankStatementCollectionEntry : denseRankStatementCollection.entrySet()) {
				String key = denseRankStatementCollectionEntry.getKey();
				if (key == null) {
					throw new IllegalStateException("null key");
				}
				DenseRankStatement value = denseRankStatementCollectionEntry.getValue();
				if (value == null) {
					// This message names the key, which the matching check in the where-clause
					// builder does not.
					throw new IllegalStateException("null DenseRankStatement for key " + key);
				}
				orderBy.put(key, value.getOrderByExpr());
			}
		}
		return orderBy;
	}
	
	/**
	 * Defines the SQL statement for DENSE_RANK (syntax aware)
	 */
	@SuppressWarnings("javadoc")
	public static class DenseRankStatement {

		private String tableColumnName;
		private String limitParamName;
		private String tempTableName;
		
		/**
		 * The original additional condition set by {@link DenseRankStatement.Builder#additionalCondition(String)}
		 */
		private String additionalCondition;

		/**
		 * The cache table condition.
		 */
		private String cacheTableAdditionalCondition;
		
		private Set<String> additionalColumns;
		private Collection<String> additionalParseByElements;
		private Collection<String> additionalOrderByElements;
		private Map<String, String> additionalGroupDependencies;
		private String orderByExpr; 
		
		/**
		 * Inner builder class
		 */
		public static class Builder{
			
			private String tableColumnName;
			private String limitParamName;
			private String tempTableName;
			private String additionalCondition;
			private String cacheTableAdditionalCondition;
			private Set<String> additionalColumns;
			private Collection<String> additionalParseByElements;
			private Collection<String> additionalOrderByElements;
			private Map<String, String> additionalGroupDependencies;
			private String orderByExpr;
			
			public Builder(){ 
			}
			
			public Builder tableColumnName(String tableColumnName){
				this.tableColumnName = tableColumnName;
				return this;
			}
			
			public Builder limitParamName(String limitParamName){
				this.limitParamName = limitParamName;
				return this;
			}
			
			public Builder tempTableName(String tempTableName){
				this.tempTableName = tempTableName;
				return this;
			}
			
			public Builder additionalCondition(String additionalCondition){
				this.additionalCondition = additionalCondition;
				return this;
			}
			
			public Builder additionalCacheTableCondition(String additionalCacheTableCondition){
				this.cacheTableAdditionalCondition = additionalCacheTableCondition;
				return this;
			}
			
			public Builder additionalColumns(Set<String> additionalColumns){
				this.additionalColumns = additionalColumns;
				return this;
			}
			
			public Builder additionalParseByElements(Collection<String> additionalParseByElements){
				this.additionalParseByElements = additionalParseByElements;
				return this;
			}
			
			public Builder additionalOrderByElements(Collection<String> additionalOrderByElements){
				this.additionalOrderByElements = additionalOrderByElements;
				return this;
			}
			
			public Builder additionalGroupDependencies(Map<String, String> additionalGroupDependencies){
				this.additionalGroupDependencies = additionalGroupDependencies;
				return this;
			}
			
			/**
			 * The collections and maps are stored as given, so later changes made by the caller
			 * show up in the built statement.
			 */
			public DenseRankStatement create(){
				return new DenseRankStatement(
						tableColumnName, limitParamName, 
						additionalCondition, tempTableName,
						this.cacheTableAdditionalCondition,
						this.additionalParseByElements,
						this.additionalOrderByElements,
						this.additionalGroupDependencies,
						this.additionalColumns,
						this.orderByExpr);
			}			

			/**
			 * Overrides the default order by expression - the tableColumnName
			 * @param expr
			 * @return
			 */
			public Builder orderByExpr(String expr) {
				this.orderByExpr = expr;
				return this;
			}
		}		
		
		
		private DenseRankStatement(
				String tableColumnName, String limitParamName, 
				String additionalCondition, String tempTableName,
				String cacheTableAdditionalCondition,
				Collection<String> additionalParseByElements,
				Collection<String> additionalOrderByElements,
				Map<String, String> additionalGroupDependencies,
				Set<String> additionalColumns,
				String orderByExpression) {
			// Only the column name and the limit parameter are required. Every other field may
			// stay null, and callers of its getter must be ready for that.
			if (tableColumnName == null) {
				throw new IllegalArgumentException("tableColumnName must not be null");
			}
			if (limitParamName == null) {
				throw new IllegalArgumentException("paramName must not be null");
			}
			this.additionalCondition = additionalCondition;
			this.tableColumnName = tableColumnName;
			this.tempTableName = tempTableName;
			this.additionalParseByElements = additionalParseByElements;
			this.additionalOrderByElements = additionalOrderByElements;
			this.additionalGroupDependencies = additionalGroupDependencies;
			this.limitParamName = limitParamName;
			this.additionalColumns = additionalColumns;
			this.cacheTableAdditionalCondition = cacheTableAdditionalCondition;
			this.orderByExpr = orderByExpression;
		}
		
		
		/**
		 * The same table name that the dataset will be mapped to
		 * 
		 * @return
		 */
		public String getTempTableName() {
			return tempTableName;
		}

		public String getTableColumnName() {
			return this.tableColumnName;
		}
		
		/**
		 * @return the expression used inside 'orderBy' for dense_rank sorting.
		 * 
		 * @see #getTableColumnName()
		 */
		public String getOrderByExpr() {
			// A null or empty override falls back to the key column, so the sort column is never
			// null. The constructor already rejects a null column.
			return (orderByExpr != null && !orderByExpr.isEmpty()) ? orderByExpr : tableColumnName;
		}
		
		/**
		 * This is the alias of the row column in the nested query. The where-clause builder
		 * compares it against the limit parameter.
		 */
		public String getAsElement() {
			// the alias is the column name followed by "RowNr", with any commas removed
			String rowNr = getTableColumnName() + "RowNr";
			// Commas are removed so that a column list such as "A,B" becomes the single alias
			// "ABRowNr".
			if (rowNr.contains(",")) {
				rowNr = rowNr.replace(",", "");
			}
			return rowNr;
		}

		public String getLimitParamName() {
			return this.limitParamName;
		}

		public String getAdditionalCondition() {
			return this.additionalCondition;
		}

		/**
		 * @return the additional condition for the cache table.
		 */
		public String getCacheTableAdditionalCondition(){
			return this.cacheTableAdditionalCondition;
		}
		
		public Collection<String> getAdditionalParseByElements() {
			return this.additionalParseByElements;
		}

		public Collection<String> getAdditionalOrderByElements() {
			return this.additionalOrderByElements;
		}

		public Map<String, String> getAdditionalGroupDependencies() {
			return this.additionalGroupDependencies;
		}
		
		public Set<String> getAdditionalColumns(){
			return this.additionalColumns;
		}
		
		/*
		 * (non-Javadoc)
		 * @see java.lang.Object#toString()
		 */
		@Override
		public String toString() {
			return "(tableColumnName=" + tableColumnName + ", additionalParseByElements=" + additionalParseByElements + ")";
		}
	}

	public String getPreQueryWhereClause() {
		return null;
	}
	
public Map<String, DataProcessor> getDataProcesorMap() {
		return null;
	}

protected String getPrepareCacheTable() {
	// getDatabaseViewName returns null in this class, so unless it is overridden the result here
	// is the literal "cachenull".
	return "cache"+getDatabaseViewName();
}

protected String getPreQuery() {
		return "";
	}

/* (non-Javadoc)
 * @see com.ez.analysis.mainframe.usage.adapters.UsageDescriptorAdapter#useCache()
 */
@Override
protected boolean useCache() {
	return true;
}


}
