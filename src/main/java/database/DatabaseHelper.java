/*
 * A single SQLiteOpenHelper over "course.db", version 1. The first time the file is created,
 * onCreate makes the three tables and loads assets/course.json into them. In that file, each
 * top-level key is a table name, each array element is a row, and each field is a column.
 * getAllTopics and getLesson are the read paths. Score updates are written to the same database
 * from elsewhere.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

import model.Topic;

/**
 * The course database: "topics" with their scores, the "tasks" of each test and the "lessons"
 * texts. It is filled from the shipped assets/course.json when it is first created.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * One helper per process, handed out by the synchronized getInstance. AppTestSupport clears it
     * between tests.
     */
    private static DatabaseHelper instance;
    private final Context context;

    private DatabaseHelper(Context context) {
        super(context, "course.db", null, 1);
        this.context = context;
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the long-lived helper never holds on to the
            // activity that asked first.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // score defaults to 0, so topics whose JSON rows leave it out start unscored. tasks ids
        // are AUTOINCREMENT, so rows may come without _id.
        db.execSQL("CREATE TABLE topics (_id INTEGER PRIMARY KEY, name TEXT, score INTEGER DEFAULT 0, total INTEGER,"
                + " type INTEGER, pronunId INTEGER, exserciseId INTEGER)");
        db.execSQL("CREATE TABLE tasks (_id INTEGER PRIMARY KEY AUTOINCREMENT, task TEXT, translation TEXT,"
                + " answer TEXT, topic INTEGER, des TEXT)");
        db.execSQL("CREATE TABLE lessons (_id INTEGER PRIMARY KEY, content TEXT)");
        try {
            // With the "\\A" delimiter, next() returns the whole file as one token. An empty file
            // makes next() throw NoSuchElementException, which the catch below does not cover.
            Scanner scanner = new Scanner(context.getAssets().open("course.json"), "UTF-8").useDelimiter("\\A");
            JSONObject data = new JSONObject(scanner.next());
            scanner.close();
            // Every value is inserted as text via getString. SQLite's column affinity stores
            // numeric text in INTEGER columns as integers. For example,
            // {"topics":[{"_id":1,"name":"A"}]} inserts one topic with _id 1.
            for (Iterator<String> tables = data.keys(); tables.hasNext(); ) {
                String table = tables.next();
                JSONArray rows = data.getJSONArray(table);
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    ContentValues values = new ContentValues();
                    for (Iterator<String> columns = row.keys(); columns.hasNext(); ) {
                        String column = columns.next();
                        values.put(column, row.getString(column));
                    }
                    // insert returns -1 on failure instead of throwing, so a row with an unknown
                    // table or column is skipped and loading goes on.
                    db.insert(table, null, values);
                }
            }
        } catch (IOException | JSONException e) {
            // SQLiteOpenHelper runs onCreate inside a transaction. Throwing here rolls the tables
            // back and leaves the version unset, so creation is tried again on the next open.
            throw new IllegalStateException("The shipped course data can't be read", e);
        }
    }

    /**
     * The schema is still at version 1, so there are no upgrade steps.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Every topic in id order, in a list the caller may change.
     */
    public List<Topic> getAllTopics() {
        List<Topic> topics = new ArrayList<>();
        // The cursor is read by position in this projection, from 0 for _id to 6 for exserciseId.
        // Reordering the columns means changing the getInt and getString indexes below.
        Cursor cursor = getReadableDatabase().query("topics",
                new String[]{"_id", "name", "score", "total", "type", "pronunId", "exserciseId"},
                null, null, null, null, "_id ASC");
        while (cursor.moveToNext()) {
            Topic topic = new Topic(cursor.getInt(0), cursor.getString(1));
            topic.score = cursor.getInt(2);
            topic.total = cursor.getInt(3);
            topic.type = cursor.getInt(4);
            topic.pronunId = cursor.getInt(5);
            topic.exserciseId = cursor.getInt(6);
            topics.add(topic);
        }
        cursor.close();
        return topics;
    }

    /**
     * The text of the lesson with that id, or an empty text when there is none.
     */
    public String getLesson(int id) {
        // The id is passed as a bound argument rather than spliced into the SQL.
        Cursor cursor = getReadableDatabase().query("lessons", new String[]{"content"}, "_id = ?",
                new String[]{String.valueOf(id)}, null, null, null);
        String content = cursor.moveToFirst() ? cursor.getString(0) : "";
        cursor.close();
        return content;
    }
}
