/*
 * Holds how one annotated entity class maps to a table: its name, its primary key, and three maps
 * keyed by column name, for plain columns, one-to-one relations and many-to-one relations. build
 * scans the class's declared fields once, sorts each field into one of these maps or rejects it,
 * and then sets everything. The maps stay null until set, so the getters assume build has run. The
 * sequence counter records inserted key numbers and is advanced under the object's lock.
 */
package com.dratania.ofa.db.mapping;

import android.content.ContentValues;
import android.text.TextUtils;

import com.dratania.ofa.db.annotation.Column;
import com.dratania.ofa.db.annotation.Ignore;
import com.dratania.ofa.db.annotation.ManyToMany;
import com.dratania.ofa.db.annotation.ManyToOne;
import com.dratania.ofa.db.annotation.OneToMany;
import com.dratania.ofa.db.annotation.OneToOne;
import com.dratania.ofa.db.annotation.Table;
import com.dratania.ofa.db.engine.BindArgsFactory;
import com.dratania.ofa.db.exception.MappingException;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.LinkedHashMap;

/** 表信息 */
public class TableInfo {
	/**
	 * Put before the lower-cased simple class name when the Table annotation gives no name.
	 */
	private static final String PREFIX = "_";
	/** 表名 */
	private String tableName;
	/** 实体类 */
	private Class<?> entityClass;
	/** 主键信息 */
	private IdInfo idInfo;
	/** 字段映射列表 */
	private LinkedHashMap<String, CommonColumnInfo> commonColumnMap;
	/** 对象的映射列表  key columnName*/
	private LinkedHashMap<String, OneToOneInfo> oneToOneMap;
	/**
	 * Keyed by join column name, like the one-to-one map, so a second field with the same column
	 * name replaces the first.
	 */
	private LinkedHashMap<String, ManyToOneInfo> manyToOneMap;

	
	/** 数据库是否创建表 */
	private boolean isCreate;
	/** 序列码 用于记录已插入主键号 */
	private long sequence;
	
	public ContentValues getContentValues(Object entity){
		return BindArgsFactory.produceContentValues(this, entity);
	}
	
	public ContentValues getCommonColumnContentValues(Object entry){
		return BindArgsFactory.produceCommonColumnContentValues(this, entry);
	}
	
	/**
	 * Iterates in insertion order, which is the order in which build met the fields.
	 */
	public Collection<CommonColumnInfo> getCommonColumnInfos(){
		return commonColumnMap.values();
	}
	
	public CommonColumnInfo getCommonColumnInfo(String columnName){
		return commonColumnMap.get(columnName);
	}
	
	public int getCommonColumnInfoSize(){
		return getCommonColumnInfos().size();
	}
	
	public Collection<OneToOneInfo> getOneToOneInfos(){
		return oneToOneMap.values();
	}
	
	public OneToOneInfo getOneToOneInfo(String columnName){
		return oneToOneMap.get(columnName);
	}
	
	public int getOneToOneSize(){
		return getOneToOneInfos().size();
	}
	
	public int getManyToOneSize(){
		return getManyToOneInfos().size();
	}
	
	public Collection<ManyToOneInfo> getManyToOneInfos(){
		return manyToOneMap.values();
	}
	
	public ManyToOneInfo getManyToOneInfo(String columnName){
		return manyToOneMap.get(columnName);
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public  IdInfo getIdInfo() {
		return idInfo;
	}

	public void setIdInfo(IdInfo idInfo) {
		this.idInfo = idInfo;
	}

	public void setColumnMap(LinkedHashMap<String, CommonColumnInfo> columnMap) {
		this.commonColumnMap = columnMap;
	}

	public boolean isCreate() {
		return isCreate;
	}

	public void setCreate(boolean isCreate) {
		this.isCreate = isCreate;
	}
	
	public Class<?> getEntityClass() {
		return entityClass;
	}

	public void setEntityClass(Class<?> entityClass) {
		this.entityClass = entityClass;
	}
	
	public String getClassName(){
		return entityClass.getName();
	}

	public void setOneToOneMap(LinkedHashMap<String, OneToOneInfo> oneToOneMap) {
		this.oneToOneMap = oneToOneMap;
	}

	public long getSequence() {
		return sequence;
	}

	public void setSequence(long sequence) {
		this.sequence = sequence;
	}
	
	/**
	 * Pre-increments, so a sequence of 0 hands out 1 first; synchronized so that two concurrent
	 * calls get distinct numbers.
	 */
	public synchronized long nextSequence(){
		return ++sequence;
	}

	public void setManyToOneMap(LinkedHashMap<String, ManyToOneInfo> manyToOneMap) {
		this.manyToOneMap = manyToOneMap;
	}

	/** 获取实体中定义的表名 */
	public static String getTableName(Class<?> entity){
		// Returns null when the class has no Table annotation, which build and checkRelationField
		// treat as not an entity. A non-empty name is trimmed; otherwise a.b.UserInfo gives
		// _userinfo.
		Table tableAnno = entity.getAnnotation(Table.class);
		if(tableAnno == null)
			return null;
		String result = null;
		if(!TextUtils.isEmpty(tableAnno.name()))
			result = tableAnno.name().trim();
		else{
			String name = entity.getName();
			int lastPointIndex = name.lastIndexOf(".");
			if(lastPointIndex != -1)
				name = name.substring(lastPointIndex + 1);
			result = PREFIX + name.toLowerCase();
		}
		return result;
	}
	
	
	
	@Override
	public String toString() {
		return tableName;
	}

	/**
	 * 从持久化类中建立
	 * 
	 * @param entity 实体类
	 */
	public static TableInfo build(Class<?> entity) {
		String tableName = getTableName(entity);
		if (tableName == null) {
			throw new MappingException("实体信息获取失败: " + entity.getName() + " 不是一个有效的实体类，请检查实体类上是否配置了Table注解");
		}
		TableInfo entityInfo = new TableInfo();
		entityInfo.setTableName(tableName);
		entityInfo.setEntityClass(entity);
		IdInfo idInfo = IdInfo.build(entity);
		LinkedHashMap<String, CommonColumnInfo> columnInfoMap = new LinkedHashMap<String, CommonColumnInfo>();
		LinkedHashMap<String, OneToOneInfo> oneToOneMap = new LinkedHashMap<String, OneToOneInfo>();
		LinkedHashMap<String, ManyToOneInfo> manyToOneMap = new LinkedHashMap<String, ManyToOneInfo>();
		Column columnAnno = null;
		boolean isSupportType = false;
		// Only fields declared on the class itself are scanned, not inherited ones. Each field
		// takes the first branch it matches: ignored and key fields are skipped; a Column
		// annotation or a supported type makes a plain column even if a relation annotation is
		// also present; then the relation annotations are tried. A field matching none of these is
		// left out without error.
		for (Field field : entity.getDeclaredFields()) {
			// Lets reflection reach private fields.
			field.setAccessible(true);
			/* ****过滤类型**** */
			// 是否需要被忽略
			if (field.getAnnotation(Ignore.class) != null)
				continue;
			// 被注解为主键
			if (field.equals(idInfo.getField()))
				continue;
			// An int, String, Date or enum field counts as supported, while a List or another
			// entity class does not.
			isSupportType = MappingUtils.isSupportType(field.getType());
			// 注解为字段映射 或 类型支持
			if ((columnAnno = field.getAnnotation(Column.class) )!= null || isSupportType)
			{
				// 注解配置了该字段 但是类型不支持，抛出异常
				if(columnAnno != null && !isSupportType) 
					throw new MappingException("实体类 ["+entity.getName()+"]"+"的字段"+ field.getName() + " 非法的注解配置: " + columnAnno.getClass().getName());
				// 解析字段映射
				CommonColumnInfo columnInfo = CommonColumnInfo.build(entity, field, columnAnno);
				// A later field with the same column name replaces the earlier entry.
				columnInfoMap.put(columnInfo.getColumnName(), columnInfo);
			}else if(field.getAnnotation(OneToOne.class) != null){
				// 一对一字段
				checkRelationField(entity, field);
				// checkRelationField has already ensured that the target class is an entity and
				// that only one relation annotation is present.
				OneToOneInfo info = OneToOneInfo.build(entity, field);
				oneToOneMap.put(info.getColumnName(), info);
			}else if(field.getAnnotation(OneToMany.class) != null){
				// TODO 一对多不能在TableInfo中使用
				throw new RuntimeException("暂不支持此标签，敬请期待!");
			}else if(field.getAnnotation(ManyToOne.class) != null){
				// 多对一
				checkRelationField(entity, field);
				ManyToOneInfo info = ManyToOneInfo.build(entity, field);
				manyToOneMap.put(info.getColumnName(), info);
			}else if(field.getAnnotation(ManyToMany.class) != null){
				// TODO 多对多不能在TableInfo中使用
				throw new RuntimeException("暂不支持此标签，敬请期待!");
			}
			// 其他类型暂不支持
		}
		entityInfo.setIdInfo(idInfo);
		entityInfo.setColumnMap(columnInfoMap);
		entityInfo.setOneToOneMap(oneToOneMap);
		entityInfo.setManyToOneMap(manyToOneMap);

		return entityInfo;
	}
	
	/**
	 * The annotations that checkRelationField counts on a single field.
	 */
	public static final Class<?>[] relationAnnotations = { 
		OneToOne.class, 
		OneToMany.class, 
		ManyToOne.class, 
		ManyToMany.class, 
	};
	
	private static void checkRelationField(Class<?> entity, Field field){
		int relationCount = 0;
		// The field's own class must carry a Table annotation, so a relation field whose class
		// lacks one fails here.
		if(getTableName(field.getType()) == null)
			throw new MappingException("拥有关联的字段[ "+ field.getName() +"]" +"对应的实体信息获取失败: " + entity.getName());
		for(Class<?> relationAnnotation : relationAnnotations){
			if(field.getAnnotation((Class) relationAnnotation) != null)
				relationCount ++;
		}
		// Two relation annotations on one field, such as OneToOne and ManyToOne, leave the
		// relation ambiguous and are rejected.
		if(relationCount > 1)
			throw new MappingException("无法确定的关系字段，存在多个关系 "+ " class : "+ entity.getName() +" field: " + field.getName());
	}

}
