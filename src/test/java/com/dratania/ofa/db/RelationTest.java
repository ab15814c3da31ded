/*
 * Checks the ORM's relation handling against a throwaway database file. Saving a Book whose Author
 * and Cover have not been saved yet is expected to insert both first and give them ids. Those ids
 * are expected in the book row's author_id and cover_id columns, and loading the book should
 * rebuild both objects. A second book that reuses the saved author must not add another author
 * row, and its null cover should load as null.
 */
package com.dratania.ofa.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dratania.ofa.db.engine.handlers.MapHandler;
import com.dratania.ofa.test.Author;
import com.dratania.ofa.test.Book;
import com.dratania.ofa.test.Cover;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RelationTest {
	/**
	 * Each test instance gets its own handle on the same named file.
	 */
	private final BocopDb db = new BocopDb(RuntimeEnvironment.getApplication(), "relation.db");

	@After
	public void dropDatabase() {
		// The tables are dropped after each test, so the createTable calls in the next test start
		// from an empty file.
		db.dropDatabase();
		db.close();
	}

	@Test
	public void unsavedRelatedObjectsAreSavedFirstAndLoadedWithTheEntity() {
		db.createTable(Book.class);
		db.createTable(Author.class);
		db.createTable(Cover.class);
		Author author = new Author("Ann");
		Book book = new Book("Tales", author, new Cover("red"));
		db.save(book);
		assertTrue(author.getId() > 0);
		assertTrue(book.getCover().getId() > 0);
		// Only one book is saved at this point, so MapHandler yields that row as column names
		// mapped to string values; this is why ids are compared through String.valueOf.
		Map<String, String> row = db.query("select * from book", new MapHandler());
		assertEquals(String.valueOf(author.getId()), row.get("author_id"));
		assertEquals(String.valueOf(book.getCover().getId()), row.get("cover_id"));

		Book loaded = db.load(Book.class, book.getId());
		assertEquals("Tales", loaded.getTitle());
		assertEquals("Ann", loaded.getAuthor().getName());
		assertEquals("red", loaded.getCover().getColour());

		Book second = new Book("More", author, null);
		db.save(second);
		// The author already has an id from the first save, so the count stays at 1: an entity
		// that has an id is expected not to be inserted again.
		assertEquals(1, db.queryTableRecord(Author.class));
		loaded = db.load(Book.class, second.getId());
		assertEquals(author.getId(), loaded.getAuthor().getId());
		assertNull(loaded.getCover());
	}
}
