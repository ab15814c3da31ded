/*
 * Binds views to fields of an Activity or support Fragment by reflection, and wires their click,
 * long-click, item-click and item-long-click events to handler methods looked up by name. A
 * constructor fixes the handler (the activity, or the fragment plus its root view) and loads the
 * app's R$id class into a static shared by all instances. startInject then walks the handler's
 * declared fields, resolves each view id from a ViewInject annotation or from InjectMapping naming
 * rules, stores the found view and attaches listeners. Each listener looks up and invokes its
 * handler method on every event.
 */
package com.dratania.ofa.activity;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.dratania.ofa.ui.countly.Countable;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewInjectHelper {

	/**
	 * Only one of mActivity and mFragment is set, depending on the constructor; getHandler,
	 * findViewById, getValue and setValue all branch on mActivity != null to choose between them.
	 */
	private Context mContext;
	private Activity mActivity;
	private Fragment mFragment;
	/**
	 * Used only in fragment mode, as the view that ids are searched under.
	 */
	private View mRootView;
	/** 注入映射接口 */
	private InjectMapping mMapping;
	/**
	 * Static, so the first successful lookup is reused by every later helper; if the class is not
	 * found it stays null and the lookup is retried on the next construction.
	 */
	private static Class<?> idClass;

	/**
	 * Activity注入构造器
	 * 
	 * @param activity
	 */
	public ViewInjectHelper(Activity activity) {
		// Uses EqualInjectMapping for fields that carry no explicit id.
		this(activity, new EqualInjectMapping());
	}

	/**
	 * Activity注入构造器
	 * 
	 * @param activity
	 * @param mapping
	 */
	public ViewInjectHelper(Activity activity, InjectMapping mapping) {
		if (activity == null) {
			throw new IllegalArgumentException("The activity can not be null");
		}
		// The activity is both the context used to build the R$id class name and the handler whose
		// fields and methods are reflected on.
		this.mContext = activity;
		this.mActivity = activity;
		this.mMapping = mapping;
		getIdClass();
	}

	/**
	 * Fragment注入构造器
	 * 
	 * @param context
	 * @param fragment
	 * @param rootView
	 */
	public ViewInjectHelper(Context context, Fragment fragment, View rootView) {
		// Uses EqualInjectMapping for fields that carry no explicit id.
		this(context, fragment, rootView, new EqualInjectMapping());
	}

	/**
	 * Fragment注入构造器
	 * 
	 * @param context
	 * @param fragment
	 * @param rootView
	 * @param mapping
	 */
	public ViewInjectHelper(Context context, Fragment fragment, View rootView, InjectMapping mapping) {
		if (fragment == null) {
			throw new IllegalArgumentException("The fragment can not be null");
		}
		// The context here only supplies the package name for the R$id lookup.
		this.mContext = context;
		this.mFragment = fragment;
		this.mRootView = rootView;
		this.mMapping = mapping;
		getIdClass();
	}

	/**
	 * 获取id的class对象
	 */
	private void getIdClass() {
		if (idClass != null) {
			return;
		}
		try {
			// Builds a name like "<package>.R$id", the nested class holding the generated view id
			// constants.
			idClass = Class.forName(mContext.getPackageName() + ".R$id");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 开始注入
	 */
	public void startInject() {
		try {
			// getDeclaredFields covers only fields declared on the handler's own class, not
			// inherited ones.
			Field[] fields = getHandlerClass().getDeclaredFields();
			for (Field field : fields) {
				field.setAccessible(true);
				// 获取控件的直接注解
				ViewInject viewDesc = field.getAnnotation(ViewInject.class);
				// 获取自动映射的字段
				if (viewDesc == null || viewDesc.id() == -2147483647) {
					// Fields with no annotation, or whose annotation id equals -2147483647, fall
					// back to the mapping: the field's id name is read as a static field of R$id;
					// if that field does not exist, or idClass is null, the field is skipped.
					String idName = mMapping.getIdNameByField(field);
					Integer id = getIdValueByName(idName);
					if (id != null) {
						inJectById(field, id, idName);
					}
				} else {
					// Annotated fields pass a null field name, so the mapping's method-name rules
					// get null here.
					inJectById(field, viewDesc.id(), null);// 注意这里没有fieldName
				}
			}
		} catch (ViewInjectException ve) {
			// Type-mismatch and missing-callback errors propagate to the caller; any other
			// exception is printed and ends the loop, leaving the remaining fields uninjected.
			throw ve;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 注入控件及事件
	 * 
	 * @param field
	 * @param viewId
	 * @param fieldName
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 */
	private void inJectById(Field field, int viewId, String fieldName) throws IllegalArgumentException, IllegalAccessException {
		// A view not found under this id leaves the field unchanged, and no listeners are
		// attached.
		Object object = findViewById(viewId);
		if (object != null) {
			// The view's class must match the field's declared type exactly, or the field must be
			// typed View; for example, an EditText found for a field typed TextView throws.
			if (field.getType() == View.class || field.getType() == object.getClass()) {
				setValue(field, (View) object);
				setEventListener(field, (View) object, fieldName);
			} else {
				throw new ViewInjectException("字段" + field.getName() + "的类型" + field.getType().getName() + " 与布局文件配置的视图类型" + object.getClass().getName()
						+ "不一致");
			}
		}
	}

	/**
	 * 为控件设置事件
	 * 
	 * @param field
	 * @param object
	 * @param fieldName
	 */
	private void setEventListener(Field field, View object, String fieldName) {
		// 获取控件的直接注解
		ViewInject viewDesc = field.getAnnotation(ViewInject.class);

		String click = null;
		String longClick = null;
		String itemClick = null;
		String itemLongClick = null;

		// 根据注解设置控件的click事件
		if (viewDesc != null && !TextUtils.isEmpty(viewDesc.click())) {
			click = viewDesc.click();
		} else {
			// Without an explicit annotation name, the mapping's name is used only if the handler
			// declares a method with that name taking one View; annotation names are not checked
			// here, only when the event fires.
			String clickMethod = mMapping.getClickMethodName(field, fieldName);
			if (isExistMethod(clickMethod, View.class)) {
				click = clickMethod;
			}
		}

		// 根据注解设置控件的longClick事件
		if (viewDesc != null && !TextUtils.isEmpty(viewDesc.longClick())) {
			longClick = viewDesc.longClick();
		} else {
			String longClickMethodName = mMapping.getLongClickMethodName(field, fieldName);
			if (isExistMethod(longClickMethodName, View.class)) {
				longClick = longClickMethodName;
			}
		}

		// 根据注解设置控件的itemClick事件
		Class<?>[] pt = new Class<?>[] { AdapterView.class, View.class, int.class, long.class };
		// Item handlers must match onItemClick's signature (AdapterView, View, int, long), the
		// parameter types in pt.
		if (viewDesc != null && !TextUtils.isEmpty(viewDesc.itemClick())) {
			itemClick = viewDesc.itemClick();
		} else {
			String itemClickMethodName = mMapping.getItemClickMethodName(field, fieldName);
			if (isExistMethod(itemClickMethodName, pt)) {
				itemClick = itemClickMethodName;
			}
		}

		// 根据注解设置控件的itemLongClick事件
		if (viewDesc != null && !TextUtils.isEmpty(viewDesc.itemLongClick())) {
			itemLongClick = viewDesc.itemLongClick();
		} else {
			String longClickMethodName = mMapping.getItemLongClickMethodName(field, fieldName);
			if (isExistMethod(longClickMethodName, pt)) {
				itemLongClick = longClickMethodName;
			}
		}

		// Each listener is attached only when a method name was resolved above.
		if (!TextUtils.isEmpty(click)) {
			setViewClickListener(field, click);
		}
		if (!TextUtils.isEmpty(longClick)) {
			setViewLongClickListener(field, longClick);
		}
		if (!TextUtils.isEmpty(itemClick)) {
			setViewItemClickListener(field, itemClick);
		}
		if (!TextUtils.isEmpty(itemLongClick)) {
			setViewItemLongClickListener(field, itemLongClick);
		}
	}

	/**
	 * 控件的ItemLongClick事件设置
	 * 
	 * @param field
	 * @param itemLongClick
	 */
	private void setViewItemLongClickListener(Field field, final String itemLongClick) {
		final String viewName = field.getName();
		Object object = getValue(field);
		if (object != null) {
			// Item listeners are attached only to AbsListView fields; other views ignore itemClick
			// and itemLongClick.
			if (object instanceof AbsListView) {
				((AbsListView) object).setOnItemLongClickListener(new AbsListView.OnItemLongClickListener() {
					public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
						// The handler is fetched when the event fires, and the method is looked up
						// again on every call.
						return invokeItemLongClickMethod(viewName, getHandler(), itemLongClick, parent, view, position, id);
					}
				});
			}
		}
	}

	/**
	 * 控件的ItemClick事件设置
	 * 
	 * @param field
	 * @param itemClick
	 */
	private void setViewItemClickListener(Field field, final String itemClick) {
		final String viewName = field.getName();
		Object object = getValue(field);
		if (object != null) {
			if (object instanceof AbsListView) {
				((AbsListView) object).setOnItemClickListener(new AbsListView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						invokeItemClickMethod(viewName, getHandler(), itemClick, parent, view, position, id);
					}
				});
			}
		}
	}

	/**
	 * 查找方法是否存在
	 * 
	 * @param methodName
	 * @param pt
	 * @return
	 */
	private boolean isExistMethod(String methodName, Class<?>... pt) {
		// Any lookup failure, including NoSuchMethodException or a null name, yields false.
		// getDeclaredMethod sees only methods declared on the handler's own class.
		boolean flag = false;
		try {
			Method declaredMethod = getHandlerClass().getDeclaredMethod(methodName, pt);
			if (declaredMethod != null) {
				flag = true;
			}
		} catch (Exception e) {
		}
		return flag;
	}

	private void setViewClickListener(Field field, final String click) {
		final String viewName = field.getName();
		// The view is read back from the field that setValue just filled.
		Object object = getValue(field);
		if (object != null) {
			// A Countable view gets a key made of handler class and field name, e.g.
			// "MainActivity_btnOk".
			if (object instanceof View) {
				if (object instanceof Countable) {
					((Countable) object).setCountkey(getHandlerClass().getSimpleName() + "_" + field.getName());
				}
				((View) object).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Errors raised inside the callback are printed by invokeClickMethod; only
						// a missing method throws ViewInjectException.
						invokeClickMethod(viewName, getHandler(), click, v);
					}
				});
			}
		}
	}

	private void setViewLongClickListener(Field field, final String longClick) {
		final String viewName = field.getName();
		Object object = getValue(field);
		if (object != null) {
			if (object instanceof View) {
				if (object instanceof Countable) {
					((Countable) object).setCountkey(getHandlerClass().getSimpleName() + "_" + field.getName());
				}
				((View) object).setOnLongClickListener(new View.OnLongClickListener() {
					public boolean onLongClick(View v) {
						// The callback's return value decides whether the long press is consumed.
						return invokeLongClickMethod(viewName, getHandler(), longClick, v);
					}
				});
			}
		}
	}

	/**
	 * 根据id名称获取id值
	 * 
	 * @param idName
	 * @return
	 */
	private Integer getIdValueByName(String idName) {
		Integer value = null;
		try {
			// Reads the static int constant of R$id; a missing field or a null idClass is
			// swallowed and gives null.
			Field field = idClass.getField(idName);
			value = (Integer) field.get(null);
		} catch (Exception e) {
		}
		return value;
	}

	private View findViewById(int id) {
		// An activity searches its content hierarchy, a fragment its root view.
		return mActivity != null ? mActivity.findViewById(id) : mRootView.findViewById(id);
	}

	private Class getHandlerClass() {
		return getHandler().getClass();
	}

	private Object getHandler() {
		return mActivity != null ? mActivity : mFragment;
	}

	private Object getValue(Field field) {
		try {
			// Reflective access works because startInject made every declared field accessible
			// beforehand.
			return mActivity != null ? field.get(mActivity) : field.get(mFragment);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private void setValue(Field field, View view) {
		try {
			if (mActivity != null) {
				field.set(mActivity, view);
			} else {
				field.set(mFragment, view);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 调用点击方法
	 * 
	 * @param handler
	 * @param methodName
	 * @param params
	 * @return
	 */
	private static Object invokeClickMethod(String viewName, Object handler, String methodName, Object... params) {
		Method method = null;
		try {
			// NoSuchMethodException leaves method null, which turns into ViewInjectException
			// below; failures during invoke are only printed and return null.
			method = handler.getClass().getDeclaredMethod(methodName, View.class);
			if (method != null) {
				return method.invoke(handler, params);
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		// Reached only when the lookup threw; a found method that failed to invoke returns null
		// instead.
		if (method == null) {
			throw new ViewInjectException("使用注解方式为控件" + viewName + "配置的click回调方法 " + methodName + "未找到");
		}
		return null;
	}

	/**
	 * 调用长按点击方法
	 * 
	 * @param handler
	 * @param methodName
	 * @param params
	 * @return
	 */
	private static boolean invokeLongClickMethod(String viewName, Object handler, String methodName, Object... params) {
		// A null handler yields false without any lookup.
		if (handler == null) {
			return false;
		}
		Method method = null;
		try {
			method = handler.getClass().getDeclaredMethod(methodName, View.class);
			if (method != null) {
				Object result = method.invoke(handler, params);
				// The result becomes true only if its string form is "true" (ignoring case), so
				// Boolean.TRUE gives true and a null or other value gives false.
				return result == null ? false : Boolean.valueOf(result.toString());
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		if (method == null) {
			throw new ViewInjectException("使用注解方式为控件" + viewName + "配置的longClick回调方法 " + methodName + "未找到");
		}
		return false;
	}

	/**
	 * 调用Item的点击方法
	 * 
	 * @param handler
	 * @param methodName
	 * @param params
	 * @return
	 */
	private static Object invokeItemClickMethod(String viewName, Object handler, String methodName, Object... params) {
		// A null handler returns before any lookup, so no exception is thrown.
		if (handler == null) {
			return null;
		}
		Method method = null;
		try {
			// The position and id values arrive boxed in params and are passed on to the int and
			// long parameters.
			method = handler.getClass().getDeclaredMethod(methodName, AdapterView.class, View.class, int.class, long.class);
			if (method != null) {
				return method.invoke(handler, params);
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		if (method == null) {
			throw new ViewInjectException("使用注解方式为控件" + viewName + "配置的itemClick回调方法 " + methodName + "未找到");
		}
		return null;
	}

	/**
	 * 调用Item的长按点击方法
	 * 
	 * @param handler
	 * @param methodName
	 * @param params
	 * @return
	 */
	private static boolean invokeItemLongClickMethod(String viewName, Object handler, String methodName, Object... params) {
		Method method = null;
		try {
			// Same lookup and result rules as invokeLongClickMethod, using the item-click
			// signature.
			method = handler.getClass().getDeclaredMethod(methodName, AdapterView.class, View.class, int.class, long.class);
			if (method != null) {
				Object result = method.invoke(handler, params);
				return result == null ? false : Boolean.valueOf(result.toString());
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		if (method == null) {
			throw new ViewInjectException("使用注解方式为控件" + viewName + "配置的itemLongClick回调方法 " + methodName + "未找到");
		}
		return false;
	}

}
