package app.data.repository

import com.solmeto.app.data.local.dao.PlaceDao
import com.solmeto.app.data.local.dao.RuleDao

/** Places, with the rules that may name them (a place in use by a rule is not deleted). */
class PlaceRepository(
    val placeDao: PlaceDao,
    val ruleDao: RuleDao,
)
