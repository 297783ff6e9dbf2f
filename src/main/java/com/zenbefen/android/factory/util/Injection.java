/*
 * Fills fields marked @InjectByName, by reflection, with the view whose resource id has the same
 * name as the field, searched under a root view. The Activity overload searches the whole window
 * through its decor view.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;

/**
 * 按字段名查找控件：@InjectByName 字段 xxx 取 root 中 id 名为 xxx 的控件
 */
public class Injection {

	public static void init(Activity activity) {
		init(activity, activity.getWindow().getDecorView());
	}

	public static void init(Object target, View root) {
		// getDeclaredFields covers only the target's own class, so annotated fields declared in a
		// superclass are not filled.
		for (Field field : target.getClass().getDeclaredFields()) {
			if (!field.isAnnotationPresent(InjectByName.class)) {
				continue;
			}
			// getIdentifier returns 0 when the app package has no id with that name.
			int id = root.getResources().getIdentifier(field.getName(), "id", root.getContext().getPackageName());
			try {
				field.setAccessible(true);
				// A field whose type does not match the found view makes Field.set throw an
				// unchecked IllegalArgumentException, which is not caught here.
				field.set(target, root.findViewById(id));
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
