package app.voice

// The supertypes of the route records that stand beside the Kotlin routes under their R8 names:
// [RelTemp] and [AutoRule] are VoiceRoute's relative-temperature and rule cases, [RelativeTemp]
// and [Volume] NluIntent's. VoiceController routes through [VoiceRoute] and [NluIntent]; no code
// reads these records, so their supertypes carry no members.

/** Supertype of the route records [RelTemp] and [AutoRule]. */
interface PromptBuilder

/** Supertype of the intent record [RelativeTemp]. */
interface TempSetting

/** Supertype of the intent record [Volume]. */
interface ActionSuccess
