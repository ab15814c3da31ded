/*
 * A test entity mapped to the table "book" whose author and cover fields carry relation
 * annotations. RelationTest expects these fields stored as author_id and cover_id columns that
 * hold the related rows' ids.
 */
package com.dratania.ofa.test;

import com.dratania.ofa.db.annotation.ManyToOne;
import com.dratania.ofa.db.annotation.OneToOne;
import com.dratania.ofa.db.annotation.Table;

/** An entity with a many-to-one and a one-to-one relation, stored as join columns. */
@Table(name = "book")
public class Book {
	private long id;
	private String title;
	/**
	 * Many books can share one Author; RelationTest saves two books with the same author and
	 * expects one author row.
	 */
	@ManyToOne
	private Author author;
	@OneToOne
	private Cover cover;

	public Book() {
	}

	public Book(String title, Author author, Cover cover) {
		this.title = title;
		this.author = author;
		this.cover = cover;
	}

	public long getId() { return id; }
	public void setId(long id) { this.id = id; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public Author getAuthor() { return author; }
	public void setAuthor(Author author) { this.author = author; }
	public Cover getCover() { return cover; }
	public void setCover(Cover cover) { this.cover = cover; }
}
