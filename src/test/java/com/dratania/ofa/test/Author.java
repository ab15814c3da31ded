package com.dratania.ofa.test;

import com.dratania.ofa.db.annotation.Table;

/** The many-to-one side of {@link Book}; its table takes the default name "_author". */
@Table
public class Author {
	/**
	 * save fills this with the generated key.
	 */
	private int id;
	private String name;

	/**
	 * The no-argument constructor is used when rows are loaded.
	 */
	public Author() {
	}

	public Author(String name) {
		this.name = name;
	}

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
}
