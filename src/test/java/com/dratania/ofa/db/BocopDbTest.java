/*
 * Robolectric tests of opening and managing databases. One test drives a BocopDbHelper subclass
 * whose create and upgrade hooks receive a BocopDb; the other uses the context constructors to
 * create, empty and drop tables and then drop the database. hooks is static and is cleared at the
 * start of the helper test.
 */
package com.dratania.ofa.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.dratania.ofa.test.Author;
import com.dratania.ofa.test.Note;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BocopDbTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private static final List<String> hooks = new ArrayList<String>();

	/**
	 * onCreate runs for a new file and onUpgrade when the version rises; each records whether its
	 * table now exists.
	 */
	public static class SchemaHelper extends BocopDbHelper {
		public SchemaHelper(Context context, int version) {
			super(context, "schema.db", version);
		}

		@Override
		public void onCreate(BocopDb bocopDb) {
			bocopDb.createTable(Note.class);
			hooks.add("create " + bocopDb.tableExists("note"));
		}

		@Override
		public void onUpgrade(BocopDb bocopDb, int oldVersion, int newVersion) {
			bocopDb.createTable(Author.class);
			hooks.add("upgrade " + oldVersion + ">" + newVersion + " " + bocopDb.tableExists("_author"));
		}
	}

	@Test
	public void helperHooksGetABocopDbThatCreatesTables() {
		hooks.clear();
		// Opening at version 1 creates schema.db and runs onCreate; reopening at 2 runs onUpgrade
		// with 1 and 2.
		BocopDb created = new BocopDb(new SchemaHelper(app, 1));
		assertEquals(1, created.getVersion());
		created.close();

		SchemaHelper helper = new SchemaHelper(app, 2);
		BocopDb upgraded = helper.getBocopDb();
		// The helper hands back the same BocopDb on each call.
		assertSame(upgraded, helper.getBocopDb());
		assertEquals(2, helper.getVersion());
		assertTrue(upgraded.tableExists("note"));
		assertEquals(Arrays.asList("create true", "upgrade 1>2 true"), hooks);
		upgraded.dropDatabase();
	}

	@Test
	public void contextConstructorsOpenTheDatabaseAndManageTables() {
		new BocopDb(app).close();
		// The one-argument constructor names the file after the package with _db appended.
		assertTrue(app.getDatabasePath(app.getPackageName() + "_db").exists());
		BocopDb db = new BocopDb(app, "notes.db", 3);
		assertEquals(3, db.getVersion());

		db.createTable(Note.class);
		db.createTable(Author.class);
		assertTrue(db.tableExists("note"));
		db.save(new Note("kept?"));
		// emptyTable removes the rows but keeps the table, unlike dropTable.
		db.emptyTable(Note.class);
		assertEquals(0, db.queryTableRecord(Note.class));
		assertTrue(db.tableExists("note"));
		db.dropTable(Note.class);
		assertFalse(db.tableExists(Note.class));
		db.dropDatabase();
		assertFalse(db.tableExists("_author"));
		db.close();
	}
}
