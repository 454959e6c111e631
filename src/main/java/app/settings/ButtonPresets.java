/*
 * Holds twenty-five ui.TextStyle constants, all built once in the static initializer from a fixed
 * int, a content object and false. Fourteen take their content from SettingsLambdas and eleven
 * from the shared SettingsScreenContent instances. The class is abstract and has no instance
 * members, so it is read only through its static fields. The first access to any field runs the
 * whole initializer, which also loads SettingsLambdas and SettingsScreenContent.
 */
package app.settings;

public abstract class ButtonPresets {
    /**
     * For fields backed by SettingsScreenContent, the instance's screenId decides what is drawn,
     * not the field name; the initializer lines below trace each one.
     */
    public static final ui.TextStyle okButton;
    public static final ui.TextStyle backButton;
    public static final ui.TextStyle saveButton;
    public static final ui.TextStyle deleteButton;
    public static final ui.TextStyle editButton;
    public static final ui.TextStyle resetButton;
    public static final ui.TextStyle refreshButton;
    public static final ui.TextStyle helpButton;
    public static final ui.TextStyle closeButton;
    public static final ui.TextStyle nextButton;
    public static final ui.TextStyle prevButton;
    public static final ui.TextStyle shareButton;
    public static final ui.TextStyle copyButton;
    public static final ui.TextStyle pasteButton;
    public static final ui.TextStyle searchButton;
    public static final ui.TextStyle settingsButton;
    public static final ui.TextStyle infoButton;
    public static final ui.TextStyle warnButton;
    public static final ui.TextStyle errorButton;
    public static final ui.TextStyle successButton;
    public static final ui.TextStyle pendingButton;
    public static final ui.TextStyle lockButton;
    public static final ui.TextStyle unlockButton;
    public static final ui.TextStyle muteButton;
    public static final ui.TextStyle unmuteButton;

    static {
        SettingsLambdas okButtonContent = SettingsLambdas.okButtonContent;
        // The leading int is different for every constant, while the trailing false is the same
        // for all twenty-five.
        okButton = new ui.TextStyle(-624029286, okButtonContent, false);
        SettingsLambdas backButtonContent = SettingsLambdas.backButtonContent;
        backButton = new ui.TextStyle(1272950172, backButtonContent, false);
        SettingsScreenContent rateScreen = SettingsScreenContent.rateScreen;
        // saveButton gets rateScreen, screenId 9, which shows the primary_button string in
        // AppColors.warningColor.
        saveButton = new ui.TextStyle(288497697, rateScreen, false);
        SettingsLambdas deleteButtonContent = SettingsLambdas.deleteButtonContent;
        deleteButton = new ui.TextStyle(293310385, deleteButtonContent, false);
        SettingsLambdas editButtonContent = SettingsLambdas.editButtonContent;
        editButton = new ui.TextStyle(-1672676369, editButtonContent, false);
        SettingsScreenContent shareScreen = SettingsScreenContent.shareScreen;
        // resetButton gets shareScreen, screenId 10, which shows assist_overlay_secondary in the
        // warning colour.
        resetButton = new ui.TextStyle(806465034, shareScreen, false);
        SettingsScreenContent exitScreen = SettingsScreenContent.exitScreen;
        // refreshButton gets exitScreen, screenId 11, which falls to the default branch with its
        // 14 sp and 19 sp values.
        refreshButton = new ui.TextStyle(-176528343, exitScreen, false);
        SettingsLambdas helpButtonContent = SettingsLambdas.helpButtonContent;
        helpButton = new ui.TextStyle(-669753377, helpButtonContent, false);
        SettingsLambdas closeButtonContent = SettingsLambdas.closeButtonContent;
        closeButton = new ui.TextStyle(-807580650, closeButtonContent, false);
        SettingsLambdas nextButtonContent = SettingsLambdas.nextButtonContent;
        nextButton = new ui.TextStyle(5406749, nextButtonContent, false);
        SettingsLambdas prevButtonContent = SettingsLambdas.prevButtonContent;
        prevButton = new ui.TextStyle(-634167628, prevButtonContent, false);
        SettingsScreenContent speechScreen = SettingsScreenContent.speechScreen;
        // shareButton gets speechScreen, screenId 1, which shows end_options with no colour
        // passed.
        shareButton = new ui.TextStyle(2020230960, speechScreen, false);
        SettingsLambdas copyButtonContent = SettingsLambdas.copyButtonContent;
        copyButton = new ui.TextStyle(21411889, copyButtonContent, false);
        SettingsLambdas pasteButtonContent = SettingsLambdas.pasteButtonContent;
        pasteButton = new ui.TextStyle(-134568653, pasteButtonContent, false);
        SettingsScreenContent aboutScreen = SettingsScreenContent.aboutScreen;
        // searchButton gets aboutScreen, screenId 2, which shows exit_sheet_confirm in the warning
        // colour.
        searchButton = new ui.TextStyle(1955406392, aboutScreen, false);
        SettingsScreenContent licenseScreen = SettingsScreenContent.licenseScreen;
        // settingsButton gets licenseScreen, screenId 3, which shows exit_section_title in the
        // error colour.
        settingsButton = new ui.TextStyle(1877416121, licenseScreen, false);
        SettingsLambdas infoButtonContent = SettingsLambdas.infoButtonContent;
        infoButton = new ui.TextStyle(1530933018, infoButtonContent, false);
        SettingsLambdas warnButtonContent = SettingsLambdas.warnButtonContent;
        warnButton = new ui.TextStyle(1957487516, warnButtonContent, false);
        SettingsScreenContent errorScreen = SettingsScreenContent.errorScreen;
        // errorButton gets errorScreen, screenId 4, which shows the cancel string in the warning
        // colour.
        errorButton = new ui.TextStyle(378811233, errorScreen, false);
        SettingsScreenContent helpScreen = SettingsScreenContent.helpScreen;
        // successButton gets helpScreen, screenId 5, which shows tier_error in the error colour.
        successButton = new ui.TextStyle(-1555395166, helpScreen, false);
        SettingsLambdas pendingButtonContent = SettingsLambdas.pendingButtonContent;
        pendingButton = new ui.TextStyle(781614443, pendingButtonContent, false);
        SettingsLambdas lockButtonContent = SettingsLambdas.lockButtonContent;
        lockButton = new ui.TextStyle(964336432, lockButtonContent, false);
        SettingsScreenContent historyScreen = SettingsScreenContent.historyScreen;
        // unlockButton gets historyScreen, screenId 6, which shows speech_section_title in the
        // success colour.
        unlockButton = new ui.TextStyle(-662270914, historyScreen, false);
        SettingsScreenContent privacyScreen = SettingsScreenContent.privacyScreen;
        // muteButton gets privacyScreen, screenId 7, which shows speech_output_title with no
        // colour passed.
        muteButton = new ui.TextStyle(947543907, privacyScreen, false);
        SettingsScreenContent feedbackScreen = SettingsScreenContent.feedbackScreen;
        // unmuteButton gets feedbackScreen, screenId 8, which shows theme_title with no colour
        // passed.
        unmuteButton = new ui.TextStyle(792211936, feedbackScreen, false);
    }
}
