/*
 * Stores scanned content as rows through Sugar ORM and turns them back into ScanResult objects.
 * Rows are found by their content text: save skips content that is already stored, and delete,
 * bookmark and removeBookmark act on the first row matching that text. getHistory and getBookmarks
 * rebuild each row through ActivityUtilsKt.buildParsedResult, using its type and timestamp.
 */
package com.ixlabex.android.livin.smartscanner.data;

import android.util.Log;

import com.ixlabex.android.livin.smartscanner.helpers.ActivityUtilsKt;

import com.orm.SugarRecord;
import com.orm.query.Select;

import java.util.ArrayList;
import java.util.Iterator;

public class History extends SugarRecord {
   /**
    * These fields are boxed, so a loaded row can hold null. The readers below unbox type and
    * timestamp, and isBookmarked unboxes bookmarked.
    */
   public Integer type;
   public Long timestamp;
   public String content;
   public Boolean bookmarked;

   public History() {
   }

   public History(String content, int type, long timestamp) {
      this.content = content;
      this.type = type;
      this.timestamp = timestamp;
      this.bookmarked = false;
   }

   public History(String content, int type, long timestamp, boolean bookmarked) {
      this.content = content;
      this.type = type;
      this.timestamp = timestamp;
      this.bookmarked = bookmarked;
   }

   /**
    * Duplicate content is logged and not stored again, so the first type and timestamp are kept. A
    * lookup that throws IndexOutOfBoundsException counts as no match, and the entry is saved.
    */
   public static void save(String content, long timestamp, int type) {
      try {
         History prevEntry = Select.from(History.class).where("content = ?", new String[]{content}).first();
         if (prevEntry != null) {
            Log.e(History.class.getSimpleName(), "Already there!");
         } else {
            History history = new History(content, type, timestamp);
            history.save();
         }
      } catch (IndexOutOfBoundsException ex) {
         History history = new History(content, type, timestamp);
         history.save();
      }

   }

   public static void delete(String content) {
      try {
         // Only the first matching row is removed. With no match, get(0) throws and the call only
         // logs.
         History history = Select.from(History.class).where("content = ?", new String[]{content}).list().get(0);
         history.delete();
      } catch (IndexOutOfBoundsException ex) {
         Log.e(History.class.getSimpleName(), "Delete: Couldn't find Item");
      }

   }

   public static void bookmark(String content) {
      try {
         History history = Select.from(History.class).where("content = ?", new String[]{content}).list().get(0);
         // Sets the flag and writes the row back; removeBookmark below does the same with false.
         history.bookmarked = true;
         history.save();
      } catch (IndexOutOfBoundsException ex) {
         Log.e(History.class.getSimpleName(), "Couldn't find Item");
      }

   }

   public static void removeBookmark(String content) {
      try {
         History history = Select.from(History.class).where("content = ?", new String[]{content}).list().get(0);
         history.bookmarked = false;
         history.save();
      } catch (IndexOutOfBoundsException ex) {
         Log.e(History.class.getSimpleName(), "Couldn't find Item");
      }

   }

   public static ArrayList<ScanResult> getBookmarks() {
      ArrayList<ScanResult> results = new ArrayList<>();

      try {
         // The where clause is only the column name, so rows whose bookmarked value is true in SQL
         // are returned. Any failure, including one while building a result, is printed, and the
         // results gathered so far are returned.
         Iterator iterator = Select.from(History.class).where("bookmarked").list().iterator();

         while(iterator.hasNext()) {
            History bookmark = (History)iterator.next();
            ScanContent content = ActivityUtilsKt.buildParsedResult(bookmark.content, bookmark.type.intValue(), bookmark.timestamp.longValue());
            results.add(new ScanResult(content, bookmark.type.intValue(), bookmark.timestamp.longValue()));
         }
      } catch (Exception ex) {
         ex.printStackTrace();
      }

      return results;
   }

   public static boolean isBookmarked(String content) {
      boolean result = false;

      try {
         // If no row is stored, or its flag is null, reading the flag throws, and the result stays
         // false.
         History history = Select.from(History.class).where("content = ?", new String[]{content}).first();
         result = history.bookmarked.booleanValue();
      } catch (ArrayIndexOutOfBoundsException ex) {
         result = false;
      } catch (Exception ex) {
         ex.printStackTrace();
      }

      return result;
   }

   public static ArrayList<ScanResult> getHistory() {
      ArrayList<ScanResult> results = new ArrayList<>();
      // Unlike getBookmarks there is no catch here, so a failing query or row reaches the caller.
      // Rows come in the order the query returns them.
      Iterator iterator = Select.from(History.class).list().iterator();

      while(iterator.hasNext()) {
         History history = (History)iterator.next();
         ScanContent content = ActivityUtilsKt.buildParsedResult(history.content, history.type.intValue(), history.timestamp.longValue());
         results.add(new ScanResult(content, history.type.intValue(), history.timestamp.longValue()));
      }

      return results;
   }
}
