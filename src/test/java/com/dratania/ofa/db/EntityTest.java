/*
 * Robolectric tests of entity mapping on entity.db. They cover a save, load, update and delete
 * round trip over each column kind, row ranges and 1-based pages, and the Column annotation's name
 * and constraints. They also check that an unsaved entity, a null id, a class without Table, and
 * classes with OneToMany or ManyToMany fields are refused. The database is dropped and closed
 * after each test.
 */
package com.dratania.ofa.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.dratania.ofa.db.annotation.ManyToMany;
import com.dratania.ofa.db.annotation.OneToMany;
import com.dratania.ofa.db.annotation.Table;
import com.dratania.ofa.db.engine.handlers.ScalarHandler;
import com.dratania.ofa.db.exception.BocopDbException;
import com.dratania.ofa.db.exception.IdValueIsNullException;
import com.dratania.ofa.db.exception.MappingException;
import com.dratania.ofa.db.mapping.Mapping;
import com.dratania.ofa.test.Note;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EntityTest {
	private final BocopDb db = new BocopDb(RuntimeEnvironment.getApplication(), "entity.db");

	/**
	 * Has no Table annotation, so createTable rejects it with MappingException.
	 */
	public static class Untabled {
		private long id;
		public long getId() { return id; }
		public void setId(long id) { this.id = id; }
	}

	/**
	 * Mapped with a OneToMany list, which createTable rejects as not yet supported.
	 */
	@Table
	public static class WithOneToMany extends Untabled {
		private long id;
		@OneToMany
		private List<Note> notes;
	}

	@Table
	public static class WithManyToMany extends Untabled {
		private long id;
		@ManyToMany
		private List<Note> notes;
	}

	@After
	public void dropDatabase() {
		db.dropDatabase();
		db.close();
	}

	private List<String> texts(List<Note> notes) {
		List<String> texts = new ArrayList<String>();
		for (Note note : notes) {
			texts.add(note.getText());
		}
		return texts;
	}

	@Test
	public void saveLoadUpdateAndDeleteRoundTripEveryColumnKind() {
		db.createTable(Note.class);
		Note note = new Note("first");
		note.setCount(3);
		note.setPrice(2.5);
		note.setDone(true);
		note.setGrade('B');
		note.setCreated(new Date(1000));
		note.setKind(Note.Kind.DONE);
		// The draft is not persisted, so the loaded copy has null there.
		note.setDraft("not stored");
		db.save(note);
		// save writes the generated key back into the id field.
		assertTrue(note.getId() > 0);
		assertTrue(db.contains(note));

		Note loaded = db.load(Note.class, note.getId());
		assertEquals("first", loaded.getText());
		assertEquals(3, loaded.getCount());
		assertEquals(2.5, loaded.getPrice(), 0);
		assertTrue(loaded.isDone());
		assertEquals('B', loaded.getGrade());
		assertEquals(new Date(1000), loaded.getCreated());
		assertEquals(Note.Kind.DONE, loaded.getKind());
		assertNull(loaded.getDraft());

		note.setText("changed");
		db.update(note);
		ContentValues values = new ContentValues();
		values.put("count", 9);
		// Column-level update with a where clause and a bound argument changes count without
		// loading the entity.
		db.update(Note.class, values, "id = ?", new String[] { String.valueOf(note.getId()) });
		loaded = db.loadAll(Note.class).get(0);
		assertEquals("changed", loaded.getText());
		assertEquals(9, loaded.getCount());

		db.delete(note);
		assertFalse(db.contains(note));
		db.save(new Note("a"));
		db.save(new Note("b"));
		// The where clause uses the column name note_text, not the field name.
		db.delete(Note.class, "note_text = ?", new String[] { "a" });
		assertEquals(1, db.queryTableRecord("note"));
		// The unset price stays SQL null; ScalarHandler returns the count as a String.
		assertEquals("1", db.query("select count(*) from note where price is null", new ScalarHandler()));
		// setFieldValue converts the string to the field's long type.
		Mapping.getTableInfo(Note.class).getIdInfo().setFieldValue(note, "7");
		assertEquals(7, note.getId());
	}

	@Test
	public void rangesAndPagesCountFromOneAndStopAfterTheLast() {
		db.createTable(Note.class);
		for (String text : new String[] { "1", "2", "3", "4", "5" }) {
			db.save(new Note(text));
		}
		assertEquals(5, db.queryTableRecord(Note.class));
		// loadByRange(1, 2) skips one row and returns rows 2 and 3.
		assertEquals(texts(db.loadByRange(Note.class, 1, 2)), Arrays.asList("2", "3"));
		// Page size comes first, then the 1-based page: at size 2, page 2 is rows 3 and 4, page 3
		// holds only the last row, and page 4 is empty.
		assertEquals(texts(db.loadByPage(Note.class, 2, 2)), Arrays.asList("3", "4"));
		assertEquals(texts(db.loadByPage(Note.class, 2, 3)), Arrays.asList("5"));
		assertTrue(db.loadByPage(Note.class, 2, 4).isEmpty());
		assertEquals(5, db.loadByPage(Note.class, 1).size());
	}

	@Test
	public void columnAnnotationNamesAndConstrainsItsColumn() {
		db.createTable(Note.class);
		db.save(new Note("once"));
		assertEquals("once", db.query("select note_text from note", new ScalarHandler()));
		// A second identical text breaks the unique constraint and a null text the not-null one;
		// both surface as BocopDbException.
		assertThrows(BocopDbException.class, () -> db.save(new Note("once")));
		assertThrows(BocopDbException.class, () -> db.save(new Note(null)));
	}

	@Test
	public void unsavedMissingIdAndUnmappableClassesAreRefused() {
		assertFalse(db.contains(new Note("never saved")));
		assertThrows(IdValueIsNullException.class, () -> db.load(Note.class, null));
		assertThrows(MappingException.class, () -> db.createTable(Untabled.class));
		String unsupported = "暂不支持此标签，敬请期待!";
		// OneToMany and ManyToMany fields make createTable throw a RuntimeException with this
		// fixed message.
		assertEquals(unsupported, assertThrows(RuntimeException.class, () -> db.createTable(WithOneToMany.class)).getMessage());
		assertEquals(unsupported, assertThrows(RuntimeException.class, () -> db.createTable(WithManyToMany.class)).getMessage());
	}
}
