/*
 * Stores a writer's books (name, goal and current word counts, security and color) in one SQLite
 * table, and maps rows to Books objects and back. Two private helpers keep the directions in step:
 * values() writes every column except id, and book() reads the columns by position in the order
 * the table was created. Reads use the readable database and close their cursor before returning.
 * Writes use the writable database and return the platform's row id or the count of rows changed.
 */
package com.braveza.bronze;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DataBaseHandler extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "booksManager";
	private static final String TABLE_BOOKS = "books";

	// Books table column names; ids run 1..n in list order
	private static final String KEY_ID = "id";
	private static final String KEY_NAME = "name";
	private static final String KEY_GOAL = "goal";
	private static final String KEY_CURRENT = "current";
	private static final String KEY_SECURITY = "security";
	private static final String KEY_COLOR = "color";

	public DataBaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// id is INTEGER PRIMARY KEY, so SQLite uses it as the rowid, and an insert without an id
		// gets one more than the largest id in the table.
		db.execSQL("CREATE TABLE " + TABLE_BOOKS + "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT,"
				+ KEY_GOAL + " INTEGER," + KEY_CURRENT + " INTEGER," + KEY_SECURITY + " INTEGER," + KEY_COLOR + " INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops every stored book and recreates the empty table.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKS);
		onCreate(db);
	}

	/**
	 * id is left out, so inserts get a generated id and updates keep the row's id unless the
	 * caller adds one.
	 */
	private ContentValues values(Books book) {
		ContentValues values = new ContentValues();
		values.put(KEY_NAME, book.getBookName());
		values.put(KEY_GOAL, book.getGoalWordCount());
		values.put(KEY_CURRENT, book.getCurrentWordCount());
		values.put(KEY_SECURITY, book.getSecurity());
		values.put(KEY_COLOR, book.getColor());
		return values;
	}

	private Books book(Cursor cursor) {
		// Positions 0 to 5 match id, name, goal, current, security and color as created in
		// onCreate; a query with null columns returns them in that order.
		return new Books(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3), cursor.getInt(4), cursor.getInt(5));
	}

	// Adding new book, it takes the next id
	public long addBook(Books book) {
		// insert returns the new row's id, or -1 when the row could not be added.
		return getWritableDatabase().insert(TABLE_BOOKS, null, values(book));
	}

	// Getting single book, null when there is none with this id
	public Books getBook(int id) {
		Cursor cursor = getReadableDatabase().query(TABLE_BOOKS, null, KEY_ID + "=?", new String[] { String.valueOf(id) }, null, null, null);
		Books book = cursor.moveToFirst() ? book(cursor) : null;
		cursor.close();
		return book;
	}

	// Getting all books in list order
	public List<Books> getAllBooks() {
		List<Books> bookList = new ArrayList<Books>();
		// Ordering by id gives list order.
		Cursor cursor = getReadableDatabase().query(TABLE_BOOKS, null, null, null, null, null, KEY_ID);
		while (cursor.moveToNext()) {
			bookList.add(book(cursor));
		}
		cursor.close();
		return bookList;
	}

	public int getBookCount() {
		// COUNT(*) always returns exactly one row, so reading column 0 after moveToFirst also
		// works on an empty table and gives 0.
		Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE_BOOKS, null);
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}

	// Updating the book at list position book id (0-based), returns the rows changed
	public int updateBook(Books book) {
		// Example: a book whose getID() is 2 changes the row with id 3.
		return getWritableDatabase().update(TABLE_BOOKS, values(book), KEY_ID + "=?", new String[] { String.valueOf(book.getID() + 1) });
	}

	// Updating the lock of the book with this id
	public int updateBookSecurity(Books book) {
		ContentValues values = new ContentValues();
		values.put(KEY_SECURITY, book.getSecurity());
		// Unlike updateBook, getID() is used as the row id unchanged, and only the security column
		// is written.
		return getWritableDatabase().update(TABLE_BOOKS, values, KEY_ID + "=?", new String[] { String.valueOf(book.getID()) });
	}

	// Row oldId takes the book's id and fields
	public int updateBookReOrder(Books book, int oldId) {
		ContentValues values = values(book);
		// Putting the id into the values moves the row to the new key: with oldId 4 and getID() 2,
		// row 4 becomes row 2 with the book's fields.
		values.put(KEY_ID, book.getID());
		return getWritableDatabase().update(TABLE_BOOKS, values, KEY_ID + "=?", new String[] { String.valueOf(oldId) });
	}

	public void deleteBook(int id) {
		// Other rows keep their ids.
		getWritableDatabase().delete(TABLE_BOOKS, KEY_ID + "=?", new String[] { String.valueOf(id) });
	}
}
