package app.charging

/** Tells AC from DC charging for the autoservice charging detector (switch id 86). Nothing calls a member of it yet. */
class ChargingTypeClassifier
