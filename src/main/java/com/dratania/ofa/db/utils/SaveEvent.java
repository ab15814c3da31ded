/*
 * Builds the insert order for one save by walking depth-first through the entity's one-to-one and
 * many-to-one references. Each related object the database does not yet contain is placed before
 * the object that refers to it, so the starting entity comes last. An identity set stops cycles
 * and repeats.
 */
package com.dratania.ofa.db.utils;

import com.dratania.ofa.db.BocopDb;
import com.dratania.ofa.db.mapping.Mapping;
import com.dratania.ofa.db.mapping.MappingUtils;
import com.dratania.ofa.db.mapping.OneToOneInfo;
import com.dratania.ofa.db.mapping.TableInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * 一次保存要插入的对象：实体一对一、多对一关联的尚未入库的对象（及其关联）在前，实体本身在后，
 * 以便关联对象的新主键能写入实体的关联列
 */
public class SaveEvent {
	private BocopDb bocopDb;
	private List<Object> serializableEntitySet = new ArrayList<Object>();
	private Set<Object> visited = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

	public SaveEvent(BocopDb bocopDb, Object entity) {
		this.bocopDb = bocopDb;
		add(entity);
	}

	private void add(Object entity) {
		// Identity, not equals, decides repeats, so a cycle ends at the object already visited.
		if (!visited.add(entity)) {
			return;
		}
		TableInfo tableInfo = Mapping.getTableInfo(entity.getClass());
		List<OneToOneInfo> relations = new ArrayList<OneToOneInfo>(tableInfo.getOneToOneInfos());
		relations.addAll(tableInfo.getManyToOneInfos());
		for (OneToOneInfo relation : relations) {
			Object related = MappingUtils.invokeGetMethod(entity, relation.getGetMethod());
			if (related != null && !bocopDb.contains(related)) {
				add(related);
			}
		}
		// Post-order: for A referring to an unsaved B, the list is [B, A].
		serializableEntitySet.add(entity);
	}

	public List<Object> getSerializableEntitySet() {
		return serializableEntitySet;
	}
}
