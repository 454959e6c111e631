package chat

/** The DI files' name for the chat screen's view model (view model key 0). */
typealias MonthViewModelHolder = app.chat.ChatViewModel
