package com.parse;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Continuation with four slots whose meaning depends on the constructor used; each constructor
 * fixes its own kind.
 */
public final class c0_2 implements Continuation {
  // Selects which of the calls below then(); set by the chosen constructor.
  public final int a;
  /**
   * Store, capture or user, according to the kind.
   */
  public final Object b;
  public final Object e;
  public final String d;
  /**
   * Database for kinds 0 and 1, second flag for kind 2, String value for kind 3.
   */
  public final Object c;
    @Override
    public final Object then(Task task) {
  // Kinds 0 and 1 share argument order; only the type of e differs.
  switch (a) { case 0: return OfflineQueryLogic.i((OfflineStore)b,(ParseObject)e,d,(ParseSQLiteDatabase)c,task);
case 1: return OfflineQueryLogic.f((OfflineStore)b,e,d,(ParseSQLiteDatabase)c,task);
case 2: return ParseObject.W((Capture)b,(AtomicBoolean)e,(AtomicBoolean)c,d,task);
default: return ParseUser.m0((ParseUser)b,d,(String)c,(Map)e,task); } }
  /**
   * Kind 0: matches against a ParseObject; overload resolution picks this one over kind 1 when the
   * argument is statically a ParseObject.
   */
  public c0_2(OfflineStore store, ParseObject object, String key, ParseSQLiteDatabase database) {
    this.a = 0;
    this.b = store;
    this.e = object;
    this.d = key;
    this.c = database;
  }
  /**
   * Kind 1: same slots as kind 0 but accepts any value.
   */
  public c0_2(OfflineStore store, Object value, String key, ParseSQLiteDatabase database) {
    this.a = 1;
    this.e = value;
    this.b = store;
    this.c = database;
    this.d = key;
  }
  /**
   * Kind 2: a capture, two flags and a name, used by a ParseObject step.
   */
  public c0_2(Capture capture, AtomicBoolean first, AtomicBoolean second, String name) {
    this.a = 2;
    this.b = capture;
    this.e = first;
    this.c = second;
    this.d = name;
  }
  /**
   * Kind 3: the String value goes in c and the map in e.
   */
  public c0_2(ParseUser user, String key, Map map, String value) {
    this.a = 3;
    this.b = user;
    this.d = key;
    this.e = map;
    this.c = value;
  }
}
