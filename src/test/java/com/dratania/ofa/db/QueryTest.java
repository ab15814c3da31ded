/*
 * Robolectric tests of raw queries on query.db: each result handler is applied to the same query,
 * alongside plain SQL statements, a ContentValues insert inside a committed transaction and a raw
 * cursor read. The database is dropped and closed after each test.
 */
package com.dratania.ofa.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;

import com.dratania.ofa.db.engine.handlers.ArrayHandler;
import com.dratania.ofa.db.engine.handlers.ArrayListHandler;
import com.dratania.ofa.db.engine.handlers.BeanHandler;
import com.dratania.ofa.db.engine.handlers.BeanListHandler;
import com.dratania.ofa.db.engine.handlers.ColumnListHandler;
import com.dratania.ofa.db.engine.handlers.MapHandler;
import com.dratania.ofa.db.engine.handlers.MapListHandler;
import com.dratania.ofa.db.engine.handlers.ScalarHandler;
import com.dratania.ofa.test.Note;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class QueryTest {
	private final BocopDb db = new BocopDb(RuntimeEnvironment.getApplication(), "query.db");

	@After
	public void dropDatabase() {
		db.dropDatabase();
		db.close();
	}

	@Test
	public void queryHandsTheCursorToEachHandler() {
		db.createTable(Note.class);
		db.save(new Note("a"));
		db.save(new Note("b"));
		String sql = "select id, note_text from note order by id";

		// Handlers return column values as strings; ArrayHandler gives the first row, here ["1",
		// "a"].
		assertArrayEquals(new String[] { "1", "a" }, db.query(sql, new ArrayHandler()));
		assertEquals(2, db.query(sql, new ArrayListHandler()).size());
		// Trailing arguments bind to the ? placeholders.
		assertEquals("b", db.query("select * from note where id = ?", new MapHandler(), 2).get("note_text"));
		assertEquals("a", db.query(sql, new MapListHandler()).get(0).get("note_text"));
		assertEquals(Arrays.asList("a", "b"), db.query(sql, new ColumnListHandler("note_text")));
		// ColumnListHandler picks a column by name or by 0-based index.
		assertEquals(Arrays.asList("1", "2"), db.query(sql, new ColumnListHandler(0)));
		assertEquals("2", db.query("select count(*) from note", new ScalarHandler()));
		// Bean handlers take the class and db and build Note entities from the rows.
		assertEquals("b", db.query("select * from note where note_text = ?", new BeanHandler<Note>(Note.class, db), "b").getText());
		assertEquals(2, db.query(sql, new BeanListHandler<Note>(Note.class, db)).get(1).getId());
	}

	@Test
	public void plainSqlInsertAndCommittedTransaction() {
		// The columns have no declared types, which SQLite accepts.
		db.execSQL("create table tag (name, weight)");
		db.execSQL("insert into tag values (?, ?)", new Object[] { "red", 1 });
		// The insert between beginTransaction and commit persists, as the count of 2 shows.
		db.beginTransaction();
		ContentValues values = new ContentValues();
		values.put("name", "blue");
		db.insert("tag", values);
		db.commit();

		// blue's weight was never set, so it is null; a null second argument means no bind
		// arguments.
		Cursor cursor = db.rawQuery("select name from tag where weight is null", null);
		cursor.moveToFirst();
		assertEquals("blue", cursor.getString(0));
		cursor.close();
		assertEquals(2, db.queryTableRecord("tag"));
	}
}
