/* Stand-in for the LitePal library's DataSupport: a small ORM over android.database.sqlite.
 * One table per bean class, named by its simple name, with an autoincrement id column and one column
 * per non-static, non-transient field of a simple type (String, int/long/double/float/boolean and their
 * boxes), the fields of its superclasses included. A field named id (or _id) is not a column: it gets the row id. */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSupport {

	/** 本对象对应行的 id，0 表示还没有保存 */
	long baseObjId;

	/** SQLite 的关键字：同名字段的列名后加 _lpcolumn（LitePal 的做法） */
	private static final String KEYWORDS = ",abort,add,after,all,alter,and,as,asc,autoincrement,before,begin,between,by,cascade,check,collate,column,commit,conflict,constraint,create,cross,database,deferrable,deferred,delete,desc,distinct,drop,each,end,escape,except,exclusive,exists,foreign,from,glob,group,having,in,index,inner,insert,intersect,into,is,isnull,join,like,limit,match,natural,not,notnull,null,of,offset,on,or,order,outer,plan,pragma,primary,query,raise,references,regexp,reindex,release,rename,replace,restrict,right,rollback,row,savepoint,select,set,table,temp,temporary,then,to,transaction,union,unique,update,using,vacuum,values,view,virtual,when,where,";

	/** 已建好的表：类 -> 列对应的字段 */
	private static final Map<Class<?>, List<Field>> sColumns = new HashMap<Class<?>, List<Field>>();
	/** 建表所在的数据库（换了数据库就重新建表） */
	private static SQLiteDatabase sColumnsDb;

	public boolean isSaved() {
		return baseObjId > 0;
	}

	/** 清除保存状态，下次 save() 时作为新的一行插入 */
	public void resetBaseObjId() {
		baseObjId = 0;
	}

	/** 未保存时插入一行，已保存时更新自己的那一行 */
	public boolean save() {
		SQLiteDatabase db = Connector.getDatabase();
		String table = table(getClass());
		ContentValues values = values(this, false);
		if (isSaved()) {
			return db.update(table, values, "id = ?", new String[] { String.valueOf(baseObjId) }) > 0;
		}
		long id = db.insert(table, "id", values);
		if (id == -1) {
			return false;
		}
		assignId(this, id);
		return true;
	}

	/** 用本对象中不是默认值的字段更新 id 那一行 */
	public int update(long id) {
		return update(getClass(), values(this, true), id);
	}

	public int delete() {
		if (!isSaved()) {
			return 0;
		}
		int count = delete(getClass(), baseObjId);
		baseObjId = 0;
		return count;
	}

	public static <T extends DataSupport> void saveAll(Collection<T> collection) {
		SQLiteDatabase db = Connector.getDatabase();
		db.beginTransaction();
		try {
			for (T bean : collection) {
				bean.save();
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public static int delete(Class<?> modelClass, long id) {
		return Connector.getDatabase().delete(table(modelClass), "id = ?", new String[] { String.valueOf(id) });
	}

	/** conditions：第一个是 where 语句，其余是它的 ? 参数；没有时删除全部 */
	public static int deleteAll(Class<?> modelClass, String... conditions) {
		return Connector.getDatabase().delete(table(modelClass), whereClause(conditions), whereArgs(conditions));
	}

	public static int update(Class<?> modelClass, ContentValues values, long id) {
		return Connector.getDatabase().update(table(modelClass), values, "id = ?", new String[] { String.valueOf(id) });
	}

	public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
		return Connector.getDatabase().update(table(modelClass), values, whereClause(conditions), whereArgs(conditions));
	}

	public static <T> T findFirst(Class<T> modelClass) {
		List<T> list = query(modelClass, null, null, "id asc", "1");
		return list.isEmpty() ? null : list.get(0);
	}

	public static <T> T findLast(Class<T> modelClass) {
		List<T> list = query(modelClass, null, null, "id desc", "1");
		return list.isEmpty() ? null : list.get(0);
	}

	public static <T> List<T> findAll(Class<T> modelClass) {
		return query(modelClass, null, null, null, null);
	}

	/** sql：第一个是 select 语句，其余是它的 ? 参数 */
	public static Cursor findBySQL(String... sql) {
		return Connector.getDatabase().rawQuery(sql[0], whereArgs(sql));
	}

	public static ClusterQuery where(String... conditions) {
		return new ClusterQuery().where(conditions);
	}

	public static ClusterQuery order(String column) {
		return new ClusterQuery().order(column);
	}

	public static ClusterQuery limit(int value) {
		return new ClusterQuery().limit(value);
	}

	static String whereClause(String[] conditions) {
		return conditions == null || conditions.length == 0 ? null : conditions[0];
	}

	static String[] whereArgs(String[] conditions) {
		return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
	}

	/** 读出符合条件的行，每行生成一个 modelClass 对象 */
	static <T> List<T> query(Class<T> modelClass, String where, String[] args, String orderBy, String limit) {
		List<Field> fields = columns(modelClass);
		List<T> list = new ArrayList<T>();
		Cursor cursor = Connector.getDatabase().query(table(modelClass), null, where, args, null, null, orderBy, limit);
		try {
			// 构造函数：参数最少的那个，参数给默认值（bean 可以没有无参构造函数）
			Constructor<?> constructor = modelClass.getDeclaredConstructors()[0];
			for (Constructor<?> c : modelClass.getDeclaredConstructors()) {
				if (c.getParameterCount() < constructor.getParameterCount()) {
					constructor = c;
				}
			}
			constructor.setAccessible(true);
			Class<?>[] types = constructor.getParameterTypes();
			Object[] defaults = new Object[types.length];
			for (int i = 0; i < defaults.length; i++) {
				defaults[i] = types[i].isPrimitive() ? java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(types[i], 1), 0) : null;
			}
			// 各字段在结果中的列，查一次
			int[] indexes = new int[fields.size()];
			for (int i = 0; i < indexes.length; i++) {
				indexes[i] = cursor.getColumnIndex(column(fields.get(i)));
			}
			int idIndex = cursor.getColumnIndex("id");
			while (cursor.moveToNext()) {
				T bean = modelClass.cast(constructor.newInstance(defaults));
				for (int i = 0; i < indexes.length; i++) {
					if (indexes[i] >= 0 && !cursor.isNull(indexes[i])) {
						fields.get(i).set(bean, read(cursor, indexes[i], fields.get(i).getType()));
					}
				}
				assignId(bean, cursor.getLong(idIndex));
				list.add(bean);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	/** 表名（类的简单名）；第一次用到时在一个数据库事务中建表，并补上表中还没有的列。类锁只护住列表，不在等数据库时持有 */
	static String table(Class<?> modelClass) {
		// Tables are made here on the first use of each class and only ever get columns added;
		// LitePal instead builds its tables from the classes listed in litepal.xml.
		String table = modelClass.getSimpleName();
		SQLiteDatabase db = Connector.getDatabase();
		synchronized (DataSupport.class) {
			if (sColumnsDb != db) {
				sColumns.clear();
				sColumnsDb = db;
			}
			if (sColumns.containsKey(modelClass)) {
				return table;
			}
		}
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
						&& columnType(field.getType()) != null && !isIdField(field)) {
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		db.beginTransaction();
		try {
			db.execSQL("create table if not exists " + table + " (id integer primary key autoincrement)");
			List<String> existing = new ArrayList<String>();
			Cursor cursor = db.rawQuery("pragma table_info(" + table + ")", null);
			while (cursor.moveToNext()) {
				existing.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase());
			}
			cursor.close();
			for (Field field : fields) {
				if (!existing.contains(column(field).toLowerCase())) {
					db.execSQL("alter table " + table + " add column " + column(field) + " " + columnType(field.getType()));
					existing.add(column(field).toLowerCase());
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		synchronized (DataSupport.class) {
			sColumns.put(modelClass, fields);
		}
		return table;
	}

	private static List<Field> columns(Class<?> modelClass) {
		table(modelClass);
		synchronized (DataSupport.class) {
			return sColumns.get(modelClass);
		}
	}

	private static String column(Field field) {
		return KEYWORDS.contains("," + field.getName().toLowerCase() + ",") ? field.getName() + "_lpcolumn" : field.getName();
	}

	private static String columnType(Class<?> type) {
		if (type == String.class) {
			return "text";
		}
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == boolean.class || type == Boolean.class) {
			return "integer";
		}
		if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
			return "real";
		}
		// Fields of any other type get no column and are neither saved nor read back; LitePal also
		// stores types such as java.util.Date and maps fields that refer to other model classes as
		// associations.
		return null;
	}

	private static boolean isIdField(Field field) {
		return "id".equalsIgnoreCase(field.getName()) || "_id".equalsIgnoreCase(field.getName());
	}

	private static Object read(Cursor cursor, int index, Class<?> type) {
		if (type == String.class) {
			return cursor.getString(index);
		}
		if (type == int.class || type == Integer.class) {
			return cursor.getInt(index);
		}
		if (type == long.class || type == Long.class) {
			return cursor.getLong(index);
		}
		if (type == boolean.class || type == Boolean.class) {
			return cursor.getInt(index) != 0;
		}
		if (type == double.class || type == Double.class) {
			return cursor.getDouble(index);
		}
		return cursor.getFloat(index);
	}

	/** 对象的列值；skipDefaults 为 true 时跳过 null、0 和 false（按 id 更新时只写改过的字段） */
	private static ContentValues values(Object bean, boolean skipDefaults) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : columns(bean.getClass())) {
				Object value = field.get(bean);
				String name = column(field);
				if (skipDefaults && (value == null || Boolean.FALSE.equals(value)
						|| (value instanceof Number && ((Number) value).doubleValue() == 0))) {
					continue;
				}
				values.putObject(name, value);
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return values;
	}

	/** 记下行 id，并写进名为 id 的整数字段 */
	private static void assignId(Object bean, long id) {
		if (bean instanceof DataSupport) {
			((DataSupport) bean).baseObjId = id;
		}
		try {
			for (Class<?> c = bean.getClass(); c != null && c != DataSupport.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					if (isIdField(field) && !Modifier.isStatic(field.getModifiers())) {
						field.setAccessible(true);
						Class<?> type = field.getType();
						if (type == long.class || type == Long.class) {
							field.set(bean, id);
						} else if (type == int.class || type == Integer.class) {
							field.set(bean, (int) id);
						}
					}
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
