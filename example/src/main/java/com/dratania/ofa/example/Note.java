/*
 * Plain entity that the Table annotation maps to the "note" table, holding a long id and the note
 * text behind getters and setters.
 */
package com.dratania.ofa.example;

import com.dratania.ofa.db.annotation.Table;

/** A stored note. */
@Table(name = "note")
public class Note {
	private long id;
	private String text;

	public Note() {
	}

	public Note(String text) {
		this.text = text;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
