/*
 * Runs one bean through create, insert, update, read and delete on an in-memory SQLite database.
 */
package com.synotra.fuzhou.db;

import static org.junit.Assert.*;

import java.sql.DriverManager;
import org.junit.Test;

public class DAOImplTest {
	@TableName("item")
	static class Item {
		@ID(autoincrement = true) @Column("id") long id;
		@Column("name") String name;
	}

	@Test
	public void storesBeans() throws Exception {
		var dao = new DAOImpl<>(DriverManager.getConnection("jdbc:sqlite::memory:"), Item.class);
		dao.createTable("CREATE TABLE item (id INTEGER PRIMARY KEY, name)");
		assertTrue(dao.tabbleIsExist("item"));
		var item = dao.getInstance();
		// The returned generated key goes into the bean so update and delete can match its row by
		// id.
		item.id = dao.insert(item);
		item.name = "b";
		assertEquals(1, dao.update(item));
		item = dao.findAll().get(0);
		assertEquals("b", item.name);
		assertEquals(1, dao.delete(item.id));
	}
}
