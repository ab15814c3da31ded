/*
 * Holds the name, version, debug flag and log tag of a database and opens it through an inner
 * SQLiteOpenHelper. Subclasses override onCreate and onUpgrade, which receive the linked BocopDb
 * after its db field has been pointed at the handle being created or upgraded. The link is set
 * either by the package-private constructor or by setBocopDb, and getBocopDb creates one lazily.
 */
package com.dratania.ofa.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BocopDbHelper {
	private Context mContext;
	private String name;
	private BocopDb bocopDb;
	private DefaultSqliteHelper sqliteHelper;
	private String logTag = "SmartyDb";
	private int version;
	private boolean debug = false;

	 public BocopDbHelper(Context context, String name, int version, boolean debug) {
		this.mContext = context;
		this.name = name;
		this.version = version;
		this.debug = debug;
		// Building the SQLiteOpenHelper does not open the file; the file is opened on the first
		// getWritableDatabase call.
		sqliteHelper = new DefaultSqliteHelper(context, name, version);
	}

	public BocopDbHelper(Context context, String name, int version) {
		this(context, name, version, false);
	}

	public BocopDbHelper(Context context, boolean debug) {
		// The default name is the package name without the "_db" suffix that BocopDb's defaults
		// add, so the two defaults open different files.
		this(context, context.getPackageName(), 1, debug);
	}

	public BocopDbHelper(Context context) {
		this(context, context.getPackageName(), 1, false);
	}
	/**
	 * 同时关联BocopDb对象的构造方法
	 * @param context
	 * @param name
	 * @param version
	 * @param debug
	 * @param bocopDb
	 */
	BocopDbHelper(Context context, String name, int version,boolean debug,BocopDb bocopDb) {
		this(context,name,version,debug);
		this.bocopDb = bocopDb;
	}

	public final BocopDb getBocopDb() {
		if(bocopDb == null) {
			// The new BocopDb links itself back through setBocopDb and opens the database.
			bocopDb = new BocopDb(this);
		}
		return bocopDb;
	}

	public final void setBocopDb(BocopDb bocopDb) {
		if(bocopDb == null) {
			throw new IllegalArgumentException("SmartyDb不能为空");
		}
		this.bocopDb = bocopDb;
	}

	public void onCreate(BocopDb bocopDb) {

	}

	public void onUpgrade(BocopDb bocopDb, int oldVersion, int newVersion) {

	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public boolean getDebug() {
		return debug;
	}

	public String getLogTag() {
		return logTag;
	}

	public void setLogTag(String logTag) {
		this.logTag = logTag;
	}

	public int getVersion() {
		// Reads the version through the linked BocopDb, so a BocopDb must be linked first.
		return this.bocopDb.getVersion();
	}

	public Context getContext() {
		return mContext;
	}

	public String getName() {
		return name;
	}

	private class DefaultSqliteHelper extends SQLiteOpenHelper {
		public DefaultSqliteHelper(Context context, String name, int version) {
			super(context, name, null, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Passes the linked BocopDb rather than the raw database, which it uses from here on.
			bocopDb.db = db;
			BocopDbHelper.this.onCreate(bocopDb);
		}

		@Override
		public void onUpgrade(final SQLiteDatabase db, final int oldVersion,
				final int newVersion) {
			// Same handoff as onCreate: the upgrade code works through bocopDb on the handle being
			// upgraded.
			bocopDb.db = db;
			BocopDbHelper.this.onUpgrade(bocopDb, oldVersion,
					newVersion);
		}

		@Override
		public SQLiteDatabase getWritableDatabase() {
			return super.getWritableDatabase();
		}

		@Override
		public synchronized void close() {
			super.close();
		}
	}

	/**
	 * 得到可写的SQLiteDatabase对象
	 * 
	 * @return
	 */
	protected final SQLiteDatabase getWritableDatabase() {
		// Opens the file, running onCreate or onUpgrade first when the stored version calls for
		// it.
		return this.sqliteHelper.getWritableDatabase();
	}
}
