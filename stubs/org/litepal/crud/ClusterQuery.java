/* Stand-in for the LitePal library's ClusterQuery: a chained query (where, order, limit, offset) over a bean's table. */
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

	private String[] mConditions;
	private String mOrderBy;
	private String mLimit;
	private String mOffset;

	ClusterQuery() {
	}

	/** conditions：第一个是 where 语句，其余是它的 ? 参数 */
	public ClusterQuery where(String... conditions) {
		mConditions = conditions;
		return this;
	}

	public ClusterQuery order(String column) {
		mOrderBy = column;
		return this;
	}

	public ClusterQuery limit(int value) {
		mLimit = String.valueOf(value);
		return this;
	}

	public ClusterQuery offset(int value) {
		mOffset = String.valueOf(value);
		return this;
	}

	public <T> List<T> find(Class<T> modelClass) {
		String limit = mLimit;
		// Offset alone is dropped here; LitePal sends it as offset,0.
		if (limit != null && mOffset != null) {
			limit = mOffset + "," + mLimit;
		}
		return DataSupport.query(modelClass, DataSupport.whereClause(mConditions), DataSupport.whereArgs(mConditions), mOrderBy, limit);
	}
}
