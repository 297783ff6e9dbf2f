/*
 * Tracks which items have been read. Variable.READED_ITEM_IDS acts as an in-memory cache in front
 * of the ReadedBean rows in FinalDb. A lookup checks the cache first and fills it from the
 * database on a hit. Saving goes through the same lookup, so saveReaded does not add a second row
 * for an id it can already find.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.ReadedBean;
import com.zenbefen.android.factory.variable.Variable;

import net.tsz.afinal.FinalDb;

/**
 * 已读记录：存在FinalDb中，Variable.READED_ITEM_IDS同步保存
 */
public class ReadedUtil {

    public static boolean isReaded(FinalDb fdb, String id) {
        if (Variable.READED_ITEM_IDS.contains(id)) {
            return true;
        }
        // Only a cache miss queries the database, and it does so on the caller's thread.
        if (fdb.findAllByWhere(ReadedBean.class, "item_id = ?", id).isEmpty()) {
            return false;
        }
        Variable.READED_ITEM_IDS.add(id);
        return true;
    }

    public static void saveReaded(FinalDb fdb, String moduleId, String id) {
        if (!isReaded(fdb, id)) {
            ReadedBean bean = new ReadedBean();
            bean.setModule_id(moduleId);
            bean.setItem_id(id);
            fdb.save(bean);
            Variable.READED_ITEM_IDS.add(id);
        }
    }
}
