/*
 * Checks how Content.Type maps between enum constants, server numbers and labels. It also checks
 * that a Content keeps contentType and its Type consistent whichever setter is used. Plain JUnit,
 * no Robolectric.
 */
package com.torvevo.huairou.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** Content.Type: the server's contentType numbers, and contentType and type kept in step. */
public class ContentTypeTest {

	@Test
	public void everyTypeHasItsOwnNumberAndLabel() {
		Set<String> labels = new HashSet<String>();
		for (Content.Type type : Content.Type.values()) {
			// The value-to-valueOf round trip shows the numbers are unique, and the set size shows
			// the labels are too.
			assertSame(type, Content.Type.valueOf(type.value()));
			labels.add(type.label());
		}
		assertEquals(Content.Type.values().length, labels.size());
		assertEquals(Content.Type.NEWS, Content.Type.valueOf(5));
		assertEquals(Content.Type.VIDEO, Content.Type.valueOf(9));
		assertEquals(Content.Type.AUDIO, Content.Type.valueOf(11));
		// Numbers without a type give null, not an exception.
		assertNull(Content.Type.valueOf(0));
		assertNull(Content.Type.valueOf(99));
	}

	@Test
	public void contentTypeAndTypeFollowEachOther() {
		Content pushed = new Content();
		pushed.setContentType(6);
		assertEquals(Content.Type.GALLERY, pushed.getType());
		assertEquals("图集", pushed.getType().label());

		Content subject = new Content();
		// setType with an int sets contentType to that number; setType with the enum sets its
		// number, 4 for LIVEROOM.
		subject.setType(2);
		assertEquals(2, subject.getContentType());

		Content live = new Content();
		live.setId(40);
		live.setType(Content.Type.LIVEROOM);
		assertEquals(4, live.getContentType());
		// toTop carries the id over as contentId and keeps the type number.
		assertEquals(40, live.toTop().getContentId());
		assertEquals(4, live.toTop().getContentType());
	}
}
