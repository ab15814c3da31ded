/*
 * A test entity covering the column types the ORM stores: int, long, boolean, char, a boxed
 * Double, Date and an enum, plus one field left out with @Ignore. The text column is renamed to
 * note_text and marked unique and non-null.
 */
package com.dratania.ofa.test;

import com.dratania.ofa.db.annotation.Column;
import com.dratania.ofa.db.annotation.Id;
import com.dratania.ofa.db.annotation.Ignore;
import com.dratania.ofa.db.annotation.Table;

import java.util.Date;

/** An entity with a column of each kind the ORM stores. */
@Table(name = "note")
public class Note {
	public enum Kind {
		TODO, DONE
	}

	@Id
	private long id;
	@Column(name = "note_text", unique = true, nullable = false)
	private String text;
	private int count;
	/**
	 * Boxed, unlike count, so a price can be null as well as zero.
	 */
	private Double price;
	private boolean done;
	private char grade;
	private Date created;
	/**
	 * Stored as an enum column; Kind has two values.
	 */
	private Kind kind;
	/**
	 * Marked to be left out of the table, so a draft set before a save is not expected back after
	 * a load.
	 */
	@Ignore
	private String draft;

	public Note() {
	}

	public Note(String text) {
		this.text = text;
	}

	public long getId() { return id; }
	public void setId(long id) { this.id = id; }
	public String getText() { return text; }
	public void setText(String text) { this.text = text; }
	public int getCount() { return count; }
	public void setCount(int count) { this.count = count; }
	public Double getPrice() { return price; }
	public void setPrice(Double price) { this.price = price; }
	public boolean isDone() { return done; }
	public void setDone(boolean done) { this.done = done; }
	public char getGrade() { return grade; }
	public void setGrade(char grade) { this.grade = grade; }
	public Date getCreated() { return created; }
	public void setCreated(Date created) { this.created = created; }
	public Kind getKind() { return kind; }
	public void setKind(Kind kind) { this.kind = kind; }
	public String getDraft() { return draft; }
	public void setDraft(String draft) { this.draft = draft; }
}
