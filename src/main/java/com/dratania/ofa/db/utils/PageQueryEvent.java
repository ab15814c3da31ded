/*
 * Page info with a 1-based page number: size, number and the total page count, computed from the
 * table's row count at construction.
 */
package com.dratania.ofa.db.utils;

import com.dratania.ofa.db.BocopDb;

/**
 * 分页查询的页信息，页码从1开始
 */
public class PageQueryEvent {
	private int pageSize;
	private int pageNum;
	private long totalPage;

	public PageQueryEvent(BocopDb bocopDb, String tableName, int pageSize, int pageNum) {
		this.pageSize = pageSize;
		this.pageNum = pageNum;
		long record = bocopDb.queryTableRecord(tableName);
		// Ceiling division: 5 rows at size 2 give (5 + 2 - 1) / 2 = 3 pages.
		this.totalPage = (record + pageSize - 1) / pageSize;
	}

	public int getPageNum() {
		return pageNum;
	}

	public int getPageSize() {
		return pageSize;
	}

	public long getTotalPage() {
		return totalPage;
	}

	/** 本页第一条记录的偏移量 */
	public long getStart() {
		return (long) (pageNum - 1) * pageSize;
	}
}
