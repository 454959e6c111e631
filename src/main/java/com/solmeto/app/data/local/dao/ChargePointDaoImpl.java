package com.solmeto.app.data.local.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import java.util.Collections;
import java.util.List;

/**
 * Room-style data access for the charge_points table. No code in the tree queries it yet.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChargePointDaoImpl implements ChargePointDao {
  private final RoomDatabase __db;

  public ChargePointDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
