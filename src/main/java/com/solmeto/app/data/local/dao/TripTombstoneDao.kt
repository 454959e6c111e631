package com.solmeto.app.data.local.dao

import androidx.room.Dao

/** No code in the tree queries this table yet, so the DAO has no methods. */
@Dao
interface TripTombstoneDao
