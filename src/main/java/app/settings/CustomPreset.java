/*
 * Immutable value holding a named preset with a base URL, a model and a hint resource id.
 * Equality, hashing and text form are all built from those four fields.
 */
package app.settings;

public final class CustomPreset {
	public final String name;
	public final String baseUrl;
	public final String model;
	public final int hintRes;

	public CustomPreset(String name, String baseUrl, String model, int hintRes) {
		this.name = name;
		this.baseUrl = baseUrl;
		this.model = model;
		this.hintRes = hintRes;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof CustomPreset)) return false;
		CustomPreset other = (CustomPreset) o;
		// Presets are equal only when all four fields match. Because name, baseUrl and model are
		// compared with equals called on this instance's fields, those fields must be non-null.
		return this.name.equals(other.name) && baseUrl.equals(other.baseUrl) && model.equals(other.model) && hintRes == other.hintRes;
	}

	@Override
	public final int hashCode() {
		// Chains name, baseUrl and model through StringFormat.combineHash, with 31 as the middle
		// argument, then adds hintRes. Any two presets that are equal therefore hash alike.
		return Integer.hashCode(hintRes)
				+ strings.StringFormat
						.combineHash(
								strings.StringFormat
										.combineHash(
												name.hashCode() * 31,
												31,
												baseUrl),
								31,
								model);
	}

	@Override
	public final String toString() {
		// Builds the text up to hintRes= by hand, then passes it to StringFormat.appendValue along
		// with hintRes and the closing parenthesis.
		return strings.StringFormat.appendValue(
				new StringBuilder("CustomPreset(name=")
						.append(name)
						.append(", baseUrl=")
						.append(baseUrl)
						.append(", model=")
						.append(model)
						.append(", hintRes="),
				hintRes,
				")");
	}
}
