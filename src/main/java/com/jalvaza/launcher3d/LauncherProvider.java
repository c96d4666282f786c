/*
 * Every provider call first turns its URI into a table, selection and arguments through
 * SqlArguments, then runs on the database that DatabaseHelper opens. Insert, update and delete
 * tell observers about a change only when rows were written and the URI does not carry
 * notify=false. DatabaseHelper creates both tables the first time the database is opened and fills
 * favorites from the default workspace XML. A change of schema version drops both tables and
 * builds them again.
 */
package com.jalvaza.launcher3d;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.net.URISyntaxException;

/**
 * The launcher's database, content://com.jalvaza.launcher3d.settings: the table favorites (the
 * items of the home screen, the dock and the folders) and the table allapps (the stored order of
 * all apps). A URI names a table, or a row as table/id; its parameter notify=false keeps observers
 * from being told of a change.
 */
public class LauncherProvider extends ContentProvider {
	private static final String TAG = "Launcher.Provider";
	static final String TABLE_FAVORITES = "favorites";
	static final String TABLE_ALLAPPS = "allapps";

	private DatabaseHelper openHelper;

	@Override
	public boolean onCreate() {
		// The helper only records the context here; the database file is opened, and created if
		// needed, on the first getWritableDatabase call.
		openHelper = new DatabaseHelper(getContext());
		return true;
	}

	@Override
	public String getType(Uri uri) {
		// A row URI always gets the selection "_id=?", so "…/favorites/7" yields
		// "vnd.android.cursor.item/favorites" and "…/favorites" yields the dir type.
		SqlArguments args = new SqlArguments(uri, null, null);
		return TextUtils.isEmpty(args.where) ? "vnd.android.cursor.dir/" + args.table
				: "vnd.android.cursor.item/" + args.table;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		SqlArguments args = new SqlArguments(uri, selection, selectionArgs);
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables(args.table);
		// Queries also use the writable database, so a first query can be the call that creates
		// and fills the tables.
		Cursor result = qb.query(openHelper.getWritableDatabase(), projection, args.where,
				args.args, null, null, sortOrder);
		// Observers of the cursor are told when notifyChange is later sent for this URI, for
		// example by an insert or update without notify=false.
		result.setNotificationUri(getContext().getContentResolver(), uri);
		return result;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SqlArguments args = new SqlArguments(uri, null, null);
		long rowId = openHelper.getWritableDatabase().insert(args.table, null, values);
		// SQLiteDatabase.insert returns -1 on failure; null then tells ItemAnimator's add methods
		// not to set an id.
		if (rowId <= 0) {
			return null;
		}
		// With rowId 12, "…/favorites?notify=false" becomes "…/favorites/12?notify=false": the
		// query is kept, so sendNotify stays silent and ItemAnimator reads "12" as path segment 1.
		uri = ContentUris.withAppendedId(uri, rowId);
		sendNotify(uri);
		return uri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SqlArguments args = new SqlArguments(uri, selection, selectionArgs);
		int count = openHelper.getWritableDatabase().delete(args.table, args.where, args.args);
		// A delete or update that matches no rows sends no notification.
		if (count > 0) {
			sendNotify(uri);
		}
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		SqlArguments args = new SqlArguments(uri, selection, selectionArgs);
		int count = openHelper.getWritableDatabase().update(args.table, values, args.where, args.args);
		if (count > 0) {
			sendNotify(uri);
		}
		return count;
	}

	private void sendNotify(Uri uri) {
		// Only the exact value "false" suppresses the notification; a missing or any other value
		// notifies.
		if (!"false".equals(uri.getQueryParameter("notify"))) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
	}

	static class DatabaseHelper extends SQLiteOpenHelper {
		private static final String DATABASE_NAME = "launcher.db";
		private static final int DATABASE_VERSION = 1;
		private final Context context;

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
			this.context = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Columns that loadFavorites or onAddToDatabase leave unset take these defaults, such
			// as cellZ 0 and appWidgetId -1.
			db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY, title TEXT, intent TEXT,"
					+ " container INTEGER, screen INTEGER, cellX INTEGER, cellY INTEGER,"
					+ " cellZ INTEGER NOT NULL DEFAULT 0, spanX INTEGER, spanY INTEGER,"
					+ " itemType INTEGER, appWidgetId INTEGER NOT NULL DEFAULT -1,"
					+ " shortcutType INTEGER NOT NULL DEFAULT 0, itemId INTEGER NOT NULL DEFAULT 0,"
					+ " type INTEGER NOT NULL DEFAULT 0, subType INTEGER NOT NULL DEFAULT 0, iconType INTEGER,"
					+ " iconPackage TEXT, iconResource TEXT, icon BLOB)");
			// cellX and cellY default to -1, the same value ItemAnimator.applyPendingItems writes
			// when an app has no stored place.
			db.execSQL("CREATE TABLE allapps (_id INTEGER PRIMARY KEY, intent TEXT,"
					+ " screen INTEGER, position INTEGER, cellX INTEGER NOT NULL DEFAULT -1,"
					+ " cellY INTEGER NOT NULL DEFAULT -1)");
			int count = loadFavorites(db);
			Log.d(TAG, "default workspace: " + count + " items");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// An upgrade keeps no stored items: both tables start again from the default
			// workspace.
			db.execSQL("DROP TABLE IF EXISTS favorites");
			db.execSQL("DROP TABLE IF EXISTS allapps");
			onCreate(db);
		}

		/**
		 * Fills favorites from res/xml/default_workspace.xml. Elements: favorite (an app by
		 * packageName and className; with check, only if it is installed), shortcut (an intent
		 * uri, or a launcher button by actionId), folder (its items nested) and tile (a custom
		 * tile of the given type). Returns the number of rows written.
		 */
		int loadFavorites(SQLiteDatabase db) {
			int count = 0;
			Resources res = context.getResources();
			XmlResourceParser parser = res.getXml(R.xml.default_workspace);
			try {
				AttributeSet attrs = Xml.asAttributeSet(parser);
				int type;
				// This skips to the root element's start tag; the depth read next is the root's
				// depth.
				while ((type = parser.next()) != XmlPullParser.START_TAG
						&& type != XmlPullParser.END_DOCUMENT) {
				}
				int depth = parser.getDepth();
				long folderId = -1;
				int folderDepth = -1;
				ContentValues values = new ContentValues();
				// The loop ends at the root's end tag, since nested end tags have a greater depth.
				while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
						&& type != XmlPullParser.END_DOCUMENT) {
					// An end tag reports the depth of its own start tag, so this matches only the
					// folder's closing tag, and later elements go back to their own container.
					if (type == XmlPullParser.END_TAG && parser.getDepth() == folderDepth) {
						folderId = -1;
						folderDepth = -1;
					}
					if (type != XmlPullParser.START_TAG) {
						continue;
					}
					String name = parser.getName();
					// Extras inside a shortcut are consumed by readExtras; an extra found anywhere
					// else is ignored.
					if ("extra".equals(name)) {
						continue;
					}
					TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Favorite);
					// The same ContentValues is reused, so it is cleared to keep columns from the
					// previous element out of this row.
					values.clear();
					// Inside a folder the folder's row id overrides the container attribute;
					// otherwise that attribute is used, or -100 when it is absent.
					long container = folderId != -1 ? folderId
							: a.getInt(R.styleable.Favorite_container, -100);
					values.put("container", container);
					values.put("screen", a.getInt(R.styleable.Favorite_screen, 0));
					values.put("cellX", a.getInt(R.styleable.Favorite_x, 0));
					values.put("cellY", a.getInt(R.styleable.Favorite_y, 0));
					values.put("cellZ", a.getInt(R.styleable.Favorite_z, 0));
					values.put("spanX", a.getInt(R.styleable.Favorite_spanX, 1));
					values.put("spanY", a.getInt(R.styleable.Favorite_spanY, 1));
					String title = a.getString(R.styleable.Favorite_title);
					long id = -1;
					if ("favorite".equals(name)) {
						id = addApp(db, values, a, title);
					} else if ("shortcut".equals(name)) {
						id = addShortcut(db, values, a, title, parser);
					} else if ("folder".equals(name)) {
						values.put("itemType", 2);
						values.put("title", title);
						// The folder row is inserted before its children are read, so they can
						// store its id as their container.
						id = db.insert(TABLE_FAVORITES, null, values);
						folderId = id;
						folderDepth = parser.getDepth();
					} else if ("tile".equals(name)) {
						// A tile stores its type attribute as itemType, or 10001 when the
						// attribute is absent.
						values.put("itemType", a.getInt(R.styleable.Favorite_type, 10001));
						values.put("title", title);
						id = db.insert(TABLE_FAVORITES, null, values);
					}
					// Skipped apps, malformed shortcuts and failed inserts return -1 and are not
					// counted.
					if (id > 0) {
						count++;
					}
					a.recycle();
				}
			} catch (XmlPullParserException e) {
				// Rows written before a parse error stay in the table, and the count so far is
				// returned.
				Log.w(TAG, "Got exception parsing favorites.", e);
			} catch (IOException e) {
				Log.w(TAG, "Got exception parsing favorites.", e);
			} finally {
				parser.close();
			}
			return count;
		}

		private long addApp(SQLiteDatabase db, ContentValues values, TypedArray a, String title) {
			String packageName = a.getString(R.styleable.Favorite_packageName);
			String className = a.getString(R.styleable.Favorite_className);
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setClassName(packageName, className);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			// With check set, the app is left out when no activity resolves; without check it is
			// stored even if not installed.
			if (a.getBoolean(R.styleable.Favorite_check, false)
					&& context.getPackageManager().resolveActivity(intent, 0) == null) {
				return -1;
			}
			values.put("itemType", 0);
			values.put("title", title);
			values.put("intent", intent.toUri(0));
			values.put("itemId", a.getInt(R.styleable.Favorite_actionId, 0));
			values.put("type", a.getInt(R.styleable.Favorite_type, 0));
			putIcon(values, a);
			return db.insert(TABLE_FAVORITES, null, values);
		}

		private long addShortcut(SQLiteDatabase db, ContentValues values, TypedArray a,
				String title, XmlResourceParser parser) throws XmlPullParserException, IOException {
			String uri = a.getString(R.styleable.Favorite_uri);
			Intent intent;
			try {
				// A shortcut without a uri starts from an empty intent, to which only extras and
				// flags are added.
				intent = uri == null ? new Intent() : Intent.parseUri(uri, 0);
			} catch (URISyntaxException e) {
				Log.w(TAG, "Shortcut has malformed uri: " + uri);
				return -1;
			}
			// This moves the parser to the shortcut's end tag, so the outer loop carries on after
			// it.
			readExtras(parser, intent);
			intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
			values.put("itemType", 1);
			values.put("title", title);
			values.put("intent", intent.toUri(0));
			// The actionId attribute is written to both shortcutType and itemId.
			values.put("shortcutType", a.getInt(R.styleable.Favorite_actionId, 0));
			values.put("itemId", a.getInt(R.styleable.Favorite_actionId, 0));
			values.put("type", a.getInt(R.styleable.Favorite_type, 0));
			putIcon(values, a);
			return db.insert(TABLE_FAVORITES, null, values);
		}

		/**
		 * The icon as a resource of this package: drawableName names it, else icon refers to it.
		 */
		private void putIcon(ContentValues values, TypedArray a) {
			Resources res = context.getResources();
			String resourceName = null;
			String drawableName = a.getString(R.styleable.Favorite_drawableName);
			if (drawableName != null) {
				// For drawableName "dock_phone" this gives "<this package>:drawable/dock_phone",
				// whether or not such a drawable exists.
				resourceName = context.getPackageName() + ":drawable/" + drawableName;
			} else {
				int icon = a.getResourceId(R.styleable.Favorite_icon, 0);
				if (icon != 0) {
					// getResourceName returns the full "package:type/entry" form, matching the
					// drawableName branch.
					resourceName = res.getResourceName(icon);
				}
			}
			// Without a drawableName or icon attribute, the icon columns stay null.
			if (resourceName != null) {
				values.put("iconType", a.getInt(R.styleable.Favorite_iconType, 0));
				values.put("iconPackage", context.getPackageName());
				values.put("iconResource", resourceName);
			}
		}

		/**
		 * Reads the extra children (key, value) of the current element into the intent's extras.
		 */
		private void readExtras(XmlResourceParser parser, Intent intent)
				throws XmlPullParserException, IOException {
			// An empty element has no children, and calling next() here would read past it into
			// its siblings.
			if (parser.isEmptyElementTag()) {
				return;
			}
			// This is the depth of the shortcut itself; the loop stops at its matching end tag.
			int depth = parser.getDepth();
			int type;
			while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
					&& type != XmlPullParser.END_DOCUMENT) {
				if (type == XmlPullParser.START_TAG && "extra".equals(parser.getName())) {
					TypedArray e = context.obtainStyledAttributes(Xml.asAttributeSet(parser),
							R.styleable.Extra);
					// Both key and value are read as strings, so every extra is a String extra.
					intent.putExtra(e.getString(R.styleable.Extra_key),
							e.getString(R.styleable.Extra_value));
					e.recycle();
				}
			}
		}
	}

	/**
	 * The table and selection that a URI names: table, or table/id.
	 */
	static class SqlArguments {
		final String table;
		final String where;
		final String[] args;

		SqlArguments(Uri uri, String where, String[] args) {
			// A table URI passes the caller's selection and arguments through unchanged.
			if (uri.getPathSegments().size() == 1) {
				this.table = uri.getPathSegments().get(0);
				this.where = where;
				this.args = args;
			} else if (uri.getPathSegments().size() == 2) {
				// A row URI already selects by id, so combining it with a caller's where clause
				// throws.
				if (!TextUtils.isEmpty(where)) {
					throw new UnsupportedOperationException("WHERE clause not supported: " + uri);
				}
				this.table = uri.getPathSegments().get(0);
				// The id is bound as an argument rather than concatenated into the SQL.
				this.where = "_id=?";
				this.args = new String[] { uri.getPathSegments().get(1) };
			} else {
				throw new IllegalArgumentException("Invalid URI: " + uri);
			}
			// Both URI forms are checked here; any table other than favorites or allapps throws.
			if (!TABLE_FAVORITES.equals(table) && !TABLE_ALLAPPS.equals(table)) {
				throw new IllegalArgumentException("Unknown table: " + uri);
			}
		}
	}
}
