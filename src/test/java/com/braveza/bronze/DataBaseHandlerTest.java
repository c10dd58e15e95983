package com.braveza.bronze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The id rules the list screens rest on: ids run 1..n in list order. */
@RunWith(RobolectricTestRunner.class)
public class DataBaseHandlerTest {

	@Test
	public void idsFollowTheListOrder() {
		// Each test runs in a fresh application, so the table starts empty and ids start at 1.
		DataBaseHandler db = new DataBaseHandler(RuntimeEnvironment.getApplication());
		assertEquals(1, db.addBook(new Books("First", 100, 10, 0, Color.colorRed)));
		assertEquals(2, db.addBook(new Books("Second", 200, 20, 0, Color.colorBlue)));

		// the adapters pass the 0-based list position as the id
		assertEquals(1, db.updateBook(new Books(1, "Second draft", 300, 30, 0, Color.colorGreen)));
		// Id 1 in updateBook reached the second row, so the first row is unchanged.
		assertEquals("First", db.getBook(1).getBookName());
		assertEquals("Second draft", db.getBook(2).getBookName());
		assertEquals(30, db.getBook(2).getCurrentWordCount());

		// Row at position 2 is rewritten with id 3: id 2 no longer exists, but the row keeps its
		// place and the count stays 2.
		db.updateBookReOrder(new Books(3, "Second draft", 300, 30, 0, Color.colorGreen), 2);
		assertNull(db.getBook(2));
		assertEquals("Second draft", db.getAllBooks().get(1).getBookName());
		assertEquals(3, db.getAllBooks().get(1).getID());
		assertEquals(2, db.getBookCount());
	}
}
