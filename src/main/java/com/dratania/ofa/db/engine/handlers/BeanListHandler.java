/*
 * Maps every cursor row onto an instance of the given entity class through CursorProcessor and
 * returns the instances as a list in cursor order.
 */
package com.dratania.ofa.db.engine.handlers;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.dratania.ofa.db.BocopDb;
import com.dratania.ofa.db.engine.CursorProcessor;
import com.dratania.ofa.db.mapping.Mapping;
import com.dratania.ofa.db.mapping.TableInfo;

public class BeanListHandler<T> extends AbstractListHandler<T>{

    private final Class<T> type;
    protected BocopDb smartyDb;
    /**
     * Creates a new instance of BeanListHandler.
     *
     * @param type 
     */
    public BeanListHandler(Class<T> type,BocopDb smartyDb) {
        this.type = type;
        this.smartyDb=smartyDb;
    }
    /** 
     * @throws SQLiteException */
    protected T handleRow(Cursor cursor) throws SQLiteException {
    	// This lookup runs once per row, but after the first build Mapping serves it from its
    	// cache.
    	TableInfo entityInfo = Mapping.getTableInfo(type);
    	return CursorProcessor.convert2Bean(type, entityInfo, cursor,smartyDb);
    }

}
