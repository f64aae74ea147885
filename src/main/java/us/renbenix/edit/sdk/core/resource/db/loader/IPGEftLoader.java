/*
 * Contract for effect loaders that query by equality conditions: loadList returns several records,
 * and load returns a single one.
 */
package us.renbenix.edit.sdk.core.resource.db.loader;

import android.content.ContentValues;

import java.util.List;

/**
 * 负责加载特效的相关信息，包括2个接口，load:加载单个对象，loadList:加载多个对象列表
 * 条件的传入为构建where的列名和valus值，传入的condition的值自动以key-value对与sql语句的形式组装
 */
public interface IPGEftLoader {

    public List loadList(ContentValues condition);

    public Object load(ContentValues condition);
}
