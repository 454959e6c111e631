package com.solmeto.app.data.local.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import java.util.Collections;
import java.util.List;

/**
 * Room-style data access for the trip_tombstones table. No code in the tree queries it yet.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TripTombstoneDaoImpl implements TripTombstoneDao {
  private final RoomDatabase __db;

  public TripTombstoneDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
