/*
 * Dispatches a Bolts continuation to one of ten static callbacks by integer kind, passing three
 * untyped slots plus the antecedent task. Cases 0 to 8 cast the slots to their callback's
 * parameter types, and every other kind goes to ParseSQLiteDatabase.h.
 */
package com.parse;

import android.content.ContentValues;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class JsonArgsContinuation implements Continuation {
  public final int kind;
  public final Object first;
  public final Object second;
  public final Object third;

  public JsonArgsContinuation(Object first, Object second, Object third, int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.third = third;
  }

  @Override
  public Object then(Task task) throws Exception {
    switch(this.kind) {
      case 0:
        return NetworkObjectController.b((NetworkObjectController)this.first, (ParseObject.State)this.second, (ParseDecoder)this.third, task);
      case 1:
        return OfflineQueryLogic$9.a((OfflineQueryLogic.ConstraintMatcher)this.first, (ParseObject)this.second, (ParseSQLiteDatabase)this.third, task);
      case 2:
        return OfflineStore.N((OfflineStore)this.first, (Capture)this.second, (ParseSQLiteDatabase)this.third, task);
      case 3:
        return OfflineStore.u((OfflineStore)this.first, (List)this.second, (ParseSQLiteDatabase)this.third, task);
      // Kind 4 puts the Capture first and the database second, unlike kinds 1 to 3 where the
      // database fills the third slot.
      case 4:
        return OfflineStore.a0((Capture)this.first, (ParseSQLiteDatabase)this.second, (String[])this.third, task);
      // Kind 5 carries no store or database; its slots hold a ParseObject, a JSONObject and a Map.
      case 5:
        return OfflineStore.p((ParseObject)this.first, (JSONObject)this.second, (Map)this.third, task);
      case 6:
        return ParseFileController.b((ParseFileController)this.first, (ParseFile.State)this.second, (byte[])this.third, task);
      case 7:
        return ParseObject.G((ParseObject)this.first, (ParseObject.State)this.second, (ParseOperationSet)this.third, task);
      case 8:
        return ParsePinningEventuallyQueue.j((ParsePinningEventuallyQueue)this.first, (EventuallyPin)this.second, (ParseOperationSet)this.third, task);
      // Any kind outside 0 to 8 ends here, so the slots must then hold a database, a String and
      // ContentValues, or the casts throw ClassCastException.
      default:
        return ParseSQLiteDatabase.h((ParseSQLiteDatabase)this.first, (String)this.second, (ContentValues)this.third, task);
    }
  }
}
