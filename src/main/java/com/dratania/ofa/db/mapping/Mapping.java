/*
 * Caches built table mappings keyed by entity class name, building each one on first request
 * through TableInfo.build.
 */
package com.dratania.ofa.db.mapping;

import com.dratania.ofa.db.exception.BocopDbException;

import java.util.HashMap;
import java.util.Map;

/**
 * 实体类映射信息
 */
public class Mapping {

	protected static final Map<String, TableInfo> entityCacheMap = new HashMap<String, TableInfo>();
	
	/**
	 * 获得实体类的信息：TableInfo.如果信息在entityCacheMap中，则返回缓存中的实体类信息，否则根据实体类的注解解析出实体类信息
	 * @param entity
	 * @return
	 */
	public static TableInfo getTableInfo(Class<?> entity) {
		if(entity == null){
			throw new BocopDbException("实体信息获取失败: 不能为null");
		}
		
		// Later calls for the same class return the same cached TableInfo instance.
		TableInfo entityInfo = entityCacheMap.get(entity.getName());
		if(entityInfo == null){
			entityInfo = TableInfo.build(entity);
			entityCacheMap.put(entity.getName(), entityInfo);
		}
		
		return entityInfo;
	}
	
	public static TableInfo getTableInfo(String tableName){
		// Searches only mappings that are already cached, so it returns null for a table whose
		// class has never been looked up by class.
		for(TableInfo tableInfo:entityCacheMap.values()){
			if(tableInfo.getTableName().equals(tableName)){
				return tableInfo;
			}
		}
		return null;
	}
	
}
