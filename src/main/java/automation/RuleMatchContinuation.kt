package automation

/** The DI's name (switch id 21, driveModeRuleMigration) for the drive-mode rule migration. */
typealias RuleMatchContinuation = app.network.DriveModeRuleMigration
