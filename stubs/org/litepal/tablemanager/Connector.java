/* Stand-in for the LitePal library's Connector: opens the app's database file (tables are made per bean class by DataSupport). */
package org.litepal.tablemanager;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.LitePalApplication;

public class Connector {

	private static SQLiteOpenHelper sHelper;

	public static synchronized SQLiteDatabase getDatabase() {
		if (sHelper == null) {
			sHelper = new SQLiteOpenHelper(LitePalApplication.getContext(), "litepal.db", null, 1) {
				@Override
				public void onCreate(SQLiteDatabase db) {
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			};
		}
		return sHelper.getWritableDatabase();
	}
}
