/*
 * Collects content by type. Only NEWS does any work: it looks up the content id in the user's
 * collection through HistoryDao, then saves the news with a false flag. The other types do
 * nothing.
 */
package com.torvevo.huairou.ui.handler;

import com.torvevo.huairou.bean.Content;
import com.torvevo.huairou.db.HistoryDao;

public class CollectHandler {

	public static boolean collect(Content content) {
		HistoryDao dao = new HistoryDao();
		if (content.getType() == Content.Type.NEWS) {
			dao.getOneUserCollection(content.getId());
			dao.saveNews(false, content);
		} else if (content.getType() == Content.Type.GALLERY) {

		} else if (content.getType() == Content.Type.VIDEO) {

		} else {

		}
		// Returns false for every type.
		return false;
	}
}
