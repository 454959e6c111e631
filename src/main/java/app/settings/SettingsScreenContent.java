/*
 * Twelve shared Compose content lambdas, one for each screenId from 0 to 11, each showing text
 * from a string resource. The preset holders wrap these instances. When called with a composer and
 * changed flags, invoke either skips the group or switches on screenId. Id 0 calls P.y1_2.a with
 * an icon. Ids 1 to 10 call P.W3_2.b with a string and an optional theme colour. Id 11, or any
 * other value, falls to the default branch.
 */
package app.settings;

import com.solmeto.app.R;

import app.split.DashboardUiKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.TextUnitKt;

public final class SettingsScreenContent implements Function2 {
	public static final SettingsScreenContent titleScreen = new SettingsScreenContent(0);
	public static final SettingsScreenContent speechScreen = new SettingsScreenContent(1);
	public static final SettingsScreenContent aboutScreen = new SettingsScreenContent(2);
	public static final SettingsScreenContent licenseScreen = new SettingsScreenContent(3);
	public static final SettingsScreenContent errorScreen = new SettingsScreenContent(4);
	public static final SettingsScreenContent helpScreen = new SettingsScreenContent(5);
	public static final SettingsScreenContent historyScreen = new SettingsScreenContent(6);
	public static final SettingsScreenContent privacyScreen = new SettingsScreenContent(7);
	public static final SettingsScreenContent feedbackScreen = new SettingsScreenContent(8);
	public static final SettingsScreenContent rateScreen = new SettingsScreenContent(9);
	public static final SettingsScreenContent shareScreen = new SettingsScreenContent(10);
	public static final SettingsScreenContent exitScreen = new SettingsScreenContent(11);
	/**
	 * Fixed at construction. Only 0 to 11 have named instances here, and any other value behaves
	 * like 11.
	 */
	public final int screenId;

	public SettingsScreenContent(int screenId) {
		this.screenId = screenId;
	}

	@Override
	public final Object invoke(Object composer, Object changedInt) {
		Composer s = (Composer) composer;
		// Compose skip path: when the low two changed bits equal 2 and the composer reports that
		// it can skip, skipToGroupEnd keeps the earlier output and nothing is called.
		if ((((Number) changedInt).intValue() & 3) == 2 && s.getSkipping()) s.skipToGroupEnd();
		else switch (screenId) {
				// Screen 0 is the only case with an icon. It passes Icons.Filled Speed, the
				// assistant_speed string, the result of c_2.p(Modifier.Companion, 18) and
				// AppColors.textColor.
				case 0 -> P.y1_2.a(
						androidx.compose.material.icons.filled.SpeedKt.getSpeed(androidx.compose.material.icons.Icons.Filled.INSTANCE),
						DashboardUiKt.stringResource(R.string.assistant_speed, s),
						androidx.compose.foundation.layout.c_2.p(
							Modifier.Companion, 18),
						com.solmeto.app.ui.theme.AppColors.textColor,
						s,
						384,
						0);
				// Cases 1, 7 and 8 pass 0L where the other cases pass a colour, and they pair that
				// with 131070 as the last argument instead of 131066.
				case 1 -> P.W3_2.b(
					DashboardUiKt.stringResource(R.string.end_options, s),
					null,
					0L,
					0L,
					null,
					null,
					null,
					0L,
					null,
					null,
					0L,
					0,
					false, 0,
						0,
					null,
					null,
					s,
					0,
					0,
					131070);
				// Cases 2, 4, 9 and 10 use AppColors.warningColor, cases 3 and 5 use errorColor,
				// and case 6 uses successColor.
				case 2 -> P.W3_2.b(
					DashboardUiKt.stringResource(R.string.exit_sheet_confirm, s),
					null,
					com.solmeto.app.ui.theme.AppColors.warningColor,
					0L,
					null,
					null,
					null,
					0L,
					null,
					null,
					0L,
					0,
					false, 0,
						0,
					null,
					null,
					s,
					0,
					0,
					131066);
				case 3 -> P.W3_2.b(
					DashboardUiKt.stringResource(R.string.exit_section_title, s),
					null,
					com.solmeto.app.ui.theme.AppColors.errorColor,
					0L,
					null,
					null,
					null,
					0L,
					null,
					null,
					0L,
					0,
					false, 0,
						0,
					null,
					null,
					s,
					0,
					0,
					131066);
				case 4 -> P.W3_2.b(
					DashboardUiKt.stringResource(R.string.cancel, s),
					null,
					com.solmeto.app.ui.theme.AppColors.warningColor,
					0L,
					null,
					null,
					null,
					0L,
					null,
					null,
					0L,
					0,
					false, 0,
						0,
					null,
					null,
					s,
					0,
					0,
					131066);
				case 5 -> P.W3_2.b(
					DashboardUiKt.stringResource(R.string.tier_error, s),
					null,
					com.solmeto.app.ui.theme.AppColors.errorColor,
					0L,
					null,
					null,
					null,
					0L,
					null,
					null,
					0L,
					0,
					false, 0,
						0,
					null,
					null,
					s,
					0,
					0,
					131066);
				case 6 -> P.W3_2.b(
					DashboardUiKt.stringResource(R.string.speech_section_title, s),
					null,
					com.solmeto.app.ui.theme.AppColors.successColor,
					0L,
					null,
					null,
					null,
					0L,
					null,
					null,
					0L,
					0,
					false, 0,
						0,
					null,
					null,
					s,
					0,
					0,
					131066);
				case 7 -> P.W3_2.b(
					DashboardUiKt.stringResource(R.string.speech_output_title, s),
					null,
					0L,
					0L,
					null,
					null,
					null,
					0L,
					null,
					null,
					0L,
					0,
					false, 0,
						0,
					null,
					null,
					s,
					0,
					0,
					131070);
				case 8 -> P.W3_2.b(
					DashboardUiKt.stringResource(R.string.theme_title, s),
					null,
					0L,
					0L,
					null,
					null,
					null,
					0L,
					null,
					null,
					0L,
					0,
					false, 0,
						0,
					null,
					null,
					s,
					0,
					0,
					131070);
				case 9 -> P.W3_2.b(
					DashboardUiKt.stringResource(R.string.primary_button, s),
					null,
					com.solmeto.app.ui.theme.AppColors.warningColor,
					0L,
					null,
					null,
					null,
					0L,
					null,
					null,
					0L,
					0,
					false, 0,
						0,
					null,
					null,
					s,
					0,
					0,
					131066);
				case 10 -> P.W3_2.b(
					DashboardUiKt.stringResource(R.string.assist_overlay_secondary, s),
					null,
					com.solmeto.app.ui.theme.AppColors.warningColor,
					0L,
					null,
					null,
					null,
					0L,
					null,
					null,
					0L,
					0,
					false, 0,
						0,
					null,
					null,
					s,
					0,
					0,
					131066);
				// Reached for screenId 11 and any unlisted id. Unlike the other cases, it names
				// its string by a raw resource id, passes TextUnit values of 14 sp and 19 sp, and
				// uses different trailing ints.
				default -> P.W3_2.b(
					DashboardUiKt.stringResource(2131559175, s), null,
					com.solmeto.app.ui.theme.AppColors.errorColor, TextUnitKt.getSp(14), null, null, null, 0L, null, null, TextUnitKt.getSp(19), 0, false, 0,
						0,
					null,
					null,
					s, 3072, 6, 130034);
		}
		return Unit.INSTANCE;
	}
}
