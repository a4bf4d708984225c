/*
 * Stores Column rows through ColumnDao in the app's database under Robolectric and reads them back
 * by node code. It checks the sort order, that rows stay separate per node, and that a node's
 * columns can be replaced without touching another node's.
 */
package com.torvevo.huairou.db;

import static org.junit.Assert.assertEquals;

import com.torvevo.huairou.bean.Column;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home tab's stored columns, in the xUtils database that App configures. */
@RunWith(RobolectricTestRunner.class)
public class ColumnDaoTest {

	/**
	 * Sets only the fields that the saves and queries below rely on.
	 */
	private static Column column(int id, String name, Column.Type type, String nodeCode, int sort) {
		Column c = new Column();
		c.setId(id);
		c.setName(name);
		c.setType(type);
		c.setNodeCode(nodeCode);
		c.setSort(sort);
		return c;
	}

	@Test
	public void columnsAreStoredPerNodeInTheirOrderAndReplacedByNode() {
		ColumnDao dao = new ColumnDao();
		dao.saveOrUpdate(Arrays.asList(column(1, "要闻", Column.Type.NEWS, "A", 2),
				column(2, "视频", Column.Type.VIDEO, "A", 1), column(3, "图片", Column.Type.GALLERY, "B", 1)));

		// Node A's two columns come back by sort: 视频 with sort 1 before 要闻 with sort 2. Their type
		// survives storage.
		List<Column> a = dao.finalAllByNodeCode("A");
		assertEquals(2, a.size());
		assertEquals("视频", a.get(0).getName());
		assertEquals(Column.Type.VIDEO, a.get(0).getType());
		assertEquals(Column.Type.NEWS, a.get(1).getType());

		// Deleting A and saving a new list leaves only column 4. B's row is untouched and is seen
		// by a fresh ColumnDao, so the data lives in the database, not in the dao instance.
		dao.deleteByNodeCode("A");
		dao.saveOrUpdate(Arrays.asList(column(4, "直播", Column.Type.LIVE, "A", 1)));
		a = dao.finalAllByNodeCode("A");
		assertEquals(1, a.size());
		assertEquals(4, a.get(0).getId());
		assertEquals(1, new ColumnDao().finalAllByNodeCode("B").size());
	}
}
