package com.dratania.ofa.test;

import com.dratania.ofa.db.annotation.Id;
import com.dratania.ofa.db.annotation.Table;

/** The one-to-one side of {@link Book}; its id column is not named "id". */
@Table(name = "cover")
public class Cover {
	/**
	 * The column is cover_key, but Book's join column for it is still cover_id.
	 */
	@Id(name = "cover_key")
	private Integer id;
	private String colour;

	public Cover() {
	}

	public Cover(String colour) {
		this.colour = colour;
	}

	public Integer getId() { return id; }
	public void setId(Integer id) { this.id = id; }
	public String getColour() { return colour; }
	public void setColour(String colour) { this.colour = colour; }
}
