/*
 * Maps a bean class to one table over JDBC by reflection. The constructor fixes the @Column fields
 * in one order with the @ID field last, and each SQL string is built from that column list. Every
 * operation goes through run, which prepares a statement, binds the bean's first count fields in
 * that order and passes the statement to a callback. use closes each statement or result set
 * afterwards and rethrows any exception unchecked.
 */
package com.synotra.fuzhou.db;

import java.lang.reflect.Field;
import java.sql.*;
import java.util.*;

/** DAO of annotated beans over JDBC. */
public class DAOImpl<T> implements DAO<T> {
	private final Connection conn;
	private final Class<T> type;
	private final String table;
	private final List<Field> fields = new ArrayList<>();
	private final List<String> columns;
	private final int last;

	public DAOImpl(Connection conn, Class<T> type) {
		this.conn = conn;
		this.type = type;
		table = type.getAnnotation(TableName.class).value();
		for (Field field : type.getDeclaredFields()) if (field.isAnnotationPresent(Column.class)) {
			field.setAccessible(true);
			// Non-ID columns are inserted at the front and ID columns at the end, so the ID lands
			// at index last; for Item the order is [name, id].
			fields.add(field.isAnnotationPresent(ID.class) ? fields.size() : 0, field);
		}
		columns = fields.stream().map(field -> field.getAnnotation(Column.class).value()).toList();
		last = fields.size() - 1;
	}

	public void createTable(String createSQL) { exeC(createSQL); }

	public boolean tabbleIsExist(String tableName) {
		return use(() -> conn.getMetaData().getTables(null, null, tableName, null), ResultSet::next);
	}

	public long insert(T bean) {
		// An autoincrement ID is left out: for Item, count is 1 and the SQL is INSERT INTO item
		// (name) VALUES (?).
		int count = last + (fields.get(last).getAnnotation(ID.class).autoincrement() ? 0 : 1);
		return run("INSERT INTO " + table + " (" + String.join(",", columns.subList(0, count)) + ") VALUES (?"
				+ ",?".repeat(count - 1) + ")", bean, count, statement -> {
			statement.execute();
			return use(statement::getGeneratedKeys, keys -> keys.next() ? keys.getLong(1) : 0);
		});
	}

	public int update(T bean) {
		// Binding fields 0..last in order puts the ID into the WHERE parameter, as in UPDATE item
		// SET name=? WHERE id=?.
		return run("UPDATE " + table + " SET " + String.join("=?,", columns.subList(0, last)) + "=? WHERE "
				+ columns.get(last) + "=?", bean, last + 1, PreparedStatement::executeUpdate);
	}

	public int delete(java.io.Serializable id) {
		return run("DELETE FROM " + table + " WHERE " + columns.get(last) + "=?", null, 0,
				statement -> { statement.setObject(1, id); return statement.executeUpdate(); });
	}

	public List<T> findAll() {
		return run("SELECT * FROM " + table, null, 0, statement -> use(statement::executeQuery, rows -> {
			List<T> beans = new ArrayList<>();
			while (rows.next()) {
				T bean = getInstance();
				for (int i = 0; i <= last; i++) fields.get(i).set(bean, rows.getObject(columns.get(i)));
				beans.add(bean);
			}
			return beans;
		}));
	}

	/**
	 * The opener yields null, whose close try-with-resources skips, so reflection exceptions are
	 * rethrown as RuntimeException; a no-argument constructor is required.
	 */
	public T getInstance() { return use(() -> null, none -> type.getDeclaredConstructor().newInstance()); }

	public void exeC(String sql) { run(sql, null, 0, PreparedStatement::execute); }

	interface Use<A, R> { R apply(A resource) throws Exception; }

	private <R> R run(String sql, T bean, int count, Use<PreparedStatement, R> use) {
		return use(() -> conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS), statement -> {
			for (int i = 0; i < count; i++) statement.setObject(i + 1, fields.get(i).get(bean));
			return use.apply(statement);
		});
	}

	private static <A extends AutoCloseable, R> R use(java.util.concurrent.Callable<A> open, Use<A, R> use) {
		try (A resource = open.call()) {
			return use.apply(resource);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
