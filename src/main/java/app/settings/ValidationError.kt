package app.settings

/**
 * A failed check of one rule action in the editor; each subclass (app.network.UrlEmpty, PhoneInvalid,
 * ...) carries the position of the action it is about.
 */
abstract class ValidationError
