/*
 * Maps the first cursor row onto an instance of the given entity class through CursorProcessor,
 * using the cached table mapping and the supplied database handle.
 */
package com.dratania.ofa.db.engine.handlers;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.dratania.ofa.db.BocopDb;
import com.dratania.ofa.db.engine.CursorProcessor;
import com.dratania.ofa.db.mapping.Mapping;
import com.dratania.ofa.db.mapping.TableInfo;

/**
 * 查询结果的单个row转为Bean
 * @param <T> Bean的类型
 */
public class BeanHandler<T> extends AbstractSingleRowHandler<T>{

    private final Class<T> type;
    protected BocopDb smartyDb;
 
    public BeanHandler(Class<T> type,BocopDb smartyDb) {
        this.type = type;
        this.smartyDb=smartyDb; 
    }
    
	/** {@inheritDoc} */
	@Override
	protected T handleRow(Cursor cursor) throws SQLiteException {
		// Mapping caches the table info for each class, so only the first lookup builds it.
		TableInfo entityInfo = Mapping.getTableInfo(type);
    	return CursorProcessor.convert2Bean(type, entityInfo, cursor,this.smartyDb);
	}
}
