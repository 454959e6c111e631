package rules

/** The DI's name (view model key 1) for the rules screen's view model. */
typealias ActionCatalog = app.ui.actions.RulesViewModel
