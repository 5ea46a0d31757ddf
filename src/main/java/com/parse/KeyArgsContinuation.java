/*
 * Bolts continuation that binds a key string and three other values for one of four static
 * helpers. The helper is fixed by which constructor built the object. Each constructor sets its
 * own kind, so the casts in then() match what that constructor stored. Fields b, c and e hold
 * different types per kind.
 */
package com.parse;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class KeyArgsContinuation implements Continuation {
  // Selects which of the calls below then(); set by the chosen constructor.
  public final int kind;
  public final Object b;
  public final Object e;
  public final String key;
  public final Object c;
    @Override
    public final Object then(Task task) {
  switch (kind) { case 0: return OfflineQueryLogic.i((OfflineStore)b,(ParseObject)e,key,(ParseSQLiteDatabase)c,task);
case 1: return OfflineQueryLogic.f((OfflineStore)b,e,key,(ParseSQLiteDatabase)c,task);
// Kind 2 passes both flags before the key, and the key comes last before the task.
case 2: return ParseObject.W((Capture)b,(AtomicBoolean)e,(AtomicBoolean)c,key,task);
// Kind 3 puts the key second, then c, then the map held in e.
default: return ParseUser.m0((ParseUser)b,key,(String)c,(Map)e,task); } }
  public KeyArgsContinuation(OfflineStore store, ParseObject object, String key, ParseSQLiteDatabase database) {
    this.kind = 0;
    this.b = store;
    this.e = object;
    this.key = key;
    this.c = database;
  }
  /**
   * This differs from the first constructor only in the static type of the second parameter. Java
   * picks the overload at compile time: a ParseObject-typed argument gives kind 0, any other
   * Object gives kind 1.
   */
  public KeyArgsContinuation(OfflineStore store, Object value, String key, ParseSQLiteDatabase database) {
    this.kind = 1;
    this.e = value;
    this.b = store;
    this.c = database;
    this.key = key;
  }
  public KeyArgsContinuation(Capture capture, AtomicBoolean first, AtomicBoolean second, String name) {
    this.kind = 2;
    this.b = capture;
    this.e = first;
    this.c = second;
    this.key = name;
  }
  public KeyArgsContinuation(ParseUser user, String key, Map map, String value) {
    this.kind = 3;
    this.b = user;
    this.key = key;
    this.e = map;
    this.c = value;
  }
}
