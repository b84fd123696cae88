/* Stand-in for the LitePal library's Connector: opens the app's database file (tables are made per bean class by DataSupport). */
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.LitePalApplication;

public class Connector {

	private static SQLiteOpenHelper sHelper;
	private static Context sOpenedFor;

	public static synchronized SQLiteDatabase getDatabase() {
		// a new application (as each test run in one JVM makes) opens its own database
		if (sHelper == null || sOpenedFor != LitePalApplication.getContext()) {
			sOpenedFor = LitePalApplication.getContext();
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
