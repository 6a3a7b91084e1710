/*
 * Serves a read-only business directory from an SQLite file that ships in the app's assets:
 * ensureDatabase copies that file into the app's databases folder the first time, and every query
 * method then opens it through the helper's getReadableDatabase. The query methods fall into three
 * groups: counts used for paging, page fetches that use LIMIT and OFFSET, and detail lookups that
 * return an open Cursor the caller must close. Company, tag, city and area rows are packed into
 * Atm or Category objects. The path to the file is held in a static field that each constructor
 * call rewrites.
 */
package com.elritor.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class BusinessDirectoryHelper extends SQLiteOpenHelper {

	static int lastRowCount = 0;

	/**
	 * Folder that holds the database file; it is static, so every instance shares the value set by
	 * the most recent constructor call.
	 */
	private static String databasePath = "";
	private final Context context;
	private SQLiteDatabase database;

	public BusinessDirectoryHelper(Context context) {
		// The name "business_directory" has to match the file that copyDatabase writes, so that
		// getReadableDatabase opens the copied file.
		super(context, "business_directory", null, 1);

		// Both branches produce the app's own databases folder and differ only in where the data
		// directory is read from.
		if (Build.VERSION.SDK_INT >= 4.2) {
			databasePath = context.getApplicationInfo().dataDir + "/databases/";
		} else {
			databasePath = "/data/data/" + context.getPackageName()
					+ "/databases/";
		}

		this.context = context;
	}

	/**
	 * Left empty because the tables come from the copied asset file; if the helper runs this on
	 * the copied file, no table is created or dropped.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Check if the database already exist to avoid re-copying the file each time
	 * you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean databaseExists() {

		// Stays null when openDatabase throws, so the returned value tells whether opening
		// read-only succeeded.
		SQLiteDatabase checkDB = null;

		try {
			checkDB = SQLiteDatabase.openDatabase(databasePath
					+ "business_directory", null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
			// database dont't exist yet.
		}

		if (checkDB != null) {
			checkDB.close();
		}

		return checkDB != null;
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transferring bytestream.
	 * */
	private void copyDatabase() throws IOException {

		// Open your local db as the input stream
		InputStream myInput = context.getAssets().open("business_directory");

		// Path to the just created empty db
		String outFileName = databasePath + "business_directory";

		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		// InputStream.read returns -1 at end of stream, which ends the loop; each pass copies at
		// most 1024 bytes.
		int length;

		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	/**
	 * CREATE_IF_NECESSARY creates an empty file if none exists, so ensureDatabase should run
	 * first. NO_LOCALIZED_COLLATORS opens the file without setting up the localized collator. The
	 * handle is kept in the database field, which close() releases; the query methods use
	 * getReadableDatabase instead.
	 */
	public void openDatabase() {

		database = SQLiteDatabase.openDatabase(databasePath
				+ "business_directory", null,
				SQLiteDatabase.CREATE_IF_NECESSARY
						| SQLiteDatabase.NO_LOCALIZED_COLLATORS);

	}

	/**
	 * Call this before any query. It copies the asset only when opening the file read-only fails,
	 * so a file already copied is never overwritten.
	 */
	public void ensureDatabase() {
		// Try to create the database if it does not exists
		boolean dbExist = databaseExists();

		if (!dbExist) {

			// This will create an empty database
			this.getReadableDatabase();
			// Closed, so that the next query opens the copied file instead of this empty one.
			close();

			try {
				copyDatabase();
			} catch (IOException e) {
				// An IOException during the copy becomes an unchecked Error, which callers that
				// catch only Exception will not handle.
				throw new Error("Error copying database");
			}
		}
	}

	@Override
	public synchronized void close() {

		if (database != null)

			database.close();

		super.close();
	}

	/**
	 * Matches names that contain companyName anywhere; for "bank", the pattern is "%bank%". The
	 * array is sized from the cursor's row count and filled in cursor order, and no match gives an
	 * empty array, not null.
	 */
	public String[] getCompanyNames(String companyName) {
		String companyQuery = "SELECT distinct(company_name) FROM company WHERE company_name LIKE ?";
		String[] companies;
		int index = 0;

		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cr = db.rawQuery(companyQuery,
				new String[] { "%" + companyName + "%" });

		if (cr.getCount() > 0) {
			companies = new String[cr.getCount()];
			while (cr.moveToNext()) {
				companies[index] = cr.getString(cr
						.getColumnIndex("company_name"));
				index++;
			}
		} else {
			companies = new String[0];
		}

		cr.close();
		return companies;
	}

	/**
	 * If no row has this id, the method returns null. If several rows match, the last one read
	 * wins.
	 */
	public String getCompanyName(int companyId) {
		String companyName = null;

		String companyQuery = "SELECT company_name FROM company WHERE id ="
				+ companyId;

		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cr = db.rawQuery(companyQuery, null);

		if (cr.moveToFirst()) {
			do {
				companyName = cr.getString(cr
						.getColumnIndex("company_name"));
			} while (cr.moveToNext());
		}

		cr.close();
		return companyName;
	}

	/**
	 * The returned Cursor is open and the caller must close it. Its row has the address's contact
	 * columns, with the company and category names joined in. Because both joins are LEFT joins,
	 * those names are NULL when there is no matching company or category.
	 */
	public Cursor queryAddressDetails(int addressId) {
		Cursor cr;

		String companyQuery = "SELECT com.company_name, cat.category_name, addr.address, addr.email, addr.website, "
				+ "addr.phone1, addr.phone2, addr.phone3, addr.phone4, addr.phone5, addr.phone6, "
				+ "addr.phone7, addr.phone8, addr.phone9, addr.phone10, addr.phone11, addr.phone12 "
				+ "FROM address addr LEFT JOIN company com ON com.id = addr.company_id "
				+ "LEFT JOIN category cat ON cat.id = com.category_id WHERE addr.id = "
				+ addressId;

		SQLiteDatabase db = this.getReadableDatabase();

		cr = db.rawQuery(companyQuery, null);

		return cr;
	}

	/**
	 * count(*) returns one row, so the loop runs once. getInt reads the value as an int before it
	 * is widened to long.
	 */
	public long countCompaniesByName(String companyName) {
		String companyQuery = "SELECT count(*) FROM company WHERE company_name LIKE ?";

		long count = 0;
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cr = db.rawQuery(companyQuery,
				new String[] { "%" + companyName + "%" });

		if (cr.moveToFirst()) {
			do {
				count = cr.getInt(0);
			} while (cr.moveToNext());
		}

		cr.close();
		return count;
	}

	/**
	 * Takes the id from the last company whose name contains companyName. With no match, companyId
	 * stays 0 and the second query runs with company_id = 0. The first cursor is closed before the
	 * second query reuses the variable. The caller must close the returned Cursor.
	 */
	public Cursor queryCompanyDetailsByName(String companyName) {
		Cursor cr;

		int companyId = 0;

		String companyQuery = "SELECT id FROM company WHERE company_name LIKE ?";

		SQLiteDatabase db = this.getReadableDatabase();

		cr = db.rawQuery(companyQuery, new String[] { "%" + companyName + "%" });

		if (cr.moveToFirst()) {
			do {
				companyId = cr.getInt(cr.getColumnIndex("id"));

			} while (cr.moveToNext());
		}

		String companyNameQuery = "SELECT com.company_name, cat.category_name, addr.address, addr.email, addr.website, "
				+ "addr.phone1, addr.phone2, addr.phone3, addr.phone4, addr.phone5, addr.phone6, "
				+ "addr.phone7, addr.phone8, addr.phone9, addr.phone10, addr.phone11, addr.phone12 "
				+ "FROM company com LEFT JOIN category cat ON com.category_id = cat.id "
				+ "LEFT JOIN address addr ON com.id = addr.company_id WHERE company_id = "
				+ companyId;

		cr.close();
		cr = db.rawQuery(companyNameQuery, null);

		return cr;
	}

	/**
	 * The value "ALL" turns off filtering, and args stays null because that query has no
	 * placeholder. Any other value is a prefix, so "B" becomes the pattern "B%". Each tag name is
	 * counted once however many companies carry it.
	 */
	public long countTags(String firstLetter) {
		long count = 0;
		String countQuery = null;
		String[] args = null;
		SQLiteDatabase db = this.getReadableDatabase();

		if (firstLetter.equals("ALL")) {
			countQuery = "SELECT count(distinct(tag_name)) FROM tag";
		} else {
			countQuery = "SELECT count(distinct(tag_name)) FROM tag WHERE tag_name LIKE ?";
			args = new String[] { firstLetter + "%" };
		}

		Cursor cr = db.rawQuery(countQuery, args);

		if (cr.moveToFirst()) {
			do {
				count = cr.getInt(0);
			} while (cr.moveToNext());
		}

		cr.close();
		return count;
	}

	/**
	 * The tag is passed as the LIKE pattern with no wildcards added, so it matches whole names
	 * only, unless the caller includes % or _ itself. This differs from countCompaniesMatchingTag,
	 * which wraps the tag in %.
	 */
	public long countCompaniesByTag(String tag) {
		String countQuery = "SELECT count(*) FROM company AS com INNER JOIN tag AS tag "
				+ "WHERE com.id = tag.company_id AND tag_name LIKE ?";

		long count = 0;
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cr = db.rawQuery(countQuery,
				new String[] { String.valueOf(tag) });

		if (cr.moveToFirst()) {
			do {
				count = cr.getInt(0);
			} while (cr.moveToNext());
		}

		cr.close();
		return count;
	}
	
	/**
	 * Counts one per joined company and tag row whose tag name contains the text. A company with
	 * two matching tags is counted twice.
	 */
	public long countCompaniesMatchingTag(String tag) {
		long count = 0;
		String countQuery = "SELECT count(com.company_name) FROM company AS com INNER JOIN tag AS tag "
				+ "WHERE com.id = tag.company_id AND tag.tag_name LIKE ?";

		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cr = db.rawQuery(countQuery, new String[] { "%" + tag + "%" });

		if (cr.moveToFirst()) {
			do {
				count = cr.getInt(0);
			} while (cr.moveToNext());
		}

		cr.close();
		return count;
	}

	/**
	 * Each tag is quoted by sqlEscapeString, for example Joe's becomes 'Joe''s'. The list's
	 * toString gives "['a', 'b']", and swapping the brackets turns it into the SQL list "('a',
	 * 'b')". An empty array yields "()". A null element becomes the quoted string 'null'.
	 */
	public long countCompaniesByTags(String[] tags) {
		String countQuery = null;
		ArrayList<String> arrTags = new ArrayList<String>();

		long count = 0;
		SQLiteDatabase db = this.getReadableDatabase();

		for (int i = 0; i < tags.length; i++) {
			arrTags.add(DatabaseUtils.sqlEscapeString(String.valueOf(tags[i])));
		}

		String newTags = arrTags.toString().replace("[", "(").replace("]", ")");

		countQuery = "SELECT count(*) FROM company AS com INNER JOIN tag AS tag "
				+ "WHERE com.id = tag.company_id AND tag_name IN " + newTags;

		Cursor cr = db.rawQuery(countQuery, null);

		if (cr.moveToFirst()) {
			do {
				count = cr.getInt(0);
			} while (cr.moveToNext());
		}

		cr.close();
		return count;

	}

	/**
	 * GROUP BY returns each distinct tag name once, ordered by tag_name.
	 */
	public String[] getAllTagNames() {
		int index = 0;
		String[] tags;

		SQLiteDatabase db = this.getReadableDatabase();
		String query = "SELECT tag_name FROM tag GROUP BY tag_name";
		Cursor cr = db.rawQuery(query, null);

		if (cr.getCount() > 0) {

			tags = new String[cr.getCount()];

			while (cr.moveToNext()) {
				tags[index] = cr.getString(cr.getColumnIndex("tag_name"));
				index++;
			}
		} else {
			tags = new String[0];
		}
		cr.close();
		return tags;

	}

	/**
	 * Uses the same "ALL" or prefix rule as countTags, so the count from countTags sizes the
	 * pages. With offset 20 and pageLimit 10, groups 21 to 30 are returned. The check count > 0
	 * drops the group for NULL tag names, because count(tag_name) ignores NULLs and gives 0 for
	 * that group. The handle comes from getWritableDatabase, not getReadableDatabase.
	 */
	public ArrayList getTagsByPrefix(String firstLetter, int offset, int pageLimit) {

		String tagsQuery = null;
		String[] args = null;
		ArrayList<Category> arrTags = new ArrayList<Category>();
		SQLiteDatabase db = this.getWritableDatabase();

		if (firstLetter.equals("ALL")) {

			tagsQuery = "SELECT tag_name,count(tag_name) FROM tag GROUP BY tag_name LIMIT "
					+ pageLimit + " OFFSET " + offset;
		} else {

			tagsQuery = "SELECT tag_name,count(tag_name) FROM tag where tag_name LIKE ? GROUP BY tag_name LIMIT "
					+ pageLimit + " OFFSET " + offset;
			args = new String[] { firstLetter + "%" };
		}

		Cursor cr = db.rawQuery(tagsQuery, args);

		if (cr.moveToFirst()) {
			do {
				int count = cr.getInt(1);

				if (count > 0) {
					Category category = new Category();
					category.setName(cr.getString(cr
							.getColumnIndex("tag_name")));
					category.setItemCount(count);
					arrTags.add(category);
				}
			} while (cr.moveToNext());

		}
		cr.close();
		return arrTags;
	}

	/**
	 * Builds the IN list the same way as countCompaniesByTags. GROUP BY company_name keeps one row
	 * per name, even when a company matches several tags. Each Atm holds the company id in AtmId
	 * and the name in AreaName.
	 */
	public ArrayList getCompaniesByTags(String[] tags) {

		ArrayList<String> arrTags = new ArrayList<String>();

		for (int i = 0; i < tags.length; i++) {
			arrTags.add(DatabaseUtils.sqlEscapeString(String.valueOf(tags[i])));
		}

		String newTags = arrTags.toString().replace("[", "(").replace("]", ")");
		String companyQuery = "SELECT com.id,com.company_name FROM company AS com INNER JOIN tag as tag "
				+ "WHERE com.id = tag.company_id AND tag_name IN " + newTags
				+ " GROUP BY company_name ORDER BY company_name";
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<Atm> addresses = new ArrayList<Atm>();
		Cursor cr = db.rawQuery(companyQuery, null);

		if (cr.moveToFirst()) {

			do {

				Atm address = new Atm();
				address.setAtmId(cr.getInt(cr.getColumnIndex("id")));
				address.setAreaName(cr.getString(cr
						.getColumnIndex("company_name")));
				addresses.add(address);

			} while (cr.moveToNext());
		}
		cr.close();
		return addresses;
	}

	/**
	 * Same IN list as getCompaniesByTags, but with no GROUP BY, so a company matching two tags
	 * appears twice. The page size matches countCompaniesByTags, which also counts joined rows.
	 * AtmNumber is set to null on each item.
	 */
	public ArrayList getCompaniesByTagsPage(String[] tags, int offset,
			int pageLimit) {

		ArrayList<String> arrTags = new ArrayList<String>();

		for (int i = 0; i < tags.length; i++) {
			arrTags.add(DatabaseUtils.sqlEscapeString(String.valueOf(tags[i])));
		}

		String newTags = arrTags.toString().replace("[", "(").replace("]", ")");
		String companyQuery = "SELECT com.id,com.company_name FROM company AS com INNER JOIN tag as tag "
				+ "WHERE com.id = tag.company_id AND tag_name IN " + newTags
				+ " ORDER BY company_name LIMIT " + pageLimit + " OFFSET "
				+ offset;

		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<Atm> addresses = new ArrayList<Atm>();
		Cursor cr = db.rawQuery(companyQuery, null);

		if (cr.moveToFirst()) {

			do {

				Atm address = new Atm();
				address.setAtmId(cr.getInt(cr.getColumnIndex("id")));
				address.setAreaName(cr.getString(cr
						.getColumnIndex("company_name")));
				address.setAtmNumber(null);
				addresses.add(address);

			} while (cr.moveToNext());
		}
		cr.close();
		return addresses;
	}

	/**
	 * Matches tags that contain tagName. Its rows line up with countCompaniesMatchingTag, which
	 * uses the same pattern and join, so the two can page together.
	 */
	public ArrayList getCompaniesByTagLike(String tagName, int offset,
			int pageLimit) {
		String companyQuery = "SELECT com.id,com.company_name FROM company AS com INNER JOIN tag AS tag "
				+ "WHERE com.id = tag.company_id AND tag.tag_name LIKE ? ORDER BY company_name LIMIT "
				+ pageLimit + " OFFSET " + offset;
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<Atm> addresses = new ArrayList<Atm>();
		Cursor cr = db.rawQuery(companyQuery,
				new String[] { "%" + tagName + "%" });

		if (cr.moveToFirst()) {
			do {

				Atm address = new Atm();
				address.setAtmId(cr.getInt(cr.getColumnIndex("id")));
				address.setAreaName(cr.getString(cr
						.getColumnIndex("company_name")));
				addresses.add(address);

			} while (cr.moveToNext());
		}

		cr.close();
		return addresses;
	}

	/**
	 * The tag is used as the LIKE pattern as given, matching countCompaniesByTag. String.valueOf
	 * turns a null tagName into the text "null".
	 */
	public ArrayList getCompaniesByTag(String tagName, int offset, int pageLimit) {
		ArrayList<Atm> companies = new ArrayList<Atm>();

		String companyQuery = "SELECT com.id, com.company_name FROM company AS com INNER JOIN tag AS tag "
				+ "WHERE com.id = tag.company_id AND tag_name LIKE ? ORDER BY com.company_name LIMIT "
				+ pageLimit + " OFFSET " + offset;

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cr = db.rawQuery(companyQuery,
				new String[] { String.valueOf(tagName) });

		if (cr.moveToFirst()) {
			do {
				Atm address = new Atm();
				address.setAtmId(cr.getInt(cr.getColumnIndex("id")));
				address.setAreaName(cr.getString(cr
						.getColumnIndex("company_name")));
				companies.add(address);

			} while (cr.moveToNext());

		}

		cr.close();
		return companies;
	}

	/**
	 * Page fetch for names that contain companyName, ordered by name. It pairs with
	 * countCompaniesByName, which uses the same pattern.
	 */
	public ArrayList getCompaniesByName(String companyName, int offset,
			int pageLimit) {
		String companyQuery = "SELECT id,company_name FROM company WHERE company_name LIKE ? "
				+ "ORDER BY company_name LIMIT " + pageLimit + " OFFSET "
				+ offset;

		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<Atm> companies = new ArrayList<Atm>();
		Cursor cr = db.rawQuery(companyQuery,
				new String[] { "%" + companyName + "%" });

		if (cr.moveToFirst()) {
			do {
				Atm company = new Atm();
				company.setAtmId(cr.getInt(cr.getColumnIndex("id")));
				company.setAreaName(cr.getString(cr
						.getColumnIndex("company_name")));
				companies.add(company);

			} while (cr.moveToNext());
		}

		cr.close();
		return companies;
	}

	/**
	 * Returns one Atm per city, with the city in AreaName and that city's address count, as text,
	 * in AtmNumber. For example, three addresses in one city give "3". countCitiesForCompany gives
	 * the total number of groups.
	 */
	public ArrayList getCitiesForCompany(int companyId, int offset,
			int pageLimit) {

		String query = "SELECT city ,count(*) FROM address WHERE company_id ="
				+ companyId + " group by city LIMIT " + pageLimit
				+ " OFFSET " + offset;
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<Atm> addresses = new ArrayList<Atm>();
		Cursor cr = db.rawQuery(query, null);

		if (cr.moveToFirst()) {

			do {

				Atm address = new Atm();
				address.setAreaName(cr.getString(cr.getColumnIndex("city")));
				address.setAtmNumber(String.valueOf(cr.getInt(1)));
				addresses.add(address);

			} while (cr.moveToNext());
		}
		cr.close();
		return addresses;
	}

	/**
	 * The city is matched as a substring, the same pattern countAreasInCity uses. Each Atm holds
	 * an area name and, in AtmNumber, the number of addresses in that area.
	 */
	public ArrayList getAreasInCity(String city, int companyId, int offset,
			int pageLimit) {
		String query = "SELECT area ,count(*) FROM address WHERE company_id ="
				+ companyId + " AND city LIKE ? group by area LIMIT "
				+ pageLimit + " OFFSET " + offset;
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<Atm> addresses = new ArrayList<Atm>();
		Cursor cr = db.rawQuery(query, new String[] { "%" + city + "%" });

		if (cr.moveToFirst()) {

			do {

				Atm address = new Atm();
				address.setAreaName(cr.getString(cr.getColumnIndex("area")));
				address.setAtmNumber(String.valueOf(cr.getInt(1)));
				addresses.add(address);

			} while (cr.moveToNext());
		}
		cr.close();
		return addresses;

	}

	/**
	 * Here, unlike the city methods, areaName is the LIKE pattern itself. Each Atm carries the
	 * address id in AtmId and the address text in AtmNumber. countAddressesInArea uses the same
	 * pattern.
	 */
	public ArrayList getAddressesInArea(int companyId, String areaName,
			int offset, int pageLimit) {

		String query = "SELECT id,company_id,address from address WHERE company_id ="
				+ companyId + " AND area LIKE ? ORDER BY address LIMIT "
				+ pageLimit + " OFFSET " + offset;
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<Atm> addresses = new ArrayList<Atm>();
		Cursor cr = db.rawQuery(query,
				new String[] { String.valueOf(areaName) });

		if (cr.moveToFirst()) {

			do {

				Atm address = new Atm();
				address.setAtmId(cr.getInt(cr.getColumnIndex("id")));
				address.setAtmNumber(cr.getString(cr
						.getColumnIndex("address")));
				addresses.add(address);

			} while (cr.moveToNext());
		}
		cr.close();
		return addresses;
	}

	/**
	 * Unlike getAddressesInArea, this puts the address text in AreaName. There is no ORDER BY, so
	 * the order of rows across pages is whatever SQLite returns.
	 */
	public ArrayList getAddressesForCompany(int companyId, int offset,
			int pageLimit) {
		String query = "SELECT id,address FROM address WHERE company_id = "
				+ companyId + " LIMIT " + pageLimit + " OFFSET " + offset;

		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<Atm> addresses = new ArrayList<Atm>();
		Cursor cr = db.rawQuery(query, null);

		if (cr.moveToFirst()) {

			do {

				Atm address = new Atm();
				address.setAtmId(cr.getInt(cr.getColumnIndex("id")));
				address.setAreaName(cr.getString(cr
						.getColumnIndex("address")));
				addresses.add(address);

			} while (cr.moveToNext());
		}
		cr.close();
		return addresses;
	}

	public long countAddressesInArea(int companyId, String areaName) {
		// The tab before AND serves as ordinary whitespace in the SQL.
		String query = "SELECT count(*) from address WHERE company_id ="
				+ companyId + "\tAND area LIKE ?";
		long count = 0;

		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cr = db.rawQuery(query,
				new String[] { String.valueOf(areaName) });

		if (cr.moveToFirst()) {
			do {
				count = cr.getInt(0);
			} while (cr.moveToNext());
		}

		cr.close();
		return count;
	}

	public long countCitiesForCompany(int companyId) {
		String query = "SELECT count(distinct(city)) from  address WHERE company_id ="
				+ companyId;
		long count = 0;

		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cr = db.rawQuery(query, null);

		if (cr.moveToFirst()) {
			do {
				count = cr.getInt(0);
			} while (cr.moveToNext());
		}

		cr.close();
		return count;
	}

	/**
	 * Counts each area name once among the company's addresses in cities that contain city. This
	 * is the total for getAreasInCity.
	 */
	public long countAreasInCity(String city, int companyId) {
		String query = "SELECT count(distinct(area)) from  address WHERE company_id ="
				+ companyId + " AND city LIKE ?";

		long count = 0;

		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cr = db.rawQuery(query, new String[] { "%" + city + "%" });

		if (cr.moveToFirst()) {
			do {
				count = cr.getInt(0);
			} while (cr.moveToNext());
		}

		cr.close();
		return count;
	}

	/**
	 * Resolves the name to the last matching company id, or to 0 if none match, and then fetches a
	 * page of that company's addresses. Both cursors are closed only after the page has been read.
	 */
	public ArrayList getAddressesByCompanyName(String companyName, int offset,
			int pageLimit) {
		String companyQuery = "SELECT id FROM company WHERE company_name LIKE ?";
		int companyId = 0;

		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cr = db.rawQuery(companyQuery,
				new String[] { "%" + companyName + "%" });

		if (cr.moveToFirst()) {
			do {
				companyId = cr.getInt(cr.getColumnIndex("id"));

			} while (cr.moveToNext());
		}

		String query = "SELECT id,address FROM address WHERE company_id = "
				+ companyId + " LIMIT " + pageLimit + " OFFSET " + offset;

		ArrayList<Atm> addresses = new ArrayList<Atm>();
		Cursor cr1 = db.rawQuery(query, null);

		if (cr1.moveToFirst()) {

			do {

				Atm address = new Atm();
				address.setAtmId(cr1.getInt(cr1.getColumnIndex("id")));
				address.setAreaName(cr1.getString(cr1
						.getColumnIndex("address")));
				addresses.add(address);

			} while (cr1.moveToNext());
		}
		cr.close();
		cr1.close();
		return addresses;
	}

	/**
	 * Same columns as queryCompanyDetailsByName, but takes the id directly. The caller must close
	 * the returned Cursor.
	 */
	public Cursor queryCompanyDetails(int companyId) {
		Cursor cr;

		String companyQuery = "SELECT com.company_name, cat.category_name, addr.address, addr.email, addr.website, "
				+ "addr.phone1, addr.phone2, addr.phone3, addr.phone4, addr.phone5, addr.phone6, "
				+ "addr.phone7, addr.phone8, addr.phone9, addr.phone10, addr.phone11, addr.phone12 "
				+ "FROM company com LEFT JOIN category cat ON com.category_id = cat.id "
				+ "LEFT JOIN address addr ON com.id = addr.company_id WHERE company_id = "
				+ companyId;

		SQLiteDatabase db = this.getReadableDatabase();

		cr = db.rawQuery(companyQuery, null);
		return cr;
	}

	/**
	 * Returns an open Cursor with one row, holding company_id and the number of addresses, for the
	 * last company whose name contains companyName. The name-lookup cursor is closed here, and the
	 * caller closes the one returned.
	 */
	public Cursor queryAddressCountByCompanyName(String companyName) {

		String companyQuery = "SELECT id FROM company WHERE company_name LIKE ?";
		int companyId = 0;

		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cr = db.rawQuery(companyQuery,
				new String[] { "%" + companyName + "%" });

		if (cr.moveToFirst()) {
			do {
				companyId = cr.getInt(cr.getColumnIndex("id"));

			} while (cr.moveToNext());
		}

		String query = "SELECT company_id,count(*) FROM address where company_id = "
				+ companyId;

		Cursor cr1 = db.rawQuery(query, null);
		cr.close();
		return cr1;

	}

	/**
	 * Total number of addresses for the company. It pairs with getAddressesForCompany for paging.
	 */
	public long countAddressesForCompany(int companyId) {
		String query = "SELECT count(*) FROM address where company_id = "
				+ companyId;

		long count = 0;

		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cr = db.rawQuery(query, null);

		if (cr.moveToFirst()) {
			do {
				count = cr.getInt(0);
			} while (cr.moveToNext());
		}

		cr.close();
		return count;
	}

}
