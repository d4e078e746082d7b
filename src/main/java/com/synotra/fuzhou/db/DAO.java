package com.synotra.fuzhou.db;

import java.io.Serializable;
import java.util.List;

/**
 * Generic over the bean type T; since T is erased at runtime, new instances come from getInstance
 * rather than from T itself.
 */
public interface DAO<T> {
    /**
     * 创建表格
     * @param createSQL 创建语句
     */
    void createTable(String createSQL);

    /**
     * 返回是否存在指定名字的表格
     * @return true or false
     */
    boolean tabbleIsExist(String tableName);

    /**
     * 插入指定的数据
     * @return id
     */
    long insert(T bean);

    /**
     * 更新数据
     * @return count
     */
    int update(T bean);

    /**
     * 删除
     * @return count
     */
    int delete(Serializable id);

    /**
     * 查询全部数据
     */
    List<T> findAll();

    /**
     * 返回初始化范型
     */
    T getInstance();

    /**
     * 执行SQL
     */
    void exeC(String sql);
}
